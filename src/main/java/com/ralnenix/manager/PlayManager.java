package com.ralnenix.manager;

import android.os.Message;

import com.ralnenix.dc.PlayDC;
import com.ralnenix.engine.PlayRecEngine;
import com.ralnenix.kalaok.Configs;
import com.ralnenix.kalaok.R;
import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.pivot.BaseActivity;
import com.ralnenix.pivot.BaseManager;

import java.util.ArrayList;

/**
 * 播放录音（.rec 的 PCM 文件）：播放列表、上一首/下一首、暂停和继续，进度交给 PlayDC；
 * state 3 为播放中，4 为暂停，0 为停止
 */
public class PlayManager extends BaseManager {
	public ProgramModel model;
	public int state = 0;
	/** 进入过播放界面，回到“我的歌曲”时直接回到这里 */
	public boolean isEnterPlayDC = false;
	private final ArrayList<ProgramModel> playList = new ArrayList<ProgramModel>();
	private final PlayRecEngine playRecEngine;
	private PlayDC playDC;

	public PlayManager(BaseActivity c) {
		super(c);
		playRecEngine = new PlayRecEngine(this);
	}

	private PlayDC getPlayDC() {
		if (playDC == null) {
			playDC = new PlayDC(context, R.layout.play, this);
			dcEngine.setMainDC(playDC);
			playDC.setSkin(currentSkinId);
		}
		return playDC;
	}

	@Override
	public android.widget.ViewAnimator getMainDC() {
		getPlayDC();
		return super.getMainDC();
	}

	@Override
	public void setSkin(int skinId) {
		super.setSkin(skinId);
		if (playDC != null) {
			playDC.setSkin(skinId);
		}
	}

	@Override
	public void loadData() {
		getPlayDC().onDataReceived(playList);
		playDC.setPlayStatus(state);
	}

	public boolean isPlaying(ProgramModel m) {
		return model != null && state != 0 && model.id != null && model.id.equals(m.id);
	}

	public void removePlaying(ProgramModel m) {
		for (int i = playList.size() - 1; i >= 0; i--) {
			if (playList.get(i).id != null && playList.get(i).id.equals(m.id)) {
				playList.remove(i);
			}
		}
	}

	/** 播放一首本地录音，加入播放列表 */
	public void playLocal(ProgramModel m) {
		isEnterPlayDC = true;
		boolean listed = false;
		for (ProgramModel p : playList) {
			if (p.id != null && p.id.equals(m.id)) {
				listed = true;
			}
		}
		if (!listed) {
			playList.add(m);
		}
		stopPlay();
		model = m;
		playRecEngine.start(m);
	}

	public void onItemClicked(int position) {
		if (position >= 0 && position < playList.size()) {
			playLocal(playList.get(position));
		}
	}

	private void stopPlay() {
		if (state != 0) {
			state = 0;
			playRecEngine.stop();
		}
	}

	private void playNext(int step) {
		if (playList.isEmpty()) {
			return;
		}
		int index = model == null ? -1 : playList.indexOf(model);
		index = (index + step + playList.size()) % playList.size();
		playLocal(playList.get(index));
		loadData();
	}

	@Override
	public void onClicked(int id) {
		switch (id) {
		case R.id.pPlyPsu:
			if (state == 3) {
				state = 4;
				playRecEngine.pause();
			} else if (state == 4) {
				if (playRecEngine.goon()) {
					state = 3;
				}
			} else if (model != null) {
				playLocal(model);
			}
			if (playDC != null) {
				playDC.setPlayStatus(state);
			}
			break;
		case R.id.pNext:
			playNext(1);
			break;
		case R.id.pPrev:
			playNext(-1);
			break;
		case R.id.head_left_btn_mysongsId:
			isEnterPlayDC = false;
			RalnenixMainActivity.application.setMainManager(RalnenixMainActivity.application.mySongsManager);
			RalnenixMainActivity.application.mySongsManager.loadData();
			break;
		}
	}

	@Override
	public boolean back() {
		onClicked(R.id.head_left_btn_mysongsId);
		return true;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 8:
			// 签到打开了宝贝推荐：播放界面的抽屉里显示 wap 页
			if (Configs.wapUrl != null) {
				getPlayDC().loadURL(Configs.wapUrl);
			}
			break;
		case 9:
			// 录音已打开，开始解码播放
			state = 3;
			if (playDC != null) {
				playDC.setPlayStatus(state);
			}
			new Thread() {
				@Override
				public void run() {
					playRecEngine.DecodeAndPlay();
				}
			}.start();
			break;
		case 10:
			stopPlay();
			if (playDC != null) {
				playDC.setPlayStatus(state);
			}
			break;
		case 120:
			// 播完了
			stopPlay();
			if (playDC != null) {
				playDC.setPlayStatus(state);
				playDC.refreshDC();
			}
			break;
		}
	}
}
