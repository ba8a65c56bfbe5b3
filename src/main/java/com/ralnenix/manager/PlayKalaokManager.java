package com.ralnenix.manager;

import android.content.Intent;

import com.ralnenix.kalaok.Configs;
import com.ralnenix.kalaok.KalaApplication;
import com.ralnenix.kalaok.KalaRecordApplication;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.pivot.BaseActivity;
import com.ralnenix.pivot.BaseManager;

/**
 * 打开 K 歌界面（KalaApplication）唱一首本地伴奏，或录音播放界面（KalaRecordApplication）放一首录音
 */
public class PlayKalaokManager extends BaseManager {

	public PlayKalaokManager(BaseActivity c) {
		super(c);
	}

	public void playLocal(ProgramModel model) {
		context.startActivity(buildIntent(KalaApplication.class, model));
	}

	public void playRecord(ProgramModel model) {
		Intent intent = buildIntent(KalaRecordApplication.class, model);
		intent.putExtra("rec_start", model.rec_start);
		intent.putExtra("rec_total", model.rec_total);
		context.startActivity(intent);
	}

	private Intent buildIntent(Class<?> activity, ProgramModel model) {
		Intent intent = new Intent(context, activity);
		intent.putExtra("id", model.id);
		intent.putExtra("name", model.name);
		intent.putExtra("type", model.type);
		intent.putExtra("path", model.path);
		intent.putExtra("lrcUrl", model.lrcUrl);
		intent.putExtra("originpath", model.originpath);
		intent.putExtra("musicpath", model.musicpath);
		intent.putExtra("artist", model.artist);
		intent.putExtra("hasMV", model.hasMV);
		intent.putExtra("skin", Configs.getSkinId(context));
		return intent;
	}
}
