/*
 * Downloads and installs the two optional skins, yellow and blue, each with its own SkinEngine and
 * busy flag. A start message (what 1) runs an InitDownLoadPara task, which asks the server for the
 * skin's download URL and then starts the matching engine. The engine sends progress, failure and
 * completion back through handleMessage. Each way a download can end (error, failure, completion
 * or onPause) clears that colour's flag and stops its engine, so the colour can be requested
 * again. On completion the user is asked whether to install the downloaded apk.
 */
package com.ralnenix.manager;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.ralnenix.dc.AlterSkinDC;
import com.ralnenix.engine.SkinEngine;
import com.ralnenix.kalaok.R;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.pivot.BaseActivity;
import com.ralnenix.pivot.BaseManager;
import com.ralnenix.karaoke.utils.HttpUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.utils.Utils;
import com.ralnenix.widget.TlcyDialog;

public class SkinManager extends BaseManager {
	private AlterSkinDC alterSkinDC;
	private ProgramModel model;
	/**
	 * Each flag is set when a request for that colour starts and cleared when it ends, so start
	 * messages for a busy colour are ignored.
	 */
	public boolean isBlueDown=false; //是否有下载
	public boolean isYellowDown=false; //是否有下载

	public SkinManager(BaseActivity activity) {
		super(activity);
		alterSkinDC = new AlterSkinDC(context, R.layout.skinalter, this);
		// Registers the skin screen as this manager's main screen.
		dcEngine.setMainDC(alterSkinDC);
		skinEngin = new SkinEngine(this); //黄色皮肤下载engine
		blueSkinEngin = new SkinEngine(this);//蓝色皮肤下载engine
	}

	@Override
	public void quitToMainDC() {

	}

	@Override
	public void setSkin(int flag) {
		alterSkinDC.setSkin(flag);
	}

	SkinEngine skinEngin=null;
	SkinEngine blueSkinEngin=null;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		//开始下载皮肤,下载皮肤Config
		case 1:
			// The colour is compared with the screen's yellow and blue names; any other value, or
			// a colour already downloading, starts no task.
			String skinColor = (String) msg.obj;
			InitDownLoadPara downLoadPara = new InitDownLoadPara();
			// 下载皮肤的操作
			if (skinColor.equals(alterSkinDC.yellow) && !isYellowDown) {
				isYellowDown=true;
				downLoadPara.execute(skinColor);
			} else if (skinColor.equals(alterSkinDC.blue) && !isBlueDown) {
				isBlueDown=true;
				downLoadPara.execute(skinColor);
			} 
			break;
		//显示下载失败,提示用户
		case 2:
			ProgramModel errModel = (ProgramModel) msg.obj;
			alterSkinDC.dimmissProgress(errModel);
			// Any model not named yellow is treated as blue here, and likewise in cases 7 and 8.
			if (errModel.name.equals(alterSkinDC.yellow)) {
				skinEngin.stop();
				isYellowDown=false;
			} else {
				isBlueDown=false;
				blueSkinEngin.stop();
			}
			alterSkinDC.dimmissProgress(errModel);
			// Utils.isSDCard() picks which of two string resources the alert shows.
			showAlert(context.getString((Utils.isSDCard() ? R.string.noSDCARDmem: R.string.noSDCARD)));
			break;
		// 更新下载皮肤进度的处理操作
		case 5:
		// Cases 5 and 6 both pass the model's progress to the screen; a null model is skipped.
		case 6:
			ProgramModel m = (ProgramModel) msg.obj;
			if (m != null)
				alterSkinDC.updateDownProgress(m);
			break;
		case 7:
			ProgramModel failModel = (ProgramModel) msg.obj;
			if (failModel.name.equals(alterSkinDC.yellow)){
				isYellowDown=false;
				skinEngin.stop();
			} else {
				isBlueDown=false;
				blueSkinEngin.stop();
			}
			alterSkinDC.dimmissProgress(failModel);
			Toast.makeText(context, "网络错误,请稍后再试！", Toast.LENGTH_SHORT).show();
			break;
			//安装下载皮肤
		case 8:
			// Stored in a field because the install callback runs later and reads its name.
			model = (ProgramModel) msg.obj;
			if (model.name.equals(alterSkinDC.yellow)) {
				isYellowDown=false;
				skinEngin.stop();
			} else {
				isBlueDown=false;
				blueSkinEngin.stop();
			}
			alterSkinDC.dimmissProgress(model);
			showAlert("提示", "下载完成，您现在是否确定安装？", "确定", "取消",
					new TlcyDialog.TlcyDialogListener() {
						@Override
						public void onClick() {
							alterSkinDC.inStallApk(model.name + ".apk");
						}
					}, null);
			break;
		default:
			break;
		}
	}

	// 获得皮肤下载的Config
	private String getSearchStr(String skinName) {
		String rsString = null;
		try {
			// The request parameters are built as JSON and appended directly to the action path;
			// the call runs on the task's background thread.
			JsonWrapper json = new JsonWrapper((byte) 0);
			json.put("type", "getSkin");
			if (skinName.equals(alterSkinDC.yellow))
				json.put("skinName", "yellow");
			else
				json.put("skinName", "blue");
			json.put("skinVersion", 1);
			String url = "/tlcy/user/commonmessage.action" + json.toString();

			rsString = HttpUtils.getServerString(context, 8, url);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Null on any exception, which onPostExecute treats as a network error.
		return rsString;
	}
	/**
	 * Ends a colour's download the same way the failure messages do, using a bare model that
	 * carries only the name so the screen can close that colour's progress.
	 */
	public void onPause(String skinColor) {
		ProgramModel model = new ProgramModel();
		model.name = skinColor;
		if (model.name.equals(alterSkinDC.yellow)) {
			isYellowDown=false;
			skinEngin.stop();
			
		} else {
			isBlueDown=false;
			blueSkinEngin.stop();
			
		}
		alterSkinDC.dimmissProgress(model);
	}

	// 异步获取皮肤下载地址并开始下载
	class InitDownLoadPara extends AsyncTask<String, String, String> {
		boolean isStop = false;
		String skinColor = null;

		@Override
		protected String doInBackground(String... params) {
			// Kept for onPostExecute, which runs on the main thread after the lookup.
			skinColor = params[0];
			return getSearchStr(skinColor);
		}

		// 停止
		public void stop() {
			// Cancels the task and allows its thread to be interrupted.
			isStop = true;
			super.cancel(true);
		}

		public boolean isFinished() {
			return getStatus() == AsyncTask.Status.FINISHED;
		}

		@Override
		protected void onPostExecute(String result) {
			ProgramModel model = new ProgramModel();
			model.id = "1";
			model.name = skinColor;
			// A null result means no response; result 0 means the server refused, and its text is
			// shown; otherwise the url field is used, and a blank url means no skin is available.
			// Each of these failure paths calls onPause to clear the busy flag.
			if (result == null) {
				Toast.makeText(context, "网络异常，请稍后再试！",
						Toast.LENGTH_SHORT).show();
				onPause(model.name);
			} else {
				JsonWrapper json = new JsonWrapper(result);
				if (json.getInt("result") == 0) {
					onPause(model.name);
					Toast.makeText(context, json.getString("text"),
							Toast.LENGTH_SHORT).show();
				} else {
					model.url[0] = json.getString("url");
					if (model.url[0] == null || model.url[0].trim().equals("")) {
						Toast.makeText(context, "暂无皮肤！", Toast.LENGTH_SHORT).show();
						onPause(model.name);
					} else {
						if (model.name.equals(alterSkinDC.yellow)) {
							// The engine check keeps the same model from being started twice.
							if (!skinEngin.isDowing(model)) {
								skinEngin.start(model);
								alterSkinDC.onStartDown(model);
							}
						} else if (model.name.equals(alterSkinDC.blue)) {
							if (!blueSkinEngin.isDowing(model)) {
								blueSkinEngin.start(model);
								alterSkinDC.onStartDown(model);
							}
						}
					}
				}
			}
		}
	}
}
