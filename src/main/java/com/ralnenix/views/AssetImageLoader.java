/*
 * Opens a file from the app's assets and decodes it into a Bitmap. Every failure yields null
 * instead of an exception, and the stream is closed whenever it was opened.
 */
package com.ralnenix.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class AssetImageLoader {
	public static Bitmap loadBitmap(Context context, String path) {
		Bitmap bitmap = null;
		// openAsset returns null when the asset can't be opened, and this method then returns null
		// without decoding.
		InputStream is = openAsset(path, context.getAssets());
		if (is != null) {
			try {
				// decodeStream also returns null for data it can't decode, so a null result may
				// mean a missing file or bad image data.
				bitmap = BitmapFactory.decodeStream(is);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing sits in finally, so the stream is released even if decoding throws.
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	
	private static InputStream openAsset(String path, AssetManager manager) {
		InputStream is = null;
		try {
			is = manager.open(path);
		} catch (Exception e) {}
		return is;
	}
}
