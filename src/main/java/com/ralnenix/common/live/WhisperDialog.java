/*
 * Panel for writing a private message to one room user. initTitleBar adds a cancel button and a
 * send button, initContent builds a text box whose limit is reported through
 * WhisperLengthListener, and onClick handles both buttons. setUserSession must be called before
 * sending, because the recipient's id, level, nickname and avatar URL are read from that session.
 */
package com.ralnenix.common.live;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.ralnenix.common.liveroom.RenderManager;
import com.ralnenix.common.titlebar.BackButtonView;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;
import com.ralnenix.views.EmojiEditText;

public final class WhisperDialog extends BasePanel {

	/**
	 * 取消按钮的 view id。
	 */
	public final int maxLength = 40000;

	private EmojiEditText inputEditText;

	InputMethodManager inputMethodManager;
	
	private JsonWrapper userSession;

	public WhisperDialog(Activity act, BaseDialog containter) {
		super(act, containter, (byte) 0);
		hasInput = true;
	}
	
	public void setUserSession(JsonWrapper session) {
		userSession = session;
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleView.setText(activity.getResources().getString(R.string.whisper_title));

		// 左侧取消按钮
		leftButton = new BackButtonView(activity);
		leftButton.setOnClickListener(this);
		// onClick matches this same value to recognise cancel.
		leftButton.setViewId(maxLength);
		titleBar.addChild(leftButton);
		
		// right btn
		rightButton = new LabelView(activity);
		// View id 2 is the send case in onClick.
		rightButton.setViewId(2);
		rightButton.setOnClickListener(this);
		rightButton.setText(AppUtils.getString2(activity, R.string.send));
		titleBar.addChild(rightButton, 11, 15);
	}

	@Override
	protected void initContent() {
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        
		RelativeLayout inputBox = new RelativeLayout(activity);
		inputBox.setBackgroundColor(activity.getResources().getColor(R.drawable.white));
		RelativeLayout.LayoutParams inputBoxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		inputBox.setMinimumHeight(AppUtils.scaleWidth(activity, 540));
		inputBoxParams.setMargins(0, AppUtils.scaleWidth(activity, 30), 0, AppUtils.scaleWidth(activity, 30));
		contentLayout.addView(inputBox, inputBoxParams);

		inputEditText = new EmojiEditText(activity);
		inputEditText.setFocusable(true);
		inputEditText.setGravity(Gravity.TOP);
		inputEditText.setBackgroundColor(activity.getResources().getColor(R.drawable.white));
		inputEditText.setTextColor(activity.getResources().getColor(R.drawable.tv_black_low));
		inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(activity, 50));
		inputEditText.setPadding(AppUtils.scaleWidth(activity, 10), AppUtils.scaleWidth(activity, 20), 0, 0);
		
		// input text length listener
		inputEditText.setLimit(100, new WhisperLengthListener(this));
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.scaleWidth(activity, 1040), AppUtils.scaleWidth(activity, 540));
		params.setMargins(AppUtils.scaleWidth(activity, 10), AppUtils.scaleWidth(activity, 10), 0, 0);
		inputBox.addView(inputEditText, params);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// cancel
		case maxLength:
			// The keyboard is hidden before the dismiss, while the dialog and inputEditText's
			// window token still exist.
			inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
			dialog.dismiss();
			break;

		// send
		case 2:
			inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
			String text = inputEditText.getText().toString();
			// Empty text only shows a warning and leaves the panel open, with the keyboard already
			// hidden.
			if (TextUtils.isEmpty(text)) {
				showWarning(activity.getResources().getString(R.string.sdsmb));
				break;
			}
			// send whisper
			RenderManager.getInstance(null).sendRoomRequest(String.valueOf(AppSettings.settingsModel.getUserId()), AppSettings.settingsModel.getUserName(), userSession.getInt("userid"), text, (short)userSession.getInt("level"), userSession.getString("nick_name"), userSession.getString("head_url"));
			// The tip is shown right after the request call, without waiting for any reply.
			showTip(activity.getResources().getString(R.string.whisper_send_sucess_tip));
			
			// dismiss
			dialog.dismiss();
			break;

		default:
			break;
		}
	}

}
