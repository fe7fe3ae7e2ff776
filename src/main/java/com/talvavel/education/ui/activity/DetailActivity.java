/*
 * Shows the detail screen for one item, picked by id, as either a playing video or a picture. It
 * fills that top area and several lists around it from a chain of network requests. onCreate wires
 * the adapters through showB (which also runs showC and showG) and calls getDataDetails. That
 * request's response starts getDataC and getGType, and getGType loads the first category's books
 * through getTypeData. Clicking an item in any list calls getDataDetails again with the new id, so
 * the screen reloads in place. Playback state is shared with other screens through
 * MyApplication.detailVideo, MyApplication.BREAK_POINT2 and the inherited bookUrl: onPause saves
 * the position and releases the player, and onResume restarts from it.
 */
package com.talvavel.education.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talvavel.education.adapter.BookTitleAdapter;
import com.talvavel.education.adapter.BottomAdapter2;
import com.talvavel.education.adapter.SortTypeAdapter;
import com.talvavel.education.adapter.TeacherAdapter;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.base.Constants;
import com.talvavel.education.bean.BottomBean;
import com.talvavel.education.bean.CuratorBean;
import com.talvavel.education.bean.TeacherBean;
import com.talvavel.education.bean.TypeVideoBean;
import com.talvavel.education.databinding.ActivityDetailBinding;
import com.talvavel.education.utils.AnimatorUtils;
import com.talvavel.education.utils.MessageEventBus;
import com.talvavel.education.utils.SharedPreferenceInstance;
import com.talvavel.education.utils.WonderfulToastUtils;
import com.talvavel.education.utils.okhttp.StringCallback;
import com.talvavel.education.utils.okhttp.WonderfulOkhttpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements the global focus listener so that one callback sees every focus move in the window,
 * including moves between rows of different RecyclerViews.
 */
public class DetailActivity extends BaseActivity implements ViewTreeObserver.OnGlobalFocusChangeListener {
    private static final String TAG = "DetailActivity";

    ActivityDetailBinding binding;
    /**
     * Non-cancelable trial dialog, shown when an EventBus event with status "6" arrives.
     */
    public Dialog dialog;
    /**
     * Non-cancelable dialog that shows an enlarged picture from the first "right" entry; built by
     * initImgDialog.
     */
    public Dialog dialog2;
    //播放提示音
    private MediaPlayer mediaPlayer;
    //VIP判断
    int IsVip = 0;
    /**
     * Set to 0 by onClickLook, the only assignment here; the completion listener only starts the
     * trial-end tone while it is 0, and onClickVideo passes it on to the full-screen player.
     */
    int currentPlay = 0;

    //1--书籍 0-- 视频
    int typeUrl = 0;
    int showD = 0;
    //B模块是否显示
    int showB = 0;
    /**
     * Set to 1 once getDataC receives a non-empty filter list.
     */
    int showC = 0;
    /**
     * Set to 1 once getGType receives at least one category; onClickRightImg only opens the
     * picture dialog when it is 1.
     */
    int IsLibrary = 0;
    //分类数据缓存
    public static Map<Integer, List<TypeVideoBean.DataBean>> BooksRightMapCache = new HashMap<>();
    /**
     * Assigned at the end of onCreate and used by hideView to block touch scrolling.
     */
    ScrollView scroll_view = null;
    /**
     * The ImageView inside dialog2, looked up by initImgDialog and loaded by onClickRightImg.
     */
    ImageView tv_agency_img = null;

    //D模块数据
    List<CuratorBean.DataBean> dRight = null;
    //B模块数据
    List<CuratorBean.DataBean> teacherList = new ArrayList<>();
    /**
     * Created in showB; the "h" part of getDataDetails notifies it after replacing teacherList.
     */
    TeacherAdapter teacherAdapter = null;

    //图书A-筛选列表适配器
    BookTitleAdapter bookTitleAdapter;
    /**
     * Replaced in place by getDataC, so bookTitleAdapter keeps the same list instance.
     */
    List<BottomBean.DataBean> bookTitleBeans = new ArrayList<>();

    //A模块G -左右侧数据
    SortTypeAdapter sortTypeAdapter;
    /**
     * Left-hand categories, replaced in place by getGType.
     */
    List<CuratorBean.DataBean> typeListD = new ArrayList<>();
    //视频列表适配器
    List<TypeVideoBean.DataBean> videoList = new ArrayList<>();
    /**
     * Created in showG; the category focus listener and getTypeData both notify it after changing
     * videoList.
     */
    BottomAdapter2 videoAdapter2 = null;
    //类型计时器
    CountDownTimer NewTimer = null;
    /**
     * Id of the category whose books the grid should show. The focus listener uses it to skip
     * re-selection, and getTypeData uses it to drop replies for categories already left.
     */
    int CurrTypeId = 0;

    /**
     * A type of 1 makes getDataDetails use the book endpoint with book_id; any other value uses
     * the details endpoint with pid.
     */
    public static void startAct(Context context, int bookId, int type) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialogs are built before any request starts, so onEvent and the trial tone can show
        // them at any time. initView sets the player listeners before playerBook can start
        // playback.
        binding = DataBindingUtil.setContentView(this, com.talvavel.education.R.layout.activity_detail);

        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        initBackDialog(this);
        initImgDialog(this);

        initView();
        // A missing extra gives id 0, which is still sent to the server.
        int bookId = getIntent().getIntExtra("bookId", 0);
        typeUrl = getIntent().getIntExtra("type", 0);
        // The adapters that this request's handlers notify are created in showB, which runs right
        // after the request is issued.
        getDataDetails(bookId,typeUrl);
        showB();
        // currentBgImg is inherited; changeBackImg falls back to back_first if it fails to load.
        changeBackImg(currentBgImg);
        // Looked up after showB, so hideView, which only runs on grid focus, always finds it set.
        scroll_view = findViewById(com.talvavel.education.R.id.sv_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A VIP value of 0 means a non-member, who sees the two-minute trial text and a buy label;
        // any other value shows the renew label.
        if(preferenceInstance.getUserVip()==0){
            binding.tvBuyVipXy.setText("非会员试看2分钟");
            binding.tvBuyVipTitle.setText("购买VIP");
        }else{
            binding.tvBuyVipXy.setText("会员片库 精选绘本");
            binding.tvBuyVipTitle.setText("续费VIP");
        }
        // Re-opens the clip, because onPause released the player through exitA.
        initV();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the playback position, releases the player and clears the category cache before
        // another screen takes over.
        exitA();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate; otherwise the bus and the decor view would
        // keep referring to this destroyed activity.
        EventBus.getDefault().unregister(this);
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        // Releases the trial-end tone player if tryEnd created one and the dialog did not already
        // release it.
        if (mediaPlayer != null) mediaPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // Clears the shared playback state, so the next detail screen neither seeks to this clip's
        // position nor reuses this item in initV or the click handlers.
        MyApplication.BREAK_POINT2 = 0;
        MyApplication.detailVideo = null;
        bookUrl = null;
        super.onBackPressed();
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Any exception, for example a null from findViewById when the row layout differs, is only
        // logged so focus handling never crashes the screen.
        try{
            // Focus cleared from the window comes with no new view.
            int newFocusId = newFocus == null ? View.NO_ID : newFocus.getId();
            // Scrolls the detail view back to the top when focus lands on the video card or either
            // book button, so the top area is fully visible.
            if(newFocusId==com.talvavel.education.R.id.cv_video||newFocusId==com.talvavel.education.R.id.tv_look_book||newFocusId==com.talvavel.education.R.id.tv_learn_book){
                binding.svDetail.scrollTo(0,0);
            }

            if (oldFocus!=null){
                // Restores the orange text (243, 98, 73) of a category row once focus leaves it
                // for a view with another id. When focus moves between two rows that share the
                // rl_book_sort id, this step does not change the old row's color.
                if (oldFocus.getId() == com.talvavel.education.R.id.rl_book_sort&&newFocusId!=com.talvavel.education.R.id.rl_book_sort) {
                    TextView tv_grade = oldFocus.findViewById(com.talvavel.education.R.id.rl_name_sort);
                    tv_grade.setTextColor(Color.argb(255, 243, 98, 73));
                }
            }
            // The focused category row shows white text; newFocus is non-null here because its id
            // matched a real id.
            if (newFocusId == com.talvavel.education.R.id.rl_book_sort) {
                TextView tv_grade = newFocus.findViewById(com.talvavel.education.R.id.rl_name_sort);
                tv_grade.setTextColor(Color.WHITE);
            }
            if (newFocusId == com.talvavel.education.R.id.adapter_bottom_item) {
                Log.d(TAG, "adapter_bottom_item------------------: ");
            }

            // Focus on a book in the grid collapses the top part of the screen.
            if(newFocusId==com.talvavel.education.R.id.adapter_bottom_item2){
                hideView();
            }
        }catch (Exception e){
            Log.d(TAG, "onGlobalFocusChanged--err: " + e);
        }
    }

    @Subscribe
    public void onEvent(MessageEventBus event) {
        String status = event.getStatus();
        // Only status "6" is handled; every other status is ignored.
        if (status.equals("6")) {
            //用户未支付||未登录返回
            Log.d(TAG, "用户未支付||未登录返回");
            dialog.show();
        }
    }

    /**
     * 改变背景图片
     *
     * @param img :String
     */
    public void changeBackImg(String img) {
        try {
            SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    binding.svDetail.setBackground(resource);
                }
            };
            Glide.with(this).load(img).placeholder(com.talvavel.education.R.drawable.back_first)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                            .error(com.talvavel.education.R.drawable.back_first))
                    .into(simpleTarget);
        } catch (Exception e) {
            Log.d("DetailActivity", "applyView--bgimg-err: " + e);
        }
    }

    /**
     * Sets up the filter list and the category grid first, then the related-items grid with 7
     * columns. Clicking an item there reloads the whole screen for that item's id with the current
     * typeUrl.
     */
    public void showB() {
        showC();
        showG();

        teacherAdapter = new TeacherAdapter(teacherList, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.rvTeacherB.setLayoutManager(gridLayoutManager);
        binding.rvTeacherB.setAdapter(teacherAdapter);

        teacherAdapter.setOnItemFocusListener(new TeacherAdapter.OnItemFocusListener() {
            @Override
            public void onItemFocus(View v, boolean hasFocus,int position,CuratorBean.DataBean teacherData) {

            }
        });

        teacherAdapter.setOnItemClickListener(new TeacherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position,CuratorBean.DataBean teacherData) {
                // typeUrl is passed as it stands, so a related item opened from a book screen also
                // uses the book endpoint.
                getDataDetails(teacherData.getId(),typeUrl);
            }
        });
    }


    /**
     * Sets up the vertical filter list. A click switches to the book endpoint by setting typeUrl
     * to 1 before loading the clicked id.
     */
    public void showC() {
        //A模块筛选列表
        bookTitleAdapter = new BookTitleAdapter(bookTitleBeans, this);
        binding.rvVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.rvVideo.setAdapter(bookTitleAdapter);

        //C模块列表点击
        bookTitleAdapter.setOnItemClickListener(new BookTitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position,TypeVideoBean.DataBean dataBean) {
                // Resets the scroll before hiding, so the list starts at its first row when
                // getDataC shows it again.
                binding.rvVideo.scrollToPosition(0);
                binding.rvVideo.setVisibility(View.GONE);
                typeUrl = 1;
                getDataDetails(dataBean.getId(),typeUrl);
            }
        });

        bookTitleAdapter.setOnItemFocusListener(new BookTitleAdapter.OnItemFocusListener() {
            @Override
            public void onItemFocus(View v, int position,TypeVideoBean.DataBean dataBean) {
            }
        });
    }

    /**
     * Sets up the category column and the 4-column book grid. Category focus is debounced before
     * its books load.
     */
    public void showG() {
        //G模块左侧分类
        binding.rvSortTitle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sortTypeAdapter = new SortTypeAdapter(typeListD, this);
        binding.rvSortTitle.setAdapter(sortTypeAdapter);
        sortTypeAdapter.setOnItemFocusListener(new SortTypeAdapter.OnItemFocusListener() {
            @Override
            public void onItemFocus(View v, boolean hasFocus, int position, CuratorBean.DataBean sortBean) {
                // Focusing the already selected category again, including the first one set by
                // getGType, does not reload it.
                if(CurrTypeId==sortBean.getId()) return;
                CurrTypeId = sortBean.getId();
                // Empties the grid at once so the previous category's books are not shown while
                // the new ones load.
                videoList.clear();
                videoAdapter2.notifyDataSetChanged();
                // Cancels the timer of a category that was only passed over. For example, if focus
                // moves to A and then to B within 300 ms, A's timer is cancelled, and only B is
                // fetched, 500 ms after B got focus.
                if(NewTimer!=null){
                    Log.d(TAG, "type--cut: 切换太快");
                    NewTimer.cancel();
                }
                // The tick interval equals the total of 500 ms, so the timer acts as a single
                // delayed call to onFinish.
                NewTimer = new CountDownTimer(500, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }
                    @Override
                    public void onFinish() {
                        // sortBean is the row that started this timer; by now CurrTypeId holds its
                        // id, so getTypeData's reply check passes unless focus has moved on.
                        getTypeData(sortBean.getId());
                        NewTimer.cancel();
                    }
                }.start();
            }
        });
        //书籍列表
        videoAdapter2 = new BottomAdapter2(videoList, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.rvBooksPicture.setLayoutManager(gridLayoutManager);
        binding.rvBooksPicture.setAdapter(videoAdapter2);

        videoAdapter2.setOnItemFocusListener(new BottomAdapter2.OnItemFocusListener() {
            @Override
            public void onItemFocus(View v, int position, TypeVideoBean.DataBean videoData, boolean hasFocus) {
                // Pressing left from the first book moves focus to a view with the rl_book_sort
                // id, which is a category row.
                if(position==0) {
                    v.setNextFocusLeftId(com.talvavel.education.R.id.rl_book_sort);
                }
            }
        });

        //书籍点击事件
        videoAdapter2.setOnItemClickListener(new BottomAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, TypeVideoBean.DataBean dataData) {
                // Hides the category area and scrolls to the top, then loads the clicked book's
                // details through the book endpoint.
                binding.rvPictureSort.setVisibility(View.GONE);
                binding.svDetail.scrollTo(0,0);
                typeUrl = 1;
                getDataDetails(dataData.getId(),typeUrl);
            }
        });
    }

    //下方列表获取焦点时隐藏详情
    public void hideView(){
        exitA();
        binding.topDe.setVisibility(View.GONE);
        binding.rvVideo.setVisibility(View.GONE);
        binding.rvTeacherDetail.setVisibility(View.GONE);
        // Returning true consumes every touch, so the scroll view can no longer be dragged by
        // touch; focus-driven scrolling is unaffected.
        scroll_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("chen","ScrollView-onTouch");
                return true;
            }
        });
    }

    /**
     * 获取最新，B、C、D 模块数据
     * @param id--模块ID
     */
    public void getDataDetails(int id,int type) {
        String url = Constants.URL_DETAILS_DATA+"?pid="+id+"&type="+type;
        if(type==1)
        {
            url = Constants.URL_DETAILS_BOOK_DATA+"?book_id="+id+"&type="+type;
        }
        Log.d(TAG, "getDataC:--getDataDetails "+url);
        WonderfulOkhttpUtils.get().url(url).build()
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
                            try {
                                // The filter and category requests start before this response is
                                // parsed, so they run even when its code is not 200. They read the
                                // typeUrl field, which every caller here has already set to the
                                // same value as type.
                                getDataC(id);
                                getGType(id);//获取C、G模块数据
                            }catch (Exception e){
                                Log.d(TAG, "getDetailBook--err: C、G模块出现问题");
                            }
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt returns 0 for a missing code, so such a reply is treated as a
                            // failure; getString then throws if "status" is also missing, and the
                            // outer catch shows the parse error toast.
                            if (jsonObject.optInt("code") == 200) {
                                // 刷新UI
                                try {
                                    binding.cvVideo.requestFocus();
                                    binding.topDe.setVisibility(View.VISIBLE);

                                    // Only the first "left" entry is used; an empty array throws
                                    // inside this try and hides the top area.
                                    List<CuratorBean.DataBean> Right = gson.fromJson(jsonObject.getJSONArray("left").toString(), new TypeToken<CopyOnWriteArrayList<CuratorBean.DataBean>>() {}.getType());
                                    // For isType 1 the entry's image field is played as the clip's
                                    // address.
                                    if(Right.get(0).getIsType()==1){
                                        binding.tvVideoName.setText(Right.get(0).getName());
                                        binding.tvMainName.setText(Right.get(0).getName());
                                        binding.deVideoRv.setVisibility(View.VISIBLE);
                                        binding.deImgRv.setVisibility(View.GONE);
                                        bookUrl = Right.get(0).getImage();
                                        bookUrl = bookUrl.replace("https","http");
                                        // Gives the click handlers and initV an item to work with
                                        // before the book data below arrives.
                                        MyApplication.detailVideo = new TypeVideoBean.DataBean(Right.get(0).getId(),Right.get(0).getName(),bookUrl,"");
                                        playerBook(bookUrl);
                                        Log.d(TAG, "getDataDetails---1:视频 " + Right.get(0).getImage());
                                    }else{
                                        binding.deVideoRv.setVisibility(View.GONE);
                                        binding.deImgRv.setVisibility(View.VISIBLE);
                                        Glide.with(DetailActivity.this).load(Right.get(0).getImage()).apply(new RequestOptions().error(com.talvavel.education.R.drawable.fm1)).into(binding.deImgRv);
                                    }

                                    // When the first "right" entry has isType 2, the same array is
                                    // parsed again as book data. That book then replaces
                                    // detailVideo, so the look, learn and enlarge buttons act on
                                    // it; any other value shows its image instead.
                                    dRight = gson.fromJson(jsonObject.getJSONArray("right").toString(), new TypeToken<CopyOnWriteArrayList<CuratorBean.DataBean>>() {}.getType());
                                    if (dRight.get(0).getIsType() ==2) {
                                        binding.rvDbook.setVisibility(View.VISIBLE);
                                        binding.rvImgOther.setVisibility(View.GONE);
                                        binding.tvLearnBook.setVisibility(View.VISIBLE);

                                        List<TypeVideoBean.DataBean> bookLeftDatas = gson.fromJson(jsonObject.getJSONArray("right").toString(), new TypeToken<CopyOnWriteArrayList<TypeVideoBean.DataBean>>() {}.getType());
                                        initVideoData(bookLeftDatas.get(0));
                                        MyApplication.detailVideo = bookLeftDatas.get(0);
                                    } else {
                                        binding.rvDbook.setVisibility(View.GONE);
                                        binding.rvImgOther.setVisibility(View.VISIBLE);
                                        Glide.with(DetailActivity.this).load(dRight.get(0).getImage()).apply(new RequestOptions().error(com.talvavel.education.R.drawable.fm1)).into(binding.rvImgOtherX);
                                    }
                                }catch (Exception e){
                                    Log.d(TAG, "getDataC:--- D模块解析出错"+e);
                                    binding.topDe.setVisibility(View.GONE);
                                }

                                try {
                                    // Only the first "h" entry is used. Its children fill the
                                    // related-items grid, and an entry without children hides that
                                    // area and empties the list.
                                    List<TeacherBean.DataBean> teacherDatas  = gson.fromJson(jsonObject.getJSONArray("h").toString(), new TypeToken<CopyOnWriteArrayList<TeacherBean.DataBean>>() {}.getType());
                                    if (teacherDatas.get(0).getChild()!= null && teacherDatas.get(0).getChild().size()>0) {
                                        binding.rvTeacherDetail.setVisibility(View.VISIBLE);
                                        showB = 1;
                                        // Prefixes the group name with the space string resource.
                                        binding.tvBName.setText(getString(com.talvavel.education.R.string.space) + teacherDatas.get(0).getName());
                                        Glide.with(DetailActivity.this).load(teacherDatas.get(0).getIcon()).apply(new RequestOptions().error(com.talvavel.education.R.drawable.fm1)).into(binding.tvBIcon);

                                        teacherList.clear();
                                        teacherList.addAll(teacherDatas.get(0).getChild());
                                    } else {
                                        binding.rvTeacherDetail.setVisibility(View.GONE);
                                        teacherList.clear();
                                    }
                                    // Notified in both branches so the grid also empties when the
                                    // new item has no related entries.
                                    teacherAdapter.notifyDataSetChanged();
                                }catch (Exception e){
                                    Log.d(TAG, "getDataC:--- B模块解析出错"+e);
                                    binding.rvTeacherDetail.setVisibility(View.GONE);
                                }

                            } else {
                                WonderfulToastUtils.showToast(jsonObject.getString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d(TAG, "getDataC:--- 解析出错"+e);
                            WonderfulToastUtils.showToast("D B模块数据解析出错");
                        }
                    }

                });
    }

    //C模块
    public void getDataC(int id) {
        WonderfulOkhttpUtils.get().url(Constants.URL_GET_RESOURCE_MODULAR + "?modular_id=" + id + "&modular_name=" + "e"+"&type="+typeUrl).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        Log.d(TAG, "getDataC:---onError "+e);
                        WonderfulToastUtils.showToast("获取C模块数据出错了");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 200) {
                                List<BottomBean.DataBean> DataBeans = gson.fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<CopyOnWriteArrayList<BottomBean.DataBean>>() {}.getType());
                                //刷新UI
                                bookTitleBeans.clear();
                                // A null list from Gson, for example a JSON null, falls through to
                                // an empty adapter.
                                if (DataBeans != null && DataBeans.size() > 0) {
                                    binding.rvVideo.setVisibility(View.VISIBLE);
                                    showC = 1;
                                    bookTitleBeans.addAll(DataBeans);
                                }
                                bookTitleAdapter.notifyDataSetChanged();
                            } else {
                                WonderfulToastUtils.showToast(jsonObject.getString("status"));
                            }
                        } catch (Exception e) {
                            binding.rvVideo.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }

                });
    }

    //G模块--左侧类型
    public void getGType(int id) {
        WonderfulOkhttpUtils.get().
                url(Constants.URL_DETAILS_G_DATA + "?modular_id=" + id+"&modular_name=g"+"&type="+typeUrl).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        Log.d(TAG, "getDataC:---onError "+e);
                        WonderfulToastUtils.showToast("获取E模块数据出错了");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 200) {
                                //刷新UI
                                TeacherBean.DataBean typeData = gson.fromJson(jsonObject.getJSONObject("data").toString(), TeacherBean.DataBean.class);
                                if (typeData.getChild()!= null&& typeData.getChild().size()> 0) {
                                    binding.rvPictureSort.setVisibility(View.VISIBLE);
                                    IsLibrary = 1;
                                    binding.tvGName.setText(getString(com.talvavel.education.R.string.space) +typeData.getName());
                                    Glide.with(DetailActivity.this).load(typeData.getIcon()).apply(new RequestOptions().error(com.talvavel.education.R.drawable.fm1)).into(binding.tvGIcon);

                                    typeListD.clear();
                                    typeListD.addAll(typeData.getChild());

                                    // Set before getTypeData so its reply check, which compares
                                    // against CurrTypeId, accepts the first category's reply.
                                    CurrTypeId = typeData.getChild().get(0).getId();
                                    getTypeData(typeData.getChild().get(0).getId());
                                } else {
                                    binding.rvPictureSort.setVisibility(View.GONE);
                                    typeListD.clear();
                                }
                                sortTypeAdapter.notifyDataSetChanged();
                            } else {
                                WonderfulToastUtils.showToast(jsonObject.getString("status"));
                            }
                        } catch (Exception e) {
                            binding.rvPictureSort.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * 获取分类数据
     * @param id-分类ID
     */
    public void getTypeData(final int id) {
        if (BooksRightMapCache.containsKey(id)) {
            Log.d(TAG, "getTypeData: 数据存在");
            videoList.clear();
            // Copies into videoList, so later clears of videoList leave the cached list intact.
            videoList.addAll(BooksRightMapCache.get(id));
            videoAdapter2.notifyDataSetChanged();
            return ;
        }

        WonderfulOkhttpUtils.get().url(Constants.URL_BOOKS_G_DATA+"?grade_id=" + id+"&type="+typeUrl).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        Log.d(TAG, "getDataC:---onError "+e);
                        WonderfulToastUtils.showToast("获取E模块数据出错了");
                    }
                    @Override
                    public void onResponse(String response) {
                        // A reply for a category the user has already left changes nothing.
                        if (id != CurrTypeId) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 200) {
                                //刷新UI
                                List<TypeVideoBean.DataBean> DataDatas = gson.fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<CopyOnWriteArrayList<TypeVideoBean.DataBean>>() {}.getType());
                                videoList.clear();
                                if (DataDatas != null && DataDatas.size() > 0) {
                                    videoList.addAll(DataDatas);
                                    // Keeps the first list stored when two replies for the same id
                                    // both arrive.
                                    if(!BooksRightMapCache.containsKey(id)) BooksRightMapCache.put(id, DataDatas);
                                }
                                videoAdapter2.notifyDataSetChanged();
                            } else {
                                WonderfulToastUtils.showToast(jsonObject.getString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }


    /**
     * 离开时停止播放
     */
    public void exitA() {
        MyApplication.BREAK_POINT2 = binding.videoPlayer.getCurrentPosition();
        if (binding.videoPlayer != null) {
            binding.videoPlayer.stopPlayback();
            binding.videoPlayer.release(true);
        }
        if(BooksRightMapCache!=null) {
            BooksRightMapCache.clear();
        }
    }

    /**
     * Sets up the VIP button's focus zoom to 1.01 and its click, plus the player's render,
     * buffering and completion handling.
     */
    private void initView() {
        binding.llBuyVip.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AnimatorUtils.ofFloatAnimator(binding.llBuyVip, 1.0f, 1.01f);
                } else {
                    AnimatorUtils.ofFloatAnimator(binding.llBuyVip, 1.01f, 1.0f);
                }
            }
        });

        binding.llBuyVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBuyVip("0");
            }
        });

        binding.videoPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mp.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                        // On the first rendered frame, IsVip is read from the current item, the
                        // cover and progress bar are hidden and playback continues.
                        if(what== IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                            Log.e(TAG, "initVideo: 渲染时间");
                            if(MyApplication.detailVideo!=null){
                                IsVip = MyApplication.detailVideo.getIsVip();
                            }
                            binding.videoBack.setVisibility(View.GONE);
                            binding.progressBar.setVisibility(View.INVISIBLE);
                            binding.videoPlayer.start();
                        }
                        // While buffering, the progress bar is shown; IsVip is refreshed here as
                        // well, so the completion check sees the current item.
                        if(what==IMediaPlayer.MEDIA_INFO_BUFFERING_START){
                            Log.e(TAG, "initVideo: 缓存开始");
                            if(MyApplication.detailVideo!=null) IsVip = MyApplication.detailVideo.getIsVip();
                            binding.videoBack.setVisibility(View.GONE);
                            binding.progressBar.setVisibility(View.VISIBLE);
                        }
                        if(what==IMediaPlayer.MEDIA_INFO_BUFFERING_END){
                            Log.e(TAG, "initVideo: 缓存结束缓存");
                            binding.videoBack.setVisibility(View.GONE);
                            binding.progressBar.setVisibility(View.INVISIBLE);
                        }
                        // Returning true marks every info event as handled.
                        return true;
                    }
                });
            }
        });

        binding.videoPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                Log.e(TAG, "VideoIsVip---播放完毕 "+IsVip);
                Log.e(TAG, "VideoIsVip---UserVip "+preferenceInstance.getUserVip());
                // The tone and buy prompt only follow when the item is VIP-only, the trial clip
                // was playing (currentPlay 0) and the user is not a member.
                if(IsVip==1&&currentPlay==0&&preferenceInstance.getUserVip()==0){
                    tryEnd();
                }
            }
        });

    }

    //试看结束
    public void tryEnd() {
        if(mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, com.talvavel.education.R.raw.tryend);//重新设置要播放的音频
            mediaPlayer.start();//开始播放
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    goBuyVip("1");
                }
            });
        }
    }

    /**
     * 点击放大视频
     * @param view
     */
    public void onClickVideo(View view) {
        // Nothing to enlarge before the details have come.
        if (MyApplication.detailVideo == null) return;
        MyApplication.BREAK_POINT2 = binding.videoPlayer.getCurrentPosition();
        IJKPlayerActivity.startAct(this, bookUrl,MyApplication.detailVideo.getId(),MyApplication.detailVideo,2,currentPlay);
    }
    /**
     * Resumes the clip after onResume: the path is set again because exitA released the player. A
     * non-zero BREAK_POINT2 is seeked to, and a position of 0 starts from the beginning.
     */
    public void initV(){
        if(MyApplication.detailVideo!=null){
            Log.e(TAG, "onResume BREAK_POINT2: "+MyApplication.BREAK_POINT2);
            if(bookUrl!=null){
                binding.cvVideo.requestFocus();
                binding.videoPlayer.setVideoPath(bookUrl);
                if(MyApplication.BREAK_POINT2!=0) {
                    binding.videoPlayer.seekTo(MyApplication.BREAK_POINT2);
                }
                if(!binding.videoPlayer.isPlaying()){
                    binding.videoPlayer.start();
                }
            }
        }
    }

    /**
     * 播放试看视频
     * @param view
     */
    public void onClickLook(View view) {
        if(MyApplication.detailVideo!=null) {
            // In picture mode no clip has played yet, so bookUrl may be null.
            if(bookUrl == null || !MyApplication.detailVideo.getLook_video().contains(bookUrl)){
                bookUrl = MyApplication.detailVideo.getLook_video();
                Log.d(TAG, "onClickLook: "+bookUrl);
                binding.videoPlayer.setVideoPath(bookUrl.replace("https","http"));
                binding.videoPlayer.start();
                currentPlay = 0;
            }else {
                Toast.makeText(this, "当前播放的就是绘本", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "数据出错啦", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 点击放大图片
     *
     */
    public void onClickRightImg(View view) {
        // Opens the dialog only when categories were loaded and the first "right" entry's
        // background is longer than 3 characters. The picture falls back to svg_preloading if it
        // fails.
        if(IsLibrary==1&&dRight.get(0).getBackGround().length()>3) {
            Glide.with(this).load(dRight.get(0).getBackGround()).error(com.talvavel.education.R.drawable.svg_preloading).into(tv_agency_img);
            dialog2.show();
        }else{
            Toast.makeText(this, "暂无信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 跳转音频界面
     */
    public void onClickLearn(View view) {
        if (MyApplication.detailVideo == null) return;
        Intent intent = new Intent(this, MusicActivity.class);
        intent.putExtra("id",MyApplication.detailVideo.getId());
        intent.putExtra("name",MyApplication.detailVideo.getName());
        intent.putExtra("audio",MyApplication.detailVideo.getAudio());
        intent.putExtra("cover",MyApplication.detailVideo.getCover());
        startActivity(intent);
    }

    /**
     * @param bean
     * 初始化书籍详情数据
     */
    private void initVideoData(TypeVideoBean.DataBean bean) {
        binding.svDetail.scrollTo(0,0);
        binding.tvLookBook.requestFocus();
        binding.setBookdata(bean);
        //分类
        if(bean.getLabel()!=null && bean.getLabel().size()>0){
            String label="";
            for(String val: bean.getLabel()){
                label = label+" | "+val;
            }
            if(label.startsWith(" | ")){
                label = label.substring(" | ".length());
            }
            binding.tvClassification.setText(label);
        }
    }

    /**
     * 获取绘本数据时获取视频绘本
     * @param url: 当前播放地址
     */
    private void playerBook(String url) {
        Log.d(TAG, "playerBook--url: " + url);
        if (url != null) {
            Log.d(TAG, "playerBook: "+binding.videoPlayer.isPlaying());
            binding.videoPlayer.setVideoPath(url);
            if(!binding.videoPlayer.isPlaying()){
                binding.videoPlayer.start();
            }
        }
    }

    //购买跳转
    public void goBuyVip(String type){
        String userId = SharedPreferenceInstance.getInstance().getUserId();
        Log.d(TAG, "goBuyVip--userId: " + userId);
        if (userId.equals("")) {
            Toast.makeText(DetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(DetailActivity.this, LoginActivity.class);
            if(type.equals("1")){
                intent.putExtra("typeLogin", "6");
            }else{
                intent.putExtra("typeLogin", "30");
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent(DetailActivity.this, BuyVipActivity.class);
            if(type.equals("1")){
                intent.putExtra("typeLogin", "6");
            }
            startActivity(intent);
        }
    }

    /**
     * 试看弹窗
     */
    @Override
    public void initBackDialog(Context context) {
        dialog = new Dialog(context, com.talvavel.education.R.style.loadingDialogStyle);
        dialog.setContentView(com.talvavel.education.R.layout.dialog_trysee);
        dialog.setCancelable(false);
        TextView tvToLet = dialog.findViewById(com.talvavel.education.R.id.tv_to_let);
        TextView tvBuyImmediately = dialog.findViewById(com.talvavel.education.R.id.tv_buy_immediately);

        //默认聚焦
        tvBuyImmediately.requestFocus();
        //设置按钮监听
        tvToLet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) mediaPlayer.release();
                mediaPlayer = null;
                binding.videoPlayer.start();
                dialog.dismiss();
            }
        });
        tvBuyImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goBuyVip("1");
            }
        });
    }
    /**
     * 放大图片弹窗
     */
    public void initImgDialog(Context context) {
        dialog2 = new Dialog(context, com.talvavel.education.R.style.loadingDialogStyle);
        dialog2.setContentView(com.talvavel.education.R.layout.dialog_agency);
        dialog2.setCancelable(false);
        TextView tvClose = dialog2.findViewById(com.talvavel.education.R.id.tv_agency_close);
        tv_agency_img = dialog2.findViewById(com.talvavel.education.R.id.tv_agency_img);
        //默认聚焦
        tvClose.requestFocus();
        //设置按钮监听
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
    }

}
