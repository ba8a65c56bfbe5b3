/*
 * Static JNI bindings to a native AAC decoder: init fills paramOut and returns a long handle that
 * decode, stop and release then take.
 */
package com.ralnenix.libs;

import android.content.Context;

import com.ralnenix.karaoke.listener.AACDecoderListener;

public class AACDecoder {
	public static native long init(Context cxt, String aacFile, int[] paramOut);
	
	public static native void decode(long handle, AACDecoderListener listener);
	
	public static native void release(long handle);
	
	public static native void stop(long handle);
	
	
	static {
		System.loadLibrary("AudiocnMP4codec");
	}

}
