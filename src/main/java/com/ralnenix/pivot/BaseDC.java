package com.ralnenix.pivot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.widget.TlcyDialog;

/**
 * 一屏界面（Display Container）：由布局生成，点击交给 onClicked，默认转给管理者的 onClicked(id)
 */
public class BaseDC extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
	protected Context context;
	protected BaseManager manager;

	public BaseDC(Context context, BaseManager manager) {
		super(context);
		this.context = context;
		this.manager = manager;
	}

	public BaseDC(Context context, int layoutId, BaseManager manager) {
		this(context, manager);
		LayoutInflater.from(context).inflate(layoutId, this, true);
	}

	@Override
	public void onClick(View v) {
		onClicked(v);
	}

	public void onClicked(View v) {
		if (manager != null) {
			manager.onClicked(v.getId());
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/** 显示到前台时 */
	public void onShow() {
	}

	public void setSkin(int skinId) {
	}

	public boolean notAnimition() {
		return manager == null || manager.dcEngine.notAnimition();
	}

	public void showAlert(String message) {
		manager.showAlert(message);
	}

	public TlcyDialog showAlert(String title, String message, String ok, String cancel,
			TlcyDialog.TlcyDialogListener okListener, TlcyDialog.TlcyDialogListener cancelListener) {
		return manager.showAlert(title, message, ok, cancel, okListener, cancelListener);
	}

	public void showInput() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public void hideInput() {
		AppUtils.hideKeyboard(context, this);
	}

	/** 按当前皮肤设置按钮文字颜色 */
	public void updateBtnColor(Button btn, int colorId) {
		Context skin = RalnenixMainActivity.application != null && RalnenixMainActivity.application.contextSkin != null
				? RalnenixMainActivity.application.contextSkin : context;
		btn.setTextColor(skin.getResources().getColor(colorId));
	}
}
