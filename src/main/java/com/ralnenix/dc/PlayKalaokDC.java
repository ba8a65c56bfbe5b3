/*
 * Builds and drives the playback control overlay of a karaoke screen: the constructor finds the
 * buttons, video surface, seek bar and volume bar, sets the total-time margin from the screen
 * width, and schedules an auto-hide. Most user actions are not handled here. They go to the owning
 * KalaApplication, either through its onClicked(int) or as numbered messages on its handler, such
 * as 11 for seek, 13 and 14 for volume, and 1, 2 and 15–18 from dialogs. The application calls
 * back onPlaying, onGoon, onRecStart, onYuanChang and the like to refresh times and button icons.
 * Shared state lives in the application: handler, state, statePlay, recState and contextSkin,
 * whose resources supply every button drawable.
 */
package com.ralnenix.dc;

import android.content.DialogInterface;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralnenix.kalaok.Configs;
import com.ralnenix.kalaok.KalaApplication;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.utils.Utils;
import com.ralnenix.widget.TlcyDialog;
import com.ralnenix.widget.TlcySeekBar;
import com.ralnenix.widget.TlcyVolumeBar;

public class PlayKalaokDC extends PlayKalaBaseDC implements TlcyVolumeBar.OnVolumeListener,View.OnTouchListener,TlcySeekBar.OnSeekListener,android.content.DialogInterface.OnClickListener{
	private KalaApplication context;
	Button back,  startOrStop, recOrStop, ycOrbc,yuanchang,kalaStop,songsVolum;
	public SurfaceView mainSurfaceView;
	View layoutCtrl, layoutTime,LayoutShow;
	long lastTouchTime = 0;
	TlcyDialog alert,recDialog;
	TlcySeekBar tlcySeekBar;
	TextView timeText;
	TextView statusText,totalTime;
	RadioGroup txtRadioGroup;
	SeekBar txtSeekBar;
	Button upload;
	Animation function, disappeared,function1,disappeared1;
	private Runnable threadHidePlayCtrAfterSixSeconde;
	private TlcyVolumeBar tlcyVolumeBar;

	public PlayKalaokDC(KalaApplication context,int layout,int skin) {
		super(context, layout);
		this.context = context;

		totalTime = (TextView)findViewById(R.id.pTotaltTime);
		// Screens wider than 1000 px get a right margin that scales with width: at density 1 a
		// 1280 px screen gives 1280*13/48 = 346 px, and at other densities 1280/15 = 85 px. The
		// params are changed in place, so requestLayout is needed to apply them.
		if (ScreenWidth > 1000){
			if(this.getResources().getDisplayMetrics().density == 1){
			((RelativeLayout.LayoutParams)totalTime.getLayoutParams()).rightMargin   = ScreenWidth*13/48;   //适宜密度为1的手机.
			}else{
				((RelativeLayout.LayoutParams)totalTime.getLayoutParams()).rightMargin   =ScreenWidth/15;//适宜其他密度的手机.
				}
                                 totalTime.requestLayout();
			}
		// 宽度为854的屏幕单独调整右边距.
		if(ScreenWidth == 854){
			((RelativeLayout.LayoutParams)totalTime.getLayoutParams()).rightMargin   =45;
			totalTime.requestLayout();
		}
		
		back = (Button) findViewById(R.id.accombackbtn);
		// 绘制控制区的界面元素.
		// 返回按钮.
		back.setOnClickListener(this);
		// 开始/暂停按钮
		startOrStop = (Button) findViewById(R.id.kalaClsOpn);
		startOrStop.setOnClickListener(this);
		// 录音/暂停按钮.
		recOrStop = (Button) findViewById(R.id.kalaRecCls);
		recOrStop.setOnClickListener(this);
		ycOrbc = (Button) findViewById(R.id.kalaYcBc);
		ycOrbc.setOnClickListener(this);
		yuanchang = (Button)findViewById(R.id.yuanchang);
		yuanchang.setOnClickListener(this);
		kalaStop = (Button) findViewById(R.id.kalaStop);
		kalaStop.setOnClickListener(this);

		// 播放音乐的当前时间.
		timeText = (TextView) findViewById(R.id.pTime);

		mainSurfaceView = (SurfaceView) findViewById(R.id.pSurfaceView);

		// Keeps the display awake for as long as this window is shown.
		context.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Keeps the video surface behind the window so the overlay controls draw on top of it.
		mainSurfaceView.setZOrderOnTop(false); 
		// 点击事件的监听.
		mainSurfaceView.setOnClickListener(this);
		// 绑定surface监听事件.
		mainSurfaceView.getHolder().addCallback(context);
		mainSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		layoutTime = findViewById(R.id.pLayoutTime);
		// Touches anywhere on the time strip are passed to the seek bar in onTouch, so the whole
		// strip works as a drag area.
		layoutTime.setOnTouchListener(this);
		
		tlcySeekBar=(TlcySeekBar)findViewById(R.id.tlcySeekBar);	
		tlcySeekBar.setOnSeekListener(this);
		tlcySeekBar.init(R.drawable.vedioseek_bg, R.drawable.vedioseek, R.drawable.playerprocessfing,R.drawable.seekbar_qianjing);
		function = AnimationUtils.loadAnimation(context, R.anim.vedio_animation);
		disappeared = AnimationUtils.loadAnimation(context, R.anim.vedio2_animation);
		
		function1 = AnimationUtils.loadAnimation(context, R.anim.vedio4_animation);
		disappeared1 = AnimationUtils.loadAnimation(context, R.anim.vedio3_animation);
		
		
		layoutCtrl = findViewById(R.id.pLayoutCtrl);
		LayoutShow = findViewById(R.id.pLayoutShow);
		LayoutShow.setOnClickListener(this);
		LayoutShow.setKeepScreenOn(true);
		
		// Only posts a runnable with a 6 s delay, so it does not matter that the volume bar is not
		// set up yet.
		autoHideCtrlLayout();
		tlcyVolumeBar = (TlcyVolumeBar) findViewById(R.id.playerVolumeBar);
		tlcyVolumeBar.init(R.drawable.play_volume_bg, R.drawable.play_volume_pro,ScreenWidth);
		// Replaces the bar's layout params with new ones that carry only width and height, so
		// positioning rules from the XML no longer apply.
		tlcyVolumeBar.setLayoutParams(new RelativeLayout.LayoutParams(tlcyVolumeBar.getVolumeWidth(), tlcyVolumeBar.getVolumeHeight()));
		tlcyVolumeBar.setOnVolumeListener(this);
		// Unlike show(), this does not call onVolume, so no volume message is sent during
		// construction.
		tlcyVolumeBar.setVolume(Configs.getVolume(context));//设置音量
		
		songsVolum = (Button) findViewById(R.id.songsVolum);
		songsVolum.setOnClickListener(this);
		reSetBtn();
	}

	/**
	 * Puts the skinned buttons in their starting state: original voice selected (the "_o"
	 * drawable), accompaniment unselected, and the idle recording icon. This is the same pairing
	 * onYuanChang sets.
	 */
	private void reSetBtn()
	{
		back.setBackgroundDrawable(
				context.contextSkin.getResources().getDrawable(
						R.drawable.button_accomback));
		kalaStop.setBackgroundDrawable(
				context.contextSkin.getResources().getDrawable(
						R.drawable.button_kala_stop));
		songsVolum.setBackgroundDrawable(
				context.contextSkin.getResources().getDrawable(
						R.drawable.button_songsvolum));
		yuanchang.setBackgroundDrawable(
				context.contextSkin.getResources().getDrawable(
						R.drawable.button_original_o));
		ycOrbc.setBackgroundDrawable(
				context.contextSkin.getResources().getDrawable(
						R.drawable.button_accompany));
		recOrStop.setBackgroundDrawable(
				context.contextSkin.getResources().getDrawable(
						R.drawable.recording_button));
	}
	/**
	 * Runs the same init calls as the constructor, so both bars reload the same fixed drawable
	 * set.
	 */
	public void initSeekBar(int skin)
	{
		tlcySeekBar.init(R.drawable.vedioseek_bg, R.drawable.vedioseek, R.drawable.playerprocessfing,R.drawable.seekbar_qianjing);						
		tlcyVolumeBar.init(R.drawable.play_volume_bg, R.drawable.play_volume_pro,ScreenWidth);
	}
	@Override
	public void onClicked(View v) {
		// The volume button only shows or hides the volume bar here. Every other click passes its
		// view id to the application.
		if(v.getId()==R.id.songsVolum)
		{
			if(tlcyVolumeBar.getVisibility()==View.VISIBLE)
			{
				tlcyVolumeBar.setVisibility(View.GONE);	
			}else
			{
				tlcyVolumeBar.setVisibility(View.VISIBLE);
			}
		}else
		{
			context.onClicked(v.getId());
		}
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the time strip's touch so nothing else handles it. Touches on
		// other views return false.
		if (v.getId() == R.id.pLayoutTime) {
			tlcySeekBar.onTouchEvent(event);
			return true;
		}
		return false;
	}

	/**
	 * Plays the slide-in animations, then reads the saved volume again. onVolume posts message 14,
	 * so the player's volume matches the bar each time the controls appear.
	 */
	public void show() {
		layoutCtrl.setVisibility(View.VISIBLE);
		layoutCtrl.startAnimation(function);
		layoutTime.setVisibility(View.VISIBLE);
		layoutTime.startAnimation(function1);
		float volume=Configs.getVolume(context);
		tlcyVolumeBar.setVolume(volume);//设置音量
		onVolume(volume);
	}
	public void disp() {

		// Hides only when the controls are visible, so repeated calls do not replay the animation.
		// The volume bar is hidden as well, and the pending hide runnable held in the field is
		// cancelled.
		if (layoutCtrl.getVisibility() == View.VISIBLE) {
			layoutCtrl.startAnimation(disappeared);
			layoutCtrl.setVisibility(View.GONE);

			layoutTime.startAnimation(disappeared1);
			layoutTime.setVisibility(View.GONE);
			tlcyVolumeBar.setVisibility(View.GONE);
			context.handler.removeCallbacks(threadHidePlayCtrAfterSixSeconde);
		}
	}
	/**
	 * Toggles the overlay: if visible it is hidden, otherwise it is shown and a new auto-hide is
	 * scheduled.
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
	 * Each call creates a new runnable and overwrites the field, so disp() can cancel only the
	 * most recent one.
	 */
	private void autoHideCtrlLayout() {
		threadHidePlayCtrAfterSixSeconde = new Runnable() {
			public void run() {

				// The check runs 6 s after posting. If more than 3 s have passed since
				// lastTouchTime, the controls hide, but only when the application is in the play
				// state; when not playing, nothing is rescheduled and the controls stay up. If a
				// touch was more recent, another 6 s check is posted.
				if (System.currentTimeMillis() - lastTouchTime > 3000) {
					if (context.state == context.statePlay) {//状态为播放
						disp();
					}
				} else {
					autoHideCtrlLayout();
				}

			}
		};
		context.handler.postDelayed(threadHidePlayCtrAfterSixSeconde, 6000);
	}
	
	@Override
	public void onShow() {
		
	}
	/**
	 * Stop and pause both show the play icon.
	 */
	public void onStop() {
		startOrStop.setBackgroundDrawable(
				context.contextSkin.getResources().getDrawable(
						R.drawable.playvedio_button));
	}

	public void onPause() {
		startOrStop.setBackgroundDrawable(
				context.contextSkin.getResources().getDrawable(
						R.drawable.playvedio_button));
	}

	/**
	 * Resuming shows the pause icon and restarts the auto-hide timer.
	 */
	public void onGoon() {
		startOrStop.setBackgroundDrawable(
				context.contextSkin.getResources().getDrawable(
						R.drawable.pausevedio_button));
		autoHideCtrlLayout();
	}

	public void onStart() {

	
	}
	public void onYuanChang()
	{
		yuanchang.setBackgroundDrawable(
				context.contextSkin.getResources().getDrawable(
						R.drawable.button_original_o));
		ycOrbc.setBackgroundDrawable(
				context.contextSkin.getResources().getDrawable(
						R.drawable.button_accompany));
	}
	/**
	 * Accompaniment mode moves the "_o" selected drawable from the original-voice button to the
	 * accompaniment button.
	 */
	public void onBanChang()
	{
		ycOrbc.setBackgroundDrawable(
				context.contextSkin.getResources().getDrawable(
						R.drawable.button_accompany_o));
		yuanchang.setBackgroundDrawable(
				context.contextSkin.getResources().getDrawable(
						R.drawable.button_original));
	}
	/**
	 * 录音开始时切换录音按钮的显示。
	 */
	public void onRecStart() {
		recOrStop.setBackgroundDrawable(
				context.contextSkin.getResources().getDrawable(
						R.drawable.rec_button));
	}
	/**
	 * Restores the idle recording icon that reSetBtn also sets.
	 */
	public void onRecStop() {
		recOrStop.setBackgroundDrawable(
				context.contextSkin.getResources().getDrawable(
						R.drawable.recording_button));
	}


	/*****************************************************************************************************/
	/*
	 * "seek" 处理
	 */
	/*****************************************************************************************************/
	public void setSeekable(boolean f) {
		tlcySeekBar.setIsCanSeek(f);
	}

	public void onPlaying(int pos,int duration) {
		// Clamps the position to the duration. The seek bar takes a percentage: pos 45, duration
		// 180 gives 4500/180 = 25. When the duration is below 1, the raw position is passed
		// instead, which avoids dividing by zero.
		if(pos>duration){
			pos=duration;
		}
		timeText.setText(Utils.formatSeconds(pos));
		totalTime.setText(Utils.formatSeconds(duration));
		if(duration < 1){
			tlcySeekBar.onPlaying(pos);
		}else{
			tlcySeekBar.onPlaying(pos*100/duration);//按百分比设置进度
		}
	}

	@Override
	public void onSeek(int percent) {
		AppLogger.LogOut("per="+percent);
		// Only passes the percentage as arg1 of message 11. The application performs the actual
		// seek.
		context.handler.sendMessage(context.handler.obtainMessage(
				11,percent, 0));
	
	}

	@Override
	public void onTouch(MotionEvent event) {
	}

	


	public SurfaceView getSurfaceView() {
		return mainSurfaceView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Sends message 1 whichever dialog button was pressed. delListener below sends 2 in the
		// same way.
		context.handler.sendEmptyMessage(1);
	}
    DialogInterface.OnClickListener delListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which) {
			context.handler.sendEmptyMessage(2);
		}
	};

	public void showRecAlert(String s,int skin) {
		// A new dialog is built on each call and stored in recDialog, which dialogRecPlay and
		// dialogRecBtnPause depend on.
		recDialog=new TlcyDialog(context);
		if (!recDialog.isShowing()) {
			recDialog.setMessage(s);
			recDialog.setPlayOrPauseMethod(context.getString(R.string.userOK), context.getString(R.string.userCancel), new TlcyDialog.TlcyDialogListener() {
				
				@Override
				public void onClick() {
					context.handler.sendEmptyMessage(18);
				}
			}, new TlcyDialog.TlcyDialogListener() {
				
				@Override
				public void onClick() {
					context.handler.sendEmptyMessage(2);
				}
			}, new TlcyDialog.TlcyDialogListener() {
						
			    @Override
				public void onClick() {
			    	// The third button depends on recState: 0 sends 15 and 2 sends 17, both
			    	// showing the pause icon; any other value sends 16 and shows the play icon.
			    	if(context.recState==0){	    		
			    		context.handler.sendEmptyMessage(15);
			    		dialogRecBtnPause();
			    	
			    	}else if(context.recState==2){
			    		context.handler.sendEmptyMessage(17);
			    		dialogRecBtnPause();
			    			
			    	}else{
			    		context.handler.sendEmptyMessage(16);
			    		dialogRecPlay();
			    			
				}
			 }	
		});
			// Dismissing the dialog with back sends 2, the same as the cancel button.
			recDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					context.handler.sendEmptyMessage(2);
				}
			});
			recDialog.show();
		}
		
	};

	@Override
	public void onVolume(float per) {
		Message message=context.handler.obtainMessage(14);
		// The volume travels as a string in obj, e.g. 0.5f becomes "0.5", so the receiver has to
		// parse it. Message 14 is a live change; onSaveVolume uses 13.
		message.obj= per+"";
		context.handler.sendMessage(message);
		
	}

	@Override
	public void onSaveVolume(float per) {
		Message message=context.handler.obtainMessage(13);
		message.obj= per+"";
		context.handler.sendMessage(message);
		
	}

	/**
	 * Returns the bar and the elapsed-time text to zero. The total time is left as it is.
	 */
	public void onResetSeekBar() {
		tlcySeekBar.onPlaying(0);
		timeText.setText(Utils.formatSeconds(0));
	}
	/**
	 * Must be called only after showRecAlert has created recDialog, because the field starts null.
	 */
	public void dialogRecPlay(){
		recDialog.getbtnPlayorPause().setBackgroundDrawable(
				context.contextSkin.getResources().getDrawable(
						R.drawable.dialog_play));
	}
	
	public void dialogRecBtnPause(){
		recDialog.getbtnPlayorPause().setBackgroundDrawable(
				context.contextSkin.getResources().getDrawable(
						R.drawable.dialog_pause));
	}
	
    /**
     * 宽度为854的屏幕上调整总时间的右边距。
     */
	public void adjustTotalTimeLayout(){
		// Reads the width through Utils rather than the ScreenWidth field and sets 30 px,
		// replacing the 45 px from the constructor. setLayoutParams triggers the relayout.
		if(Utils.getScreenWidth(context)==854){
			RelativeLayout.LayoutParams layoutParam=(RelativeLayout.LayoutParams)totalTime.getLayoutParams();
			layoutParam.rightMargin=30;
			totalTime.setLayoutParams(layoutParam);
		}
	}
}
