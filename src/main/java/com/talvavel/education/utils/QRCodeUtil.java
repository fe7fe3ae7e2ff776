/*
 * Encodes text with ZXing's QRCodeWriter into a bit matrix of SIZE by SIZE, then copies each
 * module to a black or white ARGB pixel of a new bitmap.
 */
package com.talvavel.education.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws QR codes (pay links) as bitmaps.
 */
public class QRCodeUtil {
    /**
     * Side length in pixels, used for both the matrix and the bitmap.
     */
    private static final int SIZE = 400;

    /**
     * A black-on-white QR code of the text, 400 px square; null when the text cannot be encoded.
     */
    public static Bitmap createQRCode(String content) {
        // Empty text returns before ZXing is called.
        if (content == null || content.equals("")) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A quiet zone of one module keeps the code large within the 400 px square.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Row-major index: the pixel at x=3, y=2 goes to 2*400+3 = 803.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
            return bitmap;
        } catch (Exception e) {
            // Any encoding or bitmap failure gives null, the same result as empty text.
            return null;
        }
    }
}
