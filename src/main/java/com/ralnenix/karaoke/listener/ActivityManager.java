/*
 * Keeps one shared list of ActivityListener objects and sends create, delete and UGC delete
 * notices to each of them in the order they were added. The single instance comes from
 * defaultManager, and addListener and removeListener change the same list that the three activity
 * methods walk.
 */
package com.ralnenix.karaoke.listener;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivityManager {

    /**
     * Created on the first defaultManager call and then reused for the life of the process.
     */
    static ActivityManager THIS;

    public static synchronized ActivityManager defaultManager() {
        if (THIS == null) {
            THIS = new ActivityManager();
        }
        return THIS;
    }

    /**
     * A raw list with no null or duplicate checks, so a listener added twice is called twice, and
     * removeListener drops only its first occurrence.
     */
    ArrayList list = new ArrayList();

    public void addListener(ActivityListener listener) {
        list.add(listener);
    }

    public void removeListener(ActivityListener listener) {
        list.remove(listener);
    }

    public void activityCreate() {
    	// A listener must not add or remove listeners during its callback, because the ArrayList
    	// iterator then throws ConcurrentModificationException.
    	Iterator iterator = list.iterator();
    	while(iterator.hasNext()){
    		ActivityListener o = (ActivityListener)iterator.next();
    		o.onActivityCreate();
    	}
    }

    public void activityDelete() {
    	Iterator iterator = list.iterator();
    	while(iterator.hasNext()){
    		ActivityListener o = (ActivityListener)iterator.next();
    		o.onActivityDelete();
    	}
    }

    public void activityUGCDelete() {
    	Iterator iterator = list.iterator();
    	while(iterator.hasNext()){
    		ActivityListener o = (ActivityListener)iterator.next();
    		o.onActivityUGCDelete();
    	}
    }

    public interface ActivityListener {
        void onActivityCreate();

        void onActivityDelete();

        void onActivityUGCDelete();
    }
}
