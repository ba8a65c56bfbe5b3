/*
 * An eagerly built singleton that stores ChangeListener objects and, on notifyListeners, calls
 * onChange on each of them in insertion order.
 */
package com.ralnenix.karaoke.manager;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListenerRegistry {
    private static ListenerRegistry result = new ListenerRegistry();

    public static ListenerRegistry getInstance() {
        return result;
    }

    /**
     * Duplicates are accepted, so a listener added twice is notified twice, and removeListener
     * takes out only the first match.
     */
    private ArrayList listeners;

    private ListenerRegistry() {
        listeners = new ArrayList();
    }

    public final void addListener(ChangeListener listener){
        listeners.add(listener);
    }

    public final void notifyListeners(){
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()){
            ChangeListener listener = (ChangeListener)iterator.next();
            listener.onChange();
        }
    }

    public final void removeListener(ChangeListener listener){
        listeners.remove(listener);
    }
}
