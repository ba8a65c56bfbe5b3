/*
 * Manages the favorites list: loadData reads favorites through MyCollectEngine in a background
 * task and passes them to the view, after cancelling any earlier read still running. Taps on a
 * favorite go to the shared accompaniment manager, which downloads or pauses the track, or it
 * plays locally if already downloaded. Delete requests remove the favorite and reload the list.
 */
package com.ralnenix.manager;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.ralnenix.dc.MyCollectDC;
import com.ralnenix.engine.MyCollectEngine;
import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.pivot.BaseActivity;
import com.ralnenix.pivot.BaseManager;

import java.util.ArrayList;

public class MyCollectManager extends BaseManager {
	ArrayList<ProgramModel> data;
	MyCollectEngine engine;
	public MyCollectDC myCollectDC;
	GetFavorite getFavorite;

	public MyCollectManager(BaseActivity i) {
		super(i);
		data = null;
		myCollectDC = new MyCollectDC(context, R.layout.mycollect, this,
				"我的收藏");
		dcEngine.setMainDC(myCollectDC);
		 engine = new  MyCollectEngine();

	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// The delete runs on this thread, and then the list is reloaded in the background.
		case 0:
			ProgramModel m = (ProgramModel) msg.obj;
			delFavorite(m);
			this.loadData();
			Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			
			ProgramModel m2 = (ProgramModel) msg.obj;

			switch (m2.state) {
			case -1:
				ProgramModel text = new ProgramModel();
				// Looks up the stored record, so local playback uses what find returns instead of
				// the tapped list item.
				text = engine.find(m2);
				RalnenixMainActivity.playKalaokManager.playLocal(text);
				break;
			case 0:
				boolean isAdd = RalnenixMainActivity.application.myAccompanyManager
						.addDownload(m2);
				// False means the track is already downloaded.
				if (!isAdd) {
					showAlert(context
							.getString(R.string.cgDownAddMVNo));
				}
				break;
			case 1:
				RalnenixMainActivity.application.myAccompanyManager.onPause(m2);
				break;
			default:
				RalnenixMainActivity.application.myAccompanyManager.onPause(m2);
				break;
			}

			break;
		}
	
	}

	public boolean addFavorite(ProgramModel model) {

		return engine.addFavorite(model);
	}

	public ArrayList<ProgramModel> getFavorites() {
		return engine.getFavorites();
	}

	public void loadData() {
		// Cancelling with cancel(true) keeps an older read from delivering its result after the
		// newer one.
		cancel();
		this.getFavorite = new GetFavorite();
		getFavorite.execute();
	}

	public boolean delFavorite(ProgramModel model) {
		return engine.delete(model);
	}

	public void cancel() {
		if (getFavorite != null) {
			getFavorite.stop();
			getFavorite = null;
		}
	}

	@Override
	public void setSkin(int id) {
		myCollectDC.setSkin(id);

	}

	class GetFavorite extends AsyncTask<Void, Void, ArrayList<ProgramModel>> {
		boolean isStop;

		public GetFavorite() {
			isStop = false;

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected ArrayList<ProgramModel> doInBackground(Void... arg0) {
			return getFavorites();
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



			if (myCollectDC != null) {
				myCollectDC.onDataReceived(result);
				myCollectDC.onShow();
				// The empty-list hint appears only when the view exists.
				if (result.size() == 0) {
					showAlert("当前界面没有音乐文件，请到首页音乐中添加！");
				}
			}
		}
	}

}
