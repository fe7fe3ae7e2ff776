/*
 * Plays network video streams full screen in one of two modes chosen by the launching intent: a
 * program list fetched over HTTP whose selected row is played, or a single on-demand URL with a
 * media bar, pause control and long-press scrubbing. A handler on the main thread is the hub, and
 * HTTP results, key presses and player callbacks all post message codes to it. Two self-reposting
 * one-second loops started in onCreate, CUR_POS and MEDIA_CONTROL_INFO, watch the position for
 * stalls and refresh the bar. Broadcasts update a text banner and a logo image, placed from parsed
 * JSON and shared Utils fields. onCreate must run initSize and initView before the steps that size
 * views, read the intent or format times, and every new URL replaces the player view through
 * playNetvideo.
 */
package com.norreren.media.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.demo.yilv.videodemo.media.IjkVideoView;
import com.lorneria.android.common.AdTextInfo;
import com.lorneria.android.common.NetWorkSpeedUtils;
import com.lorneria.android.common.PublicMethod;
import com.lorneria.android.common.Utils;
import com.lorneria.media.ifc.IMediaListener;
import com.lorneria.media.ifc.IMediaRsp;
import com.lorneria.media.ifc.ISurfaceRsp;
import com.lorneria.net.common.NetworkUtils;
import com.lorneria.net.dto.ProgramInfo;
import com.lorneria.video.adapter.VideoProgramAdapter;
import com.lorneria.views.CenterTView;
import com.lorneria.views.MarqView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MainActivity extends Activity implements ISurfaceRsp, IMediaRsp,IMediaListener{

	

	/**
	 * Replaced with a new instance on every playNetvideo call and the old one is released, so code
	 * must read this field each time rather than keep its own reference.
	 */
	private IjkVideoView mVideoView;
	private TextView netSpeedTV;
	private FrameLayout playView;
	/**
	 * Host taken from "intent_address". When it is non-empty it overwrites
	 * NetworkUtils.HLS_ADDRESS, which the menu request and every program URL are built from.
	 */
	private String intentAdr = "";
	private int imgPosX = 0;
	private int imgPosY = 0;
	/**
	 * Set by a user pause and cleared by play. The CUR_POS stall check reads it in on-demand mode
	 * so it does not restart a stream the user stopped on purpose.
	 */
	private boolean handlerPause = false;
	/**
	 * True for on-demand playback ("is_point_play") and false for list mode. Most key and message
	 * branches split on it.
	 */
	private boolean isPointPlay ;
	private String pointUrl;
	private String vodName="";
	private MarqView mvVedioAd;
	private CenterTView mTvVedioAd;
	private TextView mTvProgramChannel;
	private LinearLayout mLlVedioAd;
	/**
	 * First entry of the last banner list that was drawn. handTextMessage compares its toString
	 * with a new first entry to decide whether to redraw.
	 */
	AdTextInfo initTextInfo = null;
	private ImageView mIvvideoLogo;
	/**
	 * Number of consecutive CUR_POS ticks in which the playback position did not move. It resets
	 * as soon as the position changes.
	 */
	private int rstCnt = 0;
	/**
	 * Indexed directly by AdTextInfo FAMILY, so FAMILY must be 0 to 6. Slots 0 to 4 are asset
	 * fonts and slots 5 and 6 are built-in faces.
	 */
	Typeface[] fontType = new Typeface[7];
	
	//media bar
	private View vod_bar,media_bar_top,media_bar_bottom;
	private TextView vodName_tv,vodSysTime,vodTimeInfo;
	private ImageView playImgIcon;
	private ProgressBar vodProgressBar;
	/**
	 * Flipped on every setTimeInfo call, so the clock separator alternates between a colon and a
	 * space once a second.
	 */
	private boolean vodTimeF=true;
	/**
	 * While either long-press flag is set, the MEDIA_CONTROL_INFO tick leaves the progress bar
	 * alone, so the scrub target the user is building is not overwritten by the live position.
	 */
	private boolean leftLongPress = false;
	private boolean rightLongPress = false;
	
	/**
	 * Each constant in this group is a msg.what value for handler. The switch and every
	 * removeMessages call key on them, so each value must stay distinct from the others in this
	 * class.
	 */
	private static final int CUR_POS = 8;
	private static final int MEDIA_STOPED = 7;
	private static final int LONG_KEY_SEL = 10;
	private static final int MEDIA_CONTROL_INFO = 11;
	private static final int MEDIA_FAST_SEEK_LEFT_FLAG = 12;
	private static final int MEDIA_FAST_SEEK_RIGHT_FLAG = 13;
	private static final int MEDIA_FAST_SEEKING = 14;
	private static final int MEDIA_BAR_GONE = 15;
	 /**
	  * Buffer behind mFormatter, both created in initSize. stringForTime clears it before every
	  * format, so a caller must take the returned String before the next call.
	  */
	 StringBuilder mFormatBuilder;
	 Formatter mFormatter;
	 
	 private ProgressBar loading;
	 /**
	  * Milliseconds between one-percent scrub steps. Three quarters of it (600 ms) is the delay
	  * before a held left or right key counts as a long press.
	  */
	 private final int seekSample = 800;

	private View menu_layout;
	private ListView menuList;
	private TextView programSelTv;
	private TextView videoInfo;
	private VideoProgramAdapter programAdapter;
	/**
	 * Rows behind programAdapter. MENU_UPDATE only appends to it, and each entry's index is its
	 * 1-based position within the batch it arrived in.
	 */
	private List<ProgramInfo> infos;
	private static final int PROGRAM_SEL = 9;
	public static List<AdTextInfo> textLists = new ArrayList<>();
	private static final int TEST_INFO_UPDATE = 3;
	private static final int NO_MENU = 6;

	private int width,height;
	private float density;
	private int screenWidth,screenHeight;
	/**
	 * One percent of the screen in pixels, because banner and logo sizes and positions arrive as
	 * percentages. For example, a screen 1920 px wide gives 19.2.
	 */
	private float screenWidth100,screenHeight100;

	/**
	 * curPos is the latest sampled position in ms. newPos is the value from the last CUR_POS tick
	 * in which the position changed.
	 */
	private int curPos;
	private int newPos;
	
	
	private static final int MENU_UPDATE = 1;
	private static final int MENU_GONE_UPDATE = 2;
	private static final int MENU_VISIBLE_DELAY = 5000;
	private static final int PROGRAM_SELECT_DELAY = 3000;

	private final boolean IS_PAD = false;
	private final boolean IS_NEIMENG = false;
	private LocalBroadcastManager localBroadcastManager;
	private BroadcastReceiver localReceiver;
	private IntentFilter intentFilter;
	private ImageView videoImg;
	private String curUrl = "";
	/**
	 * Channel digits typed so far, at most three. An empty string means no number is pending.
	 */
	private String selProgramIndex = "";
	
	private static final int MENU_HIDE = 4;
	private static final int MENU_DESTROY = 5;
	private boolean enableSpeed = false;
	private NetWorkSpeedUtils netWorkSpeedUtils;
	private long longkeyDownTime = 0L;
	/**
	 * Guards native_profileEnd so it runs only once after loadLibrary, even when onBackPressed is
	 * reached twice, for example from onPause and then from a back press.
	 */
	private boolean libraryLoaded = false;

	/**
	 * Created during construction on the UI thread, so it handles messages on the main looper.
	 * OkHttp callbacks and player callbacks post here instead of touching views from their own
	 * threads.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				// The body must be JSON with a "PROGRAMS" array. A parse failure is printed and
				// reported as NO_MENU, and the code after the try still runs with whatever infos
				// already holds.
				case MENU_UPDATE:
					String data = (String)msg.obj;
					try {
						JSONObject object = new JSONObject(data);
						String programs = object.getString("PROGRAMS");
						List<ProgramInfo> list = JSON.parseArray(programs, ProgramInfo.class);
						if (list!=null&&list.size()>0){
							int size = list.size();
							for (int i = 0; i < size; i++) {
								ProgramInfo info = list.get(i);
								// Numbering restarts at 1 for each batch. Because entries are
								// appended, a second MENU_UPDATE would add rows whose indexes
								// repeat those of the first batch.
								info.setIndex(i + 1);
								infos.add(info);
							}
							programAdapter.notifyDataSetChanged();
						}else {
							handler.sendEmptyMessage(NO_MENU);
						}
					}catch (Exception e){
						e.printStackTrace();
						handler.sendEmptyMessage(NO_MENU);
					}
					// In on-demand mode, playback uses pointUrl when it is set and otherwise the
					// first program's HLS path. In list mode the first row gets focus and
					// selection, and playback follows through onItemSelected.
					if (infos.size()>0&&isPointPlay){
						String defaultUrl = "http://"+NetworkUtils.HLS_ADDRESS+infos.get(0).getHLS_URL();
						String url = pointUrl!=null&&!pointUrl.equals("") ? pointUrl : defaultUrl;
						playNetvideo(url,true);
					}else {
						menuList.requestFocus();
						menuList.setSelection(0);
					}
					break;
				case MENU_HIDE:
					if (menuList != null&&menu_layout!=null){
						menuList.setVisibility(View.GONE);
						menu_layout.setVisibility(View.GONE);
					}
					break;
				case MENU_GONE_UPDATE:
					break;
				case TEST_INFO_UPDATE:
					videoInfo.setText("");
					handler.sendEmptyMessageDelayed(TEST_INFO_UPDATE,1000);
					break;
				case MENU_DESTROY:
					if (videoImg != null) {
						videoImg.setVisibility(View.GONE);
					}
					if (menuList != null) {
						menuList.requestFocus();
					}
					break;
				case NO_MENU:
					// A late answer may come after the activity finished: no window to show in.
					if (!isFinishing())
						new AlertDialog.Builder(MainActivity.this).setTitle("暂无节目").show();
					break;
				// Stall watchdog. After seven ticks in a row with an unchanged position (about 7
				// s), list mode reloads curUrl. On-demand mode reloads pointUrl only if the player
				// is not playing and the user did not pause it. For example, positions 5000, 5000,
				// … bring rstCnt to 7, which resets it to 0 and triggers the reload; a paused
				// stream just cycles the counter.
				case CUR_POS:
					if (null != mVideoView) {
						curPos = mVideoView.getCurrentPosition();
						if(newPos != curPos) {
							rstCnt = 0;
							newPos = curPos;
						}else {
							rstCnt++;
						}
						if(rstCnt > 0 && (rstCnt % 7) == 0) {
							rstCnt=0;

							if (!isPointPlay){
								playNetvideo(curUrl,false);
							}else {
								if (!mVideoView.isPlaying()&&!handlerPause){
									playNetvideo(pointUrl,false);
								}
							}
						}
					}
					// The speed is sampled on every tick. It is shown only after a five-second OK
					// press in list mode has set enableSpeed through LONG_KEY_SEL.
					long speedInt = netWorkSpeedUtils.getNetSpeedInt(MainActivity.this);
					if (enableSpeed){
						netSpeedTV.setText(speedInt+" kb/s\n");
					}
					handler.sendEmptyMessageDelayed(CUR_POS, 1000);
					break;
				case MEDIA_STOPED:
					break;
				// Commits the typed number. It looks for the row whose 1-based index equals the
				// number and moves the selection there unless that row is already selected, and
				// playback then follows through onItemSelected. For example, "007" parses to 7 and
				// selects the seventh row when at least seven programs exist. Whether or not a row
				// matched, the pending digits are then cleared and hidden.
				case PROGRAM_SEL:
					if (!selProgramIndex.equals("")){
						int pos = Integer.parseInt(selProgramIndex);
						if (pos>0&&pos<=infos.size()){
							for (int i=0;i<infos.size();i++){
								if (pos==infos.get(i).getIndex()){
									if (menuList.getSelectedItemPosition()!=pos-1){
										menuList.requestFocus();
										menuList.setSelection(i);
										selProgramIndex = "";
										break;
									}
								}
							}
						}
					}
					selProgramIndex = "";
					programSelTv.setVisibility(View.GONE);
					programSelTv.setText(""+selProgramIndex);
					break;
				case LONG_KEY_SEL:
					Log.e("lxs_key","open...");
					enableSpeed = true;
					break;
				// One-second media bar refresh. The percentage is computed in long arithmetic, so
				// 90 000 ms of 3 600 000 gives 2. The spinner is hidden once the position differs
				// from the last watchdog sample and no buffering is under way (trackLoading is
				// false).
				case MEDIA_CONTROL_INFO:
					if(null != mVideoView && !leftLongPress && !rightLongPress) {
						setPlayIcon();
						setTimeInfo();
						curPos = mVideoView.getCurrentPosition();
						int progress = mVideoView.getCurrentPosition();
						int sum = mVideoView.getDuration();
						if (vodProgressBar != null) {
							if (sum > 0) {
								long pos = progress * 100L / sum;
								vodProgressBar.setProgress((int) pos);
							}
						}
						vodTimeInfo.setText(stringForTime(progress)+" / "+stringForTime(sum));
						if(newPos != curPos && loading.getVisibility() == View.VISIBLE
								&& !trackLoading && null != loading) {
							loading.setVisibility(View.GONE);
						}
					}
					handler.sendEmptyMessageDelayed(MEDIA_CONTROL_INFO, 1000);
					break;
				case MEDIA_FAST_SEEK_LEFT_FLAG:
					leftLongPress = true;
					handler.sendEmptyMessage(MEDIA_FAST_SEEKING);
					break;
				case MEDIA_FAST_SEEK_RIGHT_FLAG:
					rightLongPress = true;
					handler.sendEmptyMessage(MEDIA_FAST_SEEKING);
					break;
				// Moves the bar one percent per seekSample while a long press lasts and shows the
				// target time. For example, 40 percent of 600 000 ms shows 04:00. Stepping stops
				// at 0 or 100, and the actual seek happens only on key release in onKeySeek.
				case MEDIA_FAST_SEEKING:
					if(leftLongPress) {
						int progress = vodProgressBar.getProgress();
						if(progress > 0) {
							--progress;
							vodProgressBar.setProgress(progress);
							showMediaBar(true);
							int sum = mVideoView.getDuration();
							vodTimeInfo.setText(stringForTime(progress*sum / 100)+" / "+stringForTime(sum));
							handler.sendEmptyMessageDelayed(MEDIA_FAST_SEEKING, seekSample);
						}
					}
					if(rightLongPress) {
						int progress = vodProgressBar.getProgress();
						if(progress < 100) {
							++progress;
							vodProgressBar.setProgress(progress);
							showMediaBar(true);
							int sum = mVideoView.getDuration();
							vodTimeInfo.setText(stringForTime(progress*sum / 100)+" / "+stringForTime(sum));
							handler.sendEmptyMessageDelayed(MEDIA_FAST_SEEKING, seekSample);
						}
					}
					break;
				case MEDIA_BAR_GONE:
					showMediaBar(false);
					break;
			}
		}
	};

	/**
	 * Formats milliseconds as mm:ss, or as h:mm:ss from one hour upward. For example, 65 000 gives
	 * 01:05 and 3 725 000 gives 1:02:05. It needs initSize to have run first, because that creates
	 * the formatter.
	 */
	private String stringForTime(int timeMs) {
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		mFormatBuilder.setLength(0);
		if (hours > 0) {
			return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return mFormatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}

	/**
	 * Called once a second by MEDIA_CONTROL_INFO, so alternating the separator makes the colon
	 * blink.
	 */
	private void setTimeInfo() {
		if(null != vodSysTime) {
			if(vodTimeF) {
				vodTimeF = false;
				vodSysTime.setText(getHour()+":"+getMin());
			}else {
				vodTimeF = true;
				vodSysTime.setText(getHour()+" "+getMin());
			}
		}
	}

	private void setPlayIcon() {
		if(null != mVideoView) {
			if(mVideoView.isPlaying())
				playImgIcon.setImageResource(R.drawable.vod_play_icon);
			else
				playImgIcon.setImageResource(R.drawable.vod_pause_btn);
		}
	}

	/**
	 * width and height are pixels, while screenWidth and screenHeight are those values divided by
	 * density. For example, 1920 px at density 1.5 gives 1280.
	 */
	private void initSize() {
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		density = dm.density;
		screenWidth = (int) (width/density);
		screenHeight = (int) (height/density);
		screenWidth100 = (float) ((width)/(float)100);
		screenHeight100 = (float) ((height)/(float)100);

		mFormatBuilder = new StringBuilder();
		mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
	}
	/**
	 * Slot order matters, because AdTextInfo FAMILY indexes this array directly.
	 */
	private void initFonts()
	{
		String ttfName = "fonts"+File.separator;
		AssetManager assetMger =  this.getAssets();
		fontType[0] = Typeface.createFromAsset(assetMger, ttfName+"officialscript.ttf");
		fontType[1] = Typeface.createFromAsset(assetMger, ttfName+"regularscript.ttf");
		fontType[2] = Typeface.createFromAsset(assetMger, ttfName+"runhand.ttf");
		fontType[3] = Typeface.createFromAsset(assetMger, ttfName+"song.ttf");
		fontType[4] = Typeface.createFromAsset(assetMger, ttfName+"yahei.ttf");
		fontType[5] = Typeface.DEFAULT_BOLD;
		fontType[6] = Typeface.SANS_SERIF;
	}
	/**
	 * CUR_POS first runs after 10 s, which gives the stream time to start before stalls are
	 * counted. getMenu is called only in list mode, and playVod starts playback only in on-demand
	 * mode.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initSize();
		initFonts();
		initView();
		setupParamters();
		initAddress();
		initVideo();
		loadLibrary();
		initData();
		if(!isPointPlay){
			getMenu();
		}
		initReceiver();
		netWorkSpeedUtils = new NetWorkSpeedUtils();
		handler.sendEmptyMessageDelayed(CUR_POS, 10000);
		handler.sendEmptyMessage(MEDIA_CONTROL_INFO);
		playVod();
	}

	private void playVod() {
		if(isPointPlay) {
			if(null != pointUrl && !pointUrl.equals("")) {
				playNetvideo(pointUrl,false);
			}
		}
	}

	/**
	 * Zero-pads to two digits, so 7 becomes "07" and 14 stays "14". getMin works the same way.
	 */
	public String getHour() {
		Calendar c = Calendar.getInstance();
		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY) > 9 ? c.get(Calendar.HOUR_OF_DAY) : "0" + c.get(Calendar.HOUR_OF_DAY));
		return hour;
	}

	public String getMin() {
		Calendar c = Calendar.getInstance();
		String min = String.valueOf(c.get(Calendar.MINUTE) > 9 ? c.get(Calendar.MINUTE) : "0"
				+ c.get(Calendar.MINUTE));
		return min;
	}
	/**
	 * Native libraries are loaded once per process. native_profileBegin is paired with
	 * native_profileEnd in onBackPressed through libraryLoaded.
	 */
	private void loadLibrary() {
		IjkMediaPlayer.loadLibrariesOnce(null);
		IjkMediaPlayer.native_profileBegin("libijkplayer.so");
		libraryLoaded = true;
	}
	/**
	 * LocalBroadcastManager delivers only broadcasts sent inside this process, so the system's
	 * ACTION_CLOSE_SYSTEM_DIALOGS is registered with the context as well.
	 */
	private void initReceiver() {
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		intentFilter = new IntentFilter();
		intentFilter.addAction("PROGRAMDATA");
		intentFilter.addAction("PICTUREDATA_NONE");
		intentFilter.addAction("WORDDATA");
		intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		intentFilter.addAction("PICTUREDATA");
		localReceiver = new BroadcastReceiver() {
			// PROGRAMDATA is accepted but does nothing here. WORDDATA text is kept in
			// Utils.wordData, so initData can redraw it in a later instance of this activity.
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				switch (action){
					case "PROGRAMDATA"://节目更新
					{
						break;
					}
					case "WORDDATA"://文字更新
					{
						String word = intent.getStringExtra("word_data");
						if(null != word) {
							Utils.wordData = word;
							handTextMessage(word);
						}else {
							if(null != mTvVedioAd)
								mTvVedioAd.setText("");
						}
						break;
					}
					case "PICTUREDATA":{//图片更新
						// Positions are percentages of the screen, and they are also stored in the
						// fields so later calls keep the last value received.
						imgPosX = intent.getIntExtra("pos_x",0);
						imgPosY = intent.getIntExtra("pos_y",0);
						Log.e("img_pos","x : "+imgPosX+" y : "+imgPosY);
						pictureUpdata(imgPosX,imgPosY);
						break;
					}
					case "PICTUREDATA_NONE":
						mIvvideoLogo.setVisibility(View.GONE);
						break;

					case Intent.ACTION_CLOSE_SYSTEM_DIALOGS://HOME键效果
						onBackPressed();
						break;
				}
			}
		};
		localBroadcastManager.registerReceiver(localReceiver,intentFilter);
		// The system sends ACTION_CLOSE_SYSTEM_DIALOGS to the app, not through the local manager.
		registerReceiver(localReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
	/**
	 * Loads the logo file named by Utils.imageTimestamp from Utils.fileAbsolutePath and returns
	 * early when that file does not exist. picPosInfo EN 0 hides the logo; any other value shows
	 * it at the given percentage position.
	 */
	public void pictureUpdata(int pos_x,int pos_y)
	{
		File file = new File(Utils.fileAbsolutePath+"/logo"+Utils.imageTimestamp+".png");
		if(!file.exists())
			return;
		mIvvideoLogo.setImageURI(Uri.fromFile(file));
		if(null != Utils.picPosInfo) {
			if(Utils.picPosInfo.getEN()==0) {
				mIvvideoLogo.setVisibility(View.GONE);
			}else{
				mIvvideoLogo.setVisibility(View.VISIBLE);
				// Both axes subtract a width-based amount equal to width/60. For example, on a
				// 1920×1080 screen with position 50,50, x is 960 − 32 = 928 and y is 540 − 32 =
				// 508.
				mIvvideoLogo.setTranslationX(screenWidth100 * pos_x - screenWidth100 * 100 / 60);
				mIvvideoLogo.setTranslationY(screenHeight100 * pos_y - screenWidth100 * 100 / 60);
			}
		}
	}
	/**
	 * Runs after initView because it writes vodName_tv and the menu and bar views. The
	 * "is_point_play" extra fixes the mode for the life of the activity.
	 */
	private void initAddress(){
		Intent intent=getIntent();
		if (intent!=null){
			intentAdr=intent.getStringExtra("intent_address");
			if (null != intentAdr && !intentAdr.equals("")){
				NetworkUtils.HLS_ADDRESS = intentAdr;
			}
			imgPosX = intent.getIntExtra("pos_x",0);
			imgPosY = intent.getIntExtra("pos_y",0);

			isPointPlay=intent.getBooleanExtra("is_point_play",false);
			vodName=intent.getStringExtra("point_play_name");
			vodName_tv.setText(""+vodName);
			if (isPointPlay){
				pointUrl=intent.getStringExtra("point_play_url");
				menu_layout.setVisibility(View.GONE);
				menuList.setVisibility(View.GONE);
				vod_bar.setVisibility(View.VISIBLE);
				showMediaBar(true);
			}
		}
	}
	/**
	 * Creates infos and the adapter before getMenu runs, so a MENU_UPDATE always has a list to
	 * append to. fileAbsolutePath is set before pictureUpdata because the logo path is built from
	 * it.
	 */
	private void initData(){
		Utils.httpGet = true;
		infos = new ArrayList<>();
		programAdapter = new VideoProgramAdapter(this,infos,(int)(screenHeight100*10));
		menuList.setAdapter(programAdapter);
		if (Utils.wordData != null && !Utils.wordData.equals(""))
			handTextMessage(Utils.wordData);
		// Uses the external cache directory when external storage is mounted and app-private
		// storage otherwise. The file location must match wherever the logo file is written.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		/*设备media挂载上了*/
			Utils.fileAbsolutePath = getApplicationContext().getExternalCacheDir().getAbsolutePath();
		else
		/*设备media没有挂载上*/
			Utils.fileAbsolutePath = getApplicationContext().getFilesDir().getAbsolutePath();

		if(Utils.imageTimestamp != null && !Utils.imageTimestamp.equals(""))
			pictureUpdata(imgPosX, imgPosY);
	}


	/**
	 * Parses a JSON array of banners but uses only the first entry. It redraws only when that
	 * entry's toString differs from the last one drawn, so resending identical data does not
	 * restart the marquee. Visibility is decided against the current time in seconds when the data
	 * arrives, and a null or empty list hides the banner.
	 */
	public void handTextMessage(String word)
	{
		textLists = JSON.parseArray(word, AdTextInfo.class);
		if(textLists != null && textLists.size() > 0)
		{
			if(textLists.size() > 0)
			{
				boolean isFirst = false;
				if(initTextInfo != null)
				{
					if(!initTextInfo.toString().equals(textLists.get(0).toString()))
					{
						isFirst = true;
					}
				}else{
					isFirst = true;
				}
				if(isFirst)
				{
					initTextInfo = textLists.get(0);
					mLlVedioAd.setVisibility(View.GONE);
					if(isViewVisiable(initTextInfo, PublicMethod.getCurrentTime() / 1000)){
						mLlVedioAd.setVisibility(View.VISIBLE);
						preview();
					}else{
						mLlVedioAd.setVisibility(View.GONE);
					}
				}
			}
		}else{
			if(mLlVedioAd!=null)
				mLlVedioAd.setVisibility(View.GONE);
		}
	}

	private void invisibleAd() {
		if(mLlVedioAd!=null)
			mLlVedioAd.setVisibility(View.GONE);
	}

	FrameLayout.LayoutParams params;
	/**
	 * WIDTH and HEIGHT are percentages, and 100 means MATCH_PARENT. The percent size is cast to
	 * int before multiplying, so at 19.2 px per percent, WIDTH 50 gives 19 × 50 = 950. POS_X codes
	 * are −3 for left, −2 for centred, −1 for right-aligned, and any other value is a percentage.
	 * For example, WIDTH 50 centred on a 1920 px screen gives 19.2 × (50 − 25) = 480. POS_Y −1
	 * uses bottom gravity instead of a translation.
	 */
	private void preview()
	{
		int llWidth = screenWidth;
		int llHeight;
		if(initTextInfo.getWIDTH() == 100){
			llWidth = FrameLayout.LayoutParams.MATCH_PARENT;
		}else{
			llWidth = (int) screenWidth100 * initTextInfo.getWIDTH();
		}
		if(initTextInfo.getHEIGHT() == 100){
			llHeight = FrameLayout.LayoutParams.MATCH_PARENT;
		}else{
			llHeight = (int) screenHeight100 * initTextInfo.getHEIGHT();
		}
		params = new FrameLayout.LayoutParams(llWidth,llHeight);
		mLlVedioAd.setLayoutParams(params);
		mLlVedioAd.setVerticalGravity(Gravity.CENTER_VERTICAL);
		if(initTextInfo.getPOS_X() == -3){
			mLlVedioAd.setTranslationX(0);
		}else if(initTextInfo.getPOS_X() == -2){
			mLlVedioAd.setTranslationX(screenWidth100 * (50 - (initTextInfo.getWIDTH()/2)));
		}else if(initTextInfo.getPOS_X() == -1){
			mLlVedioAd.setTranslationX(width - (screenWidth100 * initTextInfo.getWIDTH()));
		}else{
			mLlVedioAd.setTranslationX( screenWidth100 * initTextInfo.getPOS_X());
		}
		if(initTextInfo.getPOS_Y() == -3){
			mLlVedioAd.setTranslationY(0);
		}else if(initTextInfo.getPOS_Y() == -2){
			mLlVedioAd.setTranslationY(screenHeight100 * (50 - (initTextInfo.getHEIGHT()/2)));
		}else if(initTextInfo.getPOS_Y() == -1){
			params.gravity = Gravity.BOTTOM;
			mLlVedioAd.setLayoutParams(params);
		}else{
			mLlVedioAd.setTranslationY( screenHeight100 * initTextInfo.getPOS_Y());
		}
		if(initTextInfo.getEN_B() == 1)
		{
			// The masks keep only the low 24 bits of the adjusted value as r, g and b. Alpha is
			// 255 minus TRANSPARENCY_B, so 55 gives 200. GRADUAL_B 1 fades top to bottom into the
			// same colour at alpha 0; otherwise both gradient stops are equal, which gives a flat
			// fill.
			int rgb = initTextInfo.getCOLOR_B() - 0x1000000;
			int r = (rgb & 0xff0000) >> 16;
			int g = (rgb & 0xff00) >> 8;
			int b = rgb & 0xff;
			int[] colors =  new int[]{Color.argb(255 - initTextInfo.getTRANSPARENCY_B(), r,g,b), 0x0};//开始颜色，结束颜色
			if(initTextInfo.getGRADUAL_B() == 1)
			{
				colors =  new int[]{Color.argb(255 - initTextInfo.getTRANSPARENCY_B(), r,g,b), Color.argb(0x0, r,g,b)};
				GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
				mLlVedioAd.setBackground(gd);
			}else{
				colors =  new int[]{Color.argb(255 - initTextInfo.getTRANSPARENCY_B(), r,g,b), Color.argb(255 - initTextInfo.getTRANSPARENCY_B(), r,g,b)};
				GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
				mLlVedioAd.setBackground(gd);
			}
		}else{
			mLlVedioAd.setBackgroundColor(Color.argb(0, 0, 0, 0));
		}
		// SPEED 0 shows static text in CenterTView. Any other SPEED stops nothing but starts
		// MarqView scrolling at that speed and hides the static view.
		if(initTextInfo.getSPEED() == 0)
		{

			mvVedioAd.stopScroll();
			mvVedioAd.setVisibility(View.GONE);
			mTvVedioAd.setVisibility(View.VISIBLE);
			mTvVedioAd.setTextSize(initTextInfo.getSIZE());
			mTvVedioAd.setText(initTextInfo.getTEXT());
			mTvVedioAd.init(this.getWindowManager(), initTextInfo.getCOLOR_F()  - 0x1000000, 255 -initTextInfo.getTRANSPARENCY_F(), fontType[initTextInfo.getFAMILY()],initTextInfo.getPOS_F(),initTextInfo.getOFFSET());
		}else{
			mvVedioAd.setTextSize(initTextInfo.getSIZE());
			mvVedioAd.setTypeface(fontType[initTextInfo.getFAMILY()]);
			mvVedioAd.setText(initTextInfo.getTEXT());
			mvVedioAd.init(this.getWindowManager(), initTextInfo.getCOLOR_F()  - 0x1000000, 255 -initTextInfo.getTRANSPARENCY_F(), initTextInfo.getSPEED(),initTextInfo.getOFFSET());
			mvVedioAd.startScroll();
			mTvVedioAd.setVisibility(View.GONE);
			mvVedioAd.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Leaving the foreground runs the full back-press teardown, which also finishes the activity.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		onBackPressed();
	}

	/**
	 * All times are in seconds. OVERTYPE 1 means visible strictly between BEGINTIME and ENDTIME.
	 * Otherwise the time since BEGINTIME, taken modulo the repeat period, must be under DURATION.
	 * For example, daily from 08:00 with DURATION 3600 at 08:30 the next day gives (86 400 + 1800)
	 * mod 86 400 = 1800, which is under 3600, so the banner shows. Nothing is visible before
	 * BEGINTIME.
	 */
	public boolean isViewVisiable(AdTextInfo itemBean, long timeInSec)
	{
		// 判断开始时间是否超过当前时间
		if(timeInSec > itemBean.getBEGINTIME())
		{
			if(itemBean.getOVERTYPE() == 1) // 如果选择结束的条件是结束时间
			{
				if(timeInSec < itemBean.getENDTIME()) // 判断结束时间是否超过当前时间
					return true; // 均未超过则显示
			}else{
				// Recomputed from the clock rather than from timeInSec, so it matches only when
				// the caller passes the current time, as handTextMessage does.
				long pastTime = PublicMethod.getCurrentTime() / 1000 - itemBean.getBEGINTIME(); //过去时间 用当前时间 减去 开始时间
				if(itemBean.getINTERVAL() == -4) // 如果用户选的是持续重播，则播放
					return true;
				else if(itemBean.getINTERVAL() == -3) // 如果用户选的是每天播放
				{
					if((pastTime % (24*60*60)) < itemBean.getDURATION()) // 如果是每天播放，则取“时间-天数”，与播放时长作比较
						return true;
				}else if(itemBean.getINTERVAL() == -2) // 如果用户选的是每周播放
				{
					if((pastTime % (7*24*60*60)) < itemBean.getDURATION()) // 如果是每周播放，则取“时间-周数”，与播放时长作比较
						return true;
				}else if(itemBean.getINTERVAL() == -1){ // 仅播放一次
					if(PublicMethod.getDataFromsecond(timeInSec) == PublicMethod.getDataFromsecond(itemBean.getBEGINTIME()))
					{
						if((pastTime % (24*60*60)) < itemBean.getDURATION())
							return true;
					}
				}else{
					if(itemBean.getINTERVAL() > 0) //如果选择是自定义，则时间单位为分钟
					{
						// A positive INTERVAL is in minutes. For example, 30 gives a period of
						// 1800 s, and the banner shows for the first DURATION seconds of each
						// period.
						if((pastTime % (itemBean.getINTERVAL() * 60)) < itemBean.getDURATION())
							return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The response arrives on an OkHttp worker thread, so the body goes to the UI handler as what
	 * 1 (MENU_UPDATE) instead of touching views here. On failure the list stays empty and NO_MENU
	 * tells the user.
	 */
	private void getMenu(){
		OkHttpClient client = new OkHttpClient();
		String baseUrl = "http://"+NetworkUtils.HLS_ADDRESS+"/api/getProgramsList";
		Request.Builder ub = new Request.Builder().url(baseUrl).method("GET",null);
		Request request = ub.build();
		Call call = client.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendEmptyMessage(NO_MENU);
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Message msg = Message.obtain();
				msg.what = MENU_UPDATE;
				// The body is read once here on the worker thread. Only the resulting String
				// crosses to the handler.
				msg.obj = response.body().string();
				if (msg.obj==null||msg.obj.equals("")){
					handler.sendEmptyMessage(NO_MENU);
				}else {
					handler.sendMessage(msg);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseData();
	}

	/**
	 * Default banner box is screenWidth wide and 7 percent of the screen high. The logo is a
	 * square 4 percent of the screen width on each side, for example 76 px at 1920 px.
	 */
	private void setupParamters() {
		params = new FrameLayout.LayoutParams(screenWidth,(int) (screenHeight100*7));
		mLlVedioAd.setLayoutParams(params);

		ViewGroup.LayoutParams layoutParams = mIvvideoLogo.getLayoutParams();
		layoutParams.width = (int) (screenWidth100*4);
		layoutParams.height = (int) (screenWidth100*4);
		mIvvideoLogo.setLayoutParams(layoutParams);
	}

	/**
	 * The IjkVideoView found here is only the first player; playNetvideo removes it from playView
	 * and puts a new one in its place.
	 */
	private void initView() {
		vod_bar = findViewById(R.id.vod_bar);
		vodName_tv = (TextView) findViewById(R.id.vodName);
		media_bar_top = findViewById(R.id.media_bar_top);
		media_bar_bottom = findViewById(R.id.media_bar_bottom);
		vodSysTime = (TextView) findViewById(R.id.vodSysTime);
		playImgIcon = (ImageView) findViewById(R.id.playImgIcon);
		vodTimeInfo = (TextView) findViewById(R.id.vodTimeInfo);
		vodProgressBar = (ProgressBar) findViewById(R.id.vodProgressBar);
		videoImg = (ImageView) findViewById(R.id.videoImg);
		mIvvideoLogo = (ImageView) findViewById(R.id.iv_vedio_logo);
		netSpeedTV = (TextView) findViewById(R.id.netSpeedTV);
		programSelTv = (TextView) findViewById(R.id.programSelTv);
		menu_layout = findViewById(R.id.menu_layout);
		mTvProgramChannel = (TextView) findViewById(R.id.tv_program_channel);
		mTvVedioAd = (CenterTView) findViewById(R.id.tv_vedio_ad);
		mvVedioAd = (MarqView) findViewById(R.id.mv_vedio_ad);
		mLlVedioAd = (LinearLayout) findViewById(R.id.ll_vedio_ad);
		menuList = (ListView) findViewById(R.id.menuList);
		loading = (ProgressBar)findViewById(R.id.loading);
		videoInfo = ( TextView)findViewById(R.id.videoInfo);
		playView = (FrameLayout) findViewById(R.id.playView);
		mVideoView = (IjkVideoView) findViewById(R.id.video_playview);


		menuList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Every selection change plays the selected row immediately and restarts the menu hide
			// timer. It reads getSelectedItemPosition rather than the position argument and does
			// nothing in on-demand mode or with an empty list.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (infos.size()>0&&!isPointPlay){
					String defaultUrl = "http://"+NetworkUtils.HLS_ADDRESS+infos.get(menuList.getSelectedItemPosition()).getHLS_URL();
					playNetvideo(defaultUrl,true);


				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		menuList.setOnKeyListener(new View.OnKeyListener() {
			// OK on the list with digits pending commits the number at once instead of waiting 3
			// s. Returning true stops the ListView from treating OK as a click.
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode){
					case KeyEvent.KEYCODE_DPAD_CENTER:
						if (!isPointPlay){
							if (!selProgramIndex.equals("")){
								handler.removeMessages(PROGRAM_SEL);
								handler.sendEmptyMessage(PROGRAM_SEL);
								return true;
							}
						}
				}
				return false;
			}
		});
	}
	/**
	 * Releasing left or right cancels a pending long-press flag and any scrub steps. If a scrub
	 * was running, it shows the spinner and seeks to the bar's position. Releasing OK in list mode
	 * cancels the five-second speed timer, so a short press never enables the speed display.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode){
			case KeyEvent.KEYCODE_DPAD_LEFT:
				handler.removeMessages(MEDIA_FAST_SEEK_LEFT_FLAG);
				handler.removeMessages(MEDIA_FAST_SEEKING);
				if(isPointPlay && leftLongPress) {
					loading.setVisibility(View.VISIBLE);
					leftLongPress = false;
					rightLongPress = false;
					onKeySeek();
					return true;
				}
				return false;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				handler.removeMessages(MEDIA_FAST_SEEK_RIGHT_FLAG);
				handler.removeMessages(MEDIA_FAST_SEEKING);
				if(isPointPlay && rightLongPress) {
					loading.setVisibility(View.VISIBLE);
					leftLongPress = false;
					rightLongPress = false;
					onKeySeek();
					return true;
				}
				return false;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				if (!isPointPlay){
					handler.removeMessages(LONG_KEY_SEL);
					return true;
				}
				break;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Turns the bar percentage back into milliseconds. For example, 40 percent of 600 000 ms gives
	 * 240 000. The bar is reset from that position only when seekToPos reports success.
	 */
	private void onKeySeek() {
		handler.removeMessages(MEDIA_FAST_SEEK_LEFT_FLAG);
		handler.removeMessages(MEDIA_FAST_SEEK_RIGHT_FLAG);
		handler.removeMessages(MEDIA_FAST_SEEKING);
		int pos = vodProgressBar.getProgress() * mVideoView.getDuration() / 100;
		if(mVideoView.seekToPos(pos)) {
			vodProgressBar.setProgress((int) (pos * 100L / mVideoView.getDuration()));
		}
	}

	/**
	 * Digit keys feed setProgram, and every case here returns true or false itself; other keys go
	 * to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode){
			case KeyEvent.KEYCODE_0:
				setProgram(0);
				return true;
			case KeyEvent.KEYCODE_1:
				setProgram(1);
				return true;
			case KeyEvent.KEYCODE_2:
				setProgram(2);
				return true;
			case KeyEvent.KEYCODE_3:
				setProgram(3);
				return true;
			case KeyEvent.KEYCODE_4:
				setProgram(4);
				return true;
			case KeyEvent.KEYCODE_5:
				setProgram(5);
				return true;
			case KeyEvent.KEYCODE_6:
				setProgram(6);
				return true;
			case KeyEvent.KEYCODE_7:
				setProgram(7);
				return true;
			case KeyEvent.KEYCODE_8:
				setProgram(8);
				return true;
			case KeyEvent.KEYCODE_9:
				setProgram(9);
				return true;
			// Toggles the menu. Hiding it also cancels the pending MENU_HIDE message so that a
			// stale timer does nothing later.
			case KeyEvent.KEYCODE_MENU://菜单键
				if (menuList!=null){
					if (menuList.getVisibility()!=View.GONE){
						handler.removeMessages(MENU_HIDE);
						menuList.setVisibility(View.GONE);
						menu_layout.setVisibility(View.GONE);
					}else {
						showMenu();
					}
				}
				return true;
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE://点播播放键
				if(isPointPlay) {
					if(null != mVideoView) {
						if (!mVideoView.isPlaying()) {
							handlerPause = false;
							mVideoView.start();
						}
						showMediaBar(true);
					}
				}
				return true;
			case KeyEvent.KEYCODE_MEDIA_STOP://点播暂停键
				if(isPointPlay) {
					if(null != mVideoView) {
						if (mVideoView.isPlaying()) {
							handlerPause = true;
							mVideoView.pause();
						}
						showMediaBar(true);
					}
				}
				return true;
			// Opens the menu, then sends a D-pad key through Utils.sendKeyCode so the list moves
			// one row.
			case KeyEvent.KEYCODE_CHANNEL_UP://频道+
				showMenu();
				Utils.sendKeyCode(KeyEvent.KEYCODE_DPAD_UP);
				return true;
			case KeyEvent.KEYCODE_CHANNEL_DOWN://频道-
				showMenu();
				Utils.sendKeyCode(KeyEvent.KEYCODE_DPAD_DOWN);
				return true;
			// When the list is visible, a press on the first row wraps to the last row, and
			// DPAD_DOWN wraps the other way. When the list is hidden, the menu is opened and the
			// key is resent so the selection moves one row.
			case KeyEvent.KEYCODE_DPAD_UP:
				if (menuList.getVisibility()!=View.GONE){
					if (menuList.getSelectedItemPosition()==0){
						menuList.setSelection(menuList.getCount()-1);
					}
				}else {
					showMenu();
					Utils.sendKeyCode(KeyEvent.KEYCODE_DPAD_UP);
				}
				return true;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (menuList.getVisibility()!=View.GONE){
					if (menuList.getSelectedItemPosition()==menuList.getCount()-1){
						menuList.setSelection(0);
					}
				}else {
					showMenu();
					Utils.sendKeyCode(KeyEvent.KEYCODE_DPAD_DOWN);
				}
				return true;
			// In on-demand mode a press (its first down event, not the auto-repeats) schedules the
			// long-press flag after 600 ms (800 * 3 / 4). If the key is still down then, scrubbing
			// starts. onKeyUp removes the flag, so a short tap scrubs nothing. Presses are ignored
			// while the spinner shows a pending seek. In list mode left and right act as volume
			// keys.
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if(isPointPlay && null != mVideoView && loading.getVisibility() != View.VISIBLE) {
					int pos = mVideoView.getCurrentPosition() - 10000;
					if (pos >= 0) {
						showMediaBar(true);
					}
					if (event.getRepeatCount() == 0)
						handler.sendEmptyMessageDelayed(MEDIA_FAST_SEEK_LEFT_FLAG, seekSample * 3 / 4);
					return true;
				}else {
					if (!isPointPlay){
						Utils.sendKeyCode(KeyEvent.KEYCODE_VOLUME_DOWN);
					}
				}
				return false;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if(isPointPlay && null != mVideoView && loading.getVisibility() != View.VISIBLE) {
					int pos = mVideoView.getCurrentPosition() + 10000;
					if (pos <= mVideoView.getDuration()) {
						showMediaBar(true);
					}
					if (event.getRepeatCount() == 0)
						handler.sendEmptyMessageDelayed(MEDIA_FAST_SEEK_RIGHT_FLAG, seekSample * 3 / 4);
					return true;
				}else {
					if (!isPointPlay){
						Utils.sendKeyCode(KeyEvent.KEYCODE_VOLUME_UP);
					}
				}
				return false;
			// In list mode OK commits typed digits or times a long press; on demand it pauses or
			// plays.
			case KeyEvent.KEYCODE_DPAD_CENTER:
				showMenu();
				if (!isPointPlay){
					if (!selProgramIndex.equals("")){
						handler.removeMessages(PROGRAM_SEL);
						handler.sendEmptyMessage(PROGRAM_SEL);
					}else {
						if(event.getRepeatCount() == 0) {
							// 首次按下时开始计时，长按5秒开启网速显示
							handler.removeMessages(LONG_KEY_SEL);
							longkeyDownTime = System.currentTimeMillis();
							handler.sendEmptyMessageDelayed(LONG_KEY_SEL, 5000);
						}
					}
				}else {
					if(null != mVideoView) {
						if (mVideoView.isPlaying()) {
							handlerPause = true;
							mVideoView.pause();
						}else {
							handlerPause = false;
							mVideoView.start();
						}
						showMediaBar(true);
					}
				}
				return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The first digit starts a 3 s timer, and later digits do not restart it, so the number
	 * commits 3 s after the first press. Digits are appended and capped at three, so 1, 2, 3, 4
	 * gives "123". Ignored in on-demand mode.
	 */
	private void setProgram(int pos) {
		if (isPointPlay){
			return;
		}
		if (selProgramIndex.equals("")){
			handler.sendEmptyMessageDelayed(PROGRAM_SEL,PROGRAM_SELECT_DELAY);
		}
		if (pos>=0&&pos<=9){
			showMenu();
			programSelTv.setVisibility(View.VISIBLE);
			selProgramIndex = selProgramIndex+""+pos;
			if (selProgramIndex.length()>3){
				selProgramIndex = selProgramIndex.substring(0,3);
			}
			programSelTv.setText(""+selProgramIndex);
		}
	}

	/**
	 * MENU_HIDE is reposted on every call, even in on-demand mode where nothing is shown, so the
	 * menu hides 5 s after the last call.
	 */
	private void showMenu(){
		if (menuList!=null){
			handler.removeMessages(MENU_HIDE);
			if (!isPointPlay){
				menuList.setVisibility(View.VISIBLE);
				menu_layout.setVisibility(View.VISIBLE);
				menuList.requestFocus();
			}
		}
		handler.sendEmptyMessageDelayed(MENU_HIDE,MENU_VISIBLE_DELAY);
	}
	/**
	 * super runs first and finishes the activity. After that the loops are stopped, the receiver
	 * is unregistered, the player is released, and profiling ends once. onPause and the system's
	 * ACTION_CLOSE_SYSTEM_DIALOGS both lead here.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(handler != null) {
			handler.removeMessages(MEDIA_CONTROL_INFO);
			handler.removeMessages(CUR_POS);
			handler.removeMessages(MEDIA_FAST_SEEKING);
			handler.removeMessages(MEDIA_FAST_SEEK_LEFT_FLAG);
			handler.removeMessages(MEDIA_FAST_SEEK_RIGHT_FLAG);
		}
		if(null != localReceiver) {
			localBroadcastManager.unregisterReceiver(localReceiver);
			unregisterReceiver(localReceiver);
			localReceiver = null;
		}
		releaseData();
		if(libraryLoaded) {
			libraryLoaded = false;
			IjkMediaPlayer.native_profileEnd();
		}
	}
	
	private void initVideo () {
	}

	/**
	 * curUrl is set first so the stall watchdog reloads the latest URL. refresh receives videoImg
	 * and the old view's size while that player still exists. releaseData then stops the old
	 * player, and the container is emptied so only the new view remains. In on-demand mode,
	 * reaching the end of the stream finishes the activity.
	 */
	private void playNetvideo(String url,boolean showMenu){
		curUrl = url;
		if (mVideoView != null) {
			mVideoView.refresh(videoImg, mVideoView.getWidth(), mVideoView.getHeight());
		}
		releaseData();
		playView.removeAllViews();
		mVideoView = new IjkVideoView(MainActivity.this);
		playView.addView(mVideoView);
		mVideoView.registerBufferedUpdate(this);
		mVideoView.setAspectRatio(3);
		mVideoView.setVideoURI(Uri.parse(url));
		if (isPointPlay){
			mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(IMediaPlayer iMediaPlayer) {
					finish();
				}
			});
		}
		mVideoView.start();
		if (showMenu){
			showMenu();
		}
	}

	/**
	 * Cancels menu and seek messages but leaves the CUR_POS and MEDIA_CONTROL_INFO loops running,
	 * so they carry on across stream changes. onBackPressed removes those loops separately. Called
	 * from playNetvideo, onBackPressed and onDestroy.
	 */
	private void releaseData(){
		if(handler != null) {
			handler.removeMessages(MENU_HIDE);
			handler.removeMessages(MENU_DESTROY);
			handler.removeMessages(MEDIA_STOPED);
			handler.removeMessages(MEDIA_FAST_SEEKING);
			handler.removeMessages(MEDIA_FAST_SEEK_LEFT_FLAG);
			handler.removeMessages(MEDIA_FAST_SEEK_RIGHT_FLAG);
		}
		if(mVideoView != null) {
			mVideoView.stopPlayback();
			mVideoView.release(true);
		}
	}

	/**
	 * Each show cancels the pending hide and schedules a new one 5 s later, so the bar stays
	 * visible for 5 s after the last call.
	 */
	private void showMediaBar(boolean show) {
		handler.removeMessages(MEDIA_BAR_GONE);
		if(show) {
			media_bar_bottom.setVisibility(View.VISIBLE);
			media_bar_top.setVisibility(View.VISIBLE);
			handler.sendEmptyMessageDelayed(MEDIA_BAR_GONE, 5000);
		}else {
			media_bar_bottom.setVisibility(View.GONE);
			media_bar_top.setVisibility(View.GONE);
		}
	}
	/**
	 * At full buffer, the placeholder image is hidden 2 s later through MENU_DESTROY, which also
	 * gives the list focus back.
	 */
	@Override
	public void onBuffer(float progress) {
		if (progress>=100){
			handler.sendEmptyMessageDelayed(MENU_DESTROY,2000);
		}
	}

	@Override
	public void onSurfaceCreate() {
	}
	@Override
	public void isPlayingRsp() {
	}
	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}
	@Override
	public void onStoped() {
		handler.removeMessages(MEDIA_STOPED);
	}


	/**
	 * Any positive buffered percentage hides the placeholder image at once.
	 */
	@Override
	public void onBufferedPercent(int percent) {
		if(percent>0) {
			handler.sendEmptyMessage(MENU_DESTROY);
		}
	}

	@Override
	public void onMediaPrepared() {
		
	}

	@Override
	public void onInfo() {
		if(null != mVideoView && mVideoView.isPlaying())
			handler.sendEmptyMessage(MENU_DESTROY);
	}

	/**
	 * The stream is restarted when the player reports completion through this interface.
	 */
	@Override
	public void onCompleted() {
		if (null != mVideoView)
		mVideoView.start();
		
	}
	public void handLiveProgram() {
		
	}
	/**
	 * True between onBufferStart and onBufferEnd. While it is set, MEDIA_CONTROL_INFO leaves the
	 * spinner visible.
	 */
	private boolean trackLoading = false;
	@Override
	public void onBufferStart() {
		trackLoading = true;
	}
	@Override
	public void onBufferEnd() {
		trackLoading = false;
	}
}
