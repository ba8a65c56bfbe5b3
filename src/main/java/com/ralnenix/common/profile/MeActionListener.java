package com.ralnenix.common.profile;

/**我的操作监听器接口*/
public interface MeActionListener {
	/**登录*/
	public void onMoreItemClick(int position);
	/**个人主页*/
	public void onLoginClick();
	/**选项被点击，position为选项序号*/
	public void onHomeClick();
}
