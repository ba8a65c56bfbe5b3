/*
 * Static JNI calls into the Audiocnloop library: init takes channel and frame counts and returns
 * an int, and the other calls move byte data at a given position.
 */
package com.ralnenix.libs;

public class LoopBuffer {


	
	public native static int init(int channelCount,int frameCount);
	
	public native static void release(int num);
	
	public native static int put(byte[] data_from, int size, int pos);
	
	public native static int read(byte[] data_out, int size, int pos);

	public native static int stepRead(int nFrameCount,int pos);

	public native static int merge(byte[] data_from, int nFrameCount,int pos);

	static {
		System.loadLibrary("Audiocnloop");
	}

}
