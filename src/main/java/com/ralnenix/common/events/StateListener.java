/*
 * Receives the start and stop events that ListenerRegistry broadcasts.
 */
package com.ralnenix.common.events;

public interface StateListener {
    void onStateStart();

    void onStateStop();
}
