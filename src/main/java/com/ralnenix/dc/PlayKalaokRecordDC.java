/*
 * Builds the full-screen karaoke playback and recording panel. It inflates the given layout, wires
 * the buttons, the video surface and the seek strip, and forwards user actions to the owning
 * KalaRecordApplication, either by id through onClicked or as numbered messages on its handler.
 * The application calls back into the panel (onPlaying, onGoon, onRecStart, onYuanChang and the
 * like) to refresh the time labels, the seek position and the button images. The control and time
 * bars share one show/hide cycle, driven by a delayed runnable on the application's handler. View
 * clicks are limited to one per 500 ms, and each accepted click or touch on this view also hides
 * the soft keyboard.
 */
package com.ralnenix.dc;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralnenix.kalaok.KalaRecordApplication;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.utils.Utils;
import com.ralnenix.widget.TlcyDialog;
import com.ralnenix.widget.TlcySeekBar;
import com.ralnenix.widget.TlcyVolumeBar;

public class PlayKalaokRecordDC extends FrameLayout implements
		TlcyVolumeBar.OnVolumeListener, View.OnTouchListener, TlcySeekBar.OnSeekListener,
		DialogInterface.OnClickListener ,View.OnClickListener {

	/**
	 * Owning application. It supplies the handler, the state and recState fields and the surface
	 * callbacks, and its handler must already exist because the constructor schedules the
	 * auto-hide on it.
	 */
	private KalaRecordApplication context;
	public SurfaceView mainSurfaceView;
	View layoutTime, layoutCtrl, LayoutShow;
	Button back, startOrStop, recOrStop, ycOrbc, yuanchang, kalaStop,
			songsVolum, playOrPause, upload;
	TextView timeText, totalTime, statusText, vedioTip;
	RadioGroup txtRadioGroup;
	SeekBar txtSeekBar;
	TlcySeekBar tlcySeekBar;
	/**
	 * Raw display size in pixels, read once in the constructor; here it only picks the total-time
	 * margin.
	 */
	public int ScreenHeight, ScreenWidth;

	@SuppressWarnings("deprecation")
	public PlayKalaokRecordDC(final KalaRecordApplication context,
			int layoutId, int SkinId) {

		super(context);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		ScreenHeight = wm.getDefaultDisplay().getHeight();
		ScreenWidth = wm.getDefaultDisplay().getWidth();

		// Cached for hideInput, which every accepted click and every touch on this view calls.
		inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
		
		this.context = context;
		// Inflates layoutId with this frame as the parent; every findViewById below relies on that
		// layout defining the ids.
		inflate(context, layoutId, this);

		vedioTip = (TextView) findViewById(R.id.pVedioTip);
		totalTime = (TextView) findViewById(R.id.pTotaltTime);
		// Wide screens push the total-time label left. At density 1 the margin is 26/96 of the
		// width, so 1280 px gives 1280*26/96 = 346; at other densities it is one fifteenth, so
		// 1920 gives 128.
		if (ScreenWidth > 1000) {
			if (context.getResources().getDisplayMetrics().density == 1) {
				((RelativeLayout.LayoutParams) totalTime.getLayoutParams()).rightMargin = 26 * ScreenWidth / 96;
			} else {
				((RelativeLayout.LayoutParams) totalTime.getLayoutParams()).rightMargin = ScreenWidth / 15;
			}
			totalTime.requestLayout();
		}
		// Screens 854 pixels wide get a fixed 45 px margin; other widths of 1000 or less keep the
		// layout's own margin.
		if (ScreenWidth == 854) {
			((RelativeLayout.LayoutParams) totalTime.getLayoutParams()).rightMargin = 45;
			totalTime.requestLayout();
		}

		back = (Button) findViewById(R.id.accombackbtn);
		back.setOnClickListener(this);
		startOrStop = (Button) findViewById(R.id.kalaClsOpn);
		startOrStop.setOnClickListener(this);
		recOrStop = (Button) findViewById(R.id.kalaRecCls);
		recOrStop.setOnClickListener(this);
		ycOrbc = (Button) findViewById(R.id.kalaYcBc);
		ycOrbc.setOnClickListener(this);
		yuanchang = (Button) findViewById(R.id.yuanchang);
		yuanchang.setOnClickListener(this);
		kalaStop = (Button) findViewById(R.id.kalaStop);
		kalaStop.setOnClickListener(this);

		timeText = (TextView) findViewById(R.id.pTime);

		mainSurfaceView = (SurfaceView) findViewById(R.id.pSurfaceView);
		context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mainSurfaceView.setZOrderOnTop(false);
		mainSurfaceView.setOnClickListener(this);
		// The application itself receives the surface create, change and destroy callbacks, so it
		// decides what happens when the surface appears or goes away.
		mainSurfaceView.getHolder().addCallback(context);
		// The push-buffer type is the legacy setting old Android versions need for video output to
		// a SurfaceView; newer versions set it automatically.
		mainSurfaceView.getHolder().setType(
				SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		tlcySeekBar = (TlcySeekBar) findViewById(R.id.tlcySeekBar);
		layoutTime = findViewById(R.id.pLayoutTime);
		// Touches anywhere on the time strip go to the seek bar through onTouch, so the whole
		// strip acts as a seek area.
		layoutTime.setOnTouchListener(this);
		tlcySeekBar.setOnSeekListener(this);
		tlcySeekBar.init(R.drawable.vedioseek_bg, R.drawable.vedioseek,
				R.drawable.playerprocessfing, R.drawable.seekbar_qianjing);
		// Loaded here because show and disp start these animations, and the auto-hide below can
		// call disp.
		showCtrlAnim = AnimationUtils.loadAnimation(context,
				R.anim.vedio_animation);
		hideCtrlAnim = AnimationUtils.loadAnimation(context,
				R.anim.vedio2_animation);
		showTimeAnim = AnimationUtils.loadAnimation(context,
				R.anim.vedio4_animation);
		hideTimeAnim = AnimationUtils.loadAnimation(context,
				R.anim.vedio3_animation);

		layoutCtrl = findViewById(R.id.pLayoutCtrl);
		LayoutShow = findViewById(R.id.pLayoutShow);
		LayoutShow.setOnClickListener(this);
		LayoutShow.setKeepScreenOn(true);
		// Starts the first auto-hide countdown for the controls, which are visible at start.
		autoHideCtrlLayout();

		songsVolum = (Button) findViewById(R.id.songsVolum);
		songsVolum.setOnClickListener(this);
		songsVolum.getBackground().setAlpha(180);
		ycOrbc.getBackground().setAlpha(180);
		yuanchang.getBackground().setAlpha(180);
		recOrStop.getBackground().setAlpha(180);
		// Replaces the button backgrounds with drawables from the skin context.
		reSetBtn();
	}

	/**
	 * Puts each skinned button back to its idle look. Every drawable comes from
	 * KalaRecordApplication.contextSkin resources, so the active skin decides the images and
	 * contextSkin must be set before construction.
	 */
	private void reSetBtn() {
		back.setBackgroundDrawable(KalaRecordApplication.contextSkin
				.getResources().getDrawable(R.drawable.button_accomback));

		kalaStop.setBackgroundDrawable(KalaRecordApplication.contextSkin
				.getResources().getDrawable(R.drawable.button_kala_stop));

		songsVolum.setBackgroundDrawable(KalaRecordApplication.contextSkin
				.getResources().getDrawable(R.drawable.button_volum_c));

		yuanchang.setBackgroundDrawable(KalaRecordApplication.contextSkin
				.getResources().getDrawable(R.drawable.button_original_c));

		ycOrbc.setBackgroundDrawable(KalaRecordApplication.contextSkin
				.getResources().getDrawable(R.drawable.button_accompany_c));

		recOrStop.setBackgroundDrawable(KalaRecordApplication.contextSkin
				.getResources().getDrawable(R.drawable.recording_c));
	}

	/**
	 * Makes the tip label visible; nothing in this class hides it again.
	 */
	public void setVedioTip(String msg) {
		vedioTip.setVisibility(View.VISIBLE);
		vedioTip.setText(msg);
	}

	/**
	 * Applies the same four drawables as the constructor, whatever SkinId is.
	 */
	public void initSeekBar(int SkinId) {
		tlcySeekBar.init(R.drawable.vedioseek_bg, R.drawable.vedioseek,
				R.drawable.playerprocessfing, R.drawable.seekbar_qianjing);
	}

	/**
	 * Logs the play button's top margin, then passes the clicked view's id to the application,
	 * which picks the action; onClick calls it only after the 500 ms filter.
	 */
	public void onClicked(View v) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) startOrStop.getLayoutParams();
		AppLogger.LogOut(new StringBuilder("margin") 
				.append("Top=").append(params.topMargin).toString());
		
		context.onClicked(v.getId());
	}

	/**
	 * Only the time strip consumes touches; returning false for any other view lets its normal
	 * click handling run.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (v.getId()) {
		case R.id.pLayoutTime: {
			tlcySeekBar.onTouchEvent(event);
			return true;
		}
		default:
			return false;
		}
	}

	/**
	 * The show pair animates the control and time bars in and the hide pair animates them out; all
	 * four are loaded once in the constructor.
	 */
	Animation showCtrlAnim, hideCtrlAnim, showTimeAnim, hideTimeAnim;

	/**
	 * Makes both bars visible and animates them in; it schedules no hide, so callers such as
	 * reSizeSurface do that.
	 */
	public void show() {

		layoutCtrl.setVisibility(View.VISIBLE);
		layoutCtrl.startAnimation(showCtrlAnim);

		layoutTime.setVisibility(View.VISIBLE);
		layoutTime.startAnimation(showTimeAnim);

	}

	/**
	 * Acts only while the control bar is visible, so repeated calls change nothing more. It hides
	 * both bars and removes the pending auto-hide runnable from the handler.
	 */
	public void disp() {

		if (layoutCtrl.getVisibility() == View.VISIBLE) {
			layoutCtrl.startAnimation(hideCtrlAnim);
			layoutCtrl.setVisibility(View.GONE);

			layoutTime.startAnimation(hideTimeAnim);
			layoutTime.setVisibility(View.GONE);
			context.handler.removeCallbacks(threadHidePlayCtrAfterSixSeconde);
		}

	}

	/**
	 * Holds the latest runnable from autoHideCtrlLayout; each call replaces it, so disp can cancel
	 * only the most recent one.
	 */
	private Runnable threadHidePlayCtrAfterSixSeconde;

	/**
	 * Toggles the overlay after requesting a garbage collection. Visible bars are hidden; hidden
	 * bars are shown and a new auto-hide is scheduled.
	 */
	public void reSizeSurface() {
		System.gc();
		if (layoutCtrl.getVisibility() == View.VISIBLE) {
			disp();
		} else {
			show();
			autoHideCtrlLayout();
		}
	}

	/**
	 * Compared against the clock by the auto-hide runnable; while it stays 0, the three-second
	 * check always passes.
	 */
	long lastTouchTime = 0;

	/**
	 * Schedules a check 6000 ms ahead. If more than 3000 ms have passed since lastTouchTime and
	 * the application is in its play state, the bars hide; a non-play state ends the cycle without
	 * hiding. A recent touch reschedules the check for another 6000 ms; for example, a touch at
	 * 10000 seen by a check at 12000 is 2000 ms old, so the next check runs at 18000.
	 */
	private void autoHideCtrlLayout() {

		threadHidePlayCtrAfterSixSeconde = new Runnable() {
			public void run() {

				if (System.currentTimeMillis() - lastTouchTime > 3000) {
					if (context.state == context.statePlay) {
						disp();
					}
				} else {
					autoHideCtrlLayout();
				}

			}
		};

		context.handler.postDelayed(threadHidePlayCtrAfterSixSeconde, 6000);
	}

	/**
	 * Shows the play icon, as onPause does; the overlay is left as it is.
	 */
	public void onStop() {
		startOrStop.setBackgroundDrawable(KalaRecordApplication.contextSkin
				.getResources().getDrawable(R.drawable.playvedio_button));
	}

	public void onPause() {
		startOrStop.setBackgroundDrawable(KalaRecordApplication.contextSkin
				.getResources().getDrawable(R.drawable.playvedio_button));
	}

	/**
	 * Shows the pause icon and starts a new auto-hide countdown, so the controls fade again once
	 * playback runs.
	 */
	public void onGoon() {
		startOrStop.setBackgroundDrawable(KalaRecordApplication.contextSkin
				.getResources().getDrawable(R.drawable.pausevedio_button));
		autoHideCtrlLayout();
	}

	public void onStart() {
	}

	/**
	 * Gives yuanchang button_original_o and ycOrbc button_accompany; onBanChang sets the opposite
	 * pair.
	 */
	public void onYuanChang() {
		yuanchang.setBackgroundDrawable(KalaRecordApplication.contextSkin
				.getResources().getDrawable(R.drawable.button_original_o));

		ycOrbc.setBackgroundDrawable(KalaRecordApplication.contextSkin
				.getResources().getDrawable(R.drawable.button_accompany));
	}

	public void onBanChang() {
		ycOrbc.setBackgroundDrawable(KalaRecordApplication.contextSkin
				.getResources().getDrawable(R.drawable.button_accompany_o));
		yuanchang.setBackgroundDrawable(KalaRecordApplication.contextSkin
				.getResources().getDrawable(R.drawable.button_original));
	}

	public void onRecStart() {
		recOrStop.setBackgroundDrawable(KalaRecordApplication.contextSkin
				.getResources().getDrawable(R.drawable.rec_button));
	}

	public void onRecStop() {
		recOrStop.setBackgroundDrawable(KalaRecordApplication.contextSkin
				.getResources().getDrawable(R.drawable.recording_button));
	}

	public void setSeekable(boolean isCanSeek) {
		tlcySeekBar.setIsCanSeek(isCanSeek);
	}

	/**
	 * Clamps position to duration, shows both as formatted time and moves the seek bar as a
	 * percentage, so position 30 of duration 120 gives 30*100/120 = 25. A duration below 1 skips
	 * the division and passes the raw position.
	 */
	public void onPlaying(int position, int duration) {

		if (position > duration)
			position = duration;
		timeText.setText(Utils.formatSeconds(position));
		totalTime.setText(Utils.formatSeconds(duration));
		if (duration < 1) {
			tlcySeekBar.onPlaying(position);
		} else {
			tlcySeekBar.onPlaying(position * 100 / duration);
		}
	}

	@Override
	public void onSeek(int per) {
		AppLogger.LogOut("per=" + per);
		context.handler.sendMessage(context.handler.obtainMessage(
				11, per, 0));
	}

	@Override
	public void onTouch(MotionEvent event) {

	}

	public SurfaceView getSurfaceView() {
		return mainSurfaceView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		context.handler.sendEmptyMessage(1);
	}
	
	TlcyDialog alert ;
	TlcyDialog recDialog ;

	DialogInterface.OnClickListener delListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			context.handler.sendEmptyMessage(2);
		}
	};

	/**
	 * Builds a new dialog on each call and stores it in recDialog, which dialogRecPlay and
	 * dialogRecBtnPause later restyle. The first two listeners send messages 18 and 2. The third
	 * checks context.recState: 0 sends 15 and 2 sends 17, both showing the pause icon, and any
	 * other state sends 16 and shows the play icon.
	 */
	public void showRecAlert(String content, int skinid) {
		recDialog = new TlcyDialog(context);
			if (!recDialog.isShowing()) {
				recDialog.setMessage(content);
				recDialog.setPlayOrPauseMethod(context.getString(R.string.userOK), context.getString(R.string.userCancel),
						new TlcyDialog.TlcyDialogListener() {

							@Override
							public void onClick() {
								context.handler.sendEmptyMessage(18);
							}
						},new TlcyDialog.TlcyDialogListener() {

							@Override
							public void onClick() {
								context.handler.sendEmptyMessage(2);
							}
						},new TlcyDialog.TlcyDialogListener() {

							@Override
							public void onClick() {
								if (context.recState == 0) {
									context.handler.sendEmptyMessage(15);
									dialogRecBtnPause();
								} else if (context.recState == 2) {
									context.handler.sendEmptyMessage(17);
									dialogRecBtnPause();
								} else {
									context.handler.sendEmptyMessage(16);
									dialogRecPlay();
								}
							}
						});
				recDialog.show();
			}

	}
	
	/**
	 * The volume fraction travels as a string in msg.obj, so the handler must parse it back;
	 * saving uses message 13 and onVolume uses 14.
	 */
	@Override
	public void onSaveVolume(float per) {
		Message msg = context.handler.obtainMessage(13);
		msg.obj = per+""; 
		context.handler.sendMessage(msg);
	}
	@Override
	public void onVolume(float per) {
		Message msg = context.handler.obtainMessage(14);
		msg.obj = per+""; 
		context.handler.sendMessage(msg);
	}

	/**
	 * Returns the seek bar and the elapsed label to zero; the total-time label keeps its value.
	 */
	public void onResetSeekBar() {
		tlcySeekBar.onPlaying(0);
		timeText.setText(Utils.formatSeconds(0L));
	}
	
	/**
	 * recDialog is null until showRecAlert has run, so this and dialogRecBtnPause need that call
	 * first.
	 */
	public void dialogRecPlay(){
		recDialog.getbtnPlayorPause().setBackgroundDrawable(KalaRecordApplication.contextSkin
				.getResources().getDrawable(R.drawable.dialog_play));
	}
	
	public void dialogRecBtnPause(){
		recDialog.getbtnPlayorPause().setBackgroundDrawable(KalaRecordApplication.contextSkin
				.getResources().getDrawable(R.drawable.dialog_pause));
	}

	/**
	 * On 854-pixel screens this sets a 30 px right margin, replacing the 45 set in the
	 * constructor.
	 */
	public void adjustTotalTimeLayout(){
		if(Utils.getScreenWidth(context)==854){
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)totalTime.getLayoutParams();
			p.rightMargin = 30;
			totalTime.setLayoutParams(p);
		}
	}
	
	long lastClickTime = 0;
	/**
	 * Returns true and stores the time only when more than 500 ms have passed since the last
	 * accepted click; abs keeps the gate open if the clock moves backwards. Clicks at 1000, 1300
	 * and 1600 ms: 1000 and 1600 pass, 1300 is dropped. It hides the soft keyboard on every call.
	 */
	public boolean notAnimition() {
		
		hideInput();
		
		if (Math.abs(System.currentTimeMillis() - lastClickTime) > 500) {
			lastClickTime = System.currentTimeMillis();
			return true;
		}
		return false;
	}
	
	/**
	 * Each touch reaching this view requests a garbage collection and hides the keyboard before
	 * the normal handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		System.gc();
		hideInput();
		return super.onTouchEvent(event);
	}
	@Override
	public void onClick(View v) {
		if (notAnimition()) {
			onClicked(v);
		}
	}
	
	InputMethodManager inputMethodManager;
	
	/**
	 * Value that isShown reports; only setShown changes it.
	 */
	boolean mIsShown = false;
	/**
	 * Enables the panel and gives it focus; mIsShown is left unchanged.
	 */
	public void onShow() {
		requestFocus();
		setEnabled(true);
		setClickable(true);
	}

	public void setShown(boolean isShown) {
		this.mIsShown = isShown;
	}
	
	/**
	 * Returns the stored flag rather than the real visibility, so any caller of isShown on this
	 * view, the framework included, sees whatever setShown last set.
	 */
	@Override
	public boolean isShown() {
		return mIsShown;
	}
	
	/**
	 * Closes the soft keyboard for this view's window; the token comes from getWindowToken, so the
	 * view must be attached.
	 */
	public void hideInput(){
		inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
	}
	
}
