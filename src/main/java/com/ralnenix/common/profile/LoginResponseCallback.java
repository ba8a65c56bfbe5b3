/*
 * ActionListener for the login request. createParams builds the body from the fragment's username,
 * password, verifyCode and requestKey, where the key comes from the captcha download. onResponse
 * closes the progress dialog and branches on the integer result: -301 opens the verify prompt; 1
 * stores the session in AppSettings, saves the account and broadcasts success; any other value
 * only closes the dialog. onError2 closes the dialog, loads a new captcha and shows the error code
 * as a toast.
 */
package com.ralnenix.common.profile;

import android.os.Message;

import com.ralnenix.karaoke.model.ClientState;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/** 登录响应回调 */
final class LoginResponseCallback implements ActionListener {
	/** 登录面板 */
	final LoginFragment2 loginFragment;

	/**
	 * 构造一个登录响应回调
	 * 
	 * @param fragment
	 *            登录面板
	 */
	LoginResponseCallback(LoginFragment2 fragment) {
		this.loginFragment = fragment;
	}

	@Override
	public final JsonWrapper createParams() {
		JsonWrapper sendParams = new JsonWrapper();
		sendParams.putObject("username", loginFragment.username);
		sendParams.putObject("password", loginFragment.password);
		sendParams.putInt("is_msg", 0);
		// key is the requestKey written by the latest CaptchaLoader run, which pairs this code
		// with that captcha request.
		sendParams.putObject("key", loginFragment.requestKey);
		sendParams.putObject("verify", loginFragment.verifyCode);
		return sendParams;
	}

	@Override
	public final JsonWrapper createEmptyParams() {
		return null;
	}

	@Override
	public final void onResponse(Object result, String code) {
		loginFragment.progressDialog.dismiss();
		// The result is cast to JsonWrapper and its result field is read as an integer.
		JsonWrapper resultJsonObject = (JsonWrapper) result;
		int responseInt = resultJsonObject.getInt("result");

		// 需要验证, 弹出提示
		if (responseInt == -301) {
			// The prompt's callback keeps this object, so it can reach the fragment's username and
			// password.
			VerifyPromptDialog dialog = new VerifyPromptDialog(
					loginFragment.getActivity());
			dialog.setCallback(new VerifyPromptCallback(this, dialog));
			dialog.show();	
			return;
		}

		// 登录成功
		else if (responseInt == 1) {
			// 用户信息
			JsonWrapper userJson = new JsonWrapper(resultJsonObject.getString("user"));

			// 如果tv字段存在
			if (resultJsonObject.hasKey("tv")) {
				// When tv is present, AppSettings.defaultModel is replaced by a new ClientState
				// parsed from it; otherwise the existing model stays.
				JsonWrapper tvJson = resultJsonObject.getObject("tv");
				AppSettings.defaultModel = new ClientState();
				AppSettings.defaultModel.parse(tvJson);
			}

			// 包信息
			AppSettings.applyLoginPackage(resultJsonObject);

			AppSettings.settingsModel.update(userJson,
					loginFragment.getActivity());
			AppSettings.login = true;

			String host = resultJsonObject.getString("host");

			AppSettings.setHost(loginFragment.getActivity(), host);
			// 用户身份令牌
			if (userJson.hasKey("token")) {
				// The token is taken from the user object first, and from the top level only when
				// the user object has none; with neither, no token is written.
				AppSettings.setConfigToken(loginFragment.getActivity(),
						userJson.getString("token"));
			} else {
				if (resultJsonObject.hasKey("token")) {
					AppSettings.setConfigToken(loginFragment.getActivity(),
							resultJsonObject.getString("token"));
				}
			}

			AppSettings.setConfigUuid(loginFragment.getActivity(),
					resultJsonObject.getString("uuid"));

			// 重新初始化
			AppSettings.initialize(loginFragment.getActivity());

			// 标记是否音集网登陆
			AppSettings.setRalneNixLogin(loginFragment.getActivity(),
					true);

			Message msg = Message.obtain();
			msg.what = responseInt;

			// The account is saved with the username and password that were sent and the user's
			// headImage, and then the broadcast finishes the activity.
			AccountStore.getInstance(loginFragment.getActivity()).save(
					loginFragment.username, loginFragment.password,
					userJson.getString("headImage"));
			
			// 发送登陆成功广播
			loginFragment.broadcastLoginSuccess();
		}
	}

	/**
	 * Does nothing; the dialog is closed in onResponse and onError2.
	 */
	@Override
	public final void onFinish() {
	}

	@Override
	public final void onError2(String code) {
		loginFragment.progressDialog.dismiss();
		// A failed request loads a new captcha, which gives the next attempt a new requestKey.
		loginFragment.loadCaptcha();
		AppUtils.showToast(loginFragment.getActivity(), code);
	}

}
