package com.ralnenix.pivot;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面框架的 Activity：持有当前的业务管理者和进入过的管理者栈，并接受别的程序的调用
 */
public class BaseActivity extends Activity {
	public Stack<BaseManager> managerStack = new Stack<BaseManager>();
	public BaseManager currentManager;

	/**
	 * 别的程序经服务传来的 json 调用，返回处理结果的 json
	 */
	public String callFromRemote(String json) {
		return null;
	}
}
