package com.ralnenix.common.profile;

/**
 * Callbacks fired by LoginPanelView, only after the user has accepted the agreement.
 */
public interface LoginListener {
	/**
	 * 微信登录
	 */
	void onWechatLogin();

	/**
	 * 微博登录
	 */
	void onSinaWeiboLogin();

	/**
	 * QQ登录
	 */
	void onQqLogin();

	/**
	 * 腾讯微博登录
	 */
	void onTencentWeiboLogin();

	/**
	 * 使用账号登录
	 */
	void onAccountLogin();

	/**
	 * 注册账号
	 */
	void onRegister();

	/**
	 * 使用vivo账号登录
	 */
	void onVivoLogin();

	/**
	 * 使用二维码登录
	 */
	void onScanQrLogin();
}
