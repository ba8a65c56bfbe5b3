/*
 * Callable that runs the owning task's doInBackground with the params execute stored.
 */
package com.ralnenix.karaoke.utils;

import android.os.Process;

final class TaskWorker extends TaskCallable {

    final BackgroundTask task;

    TaskWorker( BackgroundTask btask ){

        task = btask;
    }

    public final Object call(){

        // 10 is Process.THREAD_PRIORITY_BACKGROUND, and the pool thread keeps this priority for
        // later tasks.
        Process.setThreadPriority( 10 );

        return task.doInBackground( params );
    }

}
