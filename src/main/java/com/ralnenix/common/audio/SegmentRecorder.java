/*
 * Applies a selected voice effect to the recorded audio file on a background thread. start stores
 * the mode and outputPath and launches run. run configures AudioReverb, passes
 * StoragePaths.recordDataFile through AudioReverb.process in 8192-byte chunks (mode 0 copies them
 * unchanged) and writes the result to AppSettings.tmpRevDataFile. Along the way it posts progress
 * text, then a 1 or 0 result, through ReverbHandler. outputPath is never written; it is only
 * handed back with the result. setGains and setParams must be called before start for mode 10 to
 * use them.
 */
package com.ralnenix.common.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralnenix.common.work.EffectPrefs;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.StoragePaths;
import com.ralnenix.libs.AudioReverb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class SegmentRecorder implements Runnable
{
	private byte[] inBuffer;
	private byte[] outBuffer;
	private int bytesRead = 0;
	boolean cancelled = false;
	private Context context;
	/**
	 * Gain and distance pair sent to AudioReverb.setGainDis in mode 10 only; it holds two zeros
	 * until setGains replaces it.
	 */
	int[] gains = new int[2];
	Handler handler;
	int mode = 0;
	OnPlayListener callback;
	String outputPath;
	int[] params1;
	int[] params2;

	public SegmentRecorder(Context context, OnPlayListener callback)
	{
		this.context = context;
		this.callback = callback;
		// Bound to the main looper, so listener callbacks run on the main thread while run works
		// on its own thread.
		this.handler = new ReverbHandler(this, Looper.getMainLooper());
	}

	public final void cancel()
	{
		this.cancelled = true;
	}

	public final void start(int mode, String outputPath)
	{
		this.mode = mode;
		this.outputPath = outputPath;
		new Thread(this).start();
	}

	public final void setGains(int gains[])
	{
		this.gains = gains;
	}

	public final void setParams(int params1[], int params2[])
	{
		this.params1 = params1;
		this.params2 = params2;
	}

	@Override
	public final void run()
	{
		int lastProgress = 0;
		FileOutputStream outputStream = null;
		FileInputStream inputStream = null;
		File ovrsFile;
		try
		{
			ovrsFile = new File(AppSettings.tmpRevDataFile);
			if (ovrsFile.exists())
				ovrsFile.delete();
			inBuffer = new byte[8192];
			outBuffer = new byte[16384];
			// Modes 1 to 6 pick a built-in preset with a fixed gain and distance pair. Modes 7 to
			// 9 load saved effect slots 1 to 3, taking gain and distance from the main preferences
			// (defaults 0 and 200). Mode 10 uses the setParams and setGains arrays. Mode 0 sets
			// nothing up.
			if (mode == 1)
			{
				AudioReverb.init(context, 1, 2);
				AudioReverb.setStudioMode();
				int[] disValue = new int[2];
				disValue[0] = 0;
				disValue[1] = 200;
				AudioReverb.setGainDis(disValue);
			}
			else if (mode == 2)
			{
				AudioReverb.init(context, 1, 0, 1);
				AudioReverb.setConcertMode();
				int[] disValue = new int[2];
				disValue[0] = 2;
				disValue[1] = 200;
				AudioReverb.setGainDis(disValue);
			}
			else if (mode == 3)
			{
				AudioReverb.init(context, 1, 1, 1);
				AudioReverb.setBoyMode();
				int[] disValue = new int[2];
				disValue[0] = 1;
				disValue[1] = 200;
				AudioReverb.setGainDis(disValue);
			}
			else if (mode == 4)
			{
				AudioReverb.init(context, 1, 1, 1);
				AudioReverb.setGirlMode();
				int[] disValue = new int[2];
				disValue[0] = 1;
				disValue[1] = 200;
				AudioReverb.setGainDis(disValue);
			}
			else if (mode == 5)
			{
				AudioReverb.init(context, 1, 1, 1);
				AudioReverb.setKTVMode();
				int[] disValue = new int[2];
				disValue[0] = 3;
				disValue[1] = 200;
				AudioReverb.setGainDis(disValue);
			}
			else if (mode == 6)
			{
				AudioReverb.init(context, 1, 1, 1);
				AudioReverb.setValleyMode();
				int[] disValue = new int[2];
				disValue[0] = 4;
				disValue[1] = 400;
				AudioReverb.setGainDis(disValue);
			}
			else if (mode == 7)
			{
				AudioReverb.init(context, 1, 1, 1);
				int[][] effect = EffectPrefs.loadEffect(context, 1);
				AudioReverb.setParams(effect[0], effect[1]);
				int[] disValue = new int[2];
				disValue[0] = AppSettings.getMainPrefs(context).getInt("gainValue1", 0);
				disValue[1] = AppSettings.getMainPrefs(context).getInt("disValue1", 200);
				AudioReverb.setGainDis(disValue);
			}
			else if (mode == 8)
			{
				AudioReverb.init(context, 1, 1, 1);
				int[][] effect = EffectPrefs.loadEffect(context, 2);
				AudioReverb.setParams(effect[0], effect[1]);
				int[] disValue = new int[2];
				disValue[0] = AppSettings.getMainPrefs(context).getInt("gainValue2", 0);
				disValue[1] = AppSettings.getMainPrefs(context).getInt("disValue2", 200);
				AudioReverb.setGainDis(disValue);
			}
			else if (mode == 9)
			{
				AudioReverb.init(context, 1, 1, 1);
				int[][] effect = EffectPrefs.loadEffect(context, 3);
				AudioReverb.setParams(effect[0], effect[1]);
				int[] disValue = new int[2];
				disValue[0] = AppSettings.getMainPrefs(context).getInt("gainValue3", 0);
				disValue[1] = AppSettings.getMainPrefs(context).getInt("disValue3", 200);
				AudioReverb.setGainDis(disValue);
			}
			else if (mode == 10)
			{
				AudioReverb.init(context, 1, 1, 1);
				AudioReverb.setParams(params1, params2);
				AudioReverb.setGainDis(gains);
			}
			inputStream = new FileInputStream(new File(StoragePaths.recordDataFile));
			outputStream = new FileOutputStream(ovrsFile);
			long processed = 0L;
			// The input size from available() is the progress denominator: an 81920-byte file
			// gives ten chunks of 8192 bytes, each adding 10 percent.
			long total = inputStream.available();
			while (true)
			{
				bytesRead = inputStream.read(inBuffer, 0, inBuffer.length);
				// Only full 8192-byte chunks are handled; a shorter read, end of file or a cancel
				// ends the loop before that chunk is written.
				if ((bytesRead <= 0) || (cancelled) || (bytesRead < inBuffer.length))
					break;
				if (mode == 0)
					outputStream.write(inBuffer, 0, bytesRead);
				else
				{
					int encodeCount = AudioReverb.process(inBuffer, outBuffer, bytesRead);
					outputStream.write(outBuffer, 0, encodeCount);
				}
				processed += bytesRead;
				// Multiplying before dividing keeps the integer percent accurate: 8192 of 100000
				// bytes gives 819200 / 100000 = 8.
				int progress = (int) ((100L * processed) / total);
				// A message is posted only when the percent rises, so each percent value is sent
				// at most once.
				if (progress <= lastProgress)
				{
					continue;
				}
				if (handler != null)
				{
					String progressText;
					if (mode == 0)
					{
						progressText = AppUtils.getString2(context, R.string.zztzyl) + progress + "%";
					}
					else
					{
						progressText = AppUtils.getString2(context, R.string.zzclyx) + progress + "%";
					}
					handler.sendMessage(handler.obtainMessage(0, progressText));
				}
				lastProgress = progress;
			}
			// Effect state is released after the loop, on both cancel and normal end; mode 0 never
			// set it up.
			if (mode != 0)
			{
				AudioReverb.destroy();
			}
			// Result 0 marks a cancel and 1 a finished run; ReverbHandler passes it on with
			// outputPath.
			if ((cancelled) && (handler != null))
			{
				handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(0)));
			}
			else if (!cancelled && handler != null)
			{
				handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(1)));
			}
		}
		catch (Exception e)
		{
			// Any exception, such as a missing input file, also reports result 0.
			e.printStackTrace();
			if (handler != null)
			{
				handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(0)));
			}
		}
		finally
		{
			try
			{
				outputStream.close();
			}
			catch (Exception e2)
			{
				e2.printStackTrace();
			}
			try
			{
				inputStream.close();
			}
			catch (Exception e2)
			{
				e2.printStackTrace();
			}
		}
	}
}
