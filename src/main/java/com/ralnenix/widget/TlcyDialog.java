package com.ralnenix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 程序的提示框：标题、消息或输入框，确定/取消（或只有确定），录音时多一个播放/暂停按钮；
 * 按钮先关闭对话框再调用各自的监听
 */
public class TlcyDialog extends Dialog {

	public interface TlcyDialogListener {
		void onClick();
	}

	private final TextView titleView;
	private final TextView messageView;
	private final EditText editText;
	private final Button okButton;
	private final Button cancelButton;
	private final Button playOrPauseButton;

	public TlcyDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		content.setPadding(pad, pad, pad, pad);
		titleView = new TextView(context);
		titleView.setVisibility(View.GONE);
		content.addView(titleView);
		messageView = new TextView(context);
		content.addView(messageView);
		editText = new EditText(context);
		editText.setVisibility(View.GONE);
		content.addView(editText);
		LinearLayout buttons = new LinearLayout(context);
		okButton = new Button(context);
		playOrPauseButton = new Button(context);
		cancelButton = new Button(context);
		okButton.setVisibility(View.GONE);
		playOrPauseButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		buttons.addView(okButton);
		buttons.addView(playOrPauseButton);
		buttons.addView(cancelButton);
		content.addView(buttons);
		setContentView(content);
	}

	/** skin 为皮肤编号（0-2） */
	public TlcyDialog(Context context, int skin) {
		this(context);
	}

	public TlcyDialog setTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public TlcyDialog setMessage(String message) {
		messageView.setText(message);
		return this;
	}

	/** 显示输入框，message 为提示 */
	public TlcyDialog setEditMessage(String message) {
		editText.setHint(message);
		editText.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.GONE);
		return this;
	}

	public String getEditString() {
		return editText.getText().toString();
	}

	public Button getbtnPlayorPause() {
		return playOrPauseButton;
	}

	public TlcyDialog setPositiveMethod(String ok, String cancel, TlcyDialogListener okListener,
			TlcyDialogListener cancelListener) {
		bind(okButton, ok, okListener, true);
		bind(cancelButton, cancel, cancelListener, true);
		return this;
	}

	public TlcyDialog setOnlyOkPositiveMethod(String ok) {
		return setOnlyOkPositiveMethod(ok, null);
	}

	public TlcyDialog setOnlyOkPositiveMethod(String ok, TlcyDialogListener okListener) {
		bind(okButton, ok, okListener, true);
		return this;
	}

	/** 换掉已显示的确定、取消按钮的监听 */
	public TlcyDialog setButton(TlcyDialogListener okListener, TlcyDialogListener cancelListener) {
		if (okButton.getVisibility() == View.VISIBLE) {
			bind(okButton, null, okListener, true);
		}
		if (cancelButton.getVisibility() == View.VISIBLE) {
			bind(cancelButton, null, cancelListener, true);
		}
		return this;
	}

	/** 确定、取消，和不关闭对话框的播放/暂停 */
	public TlcyDialog setPlayOrPauseMethod(String ok, String cancel, TlcyDialogListener okListener,
			TlcyDialogListener cancelListener, TlcyDialogListener playOrPauseListener) {
		setPositiveMethod(ok, cancel, okListener, cancelListener);
		bind(playOrPauseButton, null, playOrPauseListener, false);
		return this;
	}

	private void bind(Button button, String text, final TlcyDialogListener listener, final boolean dismiss) {
		if (text != null) {
			button.setText(text);
		}
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dismiss) {
					dismiss();
				}
				if (listener != null) {
					listener.onClick();
				}
			}
		});
	}
}
