/*
 * Static JNI helpers for channel conversion, merging and volume changes on PCM byte arrays, sized
 * in frames.
 */
package com.ralnenix.libs;

public class AudioUtil {

	public static native void stereoMono(byte[] src, byte[] dst, int nFrameNb, int channel);

	public static native void mergeMonoStereo(byte[] src, byte[] dst, int nFrameNb);
	
	public static native void merge(byte[] src, byte[] dst, int nFrameNb);
	
	public static native void volumeChange(byte[] src, int nFrameNb, int type);
	
	static {
		System.loadLibrary("RalnenixAudioUtil");
	}

}
