package com.ralnenix.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.ralnenix.karaoke.utils.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture for a cover, a logo or an avatar: mode 0 picks one from the gallery, any other
 * mode takes a photo with the camera. The result comes back to the caller's onActivityResult under
 * request code 5398 (camera), 5399 (gallery) or 5400 (cropped), and getResultPath turns it into a
 * file path.
 */
public final class CropHelper {

	public static final int REQUEST_CAMERA = 5398;
	public static final int REQUEST_GALLERY = 5399;
	public static final int REQUEST_CROP = 5400;

	static String cameraPath;

	static Intent createIntent(int mode) {
		if (mode == 0) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			return intent;
		}
		File dir = new File(AppSettings.cameraDir);
		dir.mkdirs();
		cameraPath = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
		return intent;
	}

	static int requestCode(int mode) {
		return mode == 0 ? REQUEST_GALLERY : REQUEST_CAMERA;
	}

	public static void pickImage(Fragment fragment, int mode) {
		fragment.startActivityForResult(createIntent(mode), requestCode(mode));
	}

	public static void pickImage(Activity activity, int mode) {
		activity.startActivityForResult(createIntent(mode), requestCode(mode));
	}

	public static void open(Activity activity, int mode) {
		pickImage(activity, mode);
	}

	public static void openPicker(Context context, int mode) {
		pickImage((Activity) context, mode);
	}

	/**
	 * The picked or taken picture as a file path, or null when the result is not one of ours or
	 * was cancelled.
	 */
	public static String getImagePath(Context context, int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return null;
		}
		if (requestCode == REQUEST_CAMERA) {
			return cameraPath;
		}
		if ((requestCode == REQUEST_GALLERY || requestCode == REQUEST_CROP) && data != null && data.getData() != null) {
			return copyToFile(context, data.getData());
		}
		return null;
	}

	public static String getResultPath(Fragment fragment, int requestCode, int resultCode, Intent data) {
		return getImagePath(fragment.getActivity(), requestCode, resultCode, data);
	}

	public static String handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
		return getResultPath(fragment, requestCode, resultCode, data);
	}

	public static String getCroppedPath(Context context, int requestCode, int resultCode, Intent data) {
		return getImagePath(context, requestCode, resultCode, data);
	}

	public static String getCroppedPath(Context context, boolean crop, int requestCode, int resultCode, Intent data) {
		return getImagePath(context, requestCode, resultCode, data);
	}

	// Gallery pictures come as content URIs; they are copied into the image cache so callers get a
	// plain file they can decode and upload.
	static String copyToFile(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		try {
			File dir = new File(AppSettings.imageCacheDir);
			dir.mkdirs();
			File out = new File(dir, "pick_" + System.currentTimeMillis() + ".jpg");
			InputStream in = context.getContentResolver().openInputStream(uri);
			OutputStream os = new FileOutputStream(out);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				os.write(buffer, 0, n);
			}
			os.close();
			in.close();
			return out.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
