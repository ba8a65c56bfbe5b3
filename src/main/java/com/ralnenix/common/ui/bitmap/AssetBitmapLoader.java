package com.ralnenix.common.ui.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/** Responsible for loading bitmaps from assets */
public final class AssetBitmapLoader {

	/** Loads a bitmap from assets; returns null if the asset can't be opened or decoded. */
	public static Bitmap loadAsset(Context context, String filename) {
		// Stays null unless decoding returns a bitmap, so every failure path ends in a null
		// return.
		Bitmap bitmap = null;
		// find an InputStream to the asset
		InputStream ais = openAsset(filename, context.getAssets());
		// if it was found, load it as a bitmap
		if (ais != null) {
			try {
				// BitmapFactory.decodeStream returns null for data it cannot decode, so a bad
				// asset also gives null.
				bitmap = BitmapFactory.decodeStream(ais);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The stream is closed whether decoding worked or threw. A failed close is only
				// logged and keeps the decoded bitmap.
				try {
					ais.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	// Opens an asset from the AssetManager, or returns null on failure.
	private static InputStream openAsset(String filename, AssetManager assets) {
		InputStream ais = null;
		try {
			// Any failure to open, such as a missing file, becomes a null stream instead of an
			// exception.
			ais = assets.open(filename);
		} catch (Exception e) {
		}
		return ais;
	}

}
