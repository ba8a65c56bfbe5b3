/*
 * Draws an emoji as an image loaded from the assets file named by the emoji name plus ".png",
 * sized to a square of the given size. Drawables are kept in a static cache shared by every span,
 * keyed by the name with the size appended.
 */
package com.ralnenix.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.style.DynamicDrawableSpan;

import java.util.HashMap;

class EmojiSpan extends DynamicDrawableSpan {
	private final Context context;
	private final String emojiName;
	private final int size;
	/**
	 * Overwritten on every getDrawable call, from the cache or a fresh load.
	 */
	private Drawable drawable;

	public EmojiSpan(Context context, String emojiName, int size) {
		super();
		this.context = context;
		this.emojiName = emojiName;
		this.size = size;
	}

	@Override
	public Drawable getDrawable() {
		// Keys join name and size, so "emoji_0023" at size 20 is stored under "emoji_002320".
		drawable = (Drawable) drawableCache.get(emojiName + size);
	    if (drawable == null) {
	    	try {
				Bitmap bitmap = null;
				drawable = null;
				String localFileName = emojiName + ".png";
				bitmap = AssetImageLoader.loadBitmap(context, localFileName);
				if (bitmap != null) {
					// Since ".png" is always appended, this holds only when emojiName itself ends
					// in ".9" or contains ".9.".
					if (localFileName.indexOf(".9.") >= 0) {
						byte[] buffer = bitmap.getNinePatchChunk();
						if (NinePatch.isNinePatchChunk(buffer)) {
							drawable = new NinePatchDrawable(context.getResources(), bitmap, buffer, new Rect(), null);
						} else {
							drawable = new BitmapDrawable(context.getResources(), bitmap);
						}
					} else {
						drawable = new BitmapDrawable(context.getResources(), bitmap);
					}
				}
				// Throws when the bitmap is missing; the catch swallows it, and an empty placeholder
				// is returned uncached, so the load is retried later.
				drawable.setBounds(0, 0, size, size);
				drawableCache.put(emojiName + size, drawable);
			} catch (Exception e) {
			}
			// The placeholder has bounds but no color, so the span keeps its space while showing
			// nothing.
			if (drawable == null) {
				drawable = new ColorDrawable();
				drawable.setBounds(0, 0, size, size);
			}
	    }
	    return drawable;
	}
	/**
	 * Nothing in this class removes entries, so each name and size pair stays cached once it
	 * loads.
	 */
	private static HashMap drawableCache = new HashMap();
}
