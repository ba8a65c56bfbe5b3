/*
 * Decodes the GIF file at the view's sourceUrl in the background and hands the result to the view
 * as a looping animation. decodeGif first recycles any bitmaps already cached for that path. It
 * then runs a fresh FrameSource over the file and, unless the task was cancelled, builds an
 * AnimationDrawable, caches the frames and marks the path most recent. onPostExecute sets and
 * starts the view's animation.
 */
package com.ralnenix.emoji.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.ralnenix.karaoke.utils.BackgroundTask;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

final class CacheTask extends BackgroundTask {
	GifView view;
	boolean cancelled;

	/**
	 * The flag is set before cancel is called. decodeGif checks it only after decoding, so a
	 * cancelled task still reads the file but skips building the animation and touching the cache.
	 */
	static void cancelTask(CacheTask task) {
		task.cancelled = true;
		task.cancel(task.cancelled);
	}

	private Void decodeGif() {
		try {
			// The animation is cleared here because its frames draw the bitmaps that are about to
			// be recycled.
			if (this.view.cache.containsKey(this.view.sourceUrl)) {
				this.view.animation = null;
				Vector localVector = (Vector) this.view.cache
						.get(this.view.sourceUrl);
				for (int j = 0; (localVector != null)
						&& (j < localVector.size()); j++) {
					if (!((CachedFrame) localVector.get(j)).image
							.isRecycled())
						((CachedFrame) localVector.get(j)).image.recycle();
				}
			}
			if (this.view.frameSource != null) {
				FrameSource localFrameSource = this.view.frameSource;
			}
			this.view.frameSource = null;
			this.view.frameSource = new FrameSource(
					this.view.progressListener);
			FileInputStream localFileInputStream = null;
			localFileInputStream = new FileInputStream(new File(
					this.view.sourceUrl));
			this.view.frameSource.decode(localFileInputStream);
			localFileInputStream.close();
			if (!this.cancelled) {
				this.view.animation = null;
				this.view.animation = new AnimationDrawable();
				this.view.animation.setOneShot(false);
				Vector localVector = this.view.frameSource.getFrames();
				int i = 0;
				while (i < localVector.size()) {
					this.view.animation.addFrame(new BitmapDrawable(
							this.view.getResources(),
							((CachedFrame) localVector.elementAt(i)).image),
							((CachedFrame) localVector.elementAt(i)).delay);
					i++;
				}
				// Removing before adding keeps each path in recentKeys once, with the newest at
				// the end.
				this.view.cache.put(this.view.sourceUrl, localVector);
				if (this.view.recentKeys.contains(this.view.sourceUrl))
					this.view.recentKeys.remove(this.view.sourceUrl);
				this.view.recentKeys.add(this.view.sourceUrl);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		return decodeGif();
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		super.onPostExecute((Void) paramObject);
		this.view.setDrawable(this.view.animation, true);
		this.view.startAnimation();
	}
}
