package com.ralnenix.libs;

import android.content.Context;

/**
 * Wraps a native combine job; create must be called first to set the handler.
 */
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
	 * Calls the native stop, not the native destroy, so it behaves the same as stop().
	 */
	public int destroy() {
		return stop(handler);
	}

	public int stop() {
		return stop(handler);
	}

	static {
		System.loadLibrary("Mixed");
	}
}
