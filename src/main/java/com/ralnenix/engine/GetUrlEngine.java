package com.ralnenix.engine;

import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.pivot.BaseEngine;
import com.ralnenix.pivot.BaseManager;

/**
 * 取节目的下载地址（getUrl：应答为消息 1，内容 {主文件, 歌词, "id#type", 原唱, 伴奏}，失败为消息 3）
 * 和在线播放地址（getOnlineUrl：消息 12，内容 {地址, 歌词}，失败为消息 13）
 */
public class GetUrlEngine extends BaseEngine {
	private volatile Thread task;
	private volatile boolean cancelled;

	public GetUrlEngine(BaseManager manager) {
		super(manager);
	}

	public void getUrl(final String id, final int type) {
		start(new Runnable() {
			@Override
			public void run() {
				JsonWrapper rs = request(id, type);
				if (cancelled || task != Thread.currentThread()) {
					return;
				}
				if (rs == null || !"1".equals(rs.getString("result"))) {
					callBack.sendEmptyMessage(3);
					return;
				}
				callBack.sendMessage(callBack.obtainMessage(1, new String[] { rs.getString("url"), rs.getString("lrc"),
						id + "#" + type, rs.getString("originurl"), rs.getString("musicurl") }));
			}
		});
	}

	public void getOnlineUrl(final String id) {
		start(new Runnable() {
			@Override
			public void run() {
				JsonWrapper rs = request(id, 0);
				if (cancelled || task != Thread.currentThread()) {
					return;
				}
				if (rs == null || !"1".equals(rs.getString("result"))) {
					callBack.sendMessage(callBack.obtainMessage(13, rs == null ? "网络连接失败" : rs.getString("msg")));
					return;
				}
				callBack.sendMessage(callBack.obtainMessage(12, new String[] { rs.getString("url"), rs.getString("lrc") }));
			}
		});
	}

	private JsonWrapper request(String id, int type) {
		JsonWrapper json = new JsonWrapper((byte) 0);
		json.put("id", id);
		json.put("type", type);
		String rsString = httpRequestThisThread(8, "/tlcy/content/geturl.action" + json.toString());
		return rsString == null || rsString.length() == 0 ? null : new JsonWrapper(rsString);
	}

	private void start(Runnable work) {
		cancelled = false;
		task = new Thread(work);
		task.start();
	}

	public void cacel() {
		cancelled = true;
		if (task != null) {
			task.interrupt();
		}
	}
}
