package com.ralnenix.karaoke.pivot;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

// Sizes entries by bitmap bytes and recycles bitmaps as they are removed.
final class BitmapLruCache extends LruCache {
  final BitmapMemoryCache owner;

  BitmapLruCache(BitmapMemoryCache owner, int maxSize) {
    super(maxSize);
    this.owner = owner;
  }

  /**
   * Recycles on eviction, explicit removal and replacement alike, so a bitmap must not be used
   * after it leaves the cache.
   */
  @Override
  protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
    ((Bitmap) oldValue).recycle();
  }

  /**
   * Byte size, matching the byte budget passed as maxSize.
   */
  @Override
  public final int sizeOf(Object key, Object value) {
    Bitmap bmp = (Bitmap) value;
    return bmp.getRowBytes() * bmp.getHeight();
  }
}
