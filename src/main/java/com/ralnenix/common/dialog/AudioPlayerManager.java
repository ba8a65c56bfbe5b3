/*
 * Fetches a remote voice clip into a local cache file and plays it with a MediaPlayer, reporting
 * to registered PlaybackListeners. download hands the URL to a VoiceDownloadTask, which shows
 * loadingDialog and, on success, calls back into play with the cached path. play prepares
 * asynchronously and routes prepared, completion and error events to one shared PlayerCallback.
 * release undoes all of this: listeners, task and player.
 */
package com.ralnenix.common.dialog;

import android.content.Context;
import android.media.MediaPlayer;

import com.ralnenix.karaoke.utils.LoadingDialogManager;

import java.util.ArrayList;

public final class AudioPlayerManager {

    /**
     * PlayerCallback receives this manager. loadingDialog is used by VoiceDownloadTask for its
     * cancellable wait dialog.
     */
    public AudioPlayerManager(Context context) {
        playerListener = new PlayerCallback(this);
        listeners = new ArrayList();
        this.context = context;
        loadingDialog = new LoadingDialogManager(context);
    }

    /**
     * Listeners get onStop first, then any pending download is cancelled with interruption and the
     * player stopped and freed. Nulling the fields makes a second release skip those steps. Any
     * exception is printed, and the remaining steps are skipped.
     */
    public final void release() {
        try {
            for (int i = 0; i < listeners.size(); i++)
                ((PlaybackListener) listeners.get(i)).onStop();
            if (downloadTask != null) {
                downloadTask.cancel(true);
                downloadTask = null;
            }
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
            playing = false;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void addListener(PlaybackListener playbacklistener) {
        listeners.add(playbacklistener);
    }

    /**
     * Each call builds a new MediaPlayer from target, which is a local path when called from
     * VoiceDownloadTask. prepareAsync returns at once, so playback events arrive later through
     * playerListener.
     */
    public final void play(String target) {
        try {
            player = new MediaPlayer();
            player.setDataSource(target);
            player.setAudioStreamType(3);
            player.setOnCompletionListener(playerListener);
            player.setOnErrorListener(playerListener);
            player.setOnPreparedListener(playerListener);
            player.prepareAsync();
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            player.release();
            player = null;
        }
        playing = false;
        return;
    }

    /**
     * Each call replaces downloadTask, so release only cancels the latest one. The URL becomes
     * params[0] in the task.
     */
    public final void download(String url) {
        downloadTask = new VoiceDownloadTask(this);
        downloadTask.execute(new String[]{
                url
        });
    }

    Context context;
    protected VoiceDownloadTask downloadTask;
    public LoadingDialogManager loadingDialog;
    MediaPlayer player;
    PlayerCallback playerListener;
    /**
     * Holds PlaybackListener objects, notified in the order they were added.
     */
    ArrayList listeners;
    /**
     * Static, so the flag is shared by every manager instance.
     */
    public static boolean playing;

}
