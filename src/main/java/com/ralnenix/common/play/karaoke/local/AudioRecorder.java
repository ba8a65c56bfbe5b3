/*
 * Records microphone audio to a timestamped MP4 file under the configured record directory. The
 * constructor fixes all encoder settings, start3 prepares and starts the recorder and records
 * success in flags, and stop ends and releases it only if start succeeded.
 */
package com.ralnenix.common.play.karaoke.local;

import android.media.MediaRecorder;

import com.ralnenix.common.play.karaoke.AudioSource;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;

public final class AudioRecorder extends AudioSource {

	MediaRecorder recorder;
	/**
	 * Static, so each new recorder overwrites the path other code reads for the latest recording.
	 */
	public static String outputPath;
	boolean prepared = false;
	boolean started = false;
	boolean recording;

	public AudioRecorder() {
		outputPath = AppSettings.recordDir + AppUtils.getNowTime() + ".mp4";
		recorder = new MediaRecorder();
		recorder.setAudioChannels(2);
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setAudioSamplingRate(44100);
		recorder.setAudioEncodingBitRate(256000);
		recorder.setAudioChannels(2);
		recorder.setOutputFile(outputPath);
	}

	@Override
	public final void start3() {
		try {
			recorder.prepare();
			prepared = true;
		} catch (Exception e) {
			prepared = false;
		}
		if (prepared) {
			recording = true;
			try {
				recorder.start();
				started = true;
			} catch (Exception e) {
				started = false;
				recording = false;
			}
		}
	}

	@Override
	public final void stop() {
		if (started) {
			recording = false;
			recorder.stop();
			// Released here, so this instance cannot record again; a new AudioRecorder, with a new
			// path, is needed.
			recorder.release();
		}
	}

}
