/*
 * Passes FutureTask completion on to the task's handler: done reads the outcome and posts message
 * 1 with the result, or 3 on cancellation.
 */
package com.ralnenix.karaoke.utils;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class TaskFuture extends FutureTask{

    final BackgroundTask task;

    TaskFuture( BackgroundTask btask, Callable callable ){

        super( callable );

        task = btask;
    }

    /**
     * Runs on the pool thread once the callable finishes or the future is cancelled, so get() does
     * not block here.
     */
    protected final void done(){

        Object result = null;

        try{

            result = get();

        }catch( InterruptedException e ){

            Log.w( "AsyncTask", e );

        }catch( ExecutionException e ){

            // A failure in doInBackground is rethrown on the pool thread, so no message is posted
            // and onPostExecute never runs.
            throw new RuntimeException( "An error occured while executing doInBackground()", e.getCause() );

        }catch( CancellationException e ){

            BackgroundTask.handler.obtainMessage( 3, new TaskResult( task, null ) ).sendToTarget();

            return;

        }catch( Throwable e ){

            throw new RuntimeException( "An error occured while executing doInBackground()", e );

        }

        BackgroundTask.handler.obtainMessage( 1, new TaskResult( task, result ) ).sendToTarget();
    }

}
