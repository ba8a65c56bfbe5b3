/*
 * Copies recorded audio from a shared loop buffer into the record data file on a worker thread.
 * run reads chunks of owner.minBufferSize bytes from the loop buffer chosen by owner.loopBufferId
 * and appends each one while owner.recording stays true, so the owner ends the loop by clearing
 * that flag. After closing the file it sets owner.capturing and releases the loop buffer.
 */
package com.ralnenix.common.play.karaoke;

import com.ralnenix.karaoke.utils.StoragePaths;
import com.ralnenix.libs.LoopBuffer;

import java.io.File;
import java.io.FileOutputStream;

final class AudioWriteTask implements Runnable {
    final AudioRecorder owner;

    AudioWriteTask(AudioRecorder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte[] buffer = new byte[owner.minBufferSize];
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(StoragePaths.recordDataFile));
            // drain the loop buffer into the file while recording is on
            while (owner.recording) {
                // A -1 result skips the write and the loop reads again; any other result writes
                // the whole minBufferSize bytes.
                if (LoopBuffer.read(buffer, owner.minBufferSize, owner.loopBufferId) != -1) {
                    out.write(buffer, 0, owner.minBufferSize);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.flush();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                out.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // These run after the file is closed, whether or not writing failed.
        owner.capturing = true;
        owner.releaseLoopBuffer();
    }
}
