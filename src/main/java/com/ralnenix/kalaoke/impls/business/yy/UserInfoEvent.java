package com.ralnenix.kalaoke.impls.business.yy;

import com.ralnenix.kalaoke.impls.model.yy.YYUserInfoModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYUserInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户信息返回实体: the gateway's answer to getnicks (user_info) carries one user's uid, nick,
 * gender, sign and yyid, the same fields as uinfo_broadcast; getItems holds that user.
 */
public final class UserInfoEvent extends YYResponse implements
		com.ralnenix.kalaoke.interfaces.business.IMemberListResponse {

	private List users;

	@Override
	public final void parseJson(JSONObject json) {
		super.parseJson(json);
		users = new ArrayList();
		IYYUserInfoModel user = new YYUserInfoModel();
		user.parseJson(json);
		users.add(user);
	}

	@Override
	public final List getItems() {
		return users;
	}
}
