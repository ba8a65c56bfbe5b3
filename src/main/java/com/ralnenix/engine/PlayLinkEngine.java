/*
 * Mixes a recording into a music track and encodes the result to AAC on a worker thread. start
 * stores the paths and spawns a thread whose run() first calls decoderInit to open the MP3 and
 * parse its header, then sets the target length and calls decodeAndLink. That loop decodes MP3
 * frames, drops output until the position reaches rec_start_m, then merges each frame with
 * recorded PCM from pcmTmpPath and feeds the encoder. Progress, completion and a bad header go to
 * the handler as messages 20, 19 and 21.
 */
package com.ralnenix.engine;

import android.os.Handler;

import com.ralnenix.aac.aacEncLib;
import com.ralnenix.kalaok.Configs;
import com.ralnenix.mp3.MP3;
import com.ralnenix.mp3.Mp3Info;
import com.ralnenix.pcm.MergePcm;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PlayLinkEngine implements Runnable
{
	public final static String musicTmpPath = "" + Configs.tlcyMusicPath + "music" + ".dat";
	public final static String linkTmpPath = "" + Configs.tlcyMusicPath + "link" + ".dat";
	/**
	 * Recorded PCM that is mixed into the music; its size also fixes the target length in run().
	 */
	public final static String pcmTmpPath = "" + Configs.tlcyMusicPath + "pcm" + ".dat";
	String iFilePath;
	String iMP4Path;
	File iReadFile;
	FileInputStream iReadStream;
	byte[] iMp3Buf; // 壹帧MP3数据
	byte[] iPcmBuf; // 解码后的PCM数据
	byte[] iRecTmp;
	byte[] iRecBuf;
	byte[] iMergeBuf;

	MP3 iMp3decode = null;
	public Mp3Info mp3Info;
	/**
	 * MP3 bytes consumed so far, advanced by each decoded frame and each resync skip;
	 * decodeAndLink turns it into a position in milliseconds.
	 */
	int iFileReaded = 0;
	int iFileLength = 0;
	int rec_start_m = 0;

	aacEncLib encoder = null;
	/**
	 * End of the mix in milliseconds, rec_start_m plus the recording length; the divisor for the
	 * progress percentage.
	 */
	long aimDecodeTimeLength = 0;
	boolean isStop = false;

	Handler handler;

	public PlayLinkEngine(Handler handler)
	{
		this.handler = handler;
	}

	public void start(String musicPath, String aimPath, int startM)
	{
		iFileReaded = 0;
		iFilePath = musicPath;
		iMP4Path = aimPath;
		iFileLength = (int) Utils.getTempFileLength(iFilePath);
		rec_start_m = startM;
		isStop = false;
		new Thread(this).start();
	}

	/**
	 * Only sets flags: the worker breaks at the top of its next loop pass, then skips writing the
	 * output file and the completion message.
	 */
	public void stop()
	{
		isStop = true;
		iFileReaded = 0;
		iFileLength = 0;
		mp3Info = null;
	}

	public void decodeAndLink()
	{
		AppLogger.LogOut("Decode.1.  iFileReaded=" + iFileReaded + "  iFileLength=" + iFileLength);
		try
		{
			if (iFileReaded < iFileLength - Mp3Info.getMinBufSize()) // 足够长
			{
				AppLogger.LogOut("Decode.2.  iFileReaded=" + iFileReaded + "  iFileLength=" + iFileLength);
				int[] plen;
				FileInputStream iRecStream = null;
				int isSmp = 0;
				// aacEncLib.sampleRate is a static field, so setting it to 22050 here is seen by
				// every later reader, including the length computation in run(); isSmp records
				// that the rate was halved for the read and merge steps.
				if (aacEncLib.sampleRate == 44100)
				{
					isSmp = 1;
					aacEncLib.sampleRate = 22050;
				}

				boolean over = false;
				int lastprocess = 0;
				while (iReadStream != null && !over)
				{
					try
					{
						if (isStop) { break; }
						// 判ptr中的数据是否够
						if (ptr.length < Mp3Info.getMinBufSize())
						{
							// Leftover bytes move to the front of iMp3Buf and the rest is filled
							// from the file, with any shortfall zeroed; ptr then points at iMp3Buf
							// itself rather than a copy.
							System.arraycopy(ptr, 0, iMp3Buf, 0, ptr.length);
							int bytes_read = iReadStream.read(iMp3Buf, ptr.length, iMp3Buf.length - ptr.length);
							if (bytes_read < (iMp3Buf.length - ptr.length))
							{
								for (int i = ptr.length + bytes_read; i < iMp3Buf.length; i++)
								{
									iMp3Buf[i] = 0;
								}
							}
							ptr = iMp3Buf;
						}
						// plen[0] is the count of PCM bytes written to iPcmBuf and plen[1] the MP3
						// bytes consumed; a negative plen[1] is handled as a failed frame.
						plen = iMp3decode.decode(ptr, iPcmBuf);
						if (plen[1] < 0)
						{
							AppLogger.LogOut("ret = " + plen[1] + " plen=" + plen[0] + "  bytes_left=" + ptr.length);
							// Near the end of the file a failed frame ends decoding; elsewhere a
							// fixed skip size is dropped from ptr and counted as read, so decoding
							// resyncs further on.
							if (iFileReaded >= iFileLength - Mp3Info.getMinBufSize())
							{
								AppLogger.LogOut("file over break");
								break;
							}
							else
							{
								byte[] tmp = ptr;
								ptr = new byte[tmp.length - Mp3Info.getFindFramSkipSize()];
								System.arraycopy(tmp, Mp3Info.getFindFramSkipSize(), ptr, 0, tmp.length - Mp3Info.getFindFramSkipSize());
								iFileReaded += Mp3Info.getFindFramSkipSize();
								continue;
							}
						}
						else
						{
							// Position = bytes read × 8 / (getBsRate() / 1000); with getBsRate() =
							// 128000 and 160000 bytes read, 1280000 / 128 = 10000 ms.
							long mSecond = (long) ((iFileReaded * 8) / (mp3Info.getBsRate() / 1000d));
							AppLogger.LogOut("mp3.postion=" + mSecond + " mp3.aim=" + aimDecodeTimeLength + " pcm.len=" + plen[0] + " channel=" + mp3Info.getNumChannels() + "  smpRate" + mp3Info.getSmpRate()
							        + "  iPcmStream=" + iRecStream);
							// Percent of aimDecodeTimeLength, held to 0..99 and sent only when it
							// rises; 30000 ms of a 60000 ms target gives 50.
							int process = (int) ((mSecond * 100) / aimDecodeTimeLength);
							if (process < 0) process = 0;
							if (process > 99) process = 99;
							if (process > lastprocess)
							{
								lastprocess = process;
								handler.sendMessage(handler.obtainMessage(20, process, 0));
							}
							if (mSecond >= rec_start_m)
							{
								// The first frame at or past rec_start_m opens the recording and
								// replaces any earlier encoder with a new one on iMP4Path; frames
								// before that are decoded and dropped.
								if (iRecStream == null)
								{
									AppLogger.LogOut("start merging  mSecond=" + mSecond + "  rec_start_m=" + rec_start_m);
									iRecStream = new FileInputStream(new File(pcmTmpPath));

									if (encoder != null)
									{
										encoder.Destroy();
										encoder = null;
									}
									encoder = new aacEncLib(iMP4Path);
								}
								if (iRecStream != null)
								{
									// Recording bytes read per frame scale with plen[0]: twice it
									// for mono with isSmp, equal for stereo with isSmp or mono
									// without, half for stereo without; stereo without isSmp and
									// plen[0] = 4608 reads 2304.
									int r = 0;
									if (isSmp == 1)
									{
										if (mp3Info.getNumChannels() == 1)
										{
											r = iRecStream.read(iRecBuf, 0, plen[0] * 2);
											if (r >= plen[0] * 2)
												r = plen[0] * 2;
										}
										else
										{
											r = iRecStream.read(iRecBuf, 0, plen[0]);
											if (r >= plen[0])
												r = plen[0];
										}
									}
									else
									{
										if (mp3Info.getNumChannels() == 1)
										{
											r = iRecStream.read(iRecBuf, 0, plen[0]);
											if (r >= plen[0])
												r = plen[0];
										}
										else
										{
											r = iRecStream.read(iRecBuf, 0, plen[0] / 2);
											if (r >= plen[0] / 2)
												r = plen[0] / 2;
										}
									}
									// A read of zero or -1 means the recording is used up, so the
									// output ends with the recording even if music remains.
									if (r > 0)
									{
										AppLogger.LogOut("iRecBuf.length=" + iRecBuf.length + " iPcmBuf.length" + iPcmBuf.length + " r=" + r + "  plen[0]=" + plen[0] + "  numChannels="
										        + mp3Info.getNumChannels() + "  imergeBuf.length=" + iMergeBuf.length + " isSmp=" + isSmp);
										MergePcm.merge(iRecBuf, iPcmBuf, r, plen[0], mp3Info.getNumChannels(), iMergeBuf, isSmp);
										encoder.inputEncoderFrame(plen[0], iMergeBuf);
									}
									else
									{
										over = true;
									}
								}
							}
							byte[] tmp = ptr;
							ptr = new byte[tmp.length - plen[1]];
							System.arraycopy(tmp, plen[1], ptr, 0, tmp.length - plen[1]);
							iFileReaded += plen[1];
							Thread.sleep(2);
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						over = true;
					}
				}
				iRecStream.close();
				if (!isStop)
				{
					// Unless stopped, the encoder's output, up to 5 MiB, is written over iMP4Path;
					// a result of zero or of at least the buffer size leaves the file empty.
					int d;
					int length = 1024 * 1024 * 5;
					byte[] endByte = new byte[length];
					d = encoder.getFileData(endByte);
					AppLogger.LogOut("aacEncoder.getEndData.out=" + d + "  endByte.length=" + endByte.length);
					FileOutputStream iOutputStream = new FileOutputStream(new File(iMP4Path));
					if (d > 0 && d < endByte.length)
						iOutputStream.write(endByte, 0, d); // 写文件
					iOutputStream.close();
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		if (!isStop)
		{
			handler.sendEmptyMessage(19);
		}
	}

	private void decoderInit()
	{
		iReadFile = new File(iFilePath);
		iMp3Buf = new byte[Mp3Info.getMainBufSize()]; // 壹帧MP3数据
		try
		{
			if (iMp3decode != null)
			{
				iMp3decode.Destroy();
				iMp3decode = null;
				mp3Info = null;
				System.gc();
				iMp3decode = new MP3();
			}
			else
			{
				iMp3decode = new MP3();
				mp3Info = null;
			}

			iReadStream = new FileInputStream(iReadFile);
			iReadStream.read(iMp3Buf);
			// mp3 init
			mp3Info = iMp3decode.init(iMp3Buf);

			getMp3InfoAgain();

		}
		catch (IOException io)
		{
			io.printStackTrace();
		}
		// A missing header, a sample rate outside 4000..48000 or a negative header size sends
		// message 21 and leaves the buffers unallocated.
		if (mp3Info == null || mp3Info.getSmpRate() < 4000 || mp3Info.getSmpRate() > 48000 || mp3Info.getHeadSize() < 0)
		{
			handler.sendEmptyMessage(21);
		}
		else
		{
			AppLogger.LogOut("iStInfo.getSmpRate():" + mp3Info.getSmpRate()

			+ "iStInfo.getBsRate():" + mp3Info.getBsRate() + "iStInfo.getNumChannels():" + mp3Info.getNumChannels() + " iStInfo.getMainBufSize():" + Mp3Info.getMainBufSize() + "  ");
			int iAudioBuffSize = mp3Info.getPcmBufSize();
			iPcmBuf = new byte[iAudioBuffSize]; // 解码后的PCM数据
			iRecBuf = new byte[iAudioBuffSize]; // 录音
			iRecTmp = new byte[iAudioBuffSize]; // 录音临时
			iMergeBuf = new byte[iAudioBuffSize]; // 合并
			ptr = new byte[iMp3Buf.length - mp3Info.getHeadSize()];
			System.arraycopy(iMp3Buf, mp3Info.getHeadSize(), ptr, 0, iMp3Buf.length - mp3Info.getHeadSize());
		}
	}

	/**
	 * Each pass reads a fresh buffer into iMp3Buf, so on return iMp3Buf holds the bytes mp3Info
	 * was parsed from, which decoderInit then slices into ptr.
	 */
	private void getMp3InfoAgain()
	{
		Mp3Info tmp = null;
		long len = 0;
		try
		{
			// Retries header parsing further into the file until the rate and bitrate look valid
			// or the end of the file is reached; each pass skips len KiB more than the one before.
			while ((mp3Info.getSmpRate() <= 0 || mp3Info.getSmpRate() > 48000 || mp3Info.getBsRate() <= 0) && len != iReadFile.length())
			{
				iReadStream.skip(len * 1024);
				len++;

				if (iReadStream.read(iMp3Buf) < 0) break;
				tmp = iMp3decode.GetInforegain(iMp3Buf);
				mp3Info = tmp;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	byte[] ptr = null;

	@Override
	public void run()
	{
		decoderInit();
		// run() checks mp3Info for null here, because decoderInit may leave it null.
		if (mp3Info == null || mp3Info.getSmpRate() <= 0 || mp3Info.getSmpRate() > 48000 || mp3Info.getBsRate() <= 0) { return; }
		// Recording length in ms treats each two bytes as one sample: 441000 bytes at 22050 give
		// 220500 / 22.05 = 10000 ms. The rate is read before decodeAndLink may change it.
		long t = (long) (Utils.getTempFileLength(pcmTmpPath) / 2 / (aacEncLib.sampleRate / 1000d));
		aimDecodeTimeLength = rec_start_m + t;
		decodeAndLink();
	}
}
