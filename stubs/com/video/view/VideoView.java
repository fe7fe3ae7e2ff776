// Stand-in for the player widget library com.video.view.VideoView (its renderer is not rebuilt): it
// puts a plain surface into the given container and plays the url there on the clock-driven
// ijkplayer stand-in (IjkVideoView), until stopVideo takes it out again.
package com.video.view;

import android.content.Context;
import android.view.ViewGroup;

import com.demo.yilv.videodemo.media.IjkVideoView;

public class VideoView {
    private final Context context;
    private final ViewGroup container;
    private final String url;
    private IjkVideoView surface;

    public VideoView(Context context, ViewGroup container, String url) {
        this.context = context;
        this.container = container;
        this.url = url;
    }

    public void playVideo() {
        stopVideo();
        surface = new IjkVideoView(context);
        container.addView(surface, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surface.setVideoPath(url);
        surface.start();
    }

    public void stopVideo() {
        if (surface == null) return;
        surface.stopPlayback();
        container.removeView(surface);
        surface = null;
    }
}
