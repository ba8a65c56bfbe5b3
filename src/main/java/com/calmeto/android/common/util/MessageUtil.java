package com.calmeto.android.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short prompts as a toast. One toast is kept, so a new prompt, or dismiss, cancels the one still
 * showing.
 */
public final class MessageUtil {

	private static final MessageUtil instance = new MessageUtil();
	private static Toast toast = null;

	private MessageUtil() {
	}

	public static MessageUtil getInstance() {
		return instance;
	}

	public static void showToast(Context context, String message) {
		dismiss();
		toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showMessage(Context context, String message) {
		showToast(context, message);
	}

	public static void show(Context context, String message) {
		showToast(context, message);
	}

	public static void dismiss() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	public static void dismissDialog() {
		dismiss();
	}

	public static void init() {
		dismiss();
	}
}
