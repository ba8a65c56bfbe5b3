/*
 * A callback with no arguments, and ListenerRegistry.notifyListeners calls onChange on each
 * registered instance.
 */
package com.ralnenix.karaoke.manager;

public interface ChangeListener {
    void onChange();
}
