package com.ralnenix.common.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

/**
 * 监听软键盘的弹出与收起: 可见区域比根视图矮四分之一以上时认为键盘弹出, 调用changeCallback;
 * 收起时调用readyCallback.
 */
public final class AccountWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
	private final View rootView;
	private FormReadyCallback readyCallback;
	private SecurityCodeCallback changeCallback;
	private boolean keyboardShown;

	private AccountWatcher(Activity activity) {
		rootView = activity.getWindow().getDecorView();
	}

	public static AccountWatcher obtain(Activity activity) {
		return new AccountWatcher(activity);
	}

	public final AccountWatcher register(EditText editText) {
		editText.getViewTreeObserver().addOnGlobalLayoutListener(this);
		return this;
	}

	public final AccountWatcher setReadyCallback(FormReadyCallback callback) {
		readyCallback = callback;
		return this;
	}

	public final AccountWatcher setChangeCallback(SecurityCodeCallback callback) {
		changeCallback = callback;
		return this;
	}

	@Override
	public final void onGlobalLayout() {
		Rect visible = new Rect();
		rootView.getWindowVisibleDisplayFrame(visible);
		int height = rootView.getHeight();
		boolean shown = height > 0 && height - visible.height() > height / 4;
		if (shown == keyboardShown) {
			return;
		}
		keyboardShown = shown;
		if (shown) {
			if (changeCallback != null) {
				changeCallback.onChanged();
			}
		} else if (readyCallback != null) {
			readyCallback.onReady();
		}
	}
}
