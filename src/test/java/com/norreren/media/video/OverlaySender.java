package com.norreren.media.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.lorneria.android.common.PosInfo;
import com.lorneria.android.common.Utils;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plays the part of the head-end data service that feeds the player's overlays: it sends the
 * WORDDATA word list, stores a logo file and sends PICTUREDATA, or sends PICTUREDATA_NONE. Used by
 * the overlay tests and by ./run video call:com.norreren.media.video.OverlaySender.METHOD steps.
 */
public class OverlaySender {

    /** One ad text entry shown from a minute ago for an hour (OVERTYPE 1), colours as the head end sends them. */
    public static Map<String, Object> word(String text, int speed) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> word = new LinkedHashMap<>();
        word.put("BEGINTIME", now - 60);
        word.put("ENDTIME", now + 3600);
        word.put("OVERTYPE", 1);
        word.put("TEXT", text);
        word.put("SPEED", speed);
        word.put("SIZE", 28);
        word.put("FAMILY", 3);
        word.put("COLOR_F", 0x1FFFF00);
        word.put("TRANSPARENCY_F", 0);
        word.put("EN_B", 1);
        word.put("COLOR_B", 0x1003366);
        word.put("TRANSPARENCY_B", 55);
        word.put("POS_X", -3);
        word.put("POS_Y", -1);
        word.put("WIDTH", 100);
        word.put("HEIGHT", 10);
        word.put("POS_F", 1);
        return word;
    }

    public static void send(Intent intent) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
    }

    public static void words(Map<String, Object> word) {
        send(new Intent("WORDDATA").putExtra("word_data", JSON.toJSONString(Collections.singletonList(word))));
    }

    public static void marquee() {
        words(word("欢迎光临 门诊时间 8:00-17:00 请保持安静", 3));
    }

    public static void centred() {
        words(word("今日专家坐诊：心内科 王医生", 0));
    }

    /** Stores logo<timestamp>.png (a red disc) where the player looks for it and shows it at 90 %, 8 %. */
    public static void logo() throws Exception {
        Bitmap logo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(220, 40, 40));
        new Canvas(logo).drawCircle(32, 32, 30, paint);
        Utils.imageTimestamp = String.valueOf(System.currentTimeMillis());
        try (FileOutputStream out = new FileOutputStream(Utils.fileAbsolutePath + "/logo" + Utils.imageTimestamp + ".png")) {
            logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Utils.picPosInfo = new PosInfo(90, 8, 1);
        send(new Intent("PICTUREDATA").putExtra("pos_x", 90).putExtra("pos_y", 8));
    }

    public static void noLogo() {
        send(new Intent("PICTUREDATA_NONE"));
    }
}
