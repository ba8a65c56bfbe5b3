package com.ralnenix.common.keyboard;

/** 软键盘弹出, 表单显示区域变化 */
public interface SecurityCodeCallback {
	void onChanged();
}
