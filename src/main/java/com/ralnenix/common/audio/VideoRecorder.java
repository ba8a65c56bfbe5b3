/*
 * Encodes a recording at sourcePath into an AAC file at outputPath on a background thread,
 * optionally mixing it with the music data file first. start stores the three paths and runs
 * encodeFile. encodeFile hands mono input without forced encoding to mergeStreams, and otherwise
 * encodes sourcePath chunk by chunk itself. Both paths post progress text (message 0), then
 * success (2) or failure (1), through MergeHandler, which reports success with mixPath.
 */
package com.ralnenix.common.audio;

import android.content.Context;
import android.os.Handler;

import com.ralnenix.common.work.EffectPrefs;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.libs.AudioUtil;
import com.ralnenix.libs.aacEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class VideoRecorder implements Runnable {
    boolean cancelled;
    Context context;
    aacEncoder encoder = null;
    Handler handler;
    private int leadOffset;
    long totalBytes;
    /**
     * The constructor always overwrites the 120 default with rightDelay; mergeStreams turns the
     * value into the delay or skip applied to the sourcePath stream.
     */
    private int followOffset = 120;
    boolean forceEncode = false;
    boolean monoInput = false;
    OnEffectListener callback;
    String sourcePath;
    String mixPath;
    String outputPath;

    public VideoRecorder(Context context, OnEffectListener callback,
                         int leftDelay, int rightDelay, boolean monoInput, boolean normalRec) {
        this.monoInput = monoInput;
        this.forceEncode = normalRec;
        this.leadOffset = leftDelay;
        this.followOffset = rightDelay;
        this.context = context;
        this.callback = callback;
        this.handler = new MergeHandler(this);
    }

    /**
     * Mixes the sourcePath audio with AppSettings.musicDataFile chunk by chunk and feeds the mix
     * to the encoder. Its boolean result and handler message follow the same success rule as
     * encodeFile.
     */
    private boolean mergeStreams() {
        FileInputStream recordStream = null;
        FileInputStream musicStream = null;

        try {
            File outFile = new File(this.outputPath);
            if (outFile.exists()) outFile.delete();

            // Initialize encoder
            encoder = new aacEncoder(this.context);
            int aacFrameSize = encoder.aacInit();
            // Buffers hold two encoder frames sized from aacInit; for example, 2048-byte frames
            // give 4096-byte buffers.
            int bufferSize = aacFrameSize * 2;
            byte[] encodeBuffer = new byte[bufferSize];
            byte[] musicBuffer = new byte[bufferSize];
            byte[] recordInterpolatedBuf = null;

            // recordStream reads the music data file into musicBuffer, and musicStream reads
            // sourcePath into encodeBuffer.
            recordStream = new FileInputStream(new File(AppSettings.musicDataFile));
            musicStream = new FileInputStream(new File(this.sourcePath));

            long remainingBytes = recordStream.available();
            long processedBytes = 0;

            // Each offset unit is 441*4/10 bytes: a leadOffset of 3 gives 5292 / 10 = 529, which
            // the next step raises to an even 530, and 5 gives 882.
            int leadSkip = (int) (this.leadOffset * 441 * 4L / 10L);
            int followSkip = (int) (this.followOffset * 441 * 4L / 10L);

            if (leadSkip % 2 != 0) leadSkip += 1;

            // Matching AppSettings.recordDataFile selects the single-channel path: followSkip is
            // halved without even rounding, so 120 gives 21168 and then 10584.
            boolean singleChannel = AppSettings.recordDataFile.equals(this.sourcePath);
            if (singleChannel) {
                followSkip /= 2;
                recordInterpolatedBuf = new byte[aacFrameSize];
            } else {
                if (followSkip % 2 != 0) followSkip += 1;
            }
            if (AppSettings.logEnabled)
                AppLogger.log("merge skip = " + leadSkip);

            recordStream.skip(leadSkip);
            // A negative followSkip is used up here by skipping that many sourcePath bytes at
            // once, so only a zero or positive delay reaches the loop.
            if (followSkip < 0) {
                int skipPositive = Math.abs(followSkip);
                musicStream.skip(skipPositive);
                followSkip = 0;
            }

            int musicLevel = EffectPrefs.getMusicVolume(this.context);
            int micLevel = EffectPrefs.getMicVolume(this.context);
            int bytesRead;
            // The musicStream bytes one chunk takes: a whole buffer on the stereo path, one frame
            // (widened to a buffer) on the single-channel path.
            int musicChunk = (recordInterpolatedBuf == null) ? bufferSize : aacFrameSize;

            // The loop ends at the end of the music file, on cancel, or when the sourcePath side
            // gives a different byte count.
            while ((bytesRead = recordStream.read(musicBuffer, 0, musicBuffer.length)) != -1) {
                if (this.cancelled) break;

                int musicRead = 0;
                // A positive followSkip leaves the first followSkip bytes of encodeBuffer unread,
                // delaying musicStream. It shrinks by the musicStream bytes of one chunk until 0. With a
                // followSkip of 5000 and 4096-byte chunks on the stereo path, the first chunk
                // reads nothing and the second reads at offset 904.
                if (followSkip >= musicChunk) {
                    // Here encodeBuffer is not refilled, so its earlier contents (zeros at first)
                    // are mixed, and musicRead is set to a full buffer to pass the length check.
                    musicRead = bufferSize;
                } else if (recordInterpolatedBuf == null) {
                    musicRead = musicStream.read(encodeBuffer, followSkip, encodeBuffer.length - followSkip);
                    // Adding followSkip back makes a read that fills the rest of the buffer total
                    // bufferSize, matching a full music chunk.
                    musicRead += followSkip;
                } else {
                    int monoBytesRead = musicStream.read(recordInterpolatedBuf, followSkip, recordInterpolatedBuf.length - followSkip);
                    monoBytesRead += followSkip;
                    AudioUtil.stereoMono(recordInterpolatedBuf, encodeBuffer, monoBytesRead, 2);
                    // musicRead counts twice the frame bytes, so a full 2048-byte frame matches a
                    // 4096-byte music chunk.
                    musicRead = monoBytesRead * 2;
                }
                if (followSkip > 0)
                    followSkip -= musicChunk;
                if (followSkip < 0) {
                    followSkip = 0;
                }

                // A mismatch, such as a short read on either stream, ends the loop before mixing,
                // so both files give equal byte counts to each encoded chunk.
                if (musicRead != bytesRead) break;

                // Volume changes cover the whole buffers, not just bytesRead; after merge,
                // musicBuffer is what the encoder receives.
                AudioUtil.volumeChange(encodeBuffer, encodeBuffer.length, micLevel);
                AudioUtil.volumeChange(musicBuffer, musicBuffer.length, musicLevel);

                AudioUtil.merge(encodeBuffer, musicBuffer, encodeBuffer.length);

                encoder.inputEncoderFrame(musicBuffer, musicRead);

                processedBytes += musicRead;
                // Progress is clamped to 0 to 100; for example, 409600 bytes processed of 4096000
                // gives 10.
                long progress = (processedBytes * 100L) / remainingBytes;
                if (progress < 0L) progress = 0L;
                else if (progress > 100L) progress = 100L;
                String progressText = AppUtils.getString2(this.context, R.string.scyxzp) + progress + "%";
                this.handler.sendMessage(this.handler.obtainMessage(0, progressText));
            }

            // Success returns here, so message 1 below is sent only on failure, cancel, too little
            // data or an exception.
            if (!this.cancelled && processedBytes > bufferSize) {
                encoder.saveDataToFile(outputPath);
                this.handler.sendEmptyMessage(2);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (recordStream != null) recordStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (musicStream != null) musicStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.handler.sendEmptyMessage(1);
        return false;
    }

    /**
     * Encodes sourcePath straight to outputPath unless the work is handed to mergeStreams. On
     * cancel, or with at most one chunk read, nothing is saved, 1 is sent and false is returned.
     */
    private boolean encodeFile() {
        try {
            // Only mono input without forced encoding is mixed with the music track
            if (this.monoInput && !this.forceEncode)
                return mergeStreams();
            File outFile = new File(this.outputPath);
            if (outFile.exists()) outFile.delete();

            encoder = new aacEncoder(this.context);
            int aacFrameSize = encoder.aacInit();
            int bufferSize = aacFrameSize * 2;
            byte[] encodeBuffer = new byte[bufferSize];
            byte[] stereoEncodeBuffer = new byte[bufferSize * 2];

            FileInputStream recordStream = new FileInputStream(this.sourcePath);

            long remainingBytes = recordStream.available();
            // totalBytes keeps the starting size for the percent: 5000 of 20000 bytes gives 25.
            totalBytes = remainingBytes;
            long processedBytes = 0;
            int bytesRead;

            int micLevel = EffectPrefs.getMicVolume(this.context);
            while ((bytesRead = recordStream.read(encodeBuffer, 0, bufferSize)) != -1) {
                if (this.cancelled) break;
                AudioUtil.volumeChange(encodeBuffer, bytesRead, micLevel);
                // Without monoInput, each chunk passes through stereoMono and reaches the encoder
                // as twice its byte count; mono input goes in as read.
                if (!this.monoInput) {
                    AudioUtil.stereoMono(encodeBuffer, stereoEncodeBuffer, bytesRead, 2);
                    encoder.inputEncoderFrame(stereoEncodeBuffer, bytesRead * 2);
                } else {
                    encoder.inputEncoderFrame(encodeBuffer, bytesRead);
                }
                processedBytes += bytesRead;
                String progressText = AppUtils.getString2(this.context, R.string.scyxzp) + 100L * processedBytes / totalBytes + "%";
                this.handler.sendMessage(this.handler.obtainMessage(0, progressText));
            }

            boolean saved = !this.cancelled && processedBytes > bufferSize;
            if (saved) {
                encoder.saveDataToFile(this.outputPath);
                this.handler.sendEmptyMessage(2);
            } else {
                this.handler.sendEmptyMessage(1);
            }
            recordStream.close();
            encoder = null;
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
            encoder = null;
            this.handler.sendEmptyMessage(1);
        }
        return false;
    }

    public final void cancel() {
        this.cancelled = true;
    }

    public final void start(String sourcePath, String outputPath, String mixPath) {
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
        this.mixPath = mixPath;
        new Thread(this).start();
    }

    @Override
    public final void run() {
        encodeFile();
    }
}
