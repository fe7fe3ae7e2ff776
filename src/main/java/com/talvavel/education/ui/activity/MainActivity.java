/*
 * Runs a focus-driven home screen. A horizontal type bar (rvType) swaps the fragment in
 * ll_main_fragment between a search, a user and a type-video fragment, and shows a row of top
 * videos, a five-column book grid and a bottom list of book titles. Picking a type sets typeId,
 * hides every section, commits a fragment transaction, and then either reads a cached list from
 * BaseActivity.videosTopMap or asks the shared service to fetch it, passing mHandler to receive
 * the reply. mHandler refills a list only while tvMainType still names the matching section. A
 * global focus listener restyles type items and scrolls svMain, and EventBus refreshes the type
 * bar.
 */
package com.talvavel.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talvavel.education.R;
import com.talvavel.education.adapter.BookAdapter;
import com.talvavel.education.adapter.BookTitleAdapter;
import com.talvavel.education.adapter.MainVideoAdapter;
import com.talvavel.education.adapter.TypeAdapter;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.base.ActivityManage;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.base.Constants;
import com.talvavel.education.bean.BottomBean;
import com.talvavel.education.bean.TypeBean;
import com.talvavel.education.bean.TypeVideoBean;
import com.talvavel.education.databinding.ActivityMainBinding;
import com.talvavel.education.ui.fragment.SearchFragment;
import com.talvavel.education.ui.fragment.TypeVideoFragment;
import com.talvavel.education.ui.fragment.UserFragment;
import com.talvavel.education.ui.presenter.MainPresenter;
import com.talvavel.education.utils.MessageEventBus;
import com.talvavel.education.utils.MethodUtils;
import com.talvavel.education.utils.NetSpeedTimer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements ViewTreeObserver.OnGlobalFocusChangeListener {

    private static final String TAG = MainActivity.class.getName();
    /**
     * Shared by every instance because it is static. It caches all data on disk but skips the
     * memory cache, and changeBackImg applies it together with an error drawable.
     */
    public static final RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true);
    ActivityMainBinding binding;
    MainPresenter presenter;
    SearchFragment searchFragment;
    UserFragment userFragment;
    TypeVideoFragment typeVideoFragment;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    TypeAdapter typeAdapter;
    BookTitleAdapter bookTitleAdapter;
    LinearLayoutManager mLayoutManager = null;
    /**
     * Backs videoAdapter. It is cleared and refilled in place and never reassigned, so the list
     * object handed to MainVideoAdapter in initApater stays the one being updated.
     */
    List<TypeVideoBean.DataBean> videoList = new ArrayList<>();
    MainVideoAdapter videoAdapter = null;
    String isRefresh = "0";
    int currentType = 25;
    String currentTypeName = "每日更新";

    /**
     * Backs the five-column rvBook grid. setTypeFocus refills it from videosTopMap in the same
     * in-place way as videoList.
     */
    List<TypeVideoBean.DataBean> bookList = new ArrayList<>();
    BookAdapter bookAdapter = null;

    /**
     * Starts this screen with a plain explicit intent that carries no extras or flags.
     */
    public static void StratActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist first, because the presenter, the focus listener and every view
        // call below go through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Registered on the decor view's observer so focus moves anywhere in the window reach
        // onGlobalFocusChanged. onDestroy removes it from the same observer.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        presenter = new MainPresenter(binding);
        searchFragment = new SearchFragment();
        userFragment = new UserFragment();
        typeVideoFragment = new TypeVideoFragment();

        // EventBus throws if the same subscriber registers twice, so the check makes a repeated
        // onCreate path harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.ll_main_fragment, typeVideoFragment);
        transaction.commit();

        // commit() is asynchronous, so right after it the fragment is normally not yet added. In
        // that case the first load is posted to run later on the main thread, after the
        // transaction has had a chance to attach the fragment.
        if (typeVideoFragment.isAdded()) {
            typeVideoFragment.setVideos(25, -1);
            service.getBottomData(mHandler, 25);
        } else {
            binding.llMainFragment.post(new Runnable() {
                @Override
                public void run() {
                    typeVideoFragment.setVideos(25, -1);
                    service.getBottomData(mHandler, 25);
                }
            });
        }
        // Adapters are built before initView, because initView attaches them to their
        // RecyclerViews and sets their listeners.
        initApater();
        initView();
        initBackDialog(this);
        initNewWork(mHandler);
        // The title row starts hidden. Only the HOT_ID and HISTORY_ID branches of the type
        // listener make it visible again.
        binding.llTypeTitle.setVisibility(View.GONE);

        MethodUtils.getInstalledNum();
    }

    private void initApater() {
        typeAdapter = new TypeAdapter(typeList, this);
        videoAdapter = new MainVideoAdapter(videoList, this);
        bookAdapter = new BookAdapter(bookList, this);
    }


    /**
     * 页面的可见即可被操作
     */
    @Override
    public void onResume() {
        // Runs each time the screen comes back into view, so user info is re-requested after
        // returning from any other screen.
        super.onResume();
        Log.d(TAG, "requestgetData:首页--获取用户信息 ");

        MethodUtils.getUserInfoData();

        if(MethodUtils.getPayPlatform().equals("2")){
            MethodUtils.getHiUserInfo();
        }
        MethodUtils.getHiUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener, resets the remembered type position and unregisters from EventBus,
        // undoing each registration that onCreate made.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        memoryPosition = -1;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 退出APP的操作
     */
    @Override
    public void onBackPressed() {
        // With isBack set, this finishes every tracked activity and exits the app. Otherwise it
        // only shows the exit dialog, and skips it when the activity is finishing, the dialog is
        // null, or it is already showing.
        if (isBack) {
            ActivityManage.finishAll();
            MyApplication.app.exitApp();
        } else {
            if (!isFinishing()) {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    private void initView() {
        // The type bar scrolls horizontally. Its item selection drives everything else on the
        // screen.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.rvType.setLayoutManager(mLayoutManager);
        binding.rvType.setAdapter(typeAdapter);

        typeAdapter.getDefaultPosition();
        typeAdapter.setDefault(true);
        binding.rvType.setCanFocusOutHorizontal(false);
        typeAdapter.setOnItemSelectListener(new TypeAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(View view, TypeBean.DataBean bean, int pos) {
                Log.d(TAG, "requestgetData-onItemSelect: " + bean.getId());

                // Stores the chosen type in BaseActivity's typeId field before any view work.
                typeId = bean.getId();
                binding.rvType.smoothToCenter(pos);
                // Every section is hidden first, so each branch below reveals only its own views.
                // For example, an ordinary type ends with just rvBottomBook visible.
                initVisible();
                fragmentManager = getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                // HOT_ID shows cached videos at once. Without a cache it requests them, and the
                // reply lands in mHandler's HOT_ID case.
                if (bean.getId() == Constants.HOT_ID) {//更多---搜索
                    Log.d(TAG, "getId--1: " + bean.getId());
                    transaction.replace(R.id.ll_main_fragment, searchFragment);
                    transaction.commit();

                    binding.llTypeTitle.setVisibility(View.VISIBLE);
                    binding.rvVideo.setVisibility(View.VISIBLE);
                    binding.ivTypeIcon.setVisibility(View.VISIBLE);
                    // This title text is also the key that mHandler's HOT_ID case checks, so it
                    // must be set before the request can come back.
                    binding.tvMainType.setText(getString(R.string.space) + getString(R.string.more_recommend));
                    binding.ivTypeIcon.setImageResource(R.drawable.recommend);

                    if (videosTopMap.containsKey(Constants.HOT_ID)) {
                        videoList.clear();
                        videoList.addAll(videosTopMap.get(Constants.HOT_ID));
                        videoAdapter.notifyDataSetChanged();
                        // Jumps back to the first item so a refilled list never opens mid-scroll.
                        binding.rvVideo.getLayoutManager().scrollToPosition(0);
                    } else {
                        //无缓存下获取
                        BaseActivity.service.getVideoData(Constants.HOT_ID, null, mHandler);
                    }


                } else if (bean.getId() == Constants.HISTORY_ID) {//历史记录
                    Log.d(TAG, "getId--2: " + bean.getId());
                    transaction.replace(R.id.ll_main_fragment, userFragment);
                    transaction.commit();

                    binding.llTypeTitle.setVisibility(View.VISIBLE);
                    binding.rvVideo.setVisibility(View.VISIBLE);
                    binding.ivTypeIcon.setVisibility(View.VISIBLE);
                    binding.tvMainType.setText(getString(R.string.space) + getString(R.string.history));
                    binding.ivTypeIcon.setImageResource(R.drawable.history_icon);

                    // History is always refetched: the visible list is emptied and the cached
                    // entry dropped, so only the fresh reply fills the row.
                    videoList.clear();
                    videoAdapter.notifyDataSetChanged();
                    if (BaseActivity.videosTopMap.containsKey(Constants.HISTORY_ID)) {
                        BaseActivity.videosTopMap.remove(Constants.HISTORY_ID);
                    }
                    BaseActivity.service.getVideoData(Constants.HISTORY_ID, null, mHandler);

                } else {
                    // Any other id reuses typeVideoFragment. setVideos is posted so it runs after
                    // this commit, and getBottomData's reply arrives at mHandler as
                    // GET_BOTTOM_SUCCESS.
                    transaction.replace(R.id.ll_main_fragment, typeVideoFragment);
                    transaction.commit();

                    binding.ivTypeIcon.setVisibility(View.GONE);
                    binding.rvBottomBook.setVisibility(View.VISIBLE);

                    //放到下一帧再刷新页面
                    binding.llMainFragment.post(new Runnable() {
                        @Override
                        public void run() {
                            typeVideoFragment.setVideos(bean.getId(), bean.getUid());
                        }
                    });

                    //底部栏
                    BaseActivity.service.getBottomData(mHandler, bean.getId());

                }


            }
        });


        // The video row scrolls horizontally like the type bar.
        binding.rvVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvVideo.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new MainVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, TypeVideoBean.DataBean bean) {
                Log.e(TAG, "onItemClick: " + bean.getName());
                // All three lists handle a click the same way: they reset BREAK_POINT2 to 0, store
                // the item's look_video in BaseActivity.bookUrl, and open DetailActivity with the
                // item id and 1.
                MyApplication.BREAK_POINT2 = 0;
                BaseActivity.bookUrl = bean.getLook_video();
                DetailActivity.startAct(MainActivity.this, bean.getId(), 1);
            }
        });
        videoAdapter.setOnItemFocusListener(new MainVideoAdapter.OnItemFocusListener() {
            @Override
            public void onItemFocus(View view, int pos, TypeVideoBean.DataBean bean) {
                // Keeps the focused video centred as focus moves along the row.
                binding.rvVideo.smoothToCenter(pos);
            }
        });



        // Lays the series books out five per row, filling downward.
        GridLayoutManager manager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        manager.setOrientation(GridLayoutManager.VERTICAL);

        binding.rvBook.setLayoutManager(manager);
        binding.rvBook.setAdapter(bookAdapter);
        bookAdapter.setOnItemFocusListener(new BookAdapter.OnItemFocusListener() {
            @Override
            public void onItemFocus(View view, int pos, TypeVideoBean.DataBean bean) {

            }
        });

        bookAdapter.setOnItemClickListener(new BookAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, TypeVideoBean.DataBean bean) {
                Log.e(TAG, "onItemClick: " + bean.getName() + ",url : " + bean.getLook_video());
                MyApplication.BREAK_POINT2 = 0;
                BaseActivity.bookUrl = bean.getLook_video();

                DetailActivity.startAct(MainActivity.this, bean.getId(), 1);
            }
        });



        // The bottom title list is set up last, once the other lists are wired.
        initBottomView();
    }

    /**
     * 重置
     */
    private void initVisible() {
        // Hides the video row, book grid, title row and bottom list together, leaving no section
        // visible until a caller reveals one.
        binding.rvVideo.setVisibility(View.GONE);
        binding.rvBook.setVisibility(View.GONE);
        binding.llTypeTitle.setVisibility(View.GONE);
        binding.rvBottomBook.setVisibility(View.GONE);
    }


    /**
     * 类型栏获取焦点，并显示对应的系列绘本
     *
     * @param typeId
     * @param typeName
     */
    public void setTypeFocus(int typeId, String typeName) {
        // Moves focus to the type bar and swaps the video row for the book grid titled typeName.
        // The grid is refilled only when videosTopMap already holds typeId. On a miss it keeps its
        // old contents, and nothing is requested.
        binding.rvType.requestFocus();
        binding.ivTypeIcon.setImageResource(R.drawable.recommend);
        binding.tvMainType.setText(getString(R.string.space) + typeName);
        binding.rvVideo.setVisibility(View.GONE);
        binding.rvBook.setVisibility(View.VISIBLE);
        Log.d(TAG, "requestgetData--setTypeFocus--系列绘本id: " + typeId);
        if (videosTopMap.containsKey(typeId)) {
            bookList.clear();
            bookList.addAll(videosTopMap.get(typeId));
            bookAdapter.notifyDataSetChanged();
        } else {
            Log.d(TAG, "requestgetData--setTypeFocus--系列绘本----1: ");
        }

    }


    // 新焦点不为空焦点的view ,oldFocus 焦点改变前的view
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Focus cleared (e.g. the focused view left with a fragment) comes with a null newFocus.
        int newId = newFocus == null ? View.NO_ID : newFocus.getId();
        if (oldFocus != null) {
            Log.e(TAG, "onGlobalFocusChanged oldFocus : " + oldFocus + ", oldFocusId = " + oldFocus.getId());
        }
        Log.e(TAG, "onGlobalFocusChanged newFocus : " + newFocus + ", newFocusId = " + newId);

        //如果当前的控件是头部控件，则让整个界面回到原始位置
        if (newId == R.id.ll_video_play || newId == R.id.ll_video_name || newId == R.id.tv_fragment_search
                || newId == R.id.ll_fragment_login || newId == R.id.rl_type || newId == R.id.ly1
                || newId ==R.id.ll_search_back) {
            // A header view gaining focus scrolls svMain back to the top so the whole header is in
            // view.
            binding.svMain.smoothScrollTo(0, 0);
        }

        // When focus leaves a type item, the item loses its focused background, and its position
        // is found by looking up its label text. For example, leaving the item at position 3 sets
        // memoryPosition to 3.
        if (oldFocus != null && oldFocus.getId() == R.id.rl_type && newId != R.id.rl_type) {//由rl_type中移走
            TextView textView = oldFocus.findViewById(R.id.tv_video_type);
            textView.setTextColor(Color.WHITE);
            RelativeLayout rl = oldFocus.findViewById(R.id.rl_type);
            rl.setBackgroundResource(R.drawable.guang);
            memoryPosition = typeAdapter.getTypePosition(textView.getText().toString());
            Log.e(TAG, "onGlobalFocusChanged memoryPosition 0: " + memoryPosition);

        }
        // Entering a type item gives it the focused background, whether the previous focus came
        // from inside or outside the bar.
        if (newId == R.id.rl_type) {//进入rl_type
            Log.e(TAG, "onGlobalFocusChangedt-vRay ");
            TextView textView = newFocus.findViewById(R.id.tv_video_type);
            textView.setTextColor(Color.WHITE);
            RelativeLayout rl = newFocus.findViewById(R.id.rl_type);
            rl.setBackgroundResource(R.drawable.g);


        }

        // Coming back into the bar from outside redraws the remembered item and scrolls the bar to
        // its start. Continuing the example above, notifyItemChanged(3) is called.
        if (oldFocus != null && oldFocus.getId() != R.id.rl_type && newId == R.id.rl_type) {//由外面移动到rl_type
            Log.e(TAG, "onGlobalFocusChanged memoryPosition 2: " + memoryPosition);
            typeAdapter.notifyItemChanged(memoryPosition);
            binding.rvType.smoothScrollTo(0, 0, 0);


        }

        if (newId == R.id.adapter_item) {//视频列表的item
            // getLocationInWindow fills location with the view's x and y in window pixels.
            int[] location = new int[2];
            //获取自己在当前窗口内的绝对位置
            binding.rvVideo.getLocationInWindow(location);
            // Scrolls so the row's window y plus its height plus 60 is reached. For example, with
            // rvVideo at y=300 and height 200, svMain scrolls to y=560.
            binding.svMain.smoothScrollTo(location[0], location[1] + binding.rvVideo.getHeight() + 60);
        }


    }

    /**
     * 主背景动态替换
     *
     * @param url
     */
    public void changeBackImg(String url) {
        // Loads url into svMain's background through a SimpleTarget, showing back_first while
        // loading and on error. Exceptions thrown while building the request, such as Glide.with
        // on a destroyed activity, are only logged.
        try {
            SimpleTarget target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    binding.svMain.setBackground(resource);
                }
            };
            Glide.with(this).load(url).placeholder(R.drawable.back_first)
                    .apply(requestOptions.error(R.drawable.back_first))
                    .into(target);
        } catch (Exception e) {
            Log.d(TAG, "applyView--bgimg-err: " + e);
        }

    }

    /**
     * Index of the last background applied by changeBack. Starting at -1 means the first sampled
     * colour is always applied.
     */
    private int currentColor = -1;

    /**
     * 动态对背景色做出改变
     *
     * @param url
     */
    public void changeBack(final String url) {
        // Runs on a new thread because submit().get() blocks until the bitmap is decoded, and
        // Glide refuses that blocking call on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = Glide.with(MainActivity.this).asBitmap().load(url).submit().get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed or interrupted load leaves the current background untouched.
                if (bitmap == null) return;
                //获取图片的中间那个像素的颜色
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Samples the centre pixel only. For example, a 1920x1080 bitmap is read at (960,
                // 540).
                int color = bitmap.getPixel(width / 2, height / 2);
                //分别获取图片的red  green blue
                int colorR = Color.red(color);
                int colorG = Color.green(color);
                int colorB = Color.blue(color);
                Log.e(TAG, "changeBack: r = " + colorR + ", b = " + colorB + ", g = " + colorG);

                //根据这三个值判断出来到底属于多少个 范围内
                int colorindex = decideColor(colorR, colorG, colorB);
                //颜色未变化时不重复设置
                if (colorindex != currentColor) {
                    // Updated on the worker thread before posting, so a later call that samples
                    // the same index skips the redraw.
                    currentColor = colorindex;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // View changes must happen on the UI thread, so the resource swap is
                            // posted there.
                            binding.svMain.setBackgroundResource(colorDrawable[colorindex]);
                        }
                    });
                }

            }
        }).start();
    }

    //-----------------底部
    //专为显示新的书本用的
    List<BottomBean.DataBean> bookTitleBeans = new ArrayList<>();

    /**
     * Sets up the vertical bottom list. Its contents come only from initBottomBook.
     */
    private void initBottomView() {
        bookTitleAdapter = new BookTitleAdapter(bookTitleBeans, this);
        binding.rvBottomBook.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.rvBottomBook.setAdapter(bookTitleAdapter);
        bookTitleAdapter.setOnItemClickListener(new BookTitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TypeVideoBean.DataBean dataBean) {

                Log.e(TAG, "BookTitleAdapter--onItemClick: " + dataBean.getName());
                MyApplication.BREAK_POINT2 = 0;
                BaseActivity.bookUrl = dataBean.getLook_video();

                DetailActivity.startAct(MainActivity.this, dataBean.getId(), 1);
            }
        });

        bookTitleAdapter.setOnItemFocusListener(new BookTitleAdapter.OnItemFocusListener() {
            @Override
            public void onItemFocus(View view, int position, TypeVideoBean.DataBean dataBean) {

            }
        });
    }

    /**
     * 底部栏
     */
    private void initBottomBook() {
        // Copies bottomBook into the adapter's list. The clear runs even when bottomBook is empty,
        // so an empty reply empties the bottom list.
        bookTitleBeans.clear();
        if (bottomBook.size() > 0) {
            bookTitleBeans.addAll(bottomBook);
        }
        bookTitleAdapter.notifyDataSetChanged();
    }

    /**
     * EventBus消息接收
     *
     * @param msg
     */
    @Subscribe
    public void onEvent(MessageEventBus msg) {
        // "66": HttpsService has filled typeList, which typeAdapter shows.
        if ("66".equals(msg.getStatus())) {
            typeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Adapter position of the last type item that lost focus, or -1 before any has. onDestroy
     * resets it.
     */
    private int memoryPosition = -1;


    //
    //--------------------------------------消息相关------------------------------------------------------
    //
    private Handler mHandler = new Handler() {
        // Receives service replies keyed by msg.what. Each section case acts only while tvMainType
        // still names that section, so a reply that arrives after the user has moved elsewhere is
        // ignored. Created with the no-argument constructor, it handles messages on the looper of
        // the thread that built it.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constants.WEEK_ID:

                    // For the weekly section, a cache hit refills the row. On a miss it asks the
                    // service again with this same handler.
                    if (binding.tvMainType.getText().toString().contains(getString(R.string.week_new))) {
                        if (BaseActivity.videosTopMap.containsKey(Constants.WEEK_ID)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    videoList.clear();
                                    videoList.addAll(BaseActivity.videosTopMap.get(Constants.WEEK_ID));
                                    videoAdapter.notifyDataSetChanged();
                                    binding.rvVideo.getLayoutManager().scrollToPosition(0);

                                }
                            });
                        } else {
                            BaseActivity.service.getVideoData(Constants.WEEK_ID, null, mHandler);
                        }
                    }


                    break;

                case Constants.HOT_ID://更多--搜索

                    if (binding.tvMainType.getText().toString().contains(getString(R.string.more_recommend))) {
                        if (BaseActivity.videosTopMap.containsKey(Constants.HOT_ID)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    videoList.clear();
                                    videoList.addAll(BaseActivity.videosTopMap.get(Constants.HOT_ID));
                                    videoAdapter.notifyDataSetChanged();
                                    binding.rvVideo.getLayoutManager().scrollToPosition(0);

                                }
                            });
                        } else {
                            //无缓存下获取
                            BaseActivity.service.getVideoData(Constants.HOT_ID, null, mHandler);
                        }
                    }


                    break;


                case Constants.HISTORY_ID://历史记录

                    //请求返回时，不在历史记录界面，不作数据改动，不刷新
                    if (binding.tvMainType.getText().toString().contains(getString(R.string.history))) {
                        if (BaseActivity.videosTopMap.containsKey(Constants.HISTORY_ID)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d(TAG, "requestgetData: 网络---历史记录");


                                    videoList.clear();
                                    videoList.addAll(BaseActivity.videosTopMap.get(Constants.HISTORY_ID));
                                    videoAdapter.notifyDataSetChanged();
                                    binding.rvVideo.getLayoutManager().scrollToPosition(0);
                                }
                            });
                        }
                    }
                    break;


                case NetSpeedTimer.NET_SPEED_TIMER_DEFAULT://网速返回

                    // msg.obj carries the speed as a String, which is forwarded to
                    // typeVideoFragment for display.
                    String speedCurrent = (String) msg.obj;
                    Log.e(TAG, "current net speed  = " + speedCurrent);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            typeVideoFragment.showNetSpeed(speedCurrent);
                        }
                    });
                    break;

                // Sent after getBottomData completes, which is the only trigger for refreshing the
                // bottom list.
                case Constants.GET_BOTTOM_SUCCESS:
                    //底部切换新书本显示
                    initBottomBook();
                    break;


            }
        }
    };


}
