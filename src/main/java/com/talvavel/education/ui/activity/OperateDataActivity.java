/*
 * Shows a screen whose view tvOperate takes its background from an image URL. startAct passes the
 * URL as the "url" intent extra, and onCreate reads it back and hands it to changeBackImg. getData
 * requests detail data for the stored user id and shows the server's status text as a toast when
 * the code is not 200; on a 200 reply it does nothing further.
 */
package com.talvavel.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talvavel.education.R;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.base.Constants;
import com.talvavel.education.databinding.OperateDataBinding;
import com.talvavel.education.utils.SharedPreferenceInstance;
import com.talvavel.education.utils.WonderfulToastUtils;
import com.talvavel.education.utils.okhttp.StringCallback;
import com.talvavel.education.utils.okhttp.WonderfulOkhttpUtils;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class OperateDataActivity extends BaseActivity{

    public static final String TAG = "OperateDataActivity";
    OperateDataBinding binding;


    /**
     * The "url" extra set here is the key onCreate reads.
     */
    public static void startAct(Context context, String url) {
        Intent intent = new Intent(context, OperateDataActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.operate_data);
        String strUrl = getIntent().getStringExtra("url");
        changeBackImg(strUrl);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 加载背景图
     */

    public void changeBackImg(String url){
        try {
            // The background changes only when Glide hands a ready drawable to onResourceReady.
            SimpleTarget target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    binding.tvOperate.setBackground(resource);
                }
            };
            // The image is cached on disk but skips the memory cache, so each load decodes it
            // again from disk or the network.
            Glide.with(OperateDataActivity.this)
                    .load(url)
                    .placeholder(R.drawable.back_first).
                    apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true)
                            .error(R.drawable.back_first)
                    )
                    .into(target);

        }catch (Exception e){
            Log.d(TAG, "applyView--bgimg-err: "+e);
        }
    }

    /**
     * 获取详情数据
     */
    public void getData(){
        // The user id comes from shared preferences, so that stored value must be set before the
        // request is made.
        String url = Constants.URL_DETAILS_DATA + "?userId=" + SharedPreferenceInstance.getInstance().getUserId();
        WonderfulOkhttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        Log.d(TAG, "getDataC:---onError "+e);
                        WonderfulToastUtils.showToast("获取D B模块数据出错了");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            // A 200 reply is accepted, but nothing is read from it.
                            if (code == 200) {
                            }else {
                                WonderfulToastUtils.showToast(jsonObject.getString("status"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d(TAG, "getDataC:--- 解析出错"+e);
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }


}
