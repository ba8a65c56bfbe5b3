package com.ralnenix.crop;

import android.app.Activity;
import android.content.Intent;

/**
 * The album's picture picker: the same gallery and camera flow as CropHelper, for an activity.
 */
public final class CropUtils {

	public static void pickImage(Activity activity, int mode) {
		CropHelper.pickImage(activity, mode);
	}

	public static String handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return CropHelper.getImagePath(activity, requestCode, resultCode, data);
	}
}
