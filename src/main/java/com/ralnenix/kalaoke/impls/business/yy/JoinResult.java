/*
 * Parses the reply sent after joining a room. The parent reads the shared fields, then the same
 * object goes to a new YYJoinModel that replaces the old one on every parse.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import com.ralnenix.kalaoke.impls.model.yy.YYJoinModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYJoinModel;

import org.json.JSONObject;

/**
 * 加入房间成功后返回实体
 * 
 */
public final class JoinResult extends YYResponse
		implements
			com.ralnenix.kalaoke.interfaces.business.IEmptyResponse {

	private IYYJoinModel joinModel;

	@Override
	public final void parseJson(JSONObject json) {
		super.parseJson(json);
		joinModel = new YYJoinModel();
		joinModel.parseJson(json);
	}
}
