/*
 * Parses a successful login reply by passing the whole object to a fresh YYLoginModel, which
 * getLoginModel returns. Before parseJson runs, it returns null.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import com.ralnenix.kalaoke.impls.model.yy.YYLoginModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYLoginModel;

import org.json.JSONObject;

/**
 * 登录成功返回实体
 */
public final class LoginResult extends YYResponse implements
		com.ralnenix.kalaoke.interfaces.business.ILoginResponse {

	IYYLoginModel loginModel;

	@Override
	public final void parseJson(JSONObject json) {
		super.parseJson(json);
		loginModel = new YYLoginModel();
		loginModel.parseJson(json);
	}

	@Override
	public final IYYLoginModel getLoginModel() {
		return loginModel;
	}
}
