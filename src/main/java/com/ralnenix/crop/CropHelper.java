package com.ralnenix.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * Picks an image for a fragment: mode 0 takes one from the album, any other mode takes a photo
 * with the camera. The fragment's onActivityResult hands the result to getResultPath, which
 * answers the image's file path, or null when the result is not a picked image.
 */
public final class CropHelper {
    // The request codes that callers' onActivityResult look for (5398 to 5400).
    private static final int REQUEST_CAMERA = 5398;
    private static final int REQUEST_ALBUM = 5399;
    private static final int REQUEST_CROP = 5400;
    /** The file the camera writes the photo to. */
    private static File cameraFile;

    public static void pickImage(Fragment fragment, int mode) {
        fragment.startActivityForResult(createIntent(fragment.getActivity(), mode), mode == 0 ? REQUEST_ALBUM : REQUEST_CAMERA);
    }

    public static void pickImage(Activity activity, int mode) {
        activity.startActivityForResult(createIntent(activity, mode), mode == 0 ? REQUEST_ALBUM : REQUEST_CAMERA);
    }

    public static void open(Activity activity, int mode) {
        pickImage(activity, mode);
    }

    public static void openPicker(Context context, int mode) {
        pickImage((Activity) context, mode);
    }

    private static Intent createIntent(Context context, int mode) {
        Intent intent;
        if (mode == 0) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
        } else {
            cameraFile = new File(context.getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        }
        return intent;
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

    public static String getImagePath(Fragment fragment, int requestCode, int resultCode, Intent data) {
        return getImagePath(fragment.getActivity(), requestCode, resultCode, data);
    }

    public static String getImagePath(Context context, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == REQUEST_CAMERA) {
            return cameraFile != null && cameraFile.exists() ? cameraFile.getAbsolutePath() : null;
        }
        if ((requestCode != REQUEST_ALBUM && requestCode != REQUEST_CROP) || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
