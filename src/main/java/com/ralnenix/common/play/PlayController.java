/*
 * Playback controller whose final public methods run an overridable hook and then, if a listener
 * is set, report the result to it. play first stops whatever was loaded, then loads the new
 * source, and it reports onSourceChanged only when loading succeeds. pause, resume and stop report
 * only when their hook returns true. The base hooks do nothing and return true, so subclasses such
 * as VideoPlayer supply the real work.
 */
package com.ralnenix.common.play;

public class PlayController {
    protected PlayListener listener;
    protected boolean locked;
    protected MediaSource source;
    protected boolean failed;
    protected boolean ready = false;

    public final void seek(int time) {
        onSeek(time);
    }

    public final void setListener(PlayListener playlistener) {
        this.listener = playlistener;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    protected boolean loadSource(MediaSource source) {
        this.source = source;
        return true;
    }

    public final void setSource(MediaSource source) {
        this.source = source;
    }

    protected boolean onSeek(int time) {
        return true;
    }

    public final void play(MediaSource mediasource) {
        onStop();
        this.source = mediasource;
        this.failed = false;
        this.failed = !loadSource(mediasource);
        if (!this.failed && this.listener != null) {
            this.listener.onSourceChanged(mediasource);
        }
    }

    protected boolean onStop() {
        return true;
    }

    public final MediaSource getSource() {
        return this.source;
    }

    protected boolean canPause() {
        return true;
    }

    protected boolean canResume() {
        return true;
    }

    public final void pause() {
        // The hook runs even when no listener is set, so the pause still happens; only the report
        // is skipped.
        if (canPause() && this.listener != null) {
            this.listener.onPaused();
        }
    }

    public final void resume() {
        if (canResume() && this.listener != null) {
            this.listener.onPlaying();
        }
    }

    public final void stop() {
        if (onStop() && this.listener != null) {
            this.listener.onStopped();
        }
    }
}
