/*
 * Static JNI bindings to a native reverb library: init sets it up, process turns src into dest for
 * a given number of sample frames, and presets or setParams adjust the effect.
 */
package com.ralnenix.libs;

import android.content.Context;

public class AudioReverb {
	public static native void init(Context cxt, int sampleRate, int channel);
	
	public static void init(Context cxt, int a, int b, int c) {
		init(cxt, 1, 2);
	}
	
	public static native int process(byte[] src, byte[] dest, int sampleFrameNb);
	
	public static native void destroy();
	
	public static native void setParams(int[] param, int[] value);
	
	public static native void getParams(Context cxt, int[] param, int paramLength, int[] paramOut, int paramOutLength, int type);
	
	public static native void setKTVMode();
	public static native void setConcertMode();
	public static native void setBoyMode();
	public static native void setGirlMode();
	public static native void setValleyMode();
	public static native void setStudioMode();
	
	public static native void setGainDis(int[] gain);
	
	static {
		// Runs once when the class is initialized, so the library must load before any method here
		// can be called.
		System.loadLibrary("RalnenixReverb");
	}

}
