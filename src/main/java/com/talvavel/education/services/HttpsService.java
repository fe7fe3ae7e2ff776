/*
 * Loads home screen data in the background. It stores results in static collections on
 * BaseActivity (typeList, topMapCache, videosTopMap, bottomBook) and tells callers through an
 * optional Handler or an EventBus event. On creation it fetches the category list. A successful
 * category response starts a chained curator fetch for group 25 and then group 26. Every request
 * is asynchronous through WonderfulOkhttpUtils, so its results arrive in StringCallback methods
 * after the public method has returned. Any Handler argument may be null, in which case only the
 * static collections change.
 */
package com.talvavel.education.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.talvavel.education.R;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.base.Constants;
import com.talvavel.education.bean.BottomBean;
import com.talvavel.education.bean.TypeBean;
import com.talvavel.education.bean.TypeVideoBean;
import com.talvavel.education.utils.MessageEventBus;
import com.talvavel.education.utils.SharedPreferenceInstance;
import com.talvavel.education.utils.WonderfulToastUtils;
import com.talvavel.education.utils.okhttp.StringCallback;
import com.talvavel.education.utils.okhttp.WonderfulOkhttpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpsService extends Service {

    private static final String TAG = "HttpsService";

    @Override
    public IBinder onBind(Intent intent) {
        //不支持绑定服务
        return null;
    }

    // 在还没有创建服务的情况下。第一次调用startSrvice方法会执行 service周期的onCreate 和 onStartCommand
    // 在服务已经创建的， startSrvice会只调用onStartCommand
    // 服务停止时调用 onDestory
    @Override
    public void onCreate() {
        //服务被创建的时候调用
        System.out.println("onCreate invoke");
        Log.d(TAG, "httpsonCreate: \u91cd\u65b0\u83b7\u53d6\u6570\u636e");
        // The category fetch that follows passes a null handler. Its result only reaches
        // BaseActivity.typeList, and no message is sent.
        super.onCreate();
        //获取分类数据
        getTypeData(null);
    }

    // 每调用一次startService都会调用该方法
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("onStartCommand invoke");
        // The intent is never read. The start mode is whatever Service returns by default.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        //服务终止的时候被调用
        System.out.println("onDestroy invoke");
        super.onDestroy();
    }


    /**
     * 接口 获取分类数据
     * 说明： 首页分类导航栏的数据
     */
    public void getTypeData(Handler mHandler) {
        // Asynchronous. The handler gets 1001 on success and -1001 on a network error, a non-200
        // code or a JSONException. An empty data array returns with no message.
        WonderfulOkhttpUtils
                .get()
                .url(Constants.URL_GET_LABEL_DATA + "?equipmentId=" + MyApplication.DEVICE_ID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Network failures only show a toast and, when a handler is present, send
                        // GET_TYPE_FAIL. typeList stays as it was.
                        super.onError(request, e);

                        WonderfulToastUtils.showToast("\u83b7\u53d6\u5bfc\u822a\u680f\u6570\u636e\u63a5\u53e3\u5f02\u5e38");
                        if(mHandler != null){
                            Message message = new Message();
                            message.what = Constants.GET_TYPE_FAIL;//网络异常，请稍后重试
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d(TAG, "requestgetData---\u5bfc\u822a\u680f: " + jsonObject);
                            // optInt returns 0 when "code" is absent, so a body without a code
                            // takes the failure branch.
                            if (jsonObject.optInt("code") == 200) {
                                // A missing or non-array "data" throws JSONException, and the
                                // catch sends GET_TYPE_FAIL.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // json 数组转List
                                List<TypeBean.DataBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<CopyOnWriteArrayList<TypeBean.DataBean>>() {
                                }.getType());
                                // An empty list returns before typeList is touched and without any
                                // handler message, so a waiting caller hears nothing.
                                if (list == null || list.size() <= 0) {
                                    return;
                                }
                                //先获取一个分类的数据
                                TypeBean.DataBean dataBean = firstUncachedType(list);
                                if (dataBean == null) {
                                    Log.d(TAG, "requestgetData---dataBean: " + dataBean);
                                }
                                try {
                                    //获取A 、 B数据
                                    Log.d("TAG", "requestgetData-----getCuratorData(25)------------------------1");
                                    // Starts the 25 to 26 curator chain. The catch only covers
                                    // exceptions thrown while the request is set up, so typeList
                                    // is still refreshed afterward.
                                    getCuratorData(25);//上 中
                                } catch (Exception e) {
                                    Log.d(TAG, "onResponse:getCuratorData-err " + e);
                                }

                                //首页分类导航栏的数据
                                BaseActivity.typeList.clear();
                                //添加两项搜索列表、我的
                                BaseActivity.typeList.add(new TypeBean.DataBean(Constants.HOT_ID, getString(R.string.search), Constants.URL_GET_POP_DATA));
                                // The resulting order is HOT_ID at index 0, HISTORY_ID at index 1,
                                // then the server categories. For example, three server categories
                                // give a typeList of size 5.
                                BaseActivity.typeList.add(new TypeBean.DataBean(Constants.HISTORY_ID, getString(R.string.owner), Constants.URL_GET_HISTORY_DATA));
                                BaseActivity.typeList.addAll(list);
                                if(mHandler != null){
                                    Message message = new Message();
                                    message.what = Constants.GET_TYPE_SUCCESS;//数据获取成功
                                    mHandler.sendMessage(message);
                                }
                            }else {
                                // A non-200 code leaves typeList untouched and sends
                                // GET_TYPE_FAIL.
                                if(mHandler != null){
                                    Message message = new Message();
                                    message.what = Constants.GET_TYPE_FAIL;//服务忙，请稍后重试
                                    mHandler.sendMessage(message);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if(mHandler != null){
                                Message message = new Message();
                                message.what = Constants.GET_TYPE_FAIL;//服务数据异常，请稍后重试
                                mHandler.sendMessage(message);
                            }

                        }
                    }
                });
    }

    /**
     * Reruns the curator chain alone, without fetching categories.
     */
    public void getHomeCuratorData() {
        getCuratorData(25);//上 中
    }

    /**
     * 接口 获取策展人精选
     * 说明： 首页上、中、下 section  固定标签A\B
     */
    private void getCuratorData(int level) {
        // The user id from preferences goes into the query string as it is.
        String userId = SharedPreferenceInstance.getInstance().getUserId();
        WonderfulOkhttpUtils
                .get()
                .url(Constants.URL_MODULAR_LIST + "?user_id=" + userId + "&class=a&is_type=0&group_id=" + level)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        Log.d(TAG, "getCurator---onError" + e);
                        WonderfulToastUtils.showToast("\u83b7\u53d6A B\u6570\u636e\u5f02\u5e38");
                    }

                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 200) {
                                // Keeps only the first successful response per level. A later
                                // fetch for the same level, for example through
                                // getHomeCuratorData, does not replace the cached JSON.
                                if (!BaseActivity.topMapCache.containsKey(level)) {//判断有没有重复
                                    BaseActivity.topMapCache.put(level, response);
                                    Log.d(TAG, "getCurator: A B\u91cd\u65b0\u8ce6\u503c");
                                } else {
                                    Log.d(TAG, "getCurator: A B\u6570\u636e\u5b58\u5728");
                                }
                            } else {
                                Log.d(TAG, "getCurator---no 200" + jsonObject);
                            }
                            // Group 25 posts the "66" event and requests group 26, and group 26
                            // ends the chain. This step runs even on a non-200 code, but not after
                            // a JSONException or onError.
                            if (level == 25) {
                                //获取中的数据
                                EventBus.getDefault().post(new MessageEventBus("66"));
                                getCuratorData(26);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d(TAG, "getCurator---JSONException" + e);
                        }


                    }
                });
    }


    /**
     * 接口 获取分类视频数据
     *
     * @param typeId
     */
    public void getVideoData(int typeId, String typeName, Handler mHandler) {
        //首页分类导航栏点击视频数据
        String request;
        // The URL depends on typeId. HISTORY_ID adds the device and user ids, HOT_ID and WEEK_ID
        // use fixed URLs, and any other id is appended, for example typeId 7 gives
        // URL_GET_LABEL_VIDEO_DATA + "7".
        if (typeId == Constants.HISTORY_ID) {//我的
            request = Constants.URL_GET_HISTORY_DATA + "?equipmentId=" + MyApplication.DEVICE_ID + "&userId=" + SharedPreferenceInstance.getInstance().getUserId();
        } else if (typeId == Constants.HOT_ID) {//热门
            request = Constants.URL_GET_POP_DATA;
        } else if (typeId == Constants.WEEK_ID) {//周榜
            request = Constants.URL_GET_WEEK_DATA + "week";
        } else {
            request = Constants.URL_GET_LABEL_VIDEO_DATA + typeId;
        }
        WonderfulOkhttpUtils
                .get()
                .url(request)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        WonderfulToastUtils.showToast("\u83b7\u53d6\u6570\u636e\u5f02\u5e38\u4e86\uff1a" + typeId);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On a non-200 code the toast shows typeId and the handler is not
                            // messaged.
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // json 数组转List getVideoData
                                List<TypeVideoBean.DataBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<CopyOnWriteArrayList<TypeVideoBean.DataBean>>() {
                                }.getType());
                                // An empty list returns here, skipping both the handler message
                                // and the firstUncachedType lookup at the end.
                                if (list == null || list.size() <= 0) {
                                    return;
                                } else {
                                    // videosTopMap keeps the first list stored for each typeId.
                                    // The handler is notified even when an older list is kept.
                                    if (!BaseActivity.videosTopMap.containsKey(typeId)) {//判断有没有重复
                                        BaseActivity.videosTopMap.put(typeId, list);
                                        Log.d(TAG, "requestgetData: \u91cd\u65b0\u8ce6\u503c");
                                    } else {
                                        Log.d(TAG, "requestgetData: \u6578\u64da\u5b58\u5728");
                                    }
                                    if(mHandler != null){
                                        Message message = new Message();
                                        // message.what holds the category id itself rather than a
                                        // status constant.
                                        message.what = typeId;
                                        mHandler.sendMessage(message);
                                    }
                                }
                            } else {
                                WonderfulToastUtils.showToast("\u63a5\u53e3\u5f02\u5e38 :" + typeId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                            WonderfulToastUtils.showToast("\u63a5\u53e3\u5f02\u5e382 :" + typeId);
                        }
                        // Runs after success, a non-200 code or a JSONException, but not after the
                        // empty-list return.
                        TypeBean.DataBean dataBean = firstUncachedType(BaseActivity.typeList);
                        if (dataBean != null) {
                            BaseActivity.videosTopMap.containsKey(dataBean.getId());
                        }
                    }
                });

    }


    /**
     * 接口 获取底下资源数据
     * 说明： 首页底部小说、漫集合等数据
     */
    public void getBottomData(Handler mHandler, int modular_id) {
        // modular_id is passed through unchanged, and modular_name is always "b".
        WonderfulOkhttpUtils
                .get()
                .url(Constants.URL_GET_RESOURCE_MODULAR + "?modular_id=" + modular_id + "&modular_name=b")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        WonderfulToastUtils.showToast("\u83b7\u53d6BottomData\u6570\u636e\u63a5\u53e3\u5f02\u5e38");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // bottomBook is cleared before the code is checked, so a non-200 code
                            // or a parse failure leaves it empty.
                            BaseActivity.bottomBook.clear();
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // json 数组转List
                                List<BottomBean.DataBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<CopyOnWriteArrayList<BottomBean.DataBean>>() {
                                }.getType());
                                if (list != null && list.size() > 0) {
                                    BaseActivity.bottomBook.addAll(list);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // GET_BOTTOM_SUCCESS is sent for any response that arrives, including a
                        // non-200 code or a JSON error. onError sends nothing.
                        if(mHandler != null){
                            Message message = new Message();
                            message.what = Constants.GET_BOTTOM_SUCCESS;//底部加载完成
                            mHandler.sendMessage(message);
                        }

                    }
                });
    }

    //先获取一个分类的数据
    private TypeBean.DataBean firstUncachedType(List<TypeBean.DataBean> list) {
        // Returns null for a null or empty list, and when every non-HISTORY entry already has
        // cached videos.
        if (list == null || list.size() == 0) return null;
        for (TypeBean.DataBean dataBean : list) {
            // Only HISTORY_ID is skipped. In typeList, the HOT_ID entry at index 0 is therefore
            // returned whenever its videos are not yet cached.
            if (dataBean.getId() != Constants.HISTORY_ID && !BaseActivity.videosTopMap.containsKey(dataBean.getId())) {//判断第一个没数据的分类
                return dataBean;
            }
        }
        return null;
    }
}
