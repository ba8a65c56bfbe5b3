package com.ralnenix.crop;

import android.app.Activity;
import android.content.Intent;

/**
 * The album's picture picker: the same gallery and camera flow as CropHelper, for an activity.
 * Its modes are the album chooser's: 1 picks from the album, 0 takes a photo.
 */
public final class CropUtils {

	public static void pickImage(Activity activity, int mode) {
		CropHelper.pickImage(activity, mode == 1 ? 0 : 1);
	}

	public static String handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return CropHelper.getImagePath(activity, requestCode, resultCode, data);
	}
}
