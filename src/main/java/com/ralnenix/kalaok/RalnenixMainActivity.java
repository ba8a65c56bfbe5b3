/*
 * Builds the main karaoke screen. onCreate shows a splash unless the app is returning to karaoke,
 * creates the feature managers and registers CmdForMain. A background task then prepares storage
 * folders and the database, before the UI thread applies the skin, switches to the main layout and
 * picks the first tab. Other code reaches the managers through the static application field, and
 * setMainManager swaps a manager's view into the container. Back presses go to the current manager
 * first, and onDestroy ends the whole process.
 */
package com.ralnenix.kalaok;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralnenix.dc.InitDC;
import com.ralnenix.dc.MainDC;
import com.ralnenix.engine.DBEngine;
import com.ralnenix.engine.PosterEngine;
import com.ralnenix.manager.AssistManager;
import com.ralnenix.manager.BellowButtonManager;
import com.ralnenix.manager.CategoryManager;
import com.ralnenix.manager.MyAccompanyManager;
import com.ralnenix.manager.MyCollectManager;
import com.ralnenix.manager.MySongsManager;
import com.ralnenix.manager.PlayKalaokManager;
import com.ralnenix.manager.PlayManager;
import com.ralnenix.manager.ShareManager;
import com.ralnenix.manager.SkinManager;
import com.ralnenix.manager.UserManager;
import com.ralnenix.pivot.BaseActivity;
import com.ralnenix.pivot.BaseManager;
import com.ralnenix.pivot.DCEngine;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.utils.Utils;
import com.ralnenix.widget.TlcyDialog;

import java.io.File;

public class RalnenixMainActivity extends BaseActivity{

	/**
	 * Set in onCreate before the managers are built; CmdForMain and the dialogs here use it as
	 * their Context.
	 */
	public static RalnenixMainActivity application = null;
	public static WifiManager.WifiLock mWifiLock = null;
	public  AssistManager assistManager;
	public BellowButtonManager bellowButtonManager;
	public CategoryManager categoryManager;
	public MyAccompanyManager myAccompanyManager;
	public MyCollectManager myCollectManager;
	public PlayManager playManager;
	public SkinManager skinManager;	
	public MySongsManager mySongsManager;
	public RelativeLayout dcEngineContener;
	public static UserManager userManager;
	private MainDC mainDC ;
	public static PlayKalaokManager playKalaokManager;
	/**
	 * Splash start time, used by the background task to keep the splash up for at least one
	 * second.
	 */
	long timeForAnimator;
	
	public static ShareManager shareManager;
	/**
	 * Saves the id first, then resolves contextSkin. Id 0 uses this activity, and ids 1 and 2 load
	 * the matching installed skin package's Context. If that package cannot be created, the saved
	 * id is reset to 0 and a toast says the skin is missing. Needs mainDC and every manager to
	 * exist, which is why InitSkin runs only in onPostExecute.
	 */
	public void setSkin(int skinId)
	{
		contextSkin = null ;
		Configs.setSkinId(this, skinId) ;
		RelativeLayout root = mainDC.getLayout();
		switch(skinId)
		{
		case 0:
			contextSkin = this ;
			break;
		case 1:
			try {
				contextSkin = createPackageContext("com.ralnenix.kalaok.yellow",Context.CONTEXT_IGNORE_SECURITY);
			} catch (Exception e) {
				Configs.setSkinId(this,0) ;
				contextSkin = this ;
				Toast.makeText(this, "该套皮肤不存在，你没有安装或已经卸载", Toast.LENGTH_LONG).show() ;
			}
			break ;
		case 2:
			try {
				contextSkin = createPackageContext("com.ralnenix.kalaok.blue",Context.CONTEXT_IGNORE_SECURITY);
			} catch (Exception e) {
				Configs.setSkinId(this,0) ;
				contextSkin = this ;
				Toast.makeText(this, "该套皮肤不存在，你没有安装或已经卸载", Toast.LENGTH_LONG).show() ;
			}
			break;
		}
		AppLogger.LogOut("contextSkin:"+contextSkin+" --id:"+skinId);
		root.setBackgroundDrawable(contextSkin.getResources().getDrawable(com.ralnenix.kalaok.R.drawable.bg)) ;
		skinManager.setSkin(skinId);
		assistManager.setSkin(skinId);
		// bellowButtonManager receives the skin Context itself, while the other managers get only
		// the id.
		bellowButtonManager.setSkin(contextSkin);
		categoryManager.setSkin(skinId);
		skinManager.setSkin(skinId);
		mySongsManager.setSkin(skinId);
		myCollectManager.setSkin(skinId);
		playKalaokManager.setSkin(skinId);
		userManager.setSkin(skinId);
		myAccompanyManager.setSkin(skinId);
		playManager.setSkin(skinId);

		
	}
	public Context contextSkin = null ;
	private void InitSkin() {
		int skinId = Configs.getSkinId(this);
		setSkin(skinId) ;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When returning to karaoke the splash is skipped; onPostExecute clears the flag again.
		if(!Configs.isBackKalaFalg(this)){
			DCEngine dcEngine =new DCEngine(this);
			setContentView(dcEngine.getContentView());
			dcEngine.setInitDC(new InitDC(this));
		}
		application = this;
		Configs.initTypeAndVsersion();
		contextSkin = this;
		// 取得主DC 及各业务的管理者。
		mainDC = new MainDC(this,R.layout.container);
		bellowButtonManager = mainDC.getBellowButtonManager();
		myAccompanyManager = new MyAccompanyManager(this);
		myCollectManager = new MyCollectManager(this);
		assistManager = new AssistManager(this);	
		skinManager = new SkinManager(this);
		mySongsManager = new MySongsManager(this);
		categoryManager = new CategoryManager(this);
		userManager  = new UserManager(this);
		playKalaokManager = new PlayKalaokManager(this);
		playManager = new PlayManager(this);
		shareManager= new ShareManager(this);
		
		registerReceiver(new CmdForMain(), new IntentFilter(CmdForMain.action));
		timeForAnimator = System.currentTimeMillis();
		// Runs storage and database setup off the UI thread. The Boolean tells onPostExecute
		// whether unfinished video downloads remain to be offered for resuming.
		AsyncTask<String, String, Boolean> asyncTask = new AsyncTask< String,String,Boolean >() {

			@Override
			protected Boolean doInBackground(String... params) {
				boolean isExistDownLoad = false;
				try {
					File tlcy = new File(Configs.tlcyPath);
					if (!tlcy.isDirectory()) {
						tlcy.mkdir();
					}
					File tlcylrc = new File(Configs.tlcyLrcPath);
					if (!tlcylrc.isDirectory()) {
						tlcylrc.mkdir();
					}
					File tlcymusic = new File(Configs.tlcyMusicPath);
					if (!tlcymusic.isDirectory()) {
						tlcymusic.mkdir();
					}
					File tlcyskin = new File(Configs.tlcySkinPath);
					if (!tlcyskin.isDirectory()) {
						tlcyskin.mkdir();
					}
					DBEngine.close() ;
					DBEngine.create();
					// true means initDatas found downloads to resume; when returning to karaoke it
					// is forced back to false.
					isExistDownLoad = myAccompanyManager.initDatas();
					if(!Configs.isBackKalaFalg(application)){
						Utils.doDefaultTaoBaoSid(RalnenixMainActivity.this);
						if(Configs.baobei ==1){
							new Thread(){
								@Override
								public void run() {
									PosterEngine.connFirst();
								}
							}.start();
						}
						new Thread(){
							@Override
							public void run() {
								userManager.checkUser();
							}
						}.start();
						// Elapsed splash time. For example, 300 ms elapsed gives a 700 ms sleep,
						// and 1200 ms elapsed gives none.
						long timeForAnimatorEnd=System.currentTimeMillis()-timeForAnimator;
						if(timeForAnimatorEnd<1000){
							Thread.sleep(1000-timeForAnimatorEnd);
						}
					}else{
						isExistDownLoad = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return isExistDownLoad;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				
				// Skin setup waits until here because setSkin touches mainDC's layout and views,
				// which must happen on the UI thread.
				InitSkin();
				setContentView(mainDC.getLayout());
				dcEngineContener = mainDC.getDCEngineContainer();
				// Picks the first tab: help beats the return-to-karaoke flag, which beats home.
				// Each flag is cleared once used, so it applies only once.
				if(Configs.isShowHelp(application)){
					bellowButtonManager.belowButtonDC.refreshBtnAndMainDC(R.id.to_help);
					Configs.setShowHelpFalg(application, false);
				}else if(Configs.isBackKalaFalg(application)){
					bellowButtonManager.belowButtonDC.refreshBtnAndMainDC(R.id.to_accompany);
					Configs.setBackKalaFalg(application, false);
				}else{
					bellowButtonManager.belowButtonDC.refreshBtnAndMainDC(R.id.to_home);
				}
				// Resuming is offered only when downloads remain and the SD card still has free
				// space. OK calls reStart and cancel calls stopAll.
				if (result && Utils.isSDCardFree()) {
					TlcyDialog alert = new TlcyDialog(application);
					alert.setTitle(application.getString(R.string.userTip));
					alert.setMessage("您上次还有视频未下载完，是否继续下载？");
					alert.setPositiveMethod(getString(R.string.userTipOk),"取消", new TlcyDialog.TlcyDialogListener() {
						@Override
						public void onClick() {
							myAccompanyManager.reStart();
						}
					}, new TlcyDialog.TlcyDialogListener() {
						@Override
						public void onClick() {
							myAccompanyManager.stopAll();
						}
					});
					alert.show();
				}
			}
		};
		// Three cases. With a card that has space, setup runs. With no card, a notice is shown
		// whose OK calls onDestroy. With a card short of space, setup still runs and a warning is
		// shown whose cancel calls onDestroy.
		if(Utils.isSDCard()&&Utils.isSDCardFree()){
			asyncTask.execute();
		}else if(!Utils.isSDCard()){
			TlcyDialog alert = new TlcyDialog(application);
			alert.setTitle(application.getString(R.string.userTip));
			alert.setMessage(application.getString(R.string.noSDCARD));
			alert.setOnlyOkPositiveMethod(getString(R.string.userTipOk),new TlcyDialog.TlcyDialogListener() {
				@Override
				public void onClick() {
					// onDestroy ends with System.exit(0), so this closes the app.
					onDestroy();
				}
			});
			alert.show();
		}else{
			asyncTask.execute();
			{
				TlcyDialog tlcyDialog = new TlcyDialog(application);
				tlcyDialog.setTitle(application.getString(R.string.userTip));
				tlcyDialog.setMessage(getString(R.string.noSDCARDmema)+getString(R.string.noSDCARDmemConfirm));
				tlcyDialog.setPositiveMethod(getString(R.string.userTipOk), "取消", null, new TlcyDialog.TlcyDialogListener() {
					@Override
					public void onClick() {
						onDestroy();
					}
				});
				tlcyDialog.show();
			}
		}
		
	}
	
	
	/**
	 * Back is always consumed. The current manager handles it first, and the exit dialog appears
	 * only when back() returns false. With no current manager, back does nothing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(currentManager!=null)
			{
				if(!currentManager.back())
				{
					showExitDialog();
				}
			}
			return true;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Closes the database, clears the return-to-karaoke flag and releases the static WiFi lock if
	 * it is held. System.exit(0) then ends the process, including the threads started in onCreate.
	 */
	@Override
	protected void onDestroy() {
		DBEngine.close() ;
		Configs.setBackKalaFalg(application, false);
		try {
			if (mWifiLock != null) {
				if (mWifiLock.isHeld()) {
					mWifiLock.release();
					mWifiLock = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
		
		System.exit(0) ;
	}
	
	/**
	 * Replaces the whole window with the share screen. unSetShareManager restores the main layout
	 * and makes mySongsManager current, whichever manager was current before.
	 */
	public void setShareManager()
	{
		currentManager = this.shareManager;
		setContentView(this.shareManager.getShareDC());
	}
	public void unSetShareManager()
	{
		currentManager = mySongsManager;
		setContentView(mainDC.getLayout());
	}
	
	/**
	 * Pushes onto the inherited managerStack and makes the manager's view the container's only
	 * child. dcEngineContener is set in onPostExecute, so setup must have finished first.
	 */
	public void setMainManager(BaseManager baseManager)
	{
		managerStack.push(baseManager);
		dcEngineContener.removeAllViews();
		dcEngineContener.addView(baseManager.getMainDC());
		currentManager = baseManager;

	}
	@Override
	public String callFromRemote(String json) {
		JsonWrapper jo = new JsonWrapper();
		JsonWrapper joFrom = null;
		try {
			joFrom = new JsonWrapper(json);
			String todo = joFrom.getString("todo");
			String from = joFrom.getString("from");
			if ("from_main".equals(from)) {// 调用本地程序方法。
				if ("callBackOther".equals(todo)) {

					jo.put("rs", "处理完毕");
					jo.put("from", this.getClass().getName());
				}
			}

		} catch (Exception e) {

		}
		return jo.toJsonString();
	}
	
	public void showExitDialog()
	{
		TlcyDialog alert = new TlcyDialog(application);
		alert.setTitle(application.getString(R.string.userTip));
		alert.setMessage("您确定要退出程序吗？");
		alert.setPositiveMethod(getString(R.string.userTipOk), "取消", new TlcyDialog.TlcyDialogListener() {
			@Override
			public void onClick() {
				finish();
			}
		}, null);
		alert.show();
	}
	
	/**
	 * MediaButtonDisabler stays registered only while the activity is in the foreground, paired
	 * with onResume.
	 */
	protected void onPause() 
	{ 
		super.onPause(); 
		MediaButtonDisabler.unregister(this);//退出时取消注册，释放资源
	}
	protected void onResume() 
	{ 
		super.onResume(); 
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//重新把屏幕方向修改为横向
		MediaButtonDisabler.register(this);//在需要的时候重新注册应用程序的按键功能
	
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//重新把屏幕方向修改为横向
	}
}
