/*
 * Shows a list of live programs fetched from a server and plays the chosen program's HLS stream in
 * a custom VideoView inside the fragment's layout. getMenu requests the program list over HTTP,
 * and the OkHttp callback passes the response text to handler, which parses it into infos,
 * refreshes the list adapter and starts the first program. Tapping a row plays that row's stream,
 * and tapping the video area stops it and opens SecondActivity with the current URL. The hls field
 * keeps the last requested URL so onResume can restart it.
 */
package com.norreren.media.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.norreren.media.video.R;
import com.norreren.media.video.SecondActivity;
import com.lorneria.net.common.NetworkUtils;
import com.lorneria.net.dto.ProgramInfo;
import com.lorneria.video.adapter.MedicalProgramAdapter;
import com.video.view.VideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveVideoFragment extends Fragment {
    /**
     * The adapter and the click listener share this list, and a non-empty list means the menu has
     * already loaded, which makes later menu responses and getMenu calls do nothing.
     */
    private List<ProgramInfo> infos = new ArrayList<>();

    private TextView channelTitle;
    private LinearLayout liveVideoView;
    private ListView menuList;
    private MedicalProgramAdapter programAdapter;
    private VideoView videoView;
    private ProgressBar loading;

    private Context ctx;
    /**
     * Set when playNetvideo runs before initView has found liveVideoView; onActivityCreated then
     * fetches the menu, and its first program gets played.
     */
    private boolean videoViewNull = false;
    private String hls;

    private static final int MENU_UPDATE = 100;
    private static final int NO_MENU = 101;
    /**
     * Created without a Looper argument, so messages are handled on the thread that built the
     * fragment, which lets the OkHttp background callback hand parsing and list updates over to
     * it; only MENU_UPDATE is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MENU_UPDATE) {
                // Drops the response if programs are already loaded, so a duplicate response never
                // appends the list twice.
                if (infos.size() > 0)
                    return;

                final String json = (String) msg.obj;
                try {
                    JSONObject obj = new JSONObject(json);
                    // The PROGRAMS value is read as a string and parsed by fastjson into
                    // ProgramInfo objects; a JSONException from the outer parse is printed and
                    // leaves infos unchanged.
                    List<ProgramInfo> programMenus = JSON.parseArray(obj.getString("PROGRAMS"), ProgramInfo.class);

                    if (programMenus.size() > 0) {
                        int index = 0;
                        for (ProgramInfo info : programMenus) {
                            // Indexes are 1-based in response order, so three programs get 1, 2
                            // and 3.
                            info.setIndex(++index);
                            infos.add(info);
                        }
                        programAdapter.notifyDataSetChanged();
                    } else
                        handler.sendEmptyMessage(NO_MENU);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (infos.size() > 0 ) {
                    final String HLS_URL = "http://" + NetworkUtils.HLS_ADDRESS + infos.get(0).getHLS_URL();
                    playNetvideo(HLS_URL);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_live_video, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ctx = getContext();

        initView();

        // getMenu is triggered here only when playNetvideo was called before the views existed.
        if (videoViewNull)
            getMenu();
    }

    private void initView() {
        View view = getView();
        liveVideoView = view.findViewById(R.id.liveVideoView);
        menuList = view.findViewById(R.id.menuList);
        programAdapter = new MedicalProgramAdapter(ctx, infos);
        channelTitle = view.findViewById(R.id.channelTitle);
        menuList.setAdapter(programAdapter);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (infos.size() > 0) {
                    // position indexes infos directly because the adapter is backed by this same
                    // list.
                    ProgramInfo info = infos.get(position);
                    final String HLS_URL = "http://" + NetworkUtils.HLS_ADDRESS + info.getHLS_URL();
                    playNetvideo(HLS_URL);
                }
            }
        });
    }

    /**
     * 播放网络视频.
     */
    public void playNetvideo(String url) {
        // Stops any current player first, because each call builds a new VideoView on the same
        // container.
        stop();
        hls = url;

        // Before initView runs, the URL is still kept in hls so a later call or onResume can
        // replay it.
        if (liveVideoView == null) {
            videoViewNull = true;
            return;
        }
        videoView = new VideoView(ctx, liveVideoView, url);
        // Registered again on every play; the click reads hls, so full screen opens whichever URL
        // was played last.
        liveVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen();
            }
        });
        videoView.playVideo();
    }

    private void fullScreen() {
        // The inline player is stopped before SecondActivity starts, and the URL is passed in the
        // intent_address extra.
        stop();
        Intent intent = new Intent(ctx, SecondActivity.class);
        intent.putExtra("intent_address", "" + hls);
        startActivity(intent);
    }

    public void stop() {
        if (videoView != null)
            videoView.stopVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume plays the same URL again.
        stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays only after the menu has loaded and a non-empty URL was recorded, which restarts
        // the stream that onPause stopped.
        if (infos.size() > 0 && hls != null && !hls.equals(""))
            playNetvideo(hls);
    }

    public void getMenu() {
        // Skips the request once programs are loaded; every call that gets past this check builds
        // a new OkHttpClient.
        if (infos.size() > 0)
            return;

        final OkHttpClient client = new OkHttpClient();
        final String METHOD_URL = "http://" + NetworkUtils.HLS_ADDRESS + "/api/getProgramsList";
        Request request = new Request.Builder()
                .url(METHOD_URL)
                .method("GET", null)
                .build();
        // enqueue runs the call asynchronously, and failures are ignored, so the list stays empty
        // and a later getMenu call can try again.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = Message.obtain();
                msg.what = MENU_UPDATE;
                // string() reads the whole body on the OkHttp thread, and the text goes to handler
                // rather than being parsed here, so views are only touched on the handler's
                // thread.
                msg.obj = response.body().string();

                if (msg.obj == null || msg.obj.equals("")) {
                    handler.sendEmptyMessage(NO_MENU);
                } else {
                    handler.sendMessage(msg);
                }
            }
        });
    }

}
