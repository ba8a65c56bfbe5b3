/*
 * Wraps a native combining job from the Mixed library. create stores the handle from native init,
 * and avCombination, stop and destroy pass that handle back, with progress reported through
 * OnCombinationListener. create must run first; until then the handle is 0.
 */
package com.ralnenix.libs;

import android.content.Context;

public class Combination {

	private native long init(String md5, String md6, String mp4, int a, int b,
			int c, Context d);

	private native int avCombination(long handler, OnCombinationListener func);

	private native int stop(long handler);

	private native int destroy(long handler);


	public int avCombination(OnCombinationListener func) {
		return avCombination(handler, func);
	}

	long handler;
	
	public void create(String md5, String md6, String mp4, int a, int b,
			int c, Context d){
		handler = init( md5,  md6,  mp4,  a,  b,
				 c,  d);
	}

	/**
	 * Calls the native destroy to release the native handle and its resources.
	 */
	public int destroy() {
		return destroy(handler);
	}

	public int stop() {
		return stop(handler);
	}

	static {
		System.loadLibrary("Mixed");
	}
}
