package com.ralnenix.karaoke.pivot;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

// Sizes entries by bitmap bytes; a removed bitmap is left to the views still showing it.
final class BitmapLruCache extends LruCache {
  final BitmapMemoryCache owner;

  BitmapLruCache(BitmapMemoryCache owner, int maxSize) {
    super(maxSize);
    this.owner = owner;
  }

  @Override
  public final int sizeOf(Object key, Object value) {
    Bitmap bmp = (Bitmap) value;
    return bmp.getRowBytes() * bmp.getHeight();
  }
}
