/*
 * Static JNI bindings for pitch processing of PCM byte arrays, loaded from RalnenixSoundtouch when
 * the class initializes.
 */
package com.ralnenix.libs;

import android.content.Context;

public class SoundTouch {

	public static native void clear(int index);

	public static native int doPitch(byte[] pcm48k, byte[] pcm441, int Frames,int type);

	public static native void setPitch(int i, int pitch);

	public static native int init(Context cxt, int tempo, int pitch, int channel);
	
	static {
		System.loadLibrary("RalnenixSoundtouch");
	}
}
