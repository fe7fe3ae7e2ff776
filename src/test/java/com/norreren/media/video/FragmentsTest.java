/*
 * Checks three screens built on the player. SecondActivity plays a stream passed in its intent,
 * and a live-list fragment and a video fragment are hosted together by FragmentsActivity. Overlays
 * are raised through device.step calls into OverlaySender, which sends the overlay messages as
 * local broadcasts. The live fragment's current stream is read from its private hls field by
 * reflection. The hosted video's playback is checked through Robolectric's VideoView and
 * MediaPlayer shadows.
 */
package com.norreren.media.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.demo.yilv.videodemo.media.IjkVideoView;
import com.norreren.media.fragments.LiveVideoFragment;
import com.norreren.media.fragments.MedicalFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** V6 SecondActivity, V7 LiveVideoFragment and V8 MedicalFragment in their host. */
public class FragmentsTest extends PlayerScreen {

    @Test
    public void v6SecondActivityPlaysTheGivenStreamWithOverlays() throws Exception {
        // The stream URL reaches the activity in the intent extra intent_address.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("intent_address", stream("cctv5"));
        SecondActivity activity = (SecondActivity) device.open(intent);
        device.idle(1);
        assertEquals(stream("cctv5"), playing(activity));
        assertTrue(player(activity).isPlaying());
        // centred sends a text with speed 0, which shows the ad box. logo stores an image file and
        // sends PICTUREDATA, which shows the logo view.
        device.step("call:com.norreren.media.video.OverlaySender.centred");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_vedio_ad).getVisibility());
        device.step("call:com.norreren.media.video.OverlaySender.logo");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_vedio_logo).getVisibility());
        // BACK finishes the activity and stops the player.
        device.key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
        assertFalse(player(activity).isPlaying());
    }

    @Test
    public void v7LiveListPlaysInlineAndOpensFullScreen() throws Exception {
        FragmentsActivity activity = open(FragmentsActivity.class, "url", "http://127.0.0.1/vod/medical.mp4");
        device.idle(2);
        // In this host's fragment list, index 0 is the live fragment and index 1 is the video
        // fragment.
        LiveVideoFragment live = (LiveVideoFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = live.getView().findViewById(R.id.menuList);
        LinearLayout inline = live.getView().findViewById(R.id.liveVideoView);
        assertEquals(6, list.getCount());
        // Row numbers are shown zero-padded to three digits, so the first row reads 001.
        assertEquals("001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_index)).getText().toString());
        assertEquals(stream("cctv1"), ReflectionHelpers.getField(live, "hls"));
        assertTrue(((IjkVideoView) inline.getChildAt(0)).isPlaying());
        // Leaving the screen stops the stream; coming back plays it again.
        device.top().pause();
        assertEquals(0, inline.getChildCount());
        device.top().resume();
        device.idle(1);
        assertTrue(((IjkVideoView) inline.getChildAt(0)).isPlaying());

        // LEFT, DOWN and ENTER play the second row inline. The container is left holding exactly
        // one new player view.
        device.key(KeyEvent.KEYCODE_DPAD_LEFT);
        device.key(KeyEvent.KEYCODE_DPAD_DOWN);
        device.key(KeyEvent.KEYCODE_ENTER);
        device.idle(1);
        assertEquals(stream("cctv2"), ReflectionHelpers.getField(live, "hls"));
        assertEquals(1, inline.getChildCount());
        assertTrue(((IjkVideoView) inline.getChildAt(0)).isPlaying());

        // Two UP presses move focus to the inline container. ENTER there opens SecondActivity full
        // screen with the same stream and empties the container.
        device.key(KeyEvent.KEYCODE_DPAD_UP);
        device.key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(inline.isFocused());
        device.key(KeyEvent.KEYCODE_ENTER);
        device.idle(1);
        SecondActivity full = (SecondActivity) device.top().get();
        assertEquals(stream("cctv2"), playing(full));
        assertEquals(0, inline.getChildCount());
    }

    @Test
    public void v8MedicalVideoLoopsUnderTheDeansWords() throws Exception {
        FragmentsActivity activity = open(FragmentsActivity.class, "url", "http://127.0.0.1/vod/medical.mp4");
        device.idle(1);
        VideoView video = activity.findViewById(R.id.medical_videoView);
        ShadowVideoView platform = shadowOf(video);
        // The url extra is passed to VideoView as its path, and playback is started.
        assertEquals("http://127.0.0.1/vod/medical.mp4", platform.getVideoPath());
        assertEquals(ShadowVideoView.START, platform.getCurrentVideoState());
        assertEquals(activity.getString(R.string.medical_dean_words), ((TextView) activity.findViewById(R.id.deanWords)).getText().toString());
        // The video became ready: the spinner is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        // The shadow MediaPlayer needs media info registered for the path before prepare succeeds:
        // a 60000 ms duration and no preparation delay. The fragment's own prepared listener is
        // then called with this player, to show that it starts playback and turns on looping.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(platform.getVideoPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(platform.getVideoPath());
        media.prepare();
        platform.getOnPreparedListener().onPrepared(media);
        assertTrue(media.isPlaying());
        assertTrue(media.isLooping());

        // Stopped while still preparing, the video never starts.
        MedicalFragment medical = (MedicalFragment) activity.getSupportFragmentManager().getFragments().get(1);
        // stopVideo is called right after playNetvideo, before preparing finishes, so the video is
        // still not playing a second later.
        medical.playNetvideo("http://127.0.0.1/vod/medical2.mp4", activity);
        medical.stopVideo();
        device.idle(1);
        assertFalse(video.isPlaying());
    }
}
