/*
 * Runs runInBackground off the UI thread while an AlertDialog is shown: onPreExecute shows it, and
 * onPostExecute or a user cancel, while cancelable, dismisses it and hands the result, or null on
 * cancel, to formatResult on the UI thread.
 */
package com.calmeto.android.common.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * DialogTask includes a dialog, asked a message and async running in background
 */
public abstract class DialogTask extends AsyncTask<Object, Object, Object> implements DialogInterface.OnCancelListener {
	/**
	 * Static, so one dialog is shared by all tasks and each constructor replaces it.
	 */
	protected static AlertDialog dialog;
	protected Activity activity;
	private boolean cancelable = true;
	protected TaskResponseListener listener = null;
	protected int taskCode = 0;
	protected int stage = 0;
	private String message;
	
	public DialogTask(Activity activity, AlertDialog dialog) {
		this.activity = activity;
		DialogTask.dialog = dialog;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		if (cancelable) {
			dismissDialog();
			// cancel(true) interrupts the worker and keeps onPostExecute from running, so
			// formatResult gets only the null.
			this.cancel(true);
			formatResult(null);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		dismissDialog();
		formatResult(result);
	}

	@Override
	protected void onPreExecute() {
		if (dialog != null) {
			dialog.setCancelable(cancelable);
			dialog.setOnCancelListener(this);
			if (!TextUtils.isEmpty(message)) {
				dialog.setMessage(message);
			}
			dialog.show();
		}
	}
	
	public final void setListener(TaskResponseListener listener){
		this.listener = listener;
	}
	
	protected abstract Object runInBackground(Object...params);
	protected abstract String formatResult(Object result);
	public final boolean isRunning(){
		return getStatus() == Status.RUNNING;
	}
	
	private static void dismissDialog(){
		if (dialog != null) {
			if (dialog.isShowing()) {
				// The field is cleared only when the dialog was showing.
				dialog.dismiss();
				dialog = null;
			}
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return runInBackground(params);
	}
}
