/*
 * Activity that plays back a recorded karaoke performance. It reads the recording's details from
 * the launching Intent into a ProgramModel, builds a skinned display layer and binds to the
 * player/record engine service. Playback starts only once both the service connection and the
 * drawing surface have arrived. A background poller and engine events reach the UI through one
 * handler. Incoming calls pause playback and resume it when the call ends, while screen-off, timed
 * switch-off and the back key all go through the same stop-and-leave path.
 */
package com.ralnenix.kalaok;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;

import com.ralnenix.dc.PlayKalaokRecordDC;
import com.ralnenix.engine.KalaokPlayerrecordengine;
import com.ralnenix.engine.PlayMp4Engine;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.utils.Utils;

public class KalaRecordApplication extends Activity implements SurfaceHolder.Callback{
	private final String ACT_SCREEN_OFF = "android.intent.action.SCREEN_OFF";
	KalaokPlayerrecordengine playKalaOkEngine;// 录音播放引擎
	TelephonyManager mTelephonyMgr;
	TelListener telListener;
	boolean pauseByPhone = false;
	
	int duration = 0; // 总时间
	public ProgramModel model = new ProgramModel();// 录音播放信息
	public static int skin=0;//默认皮肤
	public static Context contextSkin;// 获取皮肤环境对象
	
	PlayKalaokRecordDC playKalaokDC;// 录音播放显示UI层
	/**
	 * Holds one of stateNone, statePlay, statePause, stateStop or stateError; these are instance
	 * fields, not constants, so compare against the fields.
	 */
	public int state = 0;
	public int stateNone = 0;
	public int statePlay = 3;
	public int statePause = 4;
	public int stateStop = 5;
	public int stateError = 6;
	/**
	 * Counts readiness signals: setPlayKalaOkEngine and surfaceCreated each add one, and play()
	 * runs only when the count is exactly 2, so both must have happened; surfaceDestroyed resets
	 * it to 0.
	 */
	public int isPrepared = 0;
	private boolean isStop = true;
	private boolean isBackClicked = false;
	private PlayMp4Engine playRecEngin;
	public int recState = 0; 
	/**
	 * Runs on the main thread. Code 101 carries the position in arg1 and is posted by TimePro; 9
	 * is playback started and 10 is finished. Codes 5 and 6 show a tip and stop playback, while 7
	 * only shows a tip, so audio keeps playing without video.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
				case 5:
					playKalaokDC.setVedioTip("不支持的文件格式");
					onStopClicked();
					break;
				case 6:
					playKalaokDC.setVedioTip("录音已经被删除");
					onStopClicked();
					break;
				case 7:
					// An id of "-2" marks a recording from an older version that has no video, so
					// it gets its own message.
					if("-2".equals(model.id)){
						playKalaokDC.setVedioTip("旧版本录音没有视频信息");
					}else{
						playKalaokDC.setVedioTip("视频已经被删除");
					}
					break;
				case 10:
					onPlayOver();
					break;
				case 101:
					onPlaying(msg.arg1);
					break;
				case 9:
					onStartPlay();
					break;
				
				default:
					break;
			}
		}
	};

	TimePro timePro;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		telListener = new TelListener(); 
		mTelephonyMgr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		mTelephonyMgr.listen(telListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		// -1 means the total length is not yet known; getDuration and TimePro fetch it lazily.
		duration = -1;
		this.registerReceiver(this.swithOffReceiver, new IntentFilter(ACT_SCREEN_OFF));
		this.registerReceiver(this.tiemSwithOffReceiver, new IntentFilter(Configs.SETTING_SWITCHOFF_INTENT_ACTION));
		// The engine arrives asynchronously in serviceConnection.onServiceConnected, which hands
		// it to setPlayKalaOkEngine.
		bindService(new Intent("com.ralnenix.kalaok.engine.KalaokPlayerrecordengine").setPackage(getPackageName()),
				serviceConnection, Context.BIND_AUTO_CREATE);
		Intent inten = getIntent();// 得到意图信息
		// Must come before initDCbySkinId, because the skin id is read from the Intent here.
		receiveDataAndinitModel(inten);// 接收录音播放的全部信息
		initDCbySkinId(skin);
		setContentView(playKalaokDC);
		playRecEngin =new PlayMp4Engine(handler);
		timePro = new TimePro();
		timePro.execute();	
	}

	//接收数据并初始化录音播放控制类中的模型
	private void receiveDataAndinitModel(Intent inten){
			
		try {
			model.id = inten.getStringExtra("id");
			model.name = inten.getStringExtra("name");
			// Defaults are type 3, hasMV true, skin 0 and start/total 0; an exception partway
			// leaves the remaining fields at their earlier values.
			model.type = inten.getIntExtra("type", 3);
			model.path = inten.getStringExtra("path");
			model.lrcUrl = inten.getStringExtra("lrcUrl");
			model.originpath = inten.getStringExtra("originpath");
			model.musicpath = inten.getStringExtra("musicpath");
			model.artist = inten.getStringExtra("artist");
			model.hasMV = inten.getBooleanExtra("hasMV", true);
			skin = inten.getIntExtra("skin", 0);
			model.rec_start = inten.getIntExtra("rec_start", 0);//开始，结束时间
			model.rec_total = inten.getIntExtra("rec_total", 0);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	//依据皮肤id来设置环境对象和初始化UI层
	private void initDCbySkinId(int skinId){
		int rl = R.layout.playerrecord;
		// Skins 1 and 2 load resources from separate skin packages; if the package is absent,
		// createPackageContext throws and this activity is used instead. Any other id leaves
		// contextSkin unchanged.
		switch (skinId) {
			case 0:
				try {
					contextSkin = this;
				} catch (Exception e) {	
					contextSkin = this;
				}
				break;
			case 1:
				try{
					contextSkin = this.createPackageContext(
							"com.ralnenix.kalaok.yellow",
							Context.CONTEXT_IGNORE_SECURITY);
				}catch (Exception e) {	
					contextSkin = this;
				}
				break;
			case 2:
				try{
					contextSkin = this.createPackageContext(
							"com.ralnenix.kalaok.blue",
							Context.CONTEXT_IGNORE_SECURITY);
				
				}catch (Exception e) {			
					contextSkin = this;
				}
				break;
			default:
				break;
		}
		playKalaokDC = new PlayKalaokRecordDC(this, rl,skinId);
		playKalaokDC.initSeekBar(skin);
		if(skin==1){
			playKalaokDC.adjustTotalTimeLayout();
		}
		// At creation state is still stateNone, so the display starts stopped, at zero progress
		// and showing the paused control.
		if (state != statePlay) {
			playKalaokDC.onStop();
			playKalaokDC.onPlaying(0, 0);
		}
		if (state != statePlay) {
			playKalaokDC.onPause();
		}

	}


	// 注意状态的变化
	void play() {
		pauseByPhone = false;
		// A missing video file only shows a tip; playback still goes ahead if the audio file
		// exists.
		if (!Utils.isFileExist(model.originpath)) {
			
			if("-2".equals(model.id)){
				if(playKalaokDC!=null){			
					playKalaokDC.setVedioTip("旧版本录音录音没有视频信息");
				}
			}else{
				if(playKalaokDC!=null){
					// 如果视频丢失，那么就显示
					playKalaokDC.setVedioTip("视频已经被删除");
				}
			}			
		}
		if (!Utils.isFileExist(model.path)) {
			if(playKalaokDC!=null){
				// 如果录音丢失，那么就显示
				playKalaokDC.setVedioTip("录音已经被删除");
			}
		} else {
			// playKalaOkEngine is set by this point, because play() is reached through isPrepared
			// reaching 2, which needs setPlayKalaOkEngine, or from a user start.
			state = statePlay;

			if (playKalaokDC != null) {
				playKalaokDC.setSeekable(false);
			}	
			playKalaOkEngine.start();
		}
	}
	void onStartPlay() {
		AppLogger.LogOut("onStartPlay");
		// Only a start offset above 2 triggers a seek; 0 to 2 plays from the beginning.
		if(model.rec_start>2)playKalaOkEngine.seekByUser(model.rec_start);
		state = statePlay;
		if (playKalaokDC != null) {
		playKalaokDC.setSeekable(false);
			playKalaokDC.onStart();
			playKalaokDC.onGoon();
		}
	}

	// 播放结束
	void onPlayOver() {
		AppLogger.LogOut("onPlayOver");
		if (state == statePlay)
			state = stateStop;
		if (playKalaokDC != null) {
			playKalaokDC.onResetSeekBar();
			playKalaokDC.onPause();
			playKalaokDC.show();
		}
	}

	// 播放前进
	public void onPlaying(int position) {
		 
		// Progress is dropped until the total length is known and positive.
		if (duration > 0 && playKalaokDC != null)
			playKalaokDC.onPlaying(position, duration);
	}

	// 用户移动
	public void onSeek(int per) {
		// per is a percentage, e.g. duration 200000 and per 25 give seekto 50000. While seeking,
		// state is forced to pause so TimePro posts no progress. If the player was already paused,
		// progress is pushed directly because TimePro will not post it. The previous state is then
		// restored.
		int st = state;		 
		state = statePause;
		int seekto = duration * per / 100;		 
		playKalaOkEngine.seekByUser(seekto);	 
		if (st == statePause)
			onPlaying(seekto);		 
		state = st;
	}

	void onStartClicked() {
		state = statePlay;
		if (playKalaokDC != null)
			playKalaokDC.onStart();		 
		play();		 
	}

	// 停止
	void onStopClicked() {
		try {
			state = stateStop;
			if (playKalaOkEngine != null)
				playKalaOkEngine.stop();
			if (playKalaokDC != null) {
				playKalaokDC.onStop();
				playKalaokDC.onPlaying(0, 0);
			}
			// Forces the total length to be fetched again on the next playback.
			duration = -1;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void onPauseClicked() {
		state = statePause;
		if (playKalaokDC != null)
			playKalaokDC.onPause();
		playKalaOkEngine.pause();
	}

	void onGoOnClicked() {
		state = statePlay;
		if (playKalaokDC != null)
			playKalaokDC.onGoon();
		playKalaOkEngine.goon();
	}

	// 获取模型
	public ProgramModel isPlaying() {
		// Returns the model only while playing or paused; otherwise null.
		if (state == statePlay || state == statePause)
			return model;
		return null;
	}

	public int getDuration() {
		// Fetches the length only when it is unknown and playback has been attempted.
		if (duration == -1 && state != stateNone) {
			duration = playKalaOkEngine.getDuration();
		}
		return duration;
	}

	// 退出到唱歌正常状态
	void toOriginal() {
		Intent it = new Intent(CmdForMain.action);
		it.putExtra("todo", 0);
		sendBroadcast(it);
	 
		Intent intent = new Intent(this, RalnenixMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		startActivity(intent);
		finish();

	}
	/**
	 * Stops the poller and finishes. isStop stays true, so the following onStop runs the cleanup
	 * and reopens the main activity.
	 */
	public void back(){
		isBackClicked = true;
		timePro.stop();
		finish();
		isStop = true;
	}
	@Override
	protected void onStop() {
		super.onStop();
		// The cleanup runs once, since isStop is cleared. It is skipped while paused by a phone
		// call unless back was pressed, so a ringing call does not end the session.
		if (isStop && (!pauseByPhone || isBackClicked)) {
			isStop = false;
			onStopClicked();
			finish();
			// Only a back press outside a call sets the Configs flag and brings the main activity
			// forward.
			if(isBackClicked && !pauseByPhone){
				Configs.setBackKalaFalg(KalaRecordApplication.this, true);
				Intent intent = new Intent(this, RalnenixMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);				
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops playback at once, except when the pause came from an incoming
		// call.
		if(!pauseByPhone)
		{
			onStop();
		}
		
		// Media buttons are intercepted only while this screen is in the foreground, matching
		// register in onResume.
		MediaButtonDisabler.unregister(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MediaButtonDisabler.register(this);
	}
	@Override
	protected void onDestroy() {
		// Releases the call listener, poller and service binding before System.exit ends the whole
		// process.
		mTelephonyMgr.listen(telListener, PhoneStateListener.LISTEN_NONE);
		if (timePro != null) {
			timePro.stop();
			timePro = null;
		}
		this.unbindService(serviceConnection);
		super.onDestroy();
		playKalaokDC=null;
		System.exit(0);
	}

	@SuppressWarnings("deprecation")
	public void onClicked(int id) {
		switch (id) {
		case R.id.pLayOutTop:
			onStopClicked();
			toOriginal();
			break;
		case R.id.pLayoutShow:
			playKalaokDC.reSizeSurface();
			break;
		case R.id.pSurfaceView:
			playKalaokDC.reSizeSurface();
			break;
		// Play pauses. Pause resumes, also stopping playRecEngin and clearing recState. Stop
		// starts again from the beginning.
		case R.id.kalaClsOpn:
			if (state == statePlay) {
				onPauseClicked();
			} else if (state == statePause) {
				onGoOnClicked();
				playRecEngin.stop();
				recState =0;
			} else if (state == stateStop)
				onStartClicked();
			break;
		case R.id.kalaPlyPsu:
			if (state == statePlay) {
				onPauseClicked();
			} else if (state == statePause) {
				onGoOnClicked();
			}
			break;
		case R.id.accombackbtn:
			if (isBack) {// 防止多次点击退出
			} else {
				onStopClicked();
				back();
			}
			break;
		case R.id.kalaStop:
			if (state != stateStop)
				onStopClicked();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Treats the back key like the on-screen back button; returning true consumes the event.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			onClicked(R.id.accombackbtn);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@SuppressWarnings("deprecation")
	public SurfaceHolder getSurface() {
		return playKalaokDC.getSurfaceView().getHolder();
	}

	 
	 
	public void setPlayKalaOkEngine(KalaokPlayerrecordengine playKalaOkEngine) {
		this.playKalaOkEngine = playKalaOkEngine;
		this.playKalaOkEngine.setManager(this);
		this.isPrepared++;
		// Playback begins here if the surface was created first.
		if (this.isPrepared == 2) {
			play();
		}
	}
	 
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		AppLogger.LogOut("PlayKalaOkEngine.surfaceChanged format=" + format
				+ "  width=" + width + "  height=" + height);
		// Fixes the buffer to the reported size so video is not rescaled.
		holder.setFixedSize(width, height);

	}
	@Override
	public void surfaceCreated(SurfaceHolder h) {
		AppLogger.LogOut("PlayKalaOkEngine.surfaceCreated");
		try {
			this.isPrepared++;
			if (this.isPrepared == 2) {
				play();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder h) {
		AppLogger.LogOut("PlayKalaOkEngine.surfaceDestroyed");
		isPrepared = 0;
	}

	/**
	 * Ringing pauses playback and sets pauseByPhone. Returning to idle resumes only if that flag
	 * is set, so a pause the user made stays paused. IDLE falls through to default, which only
	 * breaks.
	 */
	class TelListener extends PhoneStateListener{
		@Override
		public void onCallStateChanged(int state, String incomingNumber) 
		  {
		    super.onCallStateChanged(state, incomingNumber);
		    if(model!=null)
		    switch (state) 
		    {
		    	case TelephonyManager.CALL_STATE_RINGING:
		    		pauseByPhone = true;
		    		onPauseClicked();
		    	break; 
		    	case TelephonyManager.CALL_STATE_IDLE:
		    		AppLogger.LogOut("guangdung...............");
		    		if(pauseByPhone)
		    		{		    	
		    			pauseByPhone=false;
		    			onGoOnClicked();
		    		}
		    	default:
		        break;
		    }	
		  } 
	}
	
	ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			AppLogger.LogOut("s4.ComponentName=" + name + "  service="
					+ service);
			setPlayKalaOkEngine(((KalaokPlayerrecordengine.ListenBinder)service).getService());
		}
	};
	boolean isBack = false;
	boolean isUpload = false;

	/**
	 * Polls every 500 ms on a background thread. While playing, it fetches the length until it is
	 * positive and posts code 101 with the current position. Exceptions are printed and the loop
	 * continues. stop() sets the flag and cancel(true) interrupts the sleep.
	 */
	class TimePro extends AsyncTask<Void, Void, Void> {

		boolean isStop = false;

		@Override
		protected Void doInBackground(Void... params) {
			while (!isStop) {
				try {
					Thread.sleep(500);
					if (state == statePlay) {
						// 然后再去拉总时间，会判断总时间
						if (duration <= 0)
							 duration = playKalaOkEngine
									 .getDuration();
					 
						handler.sendMessage(handler
								.obtainMessage(
										101,
										playKalaOkEngine.getPosition(),
										0));					  
					}		
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		public void stop() {
			isStop = true;
			super.cancel(true);
		}

		public boolean isFinished() {
			return this.getStatus() == Status.FINISHED;
		}

	}

	/**
	 * Screen-off and the timed switch-off broadcast both act as a back press.
	 */
	private final BroadcastReceiver swithOffReceiver = new BroadcastReceiver() {	
		@Override
		public void onReceive(Context context, Intent intent) {
			onClicked(R.id.accombackbtn);
		}
	};
	
	private final BroadcastReceiver tiemSwithOffReceiver = new BroadcastReceiver() {	
		@Override
		public void onReceive(Context context, Intent intent) {
			onClicked(R.id.accombackbtn);
		}
	};
}
