/*
 * An LRU cache whose size is the sum of the stored arrays' lengths, capped at 2, so a single
 * two-element coordinate pair fills it.
 */
package com.ralnenix.common.profile;

import android.support.v4.util.LruCache;

final class LocationCache extends LruCache<String, Double[]> {
	LocationCache() {
		super(2);
	}

	@Override
	protected void entryRemoved(boolean evicted, java.lang.String key,
			Double[] oldValue, java.lang.Double[] newValue) {
	}

	@Override
	protected int sizeOf(java.lang.String key, java.lang.Double[] value) {
		return value.length;
	}
}
