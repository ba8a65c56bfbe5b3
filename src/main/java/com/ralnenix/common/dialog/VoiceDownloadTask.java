/*
 * Downloads a voice clip URL into the cache directory and hands the file to AudioPlayerManager.
 * The file name is voiceCacheDir plus the upper-case MD5 of the URL plus the URL's extension. The
 * same URL therefore always maps to the same file, and a repeat download overwrites it. A
 * cancellable loading dialog covers the download. Success notifies every listener's onRelease and
 * then calls play. Failure shows a network toast. The cancelled flag suppresses both.
 */
package com.ralnenix.common.dialog;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.BackgroundTask;
import com.ralnenix.karaoke.utils.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class VoiceDownloadTask extends BackgroundTask
{

	@Override
	protected final Object doInBackground(Object params[])
	{
		String s;
		// A task cancelled before it starts returns null.
		if(cancelled)
		{
			s = null;
		} else
		{
			String s1 = (String)params[0];
			s = (new StringBuilder()).append(AppSettings.voiceCacheDir).append(Md5Utils.md5Upper(s1)).append(AppUtils.getFileExtension(s1)).toString();
			try
			{
				HttpURLConnection conn = (HttpURLConnection)(new URL(s1)).openConnection();
				// 30 second limits for connecting and for each read.
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				InputStream inputstream = conn.getInputStream();
				OutputStream outputstream = new FileOutputStream(new File(s));
				// Copies in 1024-byte chunks until read returns -1.
				byte buffer[] = new byte[1024];
				do
				{
					int i = inputstream.read(buffer, 0, 1024);
					if(i == -1)
						break;
					outputstream.write(buffer, 0, i);
				} while(true);
				outputstream.flush();
				outputstream.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// Any failure, including a timeout or a file write error, yields null, which
				// onPostExecute turns into a toast.
				s = null;
			}
		}
		return s;
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		VoiceDownloadTask voicedownloadtask = this;
		manager.loadingDialog.showWithCancelListener(voicedownloadtask.manager.context.getString(R.string.loading_voice_file), new DownloadCancelListener(voicedownloadtask));
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		String s = (String)obj;
		super.onPostExecute(s);
		// The dialog is dismissed first, whatever the outcome.
		manager.loadingDialog.dismiss();
		if(!cancelled)
			if(s == null)
			{
				AppUtils.showToast(manager.context, manager.context.getString(R.string.network_eror));
			} else
			{
				// Listeners hear onRelease before the new player is created.
				for(int i = 0; i < manager.listeners.size(); i++)
					((PlaybackListener)manager.listeners.get(i)).onRelease();
				manager.play(s);
			}
	}

	@Override
	protected final void onCancelled()
	{
		super.onCancelled();
		cancelled = true;
	}

	final AudioPlayerManager manager;
	/**
	 * Set only in onCancelled.
	 */
	boolean cancelled;

	VoiceDownloadTask(AudioPlayerManager audioplayermanager)
	{
		super();
		cancelled = false;
		manager = audioplayermanager;
	}
}
