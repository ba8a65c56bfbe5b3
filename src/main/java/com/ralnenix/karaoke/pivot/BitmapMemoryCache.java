/*
 * Gives Volley's ImageLoader an in-memory bitmap store. BitmapLruCache sizes each entry in bytes,
 * so the least recently used bitmaps are evicted once the total passes the cap.
 */
package com.ralnenix.karaoke.pivot;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

// Volley image cache backed by an LruCache capped at 8 MB.
public final class BitmapMemoryCache implements ImageLoader.ImageCache {
  private final LruCache cache;
  private int maxCacheSize = 0x800000;

  public BitmapMemoryCache() {
    cache = new BitmapLruCache(this, maxCacheSize);
  }

  @Override
  public final Bitmap getBitmap(String key) {
    Bitmap result;
    // get and put lock the same cache object, so calls from different threads do not interleave.
    synchronized (cache) { result = (Bitmap) cache.get(key); }
    return result == null ? null : result;
  }

  @Override
  public final void putBitmap(String key, Bitmap value) {
    // A null bitmap is skipped because LruCache.put throws on null values.
    if (value != null) {
      synchronized (cache) { cache.put(key, value); }
    }
  }
}
