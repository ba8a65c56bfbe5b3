/*
 * Base for audio capture sources: start3 begins capture, stop ends it, and listener receives the
 * record events.
 */
package com.ralnenix.common.play.karaoke;

public abstract class AudioSource {
    public void setListener(RecordListener listener) {}
    public abstract void start3();
    public abstract void stop();
    protected RecordListener listener;
}
