package com.ralnenix.pivot;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.ViewAnimator;

import com.ralnenix.widget.TlcyDialog;

/**
 * 业务管理者：一个 Handler，接收 DC 和 Engine 的消息，管理本业务的 DC 栈（dcEngine）、皮肤、提示框和等待框
 */
public class BaseManager extends Handler {
	public BaseActivity context;
	public DCEngine dcEngine;
	public int currentSkinId;
	private ProgressDialog loadingDialog;

	public BaseManager(BaseActivity context) {
		this.context = context;
		this.dcEngine = new DCEngine(context);
	}

	public ViewAnimator getMainDC() {
		return dcEngine.getContentView();
	}

	public void enterSubDC(BaseDC subDC) {
		dcEngine.enterSubDC(subDC);
	}

	/** 返回上一个 DC；已在主 DC 时返回 false */
	public boolean back() {
		return dcEngine.back();
	}

	/** 回到本业务的主 DC */
	public void quitToMainDC() {
		while (dcEngine.back()) {
		}
	}

	public void setSkin(int skinId) {
		currentSkinId = skinId;
	}

	/** DC 上的按钮点击 */
	public void onClicked(int id) {
	}

	public void initData() {
	}

	public void loadData() {
	}

	public void showAlert(String message) {
		TlcyDialog alert = new TlcyDialog(context);
		alert.setMessage(message);
		alert.setOnlyOkPositiveMethod("确定");
		alert.show();
	}

	public TlcyDialog showAlert(String title, String message, String ok, String cancel,
			TlcyDialog.TlcyDialogListener okListener, TlcyDialog.TlcyDialogListener cancelListener) {
		TlcyDialog alert = new TlcyDialog(context);
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setPositiveMethod(ok, cancel, okListener, cancelListener);
		alert.show();
		return alert;
	}

	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(context);
			loadingDialog.setMessage("请稍候...");
		}
		loadingDialog.show();
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
