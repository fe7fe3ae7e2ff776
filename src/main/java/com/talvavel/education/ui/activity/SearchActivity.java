/*
 * Builds a search query from a grid of characters and shows matching videos in a three-column
 * grid, falling back to a list of popular videos. Each character click or backspace posts the full
 * text to the search service; a match list replaces the shown results, and a no-result reply (code
 * 4004) shows the popular list with a notice. popDataList holds the popular videos loaded once in
 * onCreate, while dataBeanList is the one list the result adapter draws from and is refilled in
 * place. Tapping a result resets MyApplication.BREAK_POINT2, stores the video's look URL in
 * BaseActivity.bookUrl and opens DetailActivity. The background comes from
 * BaseActivity.currentBgImg through Glide.
 */
package com.talvavel.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talvavel.education.R;
import com.talvavel.education.adapter.MainVideoAdapter;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.base.Constants;
import com.talvavel.education.bean.TypeVideoBean;
import com.talvavel.education.databinding.ActivitySearchBinding;
import com.talvavel.education.utils.WonderfulToastUtils;
import com.talvavel.education.utils.okhttp.StringCallback;
import com.talvavel.education.utils.okhttp.WonderfulOkhttpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    public static final String TAG = "SearchActivity";

    /**
     * Opens the search screen with no extras.
     */
    public static void startAct(Context packageContext) {
        Intent intent = new Intent(packageContext, SearchActivity.class);
        packageContext.startActivity(intent);
    }

    ActivitySearchBinding binding;
    ArrayAdapter arrayAdapter;
    /**
     * Characters from R.array.character; the adapter list is copied in the same order, so a grid
     * position indexes straight into this array.
     */
    String charArray[];
    /**
     * Popular videos from getPopData; stays empty until that reply arrives with data.
     */
    List<TypeVideoBean.DataBean> popDataList = new ArrayList<>();
    /**
     * The list object handed to resultAdapter; it is cleared and refilled rather than replaced so
     * the adapter keeps drawing from it.
     */
    List<TypeVideoBean.DataBean> dataBeanList = new ArrayList<>();
    MainVideoAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        initView();
        getPopData();
        changeBackImg(BaseActivity.currentBgImg);
    }

    /**
     * Loads the image into the results grid background, with back_first shown while loading and on
     * failure; everything is cached on disk but the memory cache is skipped, and an exception
     * while starting the load is only logged.
     */
    public void changeBackImg(String img) {
        try {
            SimpleTarget simpleTarget = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    binding.rvSearch.setBackground(resource);
                }
            };
            Glide.with(this).load(img).placeholder(R.drawable.back_first).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true).error(R.drawable.back_first)).into(simpleTarget);
        } catch (Exception e) {
            Log.d(TAG, "applyView--bgimg-err: " + e);
        }
    }

    private void initView() {
        charArray = getResources().getStringArray(R.array.character);
        List<String> list = new ArrayList<>();
        for (String s : charArray) {
            list.add(s);
        }
        arrayAdapter = new ArrayAdapter(this, R.layout.adapter_char_item, list);
        binding.gridChar.setAdapter(arrayAdapter);
        binding.gridChar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Appends the tapped character and searches with the whole text so far, so every
                // click sends its own request.
                binding.tvInput.setText(binding.tvInput.getText().toString() + charArray[position]);
                getSearchData(binding.tvInput.getText().toString());
            }
        });
        binding.tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the input shows the popular list instead of searching for empty text.
                binding.tvInput.setText("");
                showPopData();
            }
        });
        binding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Backspace drops the last character; "AB" becomes "A" and searches for "A", while
                // "A" becomes empty and shows the popular list.
                if (binding.tvInput.getText().toString() != null && binding.tvInput.getText().toString().length() > 0) {
                    binding.tvInput.setText(binding.tvInput.getText().toString().substring(0, binding.tvInput.getText().toString().length() - 1));
                }
                if (binding.tvInput.getText().toString() != null && binding.tvInput.getText().toString().length() > 0) {
                    getSearchData(binding.tvInput.getText().toString());
                } else {
                    showPopData();
                }
            }
        });

        // Three columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rvResultVideo.setLayoutManager(gridLayoutManager);
        resultAdapter = new MainVideoAdapter(dataBeanList, this);
        binding.rvResultVideo.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(new MainVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TypeVideoBean.DataBean video) {
                // The video id comes from dataBeanList at the tapped position, the same list the
                // adapter draws, so it matches the tapped item.
                MyApplication.BREAK_POINT2 = 0;
                BaseActivity.bookUrl = video.getLook_video();
                DetailActivity.startAct(SearchActivity.this, dataBeanList.get(position).getId(), 1);
            }
        });
    }

    /**
     * Posts the search text with the stored user id; replies change the shared result list on
     * screen.
     */
    private void getSearchData(String search) {
        WonderfulOkhttpUtils.post()
                .url(Constants.URL_GET_SEARCH_DATA)
                .addParams("search", search)
                .addParams("userId", preferenceInstance.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        WonderfulToastUtils.showToast("获取数据出错了");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // No results: the popular list is shown if it has loaded, and the
                            // no-result notice is made visible with the popular tip.
                            if (jsonObject.optInt("code") == 4004) {
                                if (popDataList.size() > 0) {
                                    dataBeanList.clear();
                                    dataBeanList.addAll(popDataList);
                                    resultAdapter.notifyDataSetChanged();
                                }
                                binding.llSearchNo.setVisibility(View.VISIBLE);
                                binding.tvResultTip.setText(R.string.pop);
                            } else if (jsonObject.optInt("code") == 200) {
                                List<TypeVideoBean.DataBean> searchList = gson.fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<CopyOnWriteArrayList<TypeVideoBean.DataBean>>() {
                                }.getType());
                                // A code 200 reply with an empty or null list changes nothing, so
                                // the previous results stay on screen.
                                if (searchList != null && searchList.size() > 0) {
                                    binding.llSearchNo.setVisibility(View.GONE);
                                    binding.tvResultTip.setText(R.string.result_have);
                                    dataBeanList.clear();
                                    dataBeanList.addAll(searchList);
                                    resultAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Other codes show the reply's status text; if status is missing,
                                // getString throws and the catch below shows a generic toast.
                                WonderfulToastUtils.showToast(jsonObject.getString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            WonderfulToastUtils.showToast("出错");
                        }
                    }
                });
    }

    /**
     * Requested once from onCreate; a failed, empty or non-200 reply leaves popDataList as it was.
     */
    private void getPopData() {
        WonderfulOkhttpUtils.get()
                .url(Constants.URL_GET_POP_DATA)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        WonderfulToastUtils.showToast("获取数据出错了");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 200) {
                                List<TypeVideoBean.DataBean> videoBeanList = gson.fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<CopyOnWriteArrayList<TypeVideoBean.DataBean>>() {
                                }.getType());
                                if (videoBeanList != null && videoBeanList.size() > 0) {
                                    popDataList.clear();
                                    popDataList.addAll(videoBeanList);
                                    // If the user has typed before this reply arrives, the shown
                                    // results are still replaced by the popular list.
                                    showPopData();
                                }
                            } else {
                                WonderfulToastUtils.showToast(jsonObject.getString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            WonderfulToastUtils.showToast("出错");
                        }
                    }
                });
    }

    /**
     * Hides the no-result notice, sets the popular tip and copies the cached popular videos into
     * the adapter's list.
     */
    private void showPopData() {
        binding.llSearchNo.setVisibility(View.GONE);
        binding.tvResultTip.setText(R.string.pop);
        dataBeanList.clear();
        dataBeanList.addAll(popDataList);
        resultAdapter.notifyDataSetChanged();
    }
}
