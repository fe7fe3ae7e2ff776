/*
 * Fragment for a home screen section with a picture-book list on the left, a centre that either
 * plays videos in sequence or shows one picture, two tiles on the right, and a teacher grid.
 * setVideos fills the screen for a group id, either from BaseActivity.topMapCache or through
 * getCurator, and both paths end in applyView. applyView fills the lists and adapters that the
 * click handlers in initView later read. MyApplication.currentVideo and BREAK_POINT1 carry the
 * playing item and its position across onPause, onResume and the full-screen player. When a VIP
 * item finishes for a non-VIP user, tryEnd plays a prompt and starts login or purchase, and an
 * EventBus event with status "7" brings back the trial dialog.
 */
package com.talvavel.education.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talvavel.education.R;
import com.talvavel.education.adapter.CuratorAdapter;
import com.talvavel.education.adapter.TeacherAdapter;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.base.Constants;
import com.talvavel.education.bean.CuratorBean;
import com.talvavel.education.bean.TeacherBean;
import com.talvavel.education.bean.TypeVideoBean;
import com.talvavel.education.databinding.FragmentTypeVideoBinding;
import com.talvavel.education.ui.activity.BuyVipActivity;
import com.talvavel.education.ui.activity.DetailActivity;
import com.talvavel.education.ui.activity.IJKPlayerActivity;
import com.talvavel.education.ui.activity.LoginActivity;
import com.talvavel.education.ui.activity.MainActivity;
import com.talvavel.education.ui.activity.MusicActivity;
import com.talvavel.education.utils.AnimatorUtils;
import com.talvavel.education.utils.MessageEventBus;
import com.talvavel.education.utils.SharedPreferenceInstance;
import com.talvavel.education.utils.WonderfulToastUtils;
import com.talvavel.education.utils.okhttp.StringCallback;
import com.talvavel.education.utils.okhttp.WonderfulOkhttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TypeVideoFragment extends Fragment {
    public static final String TAG = "TypeVideoFragment";
    /**
     * Shared Glide options that bypass both the disk and the memory cache, so every load of these
     * images is fetched again.
     */
    public static final RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
    RequestOptions optionsImg;
    FragmentTypeVideoBinding binding;
    long mDuration;
    /**
     * Index of the next centre item to play. setCurrentPlayVideo advances it after each start and
     * wraps it back to 0 once it passes the end of center.
     */
    int currentPlayIndex = 0;
    /**
     * Backing list for curatorAdapter. It is changed only in place, with clear and addAll, so the
     * adapter keeps the same list object.
     */
    List<CuratorBean.DataBean> curatorList = new ArrayList<>();
    CuratorAdapter curatorAdapter = null;
    /**
     * Centre items. applyView replaces this whole list on each response, and the playback methods
     * and the audio tile read it.
     */
    List<TypeVideoBean.DataBean> center = new ArrayList<>();
    List<CuratorBean.DataBean> rightTop = new ArrayList<>();
    List<CuratorBean.DataBean> rightBottom = new ArrayList<>();
    /**
     * Backing list for teacherAdapter, refilled in place from the children of the first "d" entry.
     */
    List<CuratorBean.DataBean> teacherList = new ArrayList<>();
    TeacherAdapter teacherAdapter = null;

    /**
     * Trial-end dialog, built once per view in initSeeDialog and shown from onEvent.
     */
    public Dialog dialogTry;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_type_video, container, false);
        // The adapters must exist before initView, which attaches them to their RecyclerViews and
        // sets their listeners.
        curatorAdapter = new CuratorAdapter(curatorList, getContext());
        teacherAdapter = new TeacherAdapter(teacherList, getContext());
        initView();
        initSeeDialog(getContext());
        // onCreateView can run again on the same fragment instance when its view is recreated, and
        // onDestroy unregisters only once, so registration is skipped when it is already in place.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    /**
     * Fetches the section data for group id with the user id as a query parameter. A response with
     * code 200 is cached under id and applied; any other code shows the response's "status" text.
     */
    private void getCurator(int id, int userId) {
        WonderfulOkhttpUtils.get().url(Constants.URL_MODULAR_LIST  + "?user_id=" + userId + "&class=a&is_type=0&group_id=" + id).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                Log.d(TAG, "getCurator---onError" + e);
                WonderfulToastUtils.showToast("获取A B数据出错了");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("code") == 200) {
                        //写入缓存
                        if (!BaseActivity.topMapCache.containsKey(id)) {
                            BaseActivity.topMapCache.put(id, response);
                            Log.d(TAG, "getCurator: 重新賦值");
                        } else {
                            Log.d(TAG, "getCurator: 數據存在");
                        }
                        applyView(response);
                    } else {
                        Log.d(TAG, "getCurator---no 200" + jsonObject);
                        // getString throws JSONException when "status" is missing, and the catch
                        // below then shows the generic error toast.
                        WonderfulToastUtils.showToast(jsonObject.getString("status"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d(TAG, "getCurator---JSONException" + e);
                    WonderfulToastUtils.showToast("出错");
                }
            }
        });
    }

    /**
     * Parses one section response and fills every area of the screen. Each JSON array is handled
     * in its own try, so a missing, malformed or empty array only skips or resets that one area;
     * the outer catch is reached only when the response itself is not JSON. Callers pass either a
     * fresh network reply or a cached string.
     */
    private void applyView(String response) {
        // A reply that arrives after the fragment was replaced has no screen to fill.
        if (getActivity() == null) return;
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(response);
            //背景图
            try {
                List<CuratorBean.DataBean> bgImg = gson.fromJson(jsonObject.getJSONArray("bgImg").toString(),
                        new TypeToken<CopyOnWriteArrayList<CuratorBean.DataBean>>() {
                        }.getType());
                // bgImg.get(0) throws on an empty array, which sends control to the default
                // background below, the same as a missing "bgImg" key.
                Log.d(TAG, "applyView--bgimg: " + bgImg.get(0).getImage());
                ((MainActivity) getActivity()).changeBackImg(bgImg.get(0).getImage());
                BaseActivity.currentBgImg = bgImg.get(0).getImage();
            } catch (Exception e) {
                BaseActivity.currentBgImg="https://files.example/new_back_xdd/default_bg.png";
                ((MainActivity) getActivity()).changeBackImg("https://files.example/new_back_xdd/default_bg.png");
                Log.d(TAG, "applyView--bgimg--err: "+e);
            }
            try {
                List<CuratorBean.DataBean> left = gson.fromJson(jsonObject.getJSONArray("left").toString(),
                        new TypeToken<CopyOnWriteArrayList<CuratorBean.DataBean>>() {
                        }.getType());
                // An empty or absent "left" array keeps the previous list on screen instead of
                // clearing it.
                if (left != null && left.size() > 0) {
                    curatorList.clear();
                    curatorList.addAll(left);
                    curatorAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Log.d(TAG, "getCurator---左侧绘本馆" + e);
            }
            //中间列表
            try {
                center = gson.fromJson(jsonObject.getJSONArray("center").toString(),
                        new TypeToken<CopyOnWriteArrayList<TypeVideoBean.DataBean>>() {
                        }.getType());
                // Only the first centre entry decides the mode: isType 1 shows the video player
                // and plays the list from index 0; any other value shows center[0]'s image as a
                // still picture.
                if (center.get(0).getIsType() == 1) {//中间视频
                    binding.llVideoRv.setVisibility(View.VISIBLE);
                    binding.llImgRv.setVisibility(View.GONE);
                    // Reset so each new response starts with its first video. setCurrentPlayVideo
                    // then leaves the index at 1.
                    currentPlayIndex = 0;
                    setCurrentPlayVideo();
                } else {//中间图片
                    binding.llVideoRv.setVisibility(View.GONE);
                    binding.llImgRv.setVisibility(View.VISIBLE);

                    Glide.with(getActivity()).load(center.get(0).getImage()).apply(requestOptions.error(R.drawable.fm1)).into(binding.llImgRv);
                }
            } catch (Exception e) {
                Log.d(TAG, "getCurator---中间" + e);
            }

            //右侧最上面
            try {
                // Only the first entry is shown. The booksCurator click handler opens that same
                // entry, so a missing image and a missing click target go together.
                rightTop = gson.fromJson(jsonObject.getJSONArray("rightTop").toString(),
                        new TypeToken<CopyOnWriteArrayList<CuratorBean.DataBean>>() {
                        }.getType());
                if (getActivity() != null) {
                    Glide.with(getActivity()).load(rightTop.get(0).getImage()).placeholder(R.drawable.per_rigth).apply(requestOptions.error(R.drawable.fm1)).into(binding.rightTopImg);
                }
            } catch (Exception e) {
                Log.d(TAG, "getCurator---右侧上" + e);
            }

            //右侧最下方桃桃乐
            try {
                // Only the first entry is used, both for this image and for the taoTaoLe click
                // handler.
                rightBottom = gson.fromJson(jsonObject.getJSONArray("rightBottom").toString(),
                        new TypeToken<CopyOnWriteArrayList<CuratorBean.DataBean>>() {
                        }.getType());
                if (getActivity() != null) {
                    Glide.with(getActivity()).load(rightBottom.get(0).getImage()).placeholder(R.drawable.pr_left).apply(requestOptions.error(R.drawable.fm1)).into(binding.rightBottomImg);
                }
            } catch (Exception e) {
                Log.d(TAG, "getCurator---右侧下" + e);
            }

            //老师
            try {
                List<TeacherBean.DataBean> dDataBeans = gson.fromJson(jsonObject.getJSONArray("d").toString(),
                        new TypeToken<CopyOnWriteArrayList<TeacherBean.DataBean>>() {
                        }.getType());
                // Cleared before the check, so a first entry without children leaves an empty,
                // hidden grid rather than the previous section's teachers.
                teacherList.clear();
                if (dDataBeans.get(0).getChild() != null && dDataBeans.get(0).getChild().size() > 0) {
                    binding.rvTeacherShow.setVisibility(View.VISIBLE);
                    if (getActivity() != null) {
                        // The name is prefixed with the R.string.space resource.
                        binding.tvMainType.setText(getActivity().getString(R.string.space) + dDataBeans.get(0).getName());
                        Glide.with(getActivity()).load(dDataBeans.get(0).getIcon()).apply(requestOptions.error(R.drawable.fm1)).into(binding.ivTypeIcon);
                    }
                    teacherList.addAll(dDataBeans.get(0).getChild());

                } else {
                    binding.rvTeacherShow.setVisibility(View.GONE);
                }
                // Called in both branches, so the adapter sees either the new children or the
                // cleared list.
                teacherAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // Any failure, such as a missing "d" array, hides the grid. teacherList may
                // already have been cleared at that point.
                binding.rvTeacherShow.setVisibility(View.GONE);
                Log.d(TAG, "getCurator---老师" + e);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "getCurator---JSONException" + e);
        }
    }

    /**
     * Plays center[currentPlayIndex], records it as MyApplication.currentVideo and then advances
     * the index. Example with three items: calls play 0, 1 and 2, leaving the index at 3, and the
     * next call resets it to 0, so the list loops. An empty center list throws here, which
     * applyView's try catches.
     */
    public void setCurrentPlayVideo() {
        Log.d(TAG, "setCurrentPlayVideo: " + currentPlayIndex);
        if (currentPlayIndex < 0 || currentPlayIndex >= center.size()) {
            currentPlayIndex = 0;
        }
        // The previous player is released first so that switching to a new path does not leave the
        // old stream running.
        binding.videoPlayer.release(true);
        String url = center.get(currentPlayIndex).getImage();
        Log.d(TAG, "setCurrentPlayVideo--url: " + url);
        binding.videoPlayer.setVideoPath(url);
        binding.videoPlayer.start();
        binding.tvVideoName.setText(center.get(currentPlayIndex).getName());
        binding.tvMainName.setText(center.get(currentPlayIndex).getName());
        // The post-increment stores the item just started and moves the index to the next one in a
        // single step.
        MyApplication.currentVideo = center.get(currentPlayIndex++);
    }

    /**
     * Entry point for showing a group: a cached response is applied at once with no network call,
     * otherwise getCurator fetches and then applies it.
     */
    public void setVideos(int id, int userId) {
        //获取缓存
        if (BaseActivity.topMapCache.containsKey(id)) {
            Log.d(TAG, "requestgetData: 数据存在");
            String result = BaseActivity.topMapCache.get(id);
            applyView(result);
        } else {
            getCurator(id, userId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment restarts the current video at the position saved when it
        // was paused or left for the full-screen player.
        initVideo();
    }

    /**
     * Does nothing until something has set MyApplication.currentVideo. Otherwise it binds that
     * item to the layout and resumes it from BREAK_POINT1, which is shared with the full-screen
     * player.
     */
    private void initVideo() {
        if (MyApplication.currentVideo != null) {
            Log.d(TAG, "onResume-initVideo: " + MyApplication.currentVideo.getImage());
            binding.setMainvideo(MyApplication.currentVideo);
            String videoPath = MyApplication.currentVideo.getImage();
            binding.videoPlayer.setVideoPath(videoPath);
            binding.videoPlayer.seekTo(MyApplication.BREAK_POINT1);
            binding.videoPlayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the position and releases the player. onResume depends on that saved BREAK_POINT1
        // value to continue from the same point.
        exitA();
    }

    public void exitA() {
        // The position must be read before stopPlayback and release, since both end the current
        // playback.
        MyApplication.BREAK_POINT1 = binding.videoPlayer.getCurrentPosition();
        if (binding.videoPlayer != null) {
            binding.videoPlayer.stopPlayback();
            binding.videoPlayer.release(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Pairs with the guarded register in onCreateView. Without it the bus would keep
        // delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Wires the lists, tiles, player callbacks and teacher grid. It uses binding and both
     * adapters, so it must run after they are created in onCreateView.
     */
    private void initView() {
        binding.rvCurator.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvCurator.setAdapter(curatorAdapter);
        curatorAdapter.setOnItemFocusListener(new CuratorAdapter.OnItemFocusListener() {
            @Override
            public void onItemFocus(View view, boolean hasFocus, int position, CuratorBean.DataBean dataBean) {
            }
        });
        curatorAdapter.setOnItemClickListener(new CuratorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CuratorBean.DataBean dataBean) {
                // Left-list items open DetailActivity with their own id and mode 3, the same mode
                // the right-hand tiles use.
                DetailActivity.startAct(getActivity(), dataBean.getId(), 3);
            }
        });

        //桃桃乐监听
        binding.taoTaoLe.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The focused tile is raised with translationZ 10 so it draws above its
                    // neighbours, and AnimatorUtils runs from 1.0 to 1.06. Losing focus reverses
                    // both steps.
                    binding.taoTaoLe.setTranslationZ(10f);
                    AnimatorUtils.ofFloatAnimator(binding.taoTaoLe, 1.0f, 1.06f);
                } else {
                    binding.taoTaoLe.setTranslationZ(0f);
                    AnimatorUtils.ofFloatAnimator(binding.taoTaoLe, 1.06f, 1.0f);
                }
            }
        });
        binding.taoTaoLe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isAudio == 1 this opens the music player. The current video is used if its
                // audio string is longer than 5 characters. Otherwise the first later entry (from
                // index 1) with such audio is used; with none, there is nothing to play. Before the
                // page has loaded, or when its reply has no tile, there is nothing to open.
                if (rightBottom.isEmpty()) return;
                if (rightBottom.get(0).getIsAudio() == 1) {
                    Intent intent = new Intent(getActivity(), MusicActivity.class);
                    TypeVideoBean.DataBean dataBean = null;
                    // No current video while the centre shows a picture.
                    Log.d(TAG, "onClickgetAudio: " + (MyApplication.currentVideo == null ? null : MyApplication.currentVideo.getAudio()));
                    if (MyApplication.currentVideo != null && MyApplication.currentVideo.getAudio() != null && MyApplication.currentVideo.getAudio().length() > 5) {
                        dataBean = MyApplication.currentVideo;
                    } else {
                        for (int i = 1; i < center.size(); i++) {
                            if (center.get(i).getAudio() != null && center.get(i).getAudio().length() > 5) {
                                dataBean = center.get(i);
                                break;
                            }
                        }
                    }
                    if (dataBean == null) {
                        Toast.makeText(getContext(), "暂无信息", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    intent.putExtra("id", dataBean.getId());
                    intent.putExtra("name", dataBean.getName());
                    intent.putExtra("audio", dataBean.getAudio());
                    intent.putExtra("cover", dataBean.getCover());
                    startActivity(intent);
                } else {
                    // When the bottom tile is not an audio entry, it opens its own detail page
                    // instead.
                    DetailActivity.startAct(getActivity(), rightBottom.get(0).getId(), 3);
                }
            }
        });

        //绘本馆监听
        binding.booksCurator.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.booksCurator.setTranslationZ(10f);
                    AnimatorUtils.ofFloatAnimator(binding.booksCurator, 1.0f, 1.06f);
                } else {
                    binding.booksCurator.setTranslationZ(0f);
                    AnimatorUtils.ofFloatAnimator(binding.booksCurator, 1.06f, 1.0f);
                }
            }
        });
        binding.booksCurator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any response, or when "rightTop" was empty, the click does nothing.
                if (rightTop.isEmpty()) return;
                DetailActivity.startAct(getActivity(), rightTop.get(0).getId(), 3);
            }
        });

        binding.llVideoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-screen player only when currentVideo has a path longer than 10
                // characters. A null item, null path or shorter path shows the loading message
                // instead.
                if (MyApplication.currentVideo == null || MyApplication.currentVideo.getImage() == null|| MyApplication.currentVideo.getImage().length() <= 10) {
                    Toast.makeText(getContext(), getString(R.string.data_loading), Toast.LENGTH_SHORT).show();
                } else {
                    Log.e(TAG, "homePay onClick video id : " + MyApplication.currentVideo.getId());
                    // Saves the position so the full-screen player and the later onResume can both
                    // continue from it.
                    MyApplication.BREAK_POINT1 = binding.videoPlayer.getCurrentPosition();
                    IJKPlayerActivity.startAct(getContext(), MyApplication.currentVideo.getImage(), MyApplication.currentVideo.getId(), MyApplication.currentVideo,
                            1, 0);
                }
            }
        });

        binding.videoPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                Log.d(TAG, "videoPlayer: 无法播放此视频");
                // Returning true reports the error as handled. The only other action is the log
                // line.
                return true;
            }
        });
        // The info listener is attached inside onPrepared, so it goes on the media player that was
        // just prepared for each new path.
        binding.videoPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                mDuration = iMediaPlayer.getDuration();
                iMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                        Log.d(TAG, "videoPlayer: ------2" + what);
                        // Once the first frame renders, the cover image and spinner are hidden and
                        // playback is started.
                        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            Log.e(TAG, "initVideo: 渲染时间-----home");
                            binding.videoBack.setVisibility(View.GONE);
                            binding.progressBar.setVisibility(View.INVISIBLE);
                            binding.videoPlayer.start();
                        }
                        // The spinner shows while buffering and hides again at buffering end. The
                        // cover stays hidden in both cases.
                        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            Log.e(TAG, "initVideo: 缓存开始-----home");
                            binding.videoBack.setVisibility(View.GONE);
                            binding.progressBar.setVisibility(View.VISIBLE);
                        }
                        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                            Log.e(TAG, "initVideo: 缓存结束缓存-----home");
                            binding.videoBack.setVisibility(View.GONE);
                            binding.progressBar.setVisibility(View.INVISIBLE);
                        }
                        return true;
                    }
                });
            }
        });
        // Finishing a video either ends the trial or moves on. When the item's isVip is 1 and the
        // stored user VIP flag is 0, tryEnd runs and playback stops; every other combination plays
        // the next centre item.
        binding.videoPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                Log.d(TAG, "videoPlayer: ------播放完毕");
                int isVip = MyApplication.currentVideo.getIsVip();
                int userVip = SharedPreferenceInstance.getInstance().getUserVip();
                Log.d(TAG, "homePay--:播放完毕 ");
                if (isVip == 1 && userVip == 0) {
                    tryEnd();
                } else {
                    setCurrentPlayVideo();
                }
            }
        });

        // Seven-column vertical grid for the teacher items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.rvTeacher.setLayoutManager(gridLayoutManager);
        binding.rvTeacher.setAdapter(teacherAdapter);
        teacherAdapter.setOnItemFocusListener(new TeacherAdapter.OnItemFocusListener() {
            @Override
            public void onItemFocus(View view, boolean hasFocus, int position, CuratorBean.DataBean dataBean) {

            }
        });
        teacherAdapter.setOnItemClickListener(new TeacherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CuratorBean.DataBean dataBean) {
                // Teacher items open DetailActivity with mode 0, unlike the mode 3 used by the
                // other areas.
                DetailActivity.startAct(getActivity(), dataBean.getId(), 0);
            }
        });
    }

    private MediaPlayer mediaPlayer;

    /**
     * Plays the trial-end sound, and when it finishes starts LoginActivity if the stored user id
     * is empty, otherwise BuyVipActivity, both with typeLogin "7". The video has already stopped,
     * because the completion handler does not advance it on this path.
     */
    public void tryEnd() {
        // The prompt sound is created only while mediaPlayer is null; "let" in the trial dialog
        // clears it, so each trial end plays it once.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.tryend);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // An empty stored user id is taken to mean nobody is logged in.
                    if (SharedPreferenceInstance.getInstance().getUserId().equals("")) {
                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
                        intentLogin.putExtra("typeLogin", "7");
                        startActivity(intentLogin);
                    } else {
                        Intent intenBuy = new Intent(getActivity(), BuyVipActivity.class);
                        intenBuy.putExtra("typeLogin", "7");
                        startActivity(intenBuy);
                    }
                }
            });
        }
    }

    @Subscribe
    public void onEvent(MessageEventBus event) {
        // Status "7" is the same value this fragment passes as typeLogin to the login and purchase
        // screens.
        if (event.getStatus().equals("7")) {
            //用户未支付||未登录返回
            dialogTry.show();
        }
    }

    /**
     * The speed text is updated only once there is a current video to show it for.
     */
    public void showNetSpeed(String speed) {
        if(MyApplication.currentVideo != null){
            binding.tvMainSpeed.setText(speed);
        }
    }

    /**
     * Builds the trial-end dialog, which cannot be cancelled. The "let" button resumes playback
     * and re-arms the prompt sound. The buy button sends the user to login or purchase by the same
     * empty user id test as tryEnd.
     */
    public void initSeeDialog(Context context) {
        dialogTry = new Dialog(context, R.style.loadingDialogStyle);
        dialogTry.setContentView(R.layout.dialog_trysee);
        dialogTry.setCancelable(false);
        TextView tvLet = dialogTry.findViewById(R.id.tv_to_let);
        TextView tvBuy = dialogTry.findViewById(R.id.tv_buy_immediately);
        // The buy button takes focus first, so focus-based navigation starts on it.
        tvBuy.requestFocus();
        tvLet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTry.dismiss();
                mediaPlayer = null;
                Log.d(TAG, "homePay:首页重新试看 ");
                // Resumes the current video in place rather than moving to the next item.
                binding.videoPlayer.start();
            }
        });
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTry.dismiss();
                // The dialog is dismissed before either activity starts. The choice between login
                // and purchase matches the one in tryEnd.
                if (SharedPreferenceInstance.getInstance().getUserId().equals("")) {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
                    intentLogin.putExtra("typeLogin", "7");
                    startActivity(intentLogin);
                } else {
                    Intent intenBuy = new Intent(getActivity(), BuyVipActivity.class);
                    intenBuy.putExtra("typeLogin", "7");
                    startActivity(intenBuy);
                }
            }
        });
    }

}
