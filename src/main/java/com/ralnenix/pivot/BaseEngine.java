package com.ralnenix.pivot;

import com.ralnenix.karaoke.utils.HttpUtils;

/**
 * 业务引擎（网络、文件等后台工作）的基类：结果发给业务管理者 callBack
 */
public class BaseEngine {
	protected BaseManager callBack;

	public BaseEngine(BaseManager callBack) {
		this.callBack = callBack;
	}

	/** 在当前线程请求服务器上的 path，返回应答文本 */
	public String httpRequestThisThread(int retry, String path) {
		return HttpUtils.getServerString(callBack.context, retry, path);
	}
}
