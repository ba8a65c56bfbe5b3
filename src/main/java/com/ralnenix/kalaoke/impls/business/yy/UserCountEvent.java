package com.ralnenix.kalaoke.impls.business.yy;

import org.json.JSONObject;

/**
 * 房间人数返回实体: the channel's user count (user_count, its "count").
 */
public final class UserCountEvent extends YYResponse implements
		com.ralnenix.kalaoke.interfaces.business.IIntResponse {

	private int count;

	@Override
	public final void parseJson(JSONObject json) {
		super.parseJson(json);
		count = json.optInt("count", 0);
	}

	@Override
	public final int getIntValue() {
		return count;
	}
}
