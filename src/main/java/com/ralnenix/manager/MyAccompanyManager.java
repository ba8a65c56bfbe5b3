/*
 * Keeps the in-memory list of accompaniment tracks and downloads them one at a time through a
 * download engine and a URL lookup engine, with results arriving as handler messages. Each
 * ProgramModel's state field tracks its progress: -1 finished and playable locally, 0 idle or
 * paused, 2 queued, 3 waiting for its URL or being started, 1 transferring, 4 failed. Database
 * writes run in small AsyncTasks, and each state change ends with an adapter refresh. initDatas
 * and setAdater must run before downloads or refreshes, because the download engine and the
 * adapter are used without null checks.
 */
package com.ralnenix.manager;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.ralnenix.dc.MyAccompanyDC;
import com.ralnenix.engine.DownLoadEngine;
import com.ralnenix.engine.GetUrlEngine;
import com.ralnenix.engine.MyAccompanyEngine;
import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.pivot.BaseActivity;
import com.ralnenix.pivot.BaseManager;
import com.ralnenix.utils.Utils;

import java.util.ArrayList;

public class MyAccompanyManager extends BaseManager {
	/**
	 * The download list shared by every method here; initDatas reassigns it, and UpdateDataBase
	 * refills it in place after each finished download.
	 */
	private ArrayList<ProgramModel> datas;
	private MyAccompanyDC myAccompanyDC;
	private GetUrlEngine getUrlEngine;
	private DownLoadEngine downLoadEngine;
	public static final int REGETURL = 0;
	public static final int SDCARD_ISFULL = 101;
	private BaseAdapter baseAdpter;
	/**
	 * Time of the last refresh triggered by progress, which onDowing uses to throttle redraws.
	 */
	long lastDown;
	private MyAccompanyEngine myAccompanyEngine;

	public MyAccompanyManager(BaseActivity i) {
		super(i);
		datas = new ArrayList<ProgramModel>();
		downLoadEngine = null;
		lastDown = 0;
		myAccompanyEngine = new MyAccompanyEngine();
		myAccompanyDC = new MyAccompanyDC(context, R.layout.myaccompany, this,
				"我的伴奏");
		dcEngine.setMainDC(myAccompanyDC);
	}

	/**
	 * Shows the list already held without querying the database, so initDatas must have filled
	 * datas for stored tracks to appear.
	 */
	public void loadData() {
		refreshDC(datas);
	}

	/**
	 * An empty list is still passed to the view first, and then the hint alert is raised.
	 */
	public void refreshDC(ArrayList<ProgramModel> tempDatas) {
		if (myAccompanyDC != null) {
			myAccompanyDC.onDataReceived(tempDatas);
			myAccompanyDC.onShow();
		}

		if (tempDatas.size() == 0) {
			showAlert("当前界面没有音乐文件，请到首页音乐中添加！");
		}

	}

	public ProgramModel getModel(ProgramModel programMode) {
		return myAccompanyEngine.getProgramModel(programMode);
	}

	/**
	 * An unfinished item (any state but -1) is first paused and taken off the list through onDel,
	 * and its partial file is removed; a finished item goes straight to record deletion. Any
	 * exception is printed, and the success toast is then skipped.
	 */
	public void delPm(ProgramModel pm) {

		try {
			if (pm.state != -1) {
				onDel(pm);
				myAccompanyEngine.delFileDowning(pm);
			}

			myAccompanyEngine.delete(pm);
			datas.remove(pm);
			refreshDC(datas);
			Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void handleMessage(Message msg) {
		// Codes: 0 asks for a track's URL, 1 to 3 deliver URL results (3 means none), 4 to 8
		// report download errors, starts, progress and completion, 9 refreshes, 12 and 101 handle
		// a storage shortage, 121 is a tap on an item and 120 a delete request.
		switch (msg.what) {
		case 0:
			ProgramModel d = (ProgramModel) msg.obj;
			if (getUrlEngine == null) {
				getUrlEngine = new GetUrlEngine(this);
			}
			getUrlEngine.getUrl(d.id, d.type);
			// State 3 marks the item as waiting while the URL request is in flight.
			d.state = 3;
			refreshAdaterForDownLoad();
			break;
		case 1:
			onUrlResult((String[]) msg.obj);
			break;
		case 2:
			onUrlResult((String[]) msg.obj);
			break;
		case 3:
			onUrlResult(null);
			break;
		case 4:
			String[] s = (String[]) msg.obj;
			// s[0] holds the alert text, and then the item downloading now is marked failed.
			showAlert(s[0]);
			onError(downLoadEngine.getDowing());
			break;
		case 5:
			onStartDown((ProgramModel) msg.obj);
			break;
		case 6:
			onDowing((ProgramModel) msg.obj);
			break;
		case 7:
			onError((ProgramModel) msg.obj);
			break;
		case 8:
			onDownOver((ProgramModel) msg.obj);
			break;
		case 9:
			refreshAdaterForDownLoad();
			break;
		case 12:
			// Shows the no-space text when a card is present and the no-card text otherwise.
			showAlert(context.getString(Utils.isSDCard() ? R.string.noSDCARDmem
					: R.string.noSDCARD));
			// Every unfinished item goes back to idle (0), so nothing stays queued while storage
			// is unavailable; finished items (-1) are left alone.
			for (ProgramModel pm : datas) {
				if (pm.state != -1) {
					pm.state = 0;
				}
			}
			downLoadEngine.stop();
			baseAdpter.notifyDataSetChanged();
			break;

		case SDCARD_ISFULL:
			onSdcardFull();
			break;
		case 121:
			ProgramModel m2 = (ProgramModel) msg.obj;
			// The tap acts by state: a finished item plays locally, an idle one queues a download,
			// and a transferring one pauses; any other state (queued, waiting, failed) also goes
			// through onPause, which resets it to 0.
			switch (m2.state) {
			case -1:
				RalnenixMainActivity.playKalaokManager.playLocal(m2);
				break;
			case 0:

				boolean isAdd = addDownload(m2);
				if (!isAdd) {
					// A false return means the track already exists as a finished download.
					myAccompanyDC
							.showAlert(context.getString(R.string.cgDownAddMVNo));

				}
				break;
			case 1:
				onPause(m2);
				break;
			default:
				RalnenixMainActivity.application.myAccompanyManager.onPause(m2);
				break;
			}

			break;
		case 120:
			ProgramModel m = (ProgramModel) msg.obj;
			delPm(m);
			break;
		}

	}

	/**
	 * Loads the stored list and reports whether any entry was left queued (state 2), so the caller
	 * can resume it; the engines are created only once and reused on later calls.
	 */
	public boolean initDatas() {
		boolean isExistDownLoad = false;
		if (downLoadEngine == null)
			downLoadEngine = new DownLoadEngine(this);
		if (getUrlEngine == null)
			getUrlEngine = new GetUrlEngine(this);

		datas = myAccompanyEngine.querylist();
		for (ProgramModel pm : datas) {
			if (pm.state == 2) {
				isExistDownLoad = true;
				break;
			}
		}
		return isExistDownLoad;

	}


	private void refreshAdaterForDownLoad() {
		baseAdpter.notifyDataSetChanged();
	}

	public void setAdater(BaseAdapter baseAdpter) {
		this.baseAdpter = baseAdpter;
	}

	/**
	 * Returns false only when the item is already downloaded. When there is no free storage it
	 * alerts and still returns true, so callers do not also show the already-added message.
	 */
	public boolean addDownload(ProgramModel programMode) {
		boolean needAdld = false;

		if (Utils.isSDCardFree()) {
			try {

				// contains and indexOf use ProgramModel equality, so a different instance of the
				// same track finds the stored entry.
				if (datas.contains(programMode)) {
					int tempIndex = datas.indexOf(programMode);
					ProgramModel tempMode = datas.get(tempIndex);

					if (tempMode.state != -1) {
						// duration is set to mvsize times 1024 before the transfer, e.g. mvsize
						// 300 gives 307200.
						tempMode.duration = tempMode.mvsize * 1024;
						// Only one transfer runs at a time: the item starts now (3) if the engine
						// is idle, or else waits as queued (2) for downNext.
						if (!downLoadEngine.isDowing()) {

							tempMode.state = 3;
							downLoadEngine.start(tempMode);
						} else {
							tempMode.state = 2;
						}

						UpdateDataBaseForStart updata = new UpdateDataBaseForStart();
						updata.execute(tempMode);
						refreshAdaterForDownLoad();
						needAdld = true;
					} else {
						needAdld = false;
					}
				} else {
					ProgramModel pm = new ProgramModel();
					pm.id = programMode.id;
					pm.name = programMode.name;
					pm.type = programMode.type;
					pm.mvsize = programMode.mvsize;

					// A blank artist or album becomes "-1" on the caller's model as well as on the
					// new copy.
					if (programMode.artist == null
							|| programMode.artist.trim().equals("")) {
						programMode.artist = "-1";
					}
					pm.artist = programMode.artist;

					if (programMode.album == null
							|| programMode.album.trim().equals("")) {
						programMode.album = "-1";
					}
					pm.album = programMode.album;

					pm.style = "-1";
					pm.year = "-1";

					// Only type 3 items join the list and start downloading; other types are still
					// saved to the database below but are not tracked here.
					if (programMode.type == 3) {
						pm.duration = pm.mvsize * 1024;
						if (!downLoadEngine.isDowing()) {
							pm.state = 3;
							downLoadEngine.start(pm);
						} else {
							pm.state = 2;
						}

						datas.add(pm);

					}
					refreshAdaterForDownLoad();
					SavePmToDataBase savaPm = new SavePmToDataBase();
					savaPm.execute(pm);
					needAdld = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			showAlert(context.getString(Utils.isSDCard() ? R.string.noSDCARDmem
					: R.string.noSDCARD));
			needAdld = true;
		}

		return needAdld;
	}

	/**
	 * Precondition: the model must be in datas by equality, because indexOf would return -1 and
	 * get would throw. The item is reset to idle, the engine stops only if this item is the one
	 * transferring, and then the next queued item may start.
	 */
	public void onPause(ProgramModel model) {
		int tempIndex = datas.indexOf(model);
		ProgramModel pm = datas.get(tempIndex);
		pm.state = 0;
		if (downLoadEngine.isDowing(pm)) {
			downLoadEngine.stop();
			UpdateDataBaseForStop stop = new UpdateDataBaseForStop();
			stop.execute(pm);
		}

		if (!downLoadEngine.isDowing()) {
			downNext();
		}
		refreshAdaterForDownLoad();
	}

	/**
	 * Pausing first means the engine no longer works on this item and the next queued item has
	 * started before this one leaves the list.
	 */
	public void onDel(ProgramModel model) {
		int tempIndex = datas.indexOf(model);
		ProgramModel pm = datas.get(tempIndex);
		onPause(pm);
		datas.remove(pm);
		refreshAdaterForDownLoad();
	}

	/**
	 * Starts the first queued item in list order and returns whether one was found; later queued
	 * items wait for the next call.
	 */
	public boolean downNext() {
		boolean isdown = false;
		for (ProgramModel dm : datas) {
			if (dm.state == 2) {
				dm.state = 3;
				dm.duration = dm.mvsize * 1024;
				downLoadEngine.start(dm);
				isdown = true;
				break;
			}
		}
		return isdown;
	}

	/**
	 * rs[0], rs[3] and rs[4] fill url[0..2], rs[1] is the lyric URL and rs[2] is an "id#type" key.
	 * The result applies only if that key matches the item downloading now (e.g. id 42 and type 3
	 * need "42#3"), so an answer for another item is ignored. A null result marks the current
	 * download failed.
	 */
	public void onUrlResult(String[] rs) {
		if (rs == null) {
			onError(downLoadEngine.getDowing());
			return;
		}
		if (downLoadEngine.getDowing() != null) {
			if ((new StringBuilder(String.valueOf(downLoadEngine.getDowing().id)))
					.append("#").append(downLoadEngine.getDowing().type)
					.toString().equals(rs[2])) {
				downLoadEngine.getDowing().lrcUrl = rs[1];
				downLoadEngine.getDowing().url[0] = rs[0];
				downLoadEngine.getDowing().url[1] = rs[3];
				downLoadEngine.getDowing().url[2] = rs[4];
				downLoadEngine.start(downLoadEngine.getDowing());
			}
		}
	}

	/**
	 * Marks the item finished at once; UpdateDataBase then records it, reloads the list and starts
	 * the next queued item.
	 */
	public void onDownOver(ProgramModel model) {
		model.state = -1;
		UpdateDataBase update = new UpdateDataBase();
		update.execute(model);
		Toast.makeText(
				context,
				new StringBuilder(String.valueOf(model.name)).append(" ")
						.append(context.getString(R.string.typeMV)).append(" ")
						.append("下载完成").toString(), Toast.LENGTH_SHORT).show();
	}

	/**
	 * A null model, meaning nothing is downloading, does nothing; otherwise state 4 records the
	 * failure and the queue moves on.
	 */
	public void onError(ProgramModel model) {
		if (model != null) {
			model.state = 4;

			downLoadEngine.stop();
			downNext();

			refreshAdaterForDownLoad();

		}
	}

	public void onStartDown(ProgramModel model) {
		model.state = 1;
		refreshAdaterForDownLoad();
	}

	/**
	 * Redraws at most once per 800 ms: with progress at 1000, 1500 and 1900 ms, it redraws at 1000
	 * and 1900 only. Because lastDown starts at 0, the first progress report always redraws.
	 */
	public void onDowing(ProgramModel model) {
		if (baseAdpter != null) {
			if (Math.abs(System.currentTimeMillis() - lastDown) > 800) {
				lastDown = System.currentTimeMillis();
				refreshAdaterForDownLoad();
			}
		}

	}

	/**
	 * Posts message 12 only if one is not already pending, so repeated storage-full reports
	 * produce a single alert and a single reset.
	 */
	public void onSdcardFull() {
		if (!hasMessages(12)) {
			sendEmptyMessage(12);
		}
	}

	private class SavePmToDataBase extends
			AsyncTask<ProgramModel, ProgramModel, ProgramModel> {
		@Override
		protected ProgramModel doInBackground(ProgramModel... params) {
			try {

				myAccompanyEngine.save(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * Records the completion and queries the list in the background; back on the UI thread it
	 * refills datas in place, stops the engine and starts the next queued item.
	 */
	private class UpdateDataBase extends
			AsyncTask<ProgramModel, String, ArrayList<ProgramModel>> {
		@Override
		protected ArrayList<ProgramModel> doInBackground(ProgramModel... params) {

			myAccompanyEngine.onDownOver(params[0]);

			return myAccompanyEngine.querylist();
		}

		@Override
		protected void onPostExecute(ArrayList<ProgramModel> result) {
			super.onPostExecute(result);
			datas.clear();
			for (ProgramModel m : result) {
				datas.add(m);
			}

			downLoadEngine.stop();
			downNext();
			refreshAdaterForDownLoad();

		}

	}

	private class UpdateDataBaseForStart extends
			AsyncTask<ProgramModel, ProgramModel, ProgramModel> {
		@Override
		protected ProgramModel doInBackground(ProgramModel... params) {
			try {

				myAccompanyEngine.updateDatabaseForStart(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	private class UpdateDataBaseForStop extends
			AsyncTask<ProgramModel, ProgramModel, ProgramModel> {
		@Override
		protected ProgramModel doInBackground(ProgramModel... params) {
			try {

				myAccompanyEngine.updateDatabaseForStop(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * Copies state, duration and position from the tracked entry onto the given model, or marks
	 * the model idle (0) when this manager does not track it; the same instance is returned.
	 */
	public ProgramModel synProgramModel(ProgramModel model) {
		if (datas != null && datas.contains(model)) {
			int tempIndex = datas.indexOf(model);
			ProgramModel tempModel = datas.get(tempIndex);
			model.state = tempModel.state;
			model.duration = tempModel.duration;
			model.position = tempModel.position;
		} else {
			model.state = 0;
		}
		return model;
	}

	@Override
	public void setSkin(int id) {
		myAccompanyDC.setSkin(id);
	}

	/**
	 * Resets only queued items (state 2) to idle and saves that to the database; the item
	 * transferring now keeps running.
	 */
	public void stopAll() {
		for (int i = 0; i < datas.size(); i++) {
			if (datas.get(i).state == 2) {
				datas.get(i).state = 0;

				UpdateDataBaseForStop stop = new UpdateDataBaseForStop();
				stop.execute(datas.get(i));

			}
		}

	}

	public boolean hadDownload(ProgramModel pm) {
		return (datas != null) ? datas.contains(pm) : false;
	}

	/**
	 * Starts the first queued item like downNext, but only when there is free storage; otherwise
	 * it just shows a toast.
	 */
	public void reStart() {
		if (Utils.isSDCardFree()) {
			for (ProgramModel dm : datas) {
				if (dm.state == 2) {
					dm.state = 3;
					dm.duration = dm.mvsize * 1024;
					downLoadEngine.start(dm);
					break;
				}
			}
		} else {
			Toast.makeText(
					context,
					context.getString(Utils.isSDCard() ? R.string.noSDCARDmem
							: R.string.noSDCARD), Toast.LENGTH_SHORT).show();
		}

	}
}
