/*
 * Plays one karaoke song through a bound playback service, switches between the original vocal
 * track and the accompaniment, records the singer, and hands finished takes to the main screen by
 * broadcast. Playback starts only once both the service connection and the video surface are
 * ready, counted in isPrepared. Button presses go through onClicked. The handler runs on the main
 * thread and takes numbered messages from the TimePro polling task, the dialogs, and the merge and
 * take-playback engines that receive it. Phone calls, headset plugging, screen-off and a timed
 * switch-off broadcast all feed into the same pause and back paths.
 */
package com.ralnenix.kalaok;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralnenix.dc.PlayKalaokDC;
import com.ralnenix.engine.KalaokPlayerkalaokengine;
import com.ralnenix.engine.PlayLinkEngine;
import com.ralnenix.engine.PlayMp4Engine;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.utils.Utils;
import com.ralnenix.widget.TlcyDialog;
import com.ralnenix.widget.TlcyDialog.TlcyDialogListener;

import java.io.File;

public class KalaApplication extends Activity implements SurfaceHolder.Callback {
	KalaokPlayerkalaokengine playKalaOkEngine;
	PlayLinkEngine playLinkEngine;
	PlayKalaokDC playKalaokDC;
	TimePro timePro;
	private PlayMp4Engine playRecEngin;
	TelephonyManager mTelephonyMgr;
	TelListener telListener;
	private final String ACT_SCREEN_OFF = Intent.ACTION_SCREEN_OFF;
	boolean pauseByPhone = false;
	int duration = 0;
	public static int skin = 0;
	public static Context contextSkin;
	public ProgramModel model = new ProgramModel();
	/**
	 * Holds one of the state constants below; isPlaying, getDuration, onClicked and TimePro all
	 * branch on it.
	 */
	public int state = 0;
	public int stateNone = 0;
	public int statePlay = 3;
	public int statePause = 4;
	public int stateStop = 5;
	public int stateError = 6;
	public boolean isKalaOK = false;
	public boolean isRec = false;
	/**
	 * Counts readiness signals: the service connection and surface creation each add one, and
	 * play() runs only when the count reaches exactly 2; surfaceDestroyed resets it to 0.
	 */
	public int isPrepared = 0;
	private boolean isStop = true;
	private boolean isBackClicked = false;
	private TlcyDialog recDialog;
	private TlcyDialog mergeAlert;
	private String recSongName;
	private boolean toPlayRec = false;
	/**
	 * Last headset plug state from HeadsetReceiver; -1 means no headset broadcast has arrived yet.
	 */
	public int isPlay = -1;
	String processingString = "正在处理...";
	/**
	 * Playback state of the recorded take: playRec sets 1, message 16 (pause) sets 2, message 17
	 * (resume) sets 1, and 0 is idle.
	 */
	public int recState = 0;
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Message 1 saves the take; a back or top-bar click made while recording waits here,
			// so navigation happens only after the save dialog is answered.
			case 1:
				onSaveRecClicked();
				if (isBack) {
					back();
					isBack = false;
				}
				if (isUpload) {
					toOriginal();
					isUpload = false;
				}
				break;
			// Message 2 discards the take and then runs any deferred back or top-bar navigation,
			// the same way as message 1.
			case 2:
				playRecEngin.stop();
				onDelRecClicked();
				if (isBack) {
					back();
					isBack = false;
				}
				if (isUpload) {
					toOriginal();
					isUpload = false;
				}
				break;
			case 5:
				Toast.makeText(KalaApplication.this, "不支持的文件格式", Toast.LENGTH_SHORT).show();
				onStopClicked();
				break;
			case 6:
				Toast.makeText(KalaApplication.this, "本地文件不存在", Toast.LENGTH_SHORT).show();
				onStopClicked();
				break;
			case 9:
				onStartPlay();
				break;
			// Periodic tick from TimePro; arg1 carries the engine's current position.
			case 101:
				onPlaying(msg.arg1);
				break;
			case 10:
				onPlayOver();
				break;
			// arg1 is a 0–100 percentage, turned into a time in onSeek.
			case 11:
				onSeek(msg.arg1);
				break;
			case 12:
				isKalaOK = true;
				playKalaokDC.onBanChang();
				play();
				break;
			case 13:
				// obj must be the text of a float; anything else throws NumberFormatException here
				// on the main thread.
				onSaveVolume(Float.parseFloat(msg.obj.toString()));
				break;
			case 14:
				if (msg.obj != null) {
					onVolume(Float.parseFloat(msg.obj.toString()));
				}
				break;
			case 15:
				// With a headset, the take is played only if the file at filePath already exists;
				// otherwise it is merged first and toPlayRec makes message 19 play it afterwards.
				if (playKalaOkEngine.isHeadSet) {
					if (Utils.isFileExist(playKalaOkEngine.filePath)) {
						playRec();
					} else {
						toPlayRec = true;
						onSaveRecClicked();
					}
				} else {
					playRec();
				}
				break;
			case 16:
				recState = 2;
				playRecEngin.pause();
				break;
			case 17:
				recState = 1;
				playRecEngin.goon();
				break;
			case 120:
				recState = 0;
				playKalaokDC.dialogRecPlay();
				break;
			case 18:
				playRecEngin.stop();
				showSaveRecDialog();
				break;
			// Merge finished: toPlayRec chooses whether the merged take is played or saved.
			case 19:
				if (mergeAlert != null && mergeAlert.isShowing())
					mergeAlert.dismiss();
				if (toPlayRec) {
					toPlayRec = false;
					playRec();
				} else
					doSaveRecClicked();
				break;
			// arg1 is the merge progress percentage shown in the processing dialog.
			case 20:
				AppLogger.LogOut("progress=" + msg.arg1);
				if (mergeAlert != null && mergeAlert.isShowing())
					mergeAlert.setMessage(msg.arg1 + "%\n" + processingString);
				break;
			case 21:
				if (mergeAlert != null && mergeAlert.isShowing())
					mergeAlert.dismiss();
				new TlcyDialog(KalaApplication.this).setTitle("提示").setMessage("处理失败!").setOnlyOkPositiveMethod("确定")
						.show();
				break;
			}
		};
	};
	boolean isBack = false;
	boolean isUpload = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		telListener = new TelListener();
		mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		mTelephonyMgr.listen(telListener, PhoneStateListener.LISTEN_CALL_STATE);
		HeadsetReceiver headsetReceiver = new HeadsetReceiver();
		registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		// -1 marks the duration as unknown, so getDuration asks the engine for it.
		duration = -1;
		registerReceiver(swithOffReceiver, new IntentFilter(ACT_SCREEN_OFF));
		registerReceiver(tiemSwithOffReceiver, new IntentFilter(Configs.SETTING_SWITCHOFF_INTENT_ACTION)); // 自动关机广播
		Intent intentKalaEng = new Intent("com.ralnenix.kalaok.engine.KalaokPlayerkalaokengine");
		intentKalaEng.setPackage(getPackageName());
		// Binding is asynchronous: playKalaOkEngine stays null until s4's onServiceConnected calls
		// setPlayKalaOkEngine.
		bindService(intentKalaEng, s4, KalaokPlayerkalaokengine.BIND_AUTO_CREATE);
		Intent intent = getIntent();
		// Must run before initDCbySkinId, because it sets the static skin from the intent.
		receiveDataAndinitModel(intent);
		initDCbySkinId(skin);
		setContentView(playKalaokDC);
		playRecEngin = new PlayMp4Engine(handler);
		timePro = new TimePro();
		timePro.execute();
		playLinkEngine = new PlayLinkEngine(handler);
	}

	/**
	 * When an extra is missing: type defaults to 3 (the only type TimePro reports progress for),
	 * hasMV to true and skin to 0; string fields stay null.
	 */
	private void receiveDataAndinitModel(Intent intent) {
		try {
			model.id = intent.getStringExtra("id");
			model.name = intent.getStringExtra("name");
			model.type = intent.getIntExtra("type", 3);
			model.path = intent.getStringExtra("path");
			model.lrcUrl = intent.getStringExtra("lrcUrl");
			model.originpath = intent.getStringExtra("originpath");
			model.musicpath = intent.getStringExtra("musicpath");
			model.artist = intent.getStringExtra("artist");
			model.hasMV = intent.getBooleanExtra("hasMV", true);
			skin = intent.getIntExtra("skin", 0);
			recSongName = model.name;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Skins 1 and 2 load their resources from separate packages; if that package can't be opened,
	 * the exception falls back to this activity. Any other id leaves contextSkin at its previous
	 * static value.
	 */
	private void initDCbySkinId(int skinID) {
		int layoutID = R.layout.playerkalaok;
		try {
			switch (skinID) {
			case 0:
				contextSkin = KalaApplication.this;
				break;
			case 1:
				contextSkin = createPackageContext("com.ralnenix.kalaok.yellow", CONTEXT_IGNORE_SECURITY);
				break;
			case 2:
				contextSkin = createPackageContext("com.ralnenix.kalaok.blue", CONTEXT_IGNORE_SECURITY);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			contextSkin = KalaApplication.this;
		}
		playKalaokDC = new PlayKalaokDC(this, layoutID, skinID);
		playKalaokDC.initSeekBar(skin);
		if (skin == 1) {
			playKalaokDC.adjustTotalTimeLayout();
		}
		// On a fresh activity state is still 0, so the view starts with a stopped, zeroed and
		// paused display.
		if (state != statePlay) {
			playKalaokDC.onStop();
			playKalaokDC.onPlaying(0, 0);
		}
		if (state != statePlay) {
			playKalaokDC.onPause();
		}
	}

	/**
	 * Needs both the original and the accompaniment files. Seeking stays disabled until message 9
	 * reaches onStartPlay; when a file is missing only a toast is shown and state is left
	 * unchanged.
	 */
	void play() {
		pauseByPhone = false;
		if (Utils.isFileExist(model.originpath) && Utils.isFileExist(model.musicpath)) {
			state = statePlay;
			if (playKalaokDC != null)
				playKalaokDC.setSeekable(false);
			playKalaOkEngine.start();
		} else {
			Toast.makeText(this, "本地文件不存在", Toast.LENGTH_SHORT).show();
		}
	}

	void onStartPlay() {
		AppLogger.LogOut("onStartPlay");
		state = statePlay;
		if (playKalaokDC != null) {
			playKalaokDC.setSeekable(true);
			if (isKalaOK)
				playKalaokDC.onBanChang();
			else
				playKalaokDC.onYuanChang();
			playKalaokDC.onStart();
			playKalaokDC.onGoon();
			if (isRec) {
				playKalaokDC.onRecStart();
			} else {
				playKalaokDC.onRecStop();
			}
		}
	}

	/**
	 * Only a playing state becomes stopped. A recording still running is closed here, which brings
	 * up the save prompt.
	 */
	void onPlayOver() {
		AppLogger.LogOut("onPlayOver");
		if (state == statePlay)
			state = stateStop;
		if (playKalaokDC != null) {
			playKalaokDC.onResetSeekBar();
			playKalaokDC.onPause();
			playKalaokDC.show();
			if (isRec) {
				onCloseRecClicked();
			}
		}
	}

	public void onPlaying(int time) {
		// Ticks are dropped until TimePro has fetched a positive duration.
		if (duration > 0 && playKalaokDC != null) {
			playKalaokDC.onPlaying(time, duration);
		}
	}

	/**
	 * While the engine seeks, state reads as paused, so TimePro sends no tick; when already paused
	 * no ticks arrive, so the new position is drawn directly. Example: progress 40 with duration
	 * 200000 gives seek_time 80000. The int product overflows once duration exceeds about
	 * 21474836.
	 */
	public void onSeek(int progress) {
		int lastState = state;
		state = statePause;
		int seek_time = progress * duration / 100;
		playKalaOkEngine.seekByUser(seek_time);
		if (lastState == statePause) {
			onPlaying(seek_time);
		}
		state = lastState;
	}

	/**
	 * Recording starts only when the SD card has free space; otherwise the dialog says whether the
	 * card is missing or full.
	 */
	void onOpenRecClicked() {
		if (playKalaokDC != null) {
			if (Utils.isSDCardFree()) {
				playKalaokDC.setSeekable(false);
				isRec = true;
				playKalaokDC.onRecStart();
				playKalaOkEngine.startRec();
			} else {
				recDialog = new TlcyDialog(this);
				if (!recDialog.isShowing()) {
					recDialog.setMessage(getString(Utils.isSDCard() ? R.string.noSDCARDmem : R.string.noSDCARD));
					recDialog.setOnlyOkPositiveMethod(getString(R.string.userOK));
					recDialog.show();
				}
			}
		}
	}

	void onCloseRecClicked() {
		isRec = false;
		playKalaOkEngine.stopRec();
		if (playKalaokDC != null) {
			playKalaokDC.setSeekable(true);
			playKalaokDC.onRecStop();
			playKalaokDC.showRecAlert("录音完毕,是否保存？", skin);
		}
	}

	/**
	 * When no file exists at filePath, PlayLinkEngine merges musicpath with the recording from
	 * start_time_m. Handler cases 19, 20 and 21 update or close this dialog, and its cancel button
	 * stops the merge.
	 */
	void onSaveRecClicked() {
		if (Utils.isFileExist(playKalaOkEngine.filePath)) {
			doSaveRecClicked();
		} else {
			playLinkEngine.start(model.musicpath, playKalaOkEngine.filePath, playKalaOkEngine.start_time_m);
			mergeAlert = new TlcyDialog(this, skin).setMessage(processingString).setOnlyOkPositiveMethod("取消",
					new TlcyDialogListener() {
						@Override
						public void onClick() {
							playLinkEngine.stop();
						}
					});
			mergeAlert.setCancelable(false);
			mergeAlert.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					playLinkEngine.stop();
				}
			});
			mergeAlert.show();
		}
	}

	void doSaveRecClicked() {
		ProgramModel model2 = new ProgramModel();
		model2.id = model.id;
		model2.name = recSongName;
		model2.path = playKalaOkEngine.filePath;
		model2.year = playKalaOkEngine.fileName;
		model2.rec_start = playKalaOkEngine.start_time;
		model2.rec_total = playKalaOkEngine.total_time;
		Intent intent = new Intent(CmdForMain.action);
		intent.putExtra("todo", 2);
		intent.putExtra("id", model2.id);
		intent.putExtra("name", model2.name);
		intent.putExtra("songname", model.name);
		intent.putExtra("path", model2.path);
		intent.putExtra("year", model2.year);
		intent.putExtra("rec_start", model2.rec_start);
		intent.putExtra("rec_total", model2.rec_total);
		sendBroadcast(intent);
		Toast.makeText(this, "已添加到<我的歌曲>:" + model2.name, Toast.LENGTH_SHORT).show();
	}

	void onDelRecClicked() {
		File file = new File(playKalaOkEngine.filePath);
		if (file.exists())
			file.delete();
	}

	/**
	 * Switches to accompaniment; the volume messages then go to the accompaniment channel in
	 * onVolume.
	 */
	void onOpenKalaClicked() {
		isKalaOK = true;
		if (playKalaokDC != null)
			playKalaokDC.onBanChang();
		playKalaOkEngine.openKalaOK();
	}

	void onCloseKalaClicked() {
		isKalaOK = false;
		if (playKalaokDC != null)
			playKalaokDC.onYuanChang();
		playKalaOkEngine.closeKalaOK();
	}

	void onStartClicked() {
		state = statePlay;
		if (playKalaokDC != null) {
			playKalaokDC.onStart();
		}
		play();
	}

	/**
	 * Resets duration to -1 so the next getDuration queries the engine again; exceptions are
	 * printed and dropped.
	 */
	void onStopClicked() {
		try {
			state = stateStop;
			if (playKalaOkEngine != null) {
				playKalaOkEngine.stop();
			}
			if (playKalaokDC != null) {
				playKalaokDC.onStop();
				playKalaokDC.onPlaying(0, 0);
			}
			duration = -1;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void onPauseClicked() {
		state = statePause;
		if (playKalaokDC != null) {
			playKalaokDC.onPause();
		}
		playKalaOkEngine.pause();
	}

	void onGoOnClicked() {
		state = statePlay;
		if (playKalaokDC != null)
			playKalaokDC.onGoon();
		playKalaOkEngine.goon();
	}

	/**
	 * Returns the model only while playing or paused, otherwise null.
	 */
	public ProgramModel isPlaying() {
		if (state == statePlay || state == statePause)
			return model;
		return null;
	}

	/**
	 * Caches the engine's duration after the first query; while state is stateNone it returns the
	 * cached value, -1 at first.
	 */
	public int getDuration() {
		if (duration == -1 && state != stateNone) {
			duration = playKalaOkEngine.getDuration();
		}
		return duration;
	}

	void toOriginal() {
		Intent intent1 = new Intent(CmdForMain.action);
		intent1.putExtra("todo", 0);
		sendBroadcast(intent1);
		Intent intent2 = new Intent(KalaApplication.this, RalnenixMainActivity.class);
		intent2.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		KalaApplication.this.startActivity(intent2);
		finish();
	}

	/**
	 * isStop is set to true so that onStop runs its cleanup, with isBackClicked letting it run
	 * even after a phone pause.
	 */
	public void back() {
		isBackClicked = true;
		timePro.stop();
		finish();
		isStop = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (isStop && (!pauseByPhone || isBackClicked)) {
			isStop = false;
			if (isRec) {
				isRec = false;
				playKalaOkEngine.stopRec();
				onSaveRecBroadcast(1);
			}
			onStopClicked();
			finish();
			if (isBackClicked && !pauseByPhone) {
				Configs.setBackKalaFalg(KalaApplication.this, true);
				Intent intent2 = new Intent(KalaApplication.this, RalnenixMainActivity.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				KalaApplication.this.startActivity(intent2);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops playback at once through onStop, except during a phone pause,
		// which TelListener resumes when the call ends.
		if (!pauseByPhone) {
			onStop();
		}
		MediaButtonDisabler.unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MediaButtonDisabler.register(KalaApplication.this);
	}

	@Override
	protected void onDestroy() {
		if (isRec) {
			isRec = false;
			onSaveRecBroadcast(1);
		}
		mTelephonyMgr.listen(telListener, PhoneStateListener.LISTEN_NONE);
		if (timePro != null) {
			timePro.stop();
			timePro = null;
		}
		unbindService(s4);
		super.onDestroy();
		playKalaokDC = null;
		// Ends the whole process after the service is unbound.
		System.exit(0);
	}

	public void onClicked(int id) {
		switch (id) {
		// Top bar while recording: closing the recording opens the save prompt, and isUpload makes
		// handler messages 1 or 2 go to the main screen afterwards.
		case R.id.pLayOutTop:
			onStopClicked();
			if (isRec) {
				onCloseRecClicked();
				isUpload = true;
			} else
				toOriginal();
			break;
		case R.id.back:
		case R.id.accombackbtn:
			// Repeated back presses are ignored while a deferred back waits for the save prompt.
			if (isBack) {

			} else {
				onStopClicked();
				if (isRec) {
					onCloseRecClicked();
					isBack = true;
				} else
					back();
			}
			break;
		case R.id.yuanchang:
			if (isKalaOK)
				onCloseKalaClicked();
			break;
		case R.id.kalaYcBc:
			if (!isKalaOK)
				onOpenKalaClicked();
			break;
		case R.id.kalaStop:
			if (isRec) {
				onCloseRecClicked();
			}
			if (state != stateStop)
				onStopClicked();
			break;
		// Play/pause toggle. Pausing also ends any recording; resuming stops playback of a
		// recorded take.
		case R.id.kalaClsOpn:
			if (state == statePlay) {
				onPauseClicked();
				if (isRec) {
					onCloseRecClicked();
				}
			} else if (state == statePause) {
				onGoOnClicked();
				playRecEngin.stop();
				recState = 0;
			} else if (state == stateStop) {
				onStartClicked();
			}
			break;
		// Record button: if idle, it starts or resumes the song first and then starts recording;
		// while recording, it pauses and closes the recording.
		case R.id.kalaRecCls:
			recState = 0;
			if (!isRec) {
				if (state == statePause) {
					onGoOnClicked();
				} else if (state == stateStop) {
					onStartClicked();
				}
				onOpenRecClicked();
			} else {
				onPauseClicked();
				onCloseRecClicked();
			}
			break;
		case R.id.kalaPlyPsu:
			if (state == statePlay) {
				onPauseClicked();
			} else if (state == statePause) {
				onGoOnClicked();
			}
			break;
		case R.id.pLayoutShow:
			playKalaokDC.reSizeSurface();
			break;
		case R.id.pSurfaceView:
			playKalaokDC.reSizeSurface();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// The hardware back key follows the same path as the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onClicked(R.id.accombackbtn);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public SurfaceHolder getSurface() {
		return playKalaokDC.getSurfaceView().getHolder();
	}

	ServiceConnection s4 = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			AppLogger.LogOut("s4.ComponentName=" + name + "  service=" + service);
			setPlayKalaOkEngine(((KalaokPlayerkalaokengine.ListenBinder) service).getService());
		}
	};

	/**
	 * One of the two readiness signals for play(); also registers this activity with the engine.
	 */
	public void setPlayKalaOkEngine(KalaokPlayerkalaokengine engine) {
		playKalaOkEngine = engine;
		playKalaOkEngine.setManager(this);
		isPrepared++;
		if (isPrepared == 2) {
			play();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		AppLogger.LogOut("PlayKalaOkEngine.surfaceChanged format=" + format + "  width=" + width + "  height=" + height);
		holder.setFixedSize(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		AppLogger.LogOut("PlayKalaOkEngine.surfaceCreated");
		try {
			isPrepared++;
			if (isPrepared == 2) {
				play();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		AppLogger.LogOut("PlayKalaOkEngine.surfaceDestroyed");
		// The count is cleared completely, so a new surface alone brings it back only to 1.
		isPrepared = 0;
	}

	/**
	 * Screen-off is handled like a back press.
	 */
	private final BroadcastReceiver swithOffReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			onClicked(R.id.back);
		}
	};

	private final BroadcastReceiver tiemSwithOffReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			onClicked(R.id.back);
		}
	};

	void onSaveRecBroadcast(int todo) {
		ProgramModel model2 = new ProgramModel();
		model2.id = model.id;
		model2.name = recSongName;
		model2.path = playKalaOkEngine.filePath;
		model2.year = playKalaOkEngine.fileName;
		model2.rec_start = playKalaOkEngine.start_time;
		model2.rec_total = playKalaOkEngine.total_time;
		Intent intent = new Intent(CmdForMain.action);
		intent.putExtra("todo", todo);
		intent.putExtra("id", model2.id);
		intent.putExtra("name", model2.name);
		intent.putExtra("songname", model.name);
		intent.putExtra("path", model2.path);
		intent.putExtra("year", model2.year);
		intent.putExtra("rec_start", model2.rec_start);
		intent.putExtra("rec_total", model2.rec_total);
		sendBroadcast(intent);
	}

	public void onSaveVolume(float volume) {
		Configs.setVolume(this, volume);
	}

	/**
	 * Applies the volume to the channel in use: accompaniment in karaoke mode, original otherwise.
	 */
	public void onVolume(float volume) {
		if (playKalaOkEngine != null) {
			if (isKalaOK) {
				playKalaOkEngine.setVolumeForBanChange(volume);
			} else {
				playKalaOkEngine.setVolumeForYuanChange(volume);
			}
		}
	}

	/**
	 * Builds a model with id "-2" for the recorded take and starts PlayMp4Engine on it, setting
	 * recState to 1.
	 */
	public void playRec() {
		ProgramModel mod = new ProgramModel();
		mod.id = "-2";
		mod.name = mod.name;
		mod.path = playKalaOkEngine.filePath;
		mod.year = playKalaOkEngine.fileName;
		recState = 1;
		playRecEngin.start(mod);
	}

	class TelListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			if (model != null) {
				switch (state) {
				case TelephonyManager.CALL_STATE_RINGING:
					pauseByPhone = true;
					onPauseClicked();
					if (isRec) {
						isRec = false;
						onSaveRecBroadcast(1);
						playKalaOkEngine.stopRec();
						if (playRecEngin != null)
							playRecEngin.stop();
					}
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					AppLogger.LogOut("guangdung...............");
					if (pauseByPhone) {
						pauseByPhone = false;
						onGoOnClicked();
					}
					break;
				}
			}
		}
	}

	/**
	 * Background loop that wakes every 500 ms and, while playing a type 3 song, fetches the
	 * duration if unknown and posts message 101 with the position. stop() sets isStop and
	 * interrupts the sleep; the InterruptedException is caught and the loop then exits on isStop.
	 */
	class TimePro extends AsyncTask<Void, Void, Void> {
		boolean isStop = false;

		@Override
		protected Void doInBackground(Void... arg0) {
			while (!isStop) {
				try {
					Thread.sleep(500);
					if (state == statePlay && model.type == 3) {
						if (duration <= 0)
							duration = playKalaOkEngine.getDuration();
						handler.sendMessage(handler.obtainMessage(101, playKalaOkEngine.getPosition(), 0));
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
			return getStatus() == AsyncTask.Status.FINISHED;
		}
	}

	/**
	 * Empty text or the word "null" falls back to the song name, then message 1 saves the take;
	 * the negative button or cancelling deletes the recording file.
	 */
	public void showSaveRecDialog() {
		recDialog = new TlcyDialog(this);
		if (!recDialog.isShowing()) {
			recDialog.setEditMessage("请输入歌曲名字！");
			recDialog.setPositiveMethod(getString(R.string.userOK), getString(R.string.userCancel),
					new TlcyDialogListener() {
						@Override
						public void onClick() {
							if (recDialog.getEditString().trim().equals("null")
									|| recDialog.getEditString().trim().equals("")) {
								recSongName = model.name;
							} else {
								recSongName = recDialog.getEditString().trim();
							}
							handler.sendEmptyMessage(1);
						}
					}, new TlcyDialogListener() {
						@Override
						public void onClick() {
							onDelRecClicked();
						}
					});
			recDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					onDelRecClicked();
				}
			});
			recDialog.show();
		}
	}

	/**
	 * The first plug broadcast only shows a hint if no headset is in. Any later plug or unplug
	 * during recording stops playback and ends the recording, and a headset reported without a
	 * microphone triggers a warning.
	 */
	class HeadsetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int s = intent.getIntExtra("state", 0);
			int m = intent.getIntExtra("microphone", 0);
			// 1为插入耳机,0为拔出耳机；
			AppLogger.LogOut("before state=" + s + "  isPlay=" + isPlay);
			if (isPlay == -1) {
				if (s == 0) {
					Toast.makeText(KalaApplication.this, "插入耳机获取更好录音品质", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (isRec) {
					onStopClicked();
					onPlayOver();
				}
			}
			isPlay = s;
			if (isPlay != 0) {
				AppLogger.LogOut("name=" + intent.getStringExtra("name") + "  microphone=" + m);
				if (m == 0) {
					AppLogger.LogOut("您的耳机没有麦克风,可能影响录音质量");
					Toast.makeText(KalaApplication.this, "您的耳机没有麦克风,可能影响录音质量", Toast.LENGTH_SHORT).show();
				}
			}
			AppLogger.LogOut("after state=" + s + "  isPlay=" + isPlay);
		}
	}
}
