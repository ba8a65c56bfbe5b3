package com.ralnenix.common.profile;

/**退出登录监听器接口*/
public interface OnExitLoginListener {
	/**退出登录*/
	public void onExitLogin();
}
