/*
 * Cycles network images through an animated switcher. start stores the items, requests the first
 * item's "picurl" through the Volley ImageLoader and posts switchTask. showImage decodes an image
 * by URL straight from the request queue's disk cache, swaps it in with the next transition and
 * advances currentIndex. The ImageListener callbacks only mark the request as answered and count
 * responses.
 */
package com.ralnenix.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public class NetworkImageSwitcher extends TlcyImageSwitcher implements
		com.android.volley.toolbox.ImageLoader.ImageListener {
	Bitmap currentBitmap = null;
	Bitmap previousBitmap = null;
	boolean autoSwitch = true;
	Runnable switchTask = new SwitchTask(this);
	com.android.volley.toolbox.ImageLoader imageLoader;
	com.android.volley.toolbox.DiskBasedCache diskCache;
	JsonWrapper items[];
	int currentIndex;
	boolean started;
	boolean loading;
	int loadedCount;

	public NetworkImageSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.imageLoader = AppUtils.getImageLoader(context);

		// The request queue's disk cache over AppSettings.cacheDir, where the loader's images land.
		this.diskCache = (com.android.volley.toolbox.DiskBasedCache) AppUtils.getRequestQueue(context).getCache();
	}

	public final void start(JsonWrapper list[]) {

		// Cancels any pending switchTask first, so right after a restart only the newly posted one
		// is queued. An empty list stops here and leaves started as it was.
		removeCallbacks(this.switchTask);

		if (list.length > 0) {
			this.currentBitmap = null;
			this.items = list;
			this.loadedCount = 0;
			loadImage(list[0].getString("picurl"));
			this.started = true;
			post(this.switchTask);
		}
	}

	public final void stop() {

		reset();

		started = false;
	}

	public final boolean showImage(String url) {
		boolean shown = false;
		com.android.volley.Cache.Entry entry = this.diskCache.get(url);
		Bitmap bitmap = entry == null ? null : BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);

		if (bitmap != null) {

			// The switcher's two child views show the new and the outgoing bitmap, so only the one
			// before those is recycled. It must be neither current nor the new one.
			if (this.previousBitmap != null
					&& this.previousBitmap != this.currentBitmap
					&& this.previousBitmap != bitmap) {
				this.previousBitmap.recycle();
			}
			this.previousBitmap = this.currentBitmap;
			this.currentBitmap = bitmap;

			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			nextAnimation();
			setImageDrawable(drawable);
			shown = true;

			this.currentIndex++;
			// Wraps to the first item, so with three items index 2 moves to 0.
			if (this.currentIndex >= this.items.length) {
				this.currentIndex = 0;
			}
		}

		return shown;
	}

	public final void loadImage(String url) {

		// loading reads false while a request is outstanding, and both callbacks set it back to
		// true.
		this.loading = false;
		this.imageLoader.get(url, this);
	}

	@Override
	public final void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
		this.loading = true;

		AppLogger.debug(
				"00000000" + " cur:" + this.loadedCount + " url:"
						+ response.getRequestUrl(), new Object[0]);

		// Volley's ImageLoader may answer a request twice, once immediately from get and again on
		// completion, so this counts calls rather than distinct images.
		this.loadedCount++;
	}

	@Override
	public final void onErrorResponse(com.android.volley.VolleyError error) {
		this.loading = true;
	}

	public NetworkImageSwitcher(Context context) {
		this(context, null);
	}

	public final void setImages(JsonWrapper list[]) { start(list); }
}
