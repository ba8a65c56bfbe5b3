/*
 * Plays a media file through Android's MediaPlayer and reports events to a Handler. start discards
 * any previous player, builds a new one on programModel.path and prepares it asynchronously;
 * onPrepared then starts playback. Completion sends message 120 and releases the player, errors
 * send 12, and duration and position are read in whole seconds only while playing.
 */
package com.ralnenix.engine;

import android.media.MediaPlayer;
import android.os.Handler;

import com.ralnenix.model.ProgramModel;
import com.ralnenix.karaoke.utils.AppLogger;

public class PlayMp4Engine implements PlayEngine, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener
{

	MediaPlayer mediaPlayerAudio;

	@Override
	public void stop()
	{
		try
		{
			if (mediaPlayerAudio != null)
			{
				if (mediaPlayerAudio.isPlaying())
				{
					mediaPlayerAudio.stop();

				}
				mediaPlayerAudio.release();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// Cleared even if stop or release threw, so start always builds a fresh player.
		mediaPlayerAudio = null;
	}

	@Override
	public void pause()
	{
		try
		{
			if (mediaPlayerAudio != null)
			{
				mediaPlayerAudio.pause();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public boolean goon()
	{
		try
		{
			if (mediaPlayerAudio != null)
			{
				mediaPlayerAudio.start();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// Returns true even when no player exists or start threw.
		return true;
	}

	@Override
	public void DecodeAndPlay()
	{
	}

	@Override
	public void onCompletion(MediaPlayer p1)
	{
		manager.sendEmptyMessage(120);
		// The player released here is cleared from mediaPlayerAudio, so later calls skip it.
		if (mediaPlayerAudio == p1)
		{
			mediaPlayerAudio = null;
		}
		p1.release();
	}

	@Override
	public void onPrepared(MediaPlayer p1)
	{
		AppLogger.LogOut("PlayMp4Engine.prepared");
		try
		{
			if (mediaPlayerAudio != null)
			{
				mediaPlayerAudio.start();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer p1, int p2)
	{

	}

	@Override
	public boolean onError(MediaPlayer p1, int p2, int p3)
	{
		AppLogger.LogOut("onError   what=" + p2 + "  extra=" + p3);
		manager.sendEmptyMessage(12);
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer p1, int p2, int p3)
	{
		AppLogger.LogOut("onInfo   what=" + p2 + "  extra=" + p3);
		return true;
	}

	@Override
	public int getDuration()
	{
		int position = 0;
		AppLogger.LogOut("getDuration:" + (mediaPlayerAudio != null && mediaPlayerAudio.isPlaying()));
		if (mediaPlayerAudio != null && mediaPlayerAudio.isPlaying())
		{
			try
			{
				position = mediaPlayerAudio.getDuration();

				// Integer division truncates milliseconds to seconds: 125500 gives 125; a paused
				// or stopped player reports 0.
				position = position / 1000;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

		}
		return position;
	}

	@Override
	public int getPosition()
	{
		int position = 0;
		if (mediaPlayerAudio != null && mediaPlayerAudio.isPlaying())
		{
			try
			{
				position = mediaPlayerAudio.getCurrentPosition();
				position = position / 1000;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

		}
		return position;
	}

	Handler manager;

	public PlayMp4Engine(Handler manager)
	{
		this.manager = manager;
	}

	@Override
	public void start(ProgramModel programModel)
	{

		AppLogger.LogOut("PlayMp4Engine.start1");
		try
		{
			// stop() always leaves mediaPlayerAudio null, so the new MediaPlayer branch is the one
			// taken.
			stop();
			if (mediaPlayerAudio != null)
			{
				mediaPlayerAudio.reset();
			}
			else
			{
				mediaPlayerAudio = new MediaPlayer();
			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		try
		{
			mediaPlayerAudio.setDataSource(programModel.path);
			mediaPlayerAudio.setOnPreparedListener(this);
			mediaPlayerAudio.setOnCompletionListener(this);
			mediaPlayerAudio.setOnBufferingUpdateListener(this);
			mediaPlayerAudio.setOnInfoListener(this);
			mediaPlayerAudio.setOnErrorListener(this);

			// Returns at once; playback begins later in onPrepared, and a failing source surfaces
			// through onError or the catch below.
			mediaPlayerAudio.prepareAsync();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		AppLogger.LogOut("PlayMp4Engine.start2");
	}

}
