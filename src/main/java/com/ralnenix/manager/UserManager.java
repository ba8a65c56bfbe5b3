/*
 * Checks the user's status with the server through UserEngine and shows the outcome. Messages 23
 * and 24 show an error tip, and message 0 shows a one-time prompt chosen by Configs.FLAG. With
 * FLAG 1 the prompt's OK opens Configs.u_Url in a browser. With FLAG 2, OK opens the link and
 * finishes the application, and cancelling the dialog also finishes it.
 */
package com.ralnenix.manager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.ralnenix.engine.UserEngine;
import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.Configs;
import com.ralnenix.kalaok.R;
import com.ralnenix.pivot.BaseActivity;
import com.ralnenix.pivot.BaseManager;
import com.ralnenix.widget.TlcyDialog;

public class UserManager extends BaseManager {
	/**
	 * Field initializers run after the superclass constructor, so this sees whatever context that
	 * constructor assigned.
	 */
	UserEngine userEngine=new UserEngine(this,context);
	/**
	 * Keeps the message-0 prompt to at most one showing per checkUser call.
	 */
	private boolean isShowed = false;

	public UserManager(BaseActivity activity) {
		super(activity);
	}

	@Override
	public void initData() {
		
	}
	

	public void checkUser() {
		// Skipped once Configs.isCheckin is set; otherwise the one-time prompt is re-armed before
		// the engine is asked.
		if (!Configs.isCheckin) {
			isShowed = false;
			userEngine.checkUser();
		}
	}

	public void showTip(String error) {

		new AlertDialog.Builder(context).setTitle(
				context.getString(R.string.userTip)).setMessage(error)
				.setNegativeButton(context.getString(R.string.userTipOk), null)
				.create().show();

	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 23:
			showTip(context.getString(R.string.errOnlineLink));
			break;
		case 24:
			showTip(msg.obj.toString());
			break;
		default:
			break;
		}

		// Message 0 is handled after the switch; FLAG values other than 1 or 2 show nothing.
		if (msg.what == 0) {
			if (Configs.FLAG == 1 && isShowed == false) {
				isShowed = true;
				showAlert(context.getString(R.string.userTip),
						Configs.u_ShowPopStr,
						context.getString(R.string.userOK),
						context.getString(R.string.userCancel),
						new TlcyDialog.TlcyDialogListener() { // 确定

							@Override
							public void onClick() {
								Uri uploadUri = Uri.parse(Configs.u_Url);
								context.startActivity(new Intent(
										Intent.ACTION_VIEW, uploadUri));
							}
						}, null);

			} else if (Configs.FLAG == 2 && isShowed == false) {
				isShowed = true;
				showAlert(context.getString(R.string.userTip),
						Configs.u_ShowPopStr,
						context.getString(R.string.userOK),
						context.getString(R.string.userCancel),
						new TlcyDialog.TlcyDialogListener() { // 确定

							@Override
							public void onClick() {
								Uri uploadUri = Uri.parse(Configs.u_Url);
								context.startActivity(new Intent(
										Intent.ACTION_VIEW, uploadUri));
								RalnenixMainActivity.application.finish();

							}
						}, new TlcyDialog.TlcyDialogListener() { // 取消
							// The cancel button's listener is empty; only the dialog's cancel
							// listener finishes the application.
							@Override
							public void onClick() {

							}
						}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						RalnenixMainActivity.application.finish();
					}
				});
			}

		}
	}

	public void showProbationDC() {
	}
}
