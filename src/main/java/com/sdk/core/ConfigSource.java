package com.sdk.core;

import android.content.Context;

/**
 * 可更新组件的描述：编号、安装包和版本文件的地址、初始化、是否该检查更新、检查完成
 */
public interface ConfigSource {
	String getId();

	String getName();

	String getVersion();

	void init(Context context);

	boolean isReady();

	void release();
}
