package com.ralnenix.common.keyboard;

/** 软键盘收起, 表单完整显示 */
public interface FormReadyCallback {
	void onReady();
}
