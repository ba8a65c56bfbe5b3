/*
 * A shared list of StateListener objects, reached through getInstance, that forwards start and
 * stop events to each listener in the order added. A listener added twice is called twice, and
 * removeListener drops one occurrence.
 */
package com.ralnenix.common.events;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListenerRegistry {
    static ListenerRegistry instance;
    private ArrayList listeners = new ArrayList();

    public static ListenerRegistry getInstance() {
        // The instance is created on the first call.
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public final void addListener(StateListener stateListener) {
        this.listeners.add(stateListener);
    }

    /**
     * Listeners must not add or remove listeners while being notified, or the iterator throws
     * ConcurrentModificationException.
     */
    public final void notifyStart() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((StateListener) it.next()).onStateStart();
        }
    }

    public final void removeListener(StateListener stateListener) {
        this.listeners.remove(stateListener);
    }

    public final void notifyStop() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((StateListener) it.next()).onStateStop();
        }
    }
}
