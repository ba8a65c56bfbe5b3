/*
 * Drives one karaoke song: loadSource picks, from the PlayParams flags, which of audio, video and
 * lyrics to set up, and the audio player, video player, song URL request and lyric download call
 * back into it. Playback starts when both sides are ready: onPrepared marks audio ready and
 * onVideoPrepared marks video ready, and whichever comes second calls startPlayback, while
 * audio-only kinds start at once. Progress notifications from the audio player move the view and
 * lyrics; startEngine and stopEngine run a recorder whose offset against playback is stored in the
 * song's recordOffset. clearPlayers tears everything down before each load and on stop.
 */
package com.ralnenix.common.play.karaoke;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.ralnenix.common.download.DownloadCompleteListener;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.play.MediaSource;
import com.ralnenix.common.play.PlayController;
import com.ralnenix.common.play.TrcPlayView;
import com.ralnenix.common.play.karaoke.local.AudioRecorder;
import com.ralnenix.common.work.effect.AudioEffectManager;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

public class KaraokeRemotePlayer extends PlayController implements DownloadCompleteListener, PlaybackListener, PlayerListener, ActionListener {
    protected AudioPlayerBase audioPlayer;
    protected Context context;
    protected AudioSource mediaEngine;
    boolean firstLoad = true;
    /**
     * Set by onPrepared; together with resumeRequested it forms the audio and video handshake, and
     * clearPlayers resets both.
     */
    private boolean audioPrepared;
    /**
     * Set by onVideoPrepared once the video is ready.
     */
    private boolean resumeRequested;
    protected boolean running;
    protected PlayParams songModel;
    protected KaraokePlayView view;
    /**
     * Passed to the audio player's setPitch, not to its setVolume.
     */
    protected int volume;
    private boolean vocalMode;
    private NetworkListLoader urlRequest;
    private TrcPlayView trcView;
    private VideoPlayer karaokeLoader;

    public KaraokeRemotePlayer(Context context) {
        this.context = context;
    }

    private void clearPlayers() {
        // Each torn-down part's view goes to onViewTouched: null for audio, the surface for video,
        // the lyric view for lyrics.
        if (this.audioPlayer != null) {
            this.audioPlayer.stopPlayback();
            if (this.view != null) {
                this.view.onViewTouched(null);
            }
            this.audioPlayer = null;
        }
        if (this.karaokeLoader != null) {
            this.karaokeLoader.stop();
            if (this.view != null) {
                this.view.onViewTouched(this.karaokeLoader.getSurfaceView());
            }
            this.karaokeLoader = null;
        }
        if (this.mediaEngine != null) {
            this.mediaEngine.stop();
            this.mediaEngine = null;
        }
        if (this.trcView != null) {
            this.view.onViewTouched(this.trcView);
            this.trcView = null;
        }
        // Cleared so the next load waits for its own audio and video readiness.
        this.resumeRequested = false;
        this.audioPrepared = false;
    }

    @Override
    public final void onSurfaceReady(SurfaceView surface) {
        if (this.view != null) {
            this.view.onPanelClick(surface);
        }
    }

    public final void setListener(KaraokePlayView listener) {
        super.setListener(listener);
        this.view = listener;
    }

    @Override
    public final void onResponse(Object object, String operation) {
        JsonWrapper wrapper = (JsonWrapper) object;
        // Only result 1 is acted on; anything else leaves the song without audio or lyrics.
        if (wrapper.getInt("result") == 1) {
            try {
                this.songModel.audioPath = wrapper.getString("music");
                this.audioPlayer.loadVocal(this.songModel.audioPath);
            } catch (Exception e) {
                // If reading music or loading it fails, the lyric download is skipped too.
                return;
            }
            DownloadController.getInstance(this.context).setListener(this);
            // The lyric always goes to the same tmp.trc cache file, so each online song overwrites
            // the last; completion arrives in onDownloadComplete.
            DownloadController.getInstance(this.context).startDownload(wrapper.getString("lyric"), AppSettings.CACHE_DIR + "tmp.trc");
        }
    }

    @Override
    public final void onError2(String error) {
    }

    @Override
    protected final boolean loadSource(MediaSource source) {
        super.loadSource(source);
        // With work available, the effect manager may rewrite volume before the new player gets
        // it, unless the pitch is locked.
        if (AppUtils.isWorkAvailable()) {
            AudioEffectManager.onHeadsetConnected();
            if (!AppUtils.isPitchLocked()) {
                this.volume = AudioEffectManager.setPitch(this.volume);
            }
        }
        this.firstLoad = false;
        // Previous players are torn down before the new audio player replaces audioPlayer.
        clearPlayers();
        this.audioPlayer = new KaraokeAudioPlayer(this.context, this);
        this.audioPlayer.setMuted(this.vocalMode);
        this.audioPlayer.setPitch(this.volume);
        this.songModel = (PlayParams) source;
        PlayParams params = (PlayParams) source;
        // Loading while ready locks the controller (see isTransitioning) and tells the view
        // recording stopped; onStop reports the lock through onRecordResult(true).
        if (this.ready) {
            this.locked = true;
            if (this.view != null) {
                this.view.onRecordStopped();
            }
        }
        // Flags are tested in this order and the first true one wins, e.g. an online source that
        // also has plainLyrics plays as plain lyrics.
        if (params.plainLyrics) {
            prepareTrc();
            this.audioPlayer.loadAccompaniment(this.songModel.audioPath);
        } else if (params.online) {
            this.urlRequest = new NetworkListLoader(this.context);
            this.urlRequest.setUrlAndKey("/tlcysns/content/getSongUrl.action", null);
            this.urlRequest.setListener(this);
            this.urlRequest.start();
        } else if (params.acappella) {
            // startClip tells the player's listener onPrepared straight away, with no source to
            // load.
            this.audioPlayer.startClip();
        } else if (params.localSong) {
            this.audioPlayer.loadLyrics(this.songModel.audioPath);
            if (!this.songModel.audioOnly) {
                // Video case: playback waits for onVideoPrepared as well as audio.
                this.karaokeLoader = new VideoPlayer(this.context, this);
            } else {
                prepareTrc();
            }
        } else if (params.audioOnly) {
            prepareTrc();
            this.audioPlayer.loadSource(this.songModel.audioPath);
        } else if (params.videoUrl == null) {
            AppLogger.log("play video error -----------------");
            this.view.onPlayError();
            return false;
        } else {
            // Default: audio plus its paired track, with video created alongside; onSurfaceCreated
            // later prepares videoUrl.
            this.audioPlayer.loadSourcePair(this.songModel.audioPath, this.songModel.pairedAudioPath);
            this.karaokeLoader = new VideoPlayer(this.context, this);
        }
        int musicVolume = AudioEffectManager.musicVolume;
        // The manager's music volume goes through the base setVolume, where 31 maps to 1.0.
        if (this.audioPlayer != null) {
            ((KaraokeAudioPlayer) this.audioPlayer).setVolume((float) musicVolume);
        }
        return true;
    }

    @Override
    public final void onDownloadComplete(String fileName) {
        // An empty name means no lyric file, and no lyric view is made.
        if (!TextUtils.isEmpty(fileName)) {
            this.songModel.lyricPath = fileName;
            prepareTrc();
        }
    }

    // Loads the lyric file into a new lyric view and shows it when loading succeeds
    private void prepareTrc() {
        // Without a lyric path a toast is shown and no lyric view is created.
        if (TextUtils.isEmpty(this.songModel.lyricPath)) {
            AppUtils.showToast(this.context, this.context.getResources().getString(R.string.karaoke_mygcxt));
            return;
        }
        this.trcView = new TrcPlayView(this.context);
        boolean loaded = this.songModel.plainLyrics ? this.trcView.loadPlainLyrics(this.songModel.lyricPath) : this.trcView.loadLyrics(this.songModel.lyricPath);
        if (loaded) {
            this.trcView.reset();
            // stateTime seconds become a millisecond offset, e.g. 2.5 gives 2500.
            this.trcView.timeOffset = (int) (((ProgramModel) this.songModel.model).stateTime * 1000.0f);
            this.view.onPanelClick(this.trcView);
        }
    }

    public final void setVocalMode(boolean mode) {
        // Muted mirrors vocal mode; loadSource and startPlayback reapply it to each new player.
        this.vocalMode = mode;
        if (this.audioPlayer != null) {
            this.audioPlayer.setMuted(this.vocalMode);
        }
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper params = new JsonWrapper();
        params.putObject("songId", Long.valueOf(((ProgramModel) this.songModel.model).id));
        params.putInt("type", 3);
        return params;
    }

    public void setVolume(int volume) {
        this.volume = volume;
        if (this.audioPlayer != null) {
            this.audioPlayer.setPitch(this.volume);
        }
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }

    @Override // com.ralnenix.common.play.karaoke.PlaybackListener
    public final void onPrepared() {
        this.audioPrepared = true;
        if (!(this.view == null || this.audioPlayer == null)) {
            // In clip mode this reports 180000 ms.
            this.view.onDurationChanged(this.audioPlayer.getDuration());
        }
        // These kinds have no video to wait for; otherwise playback starts only if onVideoPrepared
        // came first.
        if (this.resumeRequested || this.songModel.audioOnly || this.songModel.acappella
                || this.songModel.plainLyrics || this.songModel.online) {
            startPlayback();
        }
    }

    @Override
    protected boolean onStop() {
        // A lock left by loadSource is reported as a recorded result before it is cleared.
        if (this.locked && this.view != null) {
            this.view.onRecordResult(this.locked);
        }
        this.locked = false;
        if (this.running) {
            stopEngine();
        }
        clearPlayers();
        return super.onStop();
    }

    @Override // com.ralnenix.common.play.karaoke.PlaybackListener
    public final void onPlaybackEnd() {
        stop();
        if (this.view != null) {
            this.view.onCompleted();
        }
    }

    @Override // com.ralnenix.common.play.karaoke.PlaybackListener
    public final void onPause() {
        // Sets failed and reports a stop and then an error to the view; nothing is torn down here.
        this.failed = true;
        this.view.onStopped();
        this.view.onPlayError();
    }

    @Override // com.ralnenix.common.play.karaoke.PlayerListener
    public final void onSurfaceCreated() {
        // Needs karaokeLoader, which loadSource creates for video songs; the URL is prepared only
        // once a surface exists.
        this.karaokeLoader.prepare(this.songModel.videoUrl);
    }

    @Override
    protected final boolean canPause() {
        if (this.audioPlayer != null) {
            this.audioPlayer.pause();
        }
        if (this.karaokeLoader != null) {
            this.karaokeLoader.pause();
        }
        return super.canPause();
    }

    @Override
    protected final boolean canResume() {
        // While ready, resuming asks the view to record again.
        if (this.ready && this.view != null) {
            this.view.onRecordRequested();
        }
        if (this.audioPlayer != null) {
            this.audioPlayer.play();
        }
        if (this.karaokeLoader != null) {
            this.karaokeLoader.play();
        }
        return super.canResume();
    }

    private void startPlayback() {
        if (this.audioPlayer != null) {
            this.audioPlayer.play();
        }
        if (this.audioPlayer != null) {
            // Mute is reapplied after play, so a vocal mode set while loading takes effect.
            this.audioPlayer.setMuted(this.vocalMode);
        }
        if (this.ready && this.view != null) {
            this.view.onRecordRequested();
        }
        if (this.karaokeLoader != null) {
            // Only the video seeks to stateTime, e.g. 2.5 s gives 2500 ms; the audio is not seeked
            // here.
            this.karaokeLoader.seekTo((int) (((ProgramModel) this.songModel.model).stateTime * 1000.0f));
            this.karaokeLoader.play();
        }
    }

    public void startEngine() {
        this.locked = false;
        this.running = true;
        // The work branch reads audioPlayer's position, so it needs a loaded player.
        if (AppUtils.isWorkAvailable()) {
            // With work available, recordOffset is the playback position when recording starts.
            // Otherwise the microphone recorder updates it through PlayerEventListener.
            this.mediaEngine = new AudioRecorder();
            this.songModel.recordOffset = this.audioPlayer.getPosition();
        } else {
            this.mediaEngine = new com.ralnenix.common.play.karaoke.AudioRecorder();
            // The fallback recorder reports through PlayerEventListener, whose onRecordEnd clears
            // running.
            this.mediaEngine.setListener(new PlayerEventListener(this));
        }
        this.mediaEngine.start3();
        // running is checked again because the recorder's listener may have cleared it by now.
        if (this.view != null && this.running) {
            this.view.onRecordStopped();
        }
    }

    @Override // com.ralnenix.common.play.karaoke.PlayerListener
    public final void onVideoPrepared() {
        // Remembered so that a later onPrepared also starts playback.
        this.resumeRequested = true;
        if (this.audioPrepared) {
            startPlayback();
        }
    }

    public final boolean isRunning() {
        return this.running;
    }

    public final boolean isTransitioning() {
        // locked is true between a load made while ready and the next startEngine or onStop.
        return this.locked;
    }

    @Override // com.ralnenix.common.play.karaoke.PlaybackListener
    public final void onProgress() {
        if (this.audioPlayer != null) {
            // In clip mode this position comes from the track's frame notifications.
            int position = this.audioPlayer.getPosition();
            this.view.onProgress(position);
            if (this.trcView != null) {
                this.trcView.updateProgress(position);
            }
        }
    }

    public final boolean isVocalMode() {
        return this.vocalMode;
    }

    public void stopEngine() {
        this.running = false;
        // Only an existing recorder is stopped and reported, so a second call reports nothing.
        if (this.mediaEngine != null) {
            this.mediaEngine.stop();
            this.mediaEngine = null;
            if (this.view != null) {
                this.view.onRecordResult(false);
            }
        }
    }

    public final int getVolume() {
        return this.volume;
    }
}
