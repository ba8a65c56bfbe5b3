/*
 * Manages the user's recorded songs: loadData lists them through MySongsEngine in a background
 * task, or hands over to the play manager when the play screen is active. handleMessage handles
 * delete, play and share requests for a song and picks its path by whether the file path ends in
 * "rec". Getting the main view also loads a web page from a stored URL, after a background user
 * check when the user has not yet checked in.
 */
package com.ralnenix.manager;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.ralnenix.dc.MySongsDC;
import com.ralnenix.engine.MySongsEngine;
import com.ralnenix.engine.PosterEngine;
import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.Configs;
import com.ralnenix.kalaok.R;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.pivot.BaseActivity;
import com.ralnenix.pivot.BaseManager;
import com.ralnenix.utils.Utils;
import com.ralnenix.widget.TlcyDialog;

import java.util.ArrayList;

public class MySongsManager extends BaseManager {
	private MySongsDC mySongsDC;
	private MySongsEngine mySongsEngine;

	public MySongsManager(BaseActivity i) {
		super(i);
		mySongsDC = new MySongsDC(context, R.layout.mysongs, this, "我的歌曲");
		dcEngine.setMainDC(mySongsDC);
		mySongsEngine = new MySongsEngine();

	}

	@Override
	public void handleMessage(Message msg) {
		final ProgramModel programModel;
		switch (msg.what) {
		case 0:
			programModel = (ProgramModel) msg.obj;

			// Deleting is refused while storage is unavailable; the alert text depends on whether
			// a card is present.
			if (!Utils.isSDCardFree()) {
				showAlert(context
						.getString(Utils.isSDCard()?R.string.noSDCARDmem:R.string.noSDCARD));

			} else if (RalnenixMainActivity.application.playManager.isPlaying(programModel)) {
				showAlert("提示", "本歌曲正在播放，您是否确定要删除？", "确定", "取消",
						new TlcyDialog.TlcyDialogListener() {

							@Override
							public void onClick() {

								RalnenixMainActivity.application.playManager
										.sendEmptyMessage(10);
								RalnenixMainActivity.application.playManager
										.removePlaying(programModel);

								delSongs(programModel);

								loadData();
								Toast.makeText(context, "删除成功！",
										Toast.LENGTH_SHORT).show();
							}
						}, null);
			} else {
				delSongs(programModel);

				loadData();
				Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		case 1:
			programModel = (ProgramModel) msg.obj;
			// Paths ending in "rec" play through the play manager, which becomes the main manager;
			// other recordings go to playRecord.
			if (programModel.path.endsWith("rec")) {
				RalnenixMainActivity.application.setMainManager(RalnenixMainActivity.application.playManager);
				RalnenixMainActivity.application.playManager.playLocal(programModel);
				RalnenixMainActivity.application.playManager.loadData();
			} else {
				RalnenixMainActivity.playKalaokManager.playRecord(programModel);

			}

			break;
		case 2:
			programModel = (ProgramModel) msg.obj;
			// Sharing needs the file on disk and is refused for "rec" files.
			if (Utils.isFileExist(programModel.path)) {
				if (programModel.path.endsWith("rec")) {
					Toast.makeText(context, "此歌曲不支持分享,请重新录制.",
							Toast.LENGTH_SHORT).show();
				} else {

					RalnenixMainActivity.shareManager
							.showShareAlert(programModel);
				}
			} else {
				Toast.makeText(context, "文件不存在,请重新录制.",
						Toast.LENGTH_SHORT).show();
			}
			break;

		}
	}

	public ProgramModel getModel(ProgramModel programMode) {

		return mySongsEngine.query(programMode);

	}

	public void loadData() {
		// When the play screen is active, the play manager is shown in place of the song list.
		if (RalnenixMainActivity.application.playManager.isEnterPlayDC) {
			RalnenixMainActivity.application.setMainManager(RalnenixMainActivity.application.playManager);
			RalnenixMainActivity.application.playManager.loadData();
		} else {
			GetMySongs getMySongs = new GetMySongs();
			getMySongs.execute();
		}
	}

	public ArrayList<ProgramModel> getAllVedios() {
		ArrayList<ProgramModel> all = mySongsEngine.query();
		return all;
	}

	public boolean delSongs(ProgramModel model) {

		return mySongsEngine.deleteMusic(model);
	}

	class GetMySongs extends AsyncTask<Void, Void, ArrayList<ProgramModel>> {
		boolean isStop;

		public GetMySongs() {
			isStop = false;
		}

		@Override
		protected ArrayList<ProgramModel> doInBackground(Void... arg0) {

			ArrayList<ProgramModel> result = mySongsEngine.query();
			return result;
		}

		public void stop() {
			isStop = true;
			super.cancel(true);
		}

		public boolean isFinished() {
			return getStatus() == Status.FINISHED;
		}

		@Override
		protected void onPostExecute(ArrayList<ProgramModel> result) {
			if (mySongsDC != null) {
				mySongsDC.onDataReceived(result);

				mySongsDC.onShow();

			}

			// The empty hint is shown whether or not the view exists.
			if (result.size() == 0) {
				showAlert("您现在还没有原创歌曲，赶快通过我的伴奏去Ｋ歌吧！");
			}

		}
	}

	@Override
	public void setSkin(int id) {
		super.setSkin(id);
		if (mySongsDC != null)
			mySongsDC.setSkin(id);
	}

	/**
	 * Does nothing unless Configs.baobei is non-zero; the page loads in the view while
	 * PosterEngine.connFirst runs on its own thread.
	 */
	public void loadWapUrl() {
		if (Configs.baobei != 0) {
			mySongsDC.loadURL(MySongsManager.getWapUrl());
			new Thread() {
				@Override
				public void run() {
					PosterEngine.connFirst();
				}
			}.start();

		}
	}

	/**
	 * Reads the wapUrl key from the "showWap" preferences, opened in private mode (0).
	 */
	public static String getWapUrl() {
		String wapUrl = RalnenixMainActivity.application.getSharedPreferences(
				"showWap", 0).getString("wapUrl", "");
		return wapUrl;
	}

	@Override
	public ViewAnimator getMainDC() {
		// The check-in flag decides whether the page loads at once or after checkUser finishes in
		// the background; either way the view is returned at once.
		if (Configs.isCheckin) {
			loadWapUrl();
		} else {
			AsynCheckUser asynCheckUser = new AsynCheckUser();
			asynCheckUser.execute();
		}
		return super.getMainDC();
	}

	private class AsynCheckUser extends
			AsyncTask<String, String, String> {
		/**
		 * checkUser runs off the UI thread, and the page then loads in onPostExecute on the UI
		 * thread.
		 */
		@Override
		protected String doInBackground(String... params) {
			RalnenixMainActivity.userManager.checkUser();

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			loadWapUrl();
		}
	}
}
