/*
 * Submits the bar's current text to CommentInputBar's listener when the keyboard's search action
 * fires. It hides the keyboard first and returns true to consume the action. Any other action
 * returns false and gets default handling.
 */
package com.ralnenix.common.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ralnenix.karaoke.utils.AppUtils;

final class CommentEditorListener implements TextView.OnEditorActionListener {
	final CommentInputBar inputBar;
	CommentEditorListener(CommentInputBar inputBar) {
		this.inputBar = inputBar;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			AppUtils.hideKeyboard(inputBar.getContext(), v);
			if (inputBar.listener != null) inputBar.listener.onSubmit(inputBar.inputField.getText().toString());
			return true;
		} else return false;
	}
}
