/*
 * Plays a raw PCM file through an AudioTrack set for 44100 mono 16-bit. start opens the file and
 * the track and sends message 9; DecodeAndPlay then writes one buffer at a time while
 * manager.state is 3, waits while it is 4, and posts the position in seconds as message 101.
 * seekByUser swaps iReadStream and the byte counter under that loop, and stop resets the counters
 * so a later DecodeAndPlay does nothing.
 */
package com.ralnenix.engine;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.ralnenix.manager.PlayManager;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PlayRecEngine implements PlayEngine
{
	PlayManager manager;
	AudioTrack iAudioTrack;

	String iFileTempPath;
	File iReadFile;
	FileInputStream iReadStream;
	byte[] iEquaBuf;
	byte[] iPcmBuf; // 解码后的PCM数据
	public ProgramModel programModel;

	long iFileRecvLength;
	float volume = 1.0F;

	int iFileReaded = 0;
	int iTimelength = 0;
	int iFileLength = 0;
	/**
	 * Bits per second of the 44100 mono 16-bit stream (705600); converts byte counts to seconds
	 * and back.
	 */
	int bitRate = 44100*16;

	public PlayRecEngine(PlayManager manager)
	{
		this.manager = manager;
	}

	public void start(ProgramModel programModel)
	{
		iFileReaded = 0;
		iFileTempPath = Utils.buildFinalFilePath(programModel.id,programModel.path);
		iFileLength =  (int) Utils.getTempFileLength(iFileTempPath);
		iFileRecvLength = iFileLength;
		iReadFile = new File(iFileTempPath);
		try
		{
			iReadStream = new FileInputStream(iReadFile);
		}
		catch (IOException io)
		{
			io.printStackTrace();
		}
		// 设置播放声音属性
		int iMinBufSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AppLogger.LogOut("iStInfo.getSmpRate():" + 44100);
		// The track buffer is at least 8192 bytes, and both work buffers match it, so each write
		// hands over exactly one track buffer.
		if (iMinBufSize < 8192)
		{
			iMinBufSize = 8192;
		}
		iAudioTrack = new android.media.AudioTrack(android.media.AudioManager.STREAM_MUSIC, 44100
		        , AudioFormat.CHANNEL_CONFIGURATION_MONO
		        , AudioFormat.ENCODING_PCM_16BIT,
		        iMinBufSize, AudioTrack.MODE_STREAM);
		AppLogger.LogOut("iMinBufSize" + iMinBufSize);
		iPcmBuf = new byte[iMinBufSize]; // 解码后的PCM数据
		iEquaBuf = new byte[iMinBufSize];
		// Whole seconds: 7056000 bytes × 8 / 705600 = 80.
		iTimelength = iFileLength * 8 / (bitRate );
		iAudioTrack.play();
		iAudioTrack.setStereoVolume(volume * AudioTrack.getMaxVolume(), volume * AudioTrack.getMaxVolume());
		manager.sendEmptyMessage(9);
	}

	public void stop()
	{
		iFileReaded = 0;
		iFileRecvLength = 0;
		iFileLength = 0;
		iTimelength = 0;
		if (iAudioTrack != null)
		{
			try
			{
				iAudioTrack.stop();
				iAudioTrack.release();
				iAudioTrack = null;
				if (iReadStream != null)
				{
					iReadStream.close();
				}
				iReadStream = null;
				Thread.sleep(300);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	public void pause()
	{
		if (iAudioTrack != null)
		{
			try
			{
				iAudioTrack.pause();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	public boolean goon()
	{
		if (iAudioTrack != null)
		{
			try
			{
				iAudioTrack.play();
				return true;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return false;
	}

	public void setVolume(float v)
	{
		volume = v;
		if (iAudioTrack != null)
		{
			iAudioTrack.setStereoVolume(volume * AudioTrack.getMaxVolume(), volume * AudioTrack.getMaxVolume());
		}
	}

	public void seekByUser(int seconds)
	{
		// Byte offset for the time, rounded down to a whole buffer: 10 s gives 882000, which with
		// an 8192-byte buffer becomes 107 × 8192 = 876544. start must run first, since iPcmBuf is
		// allocated there.
		iFileReaded = bitRate * seconds / 8;
		iFileReaded = iFileReaded / (iPcmBuf.length) * iPcmBuf.length;
		try
		{
			// The new stream is opened on manager.model.path, not on iFileTempPath from start.
			iReadStream = new FileInputStream(manager.model.path);
			iReadStream.skip(iFileReaded);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		manager.sendMessage(manager.obtainMessage(101, seconds, iTimelength));
	}

	public void DecodeAndPlay()
	{
		long timeTemp = 0;
		AppLogger.LogOut("DecodeAndPlay.1.");

		try
		{
			// Skips playback for files of 5 KiB or less, or when stop has reset the counters.
			if (iFileReaded < iFileRecvLength && iFileRecvLength > 1024 * 5) // 足够长
			{
				while (iReadStream != null)
				{
					try
					{
						// state 4: paused
						if (manager.state == 4)
						{
							Thread.sleep(200);
							continue;
						}
						// state 3: playing
						if (manager.state == 3 && iAudioTrack != null)
						{
							int r = iReadStream.read(iPcmBuf, 0, iPcmBuf.length);

							// Any short read, including end of file, ends playback, so a tail
							// shorter than one buffer is never written.
							if (r != iPcmBuf.length)
							{
								break;
							}
							if (iAudioTrack != null)
							{
								iAudioTrack.write(iPcmBuf, 0, iPcmBuf.length);
							}
							iFileReaded += iPcmBuf.length;
							if (manager.state == 3 && Math.abs(System.currentTimeMillis() - timeTemp) > 400)
							{
								timeTemp = System.currentTimeMillis();
								// 运行时间
								if (manager.hasMessages(101))
								{
									manager.removeMessages(101);
								}
								// Pending 101 messages are dropped first so only the newest
								// position is queued; 1764000 bytes read gives 20 s.
								manager.sendMessage(manager.obtainMessage(101, iFileReaded * 8 / (bitRate ), 0));
							}
							if (manager.state == 3 && iFileReaded > iFileRecvLength - iPcmBuf.length)
							{
								break;
							}
							Thread.sleep(2);
						}
						else
						{
							break;
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// Completion 120 is sent, and the stream closed, only when playback ended with state still
		// 3; leaving the loop through another state sends nothing.
		if (manager.state == 3)
		{
			manager.sendEmptyMessage(120);
			try
			{
				if (iReadStream != null)
				{
					iReadStream.close();
					iReadStream = null;
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	@Override
	public int getDuration()
	{
		return iTimelength;
	}

	@Override
	public int getPosition()
	{
		// Always 0; the live position goes out through message 101 instead.
		return 0;
	}

}
