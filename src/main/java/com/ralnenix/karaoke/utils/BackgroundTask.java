/*
 * Runs a subclass's doInBackground on a shared thread pool and hands the outcome to callbacks on
 * the handler's thread, AsyncTask style. execute moves status from PENDING to RUNNING, calls
 * onPreExecute on the caller's thread, stores params on the worker and submits the future, which
 * then posts to the handler.
 */
package com.ralnenix.karaoke.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundTask {

    private static final ThreadPoolExecutor executor;

    private static final BlockingQueue tasks;

    final FutureTask future;

    static final TaskHandler handler;

    private final TaskCallable worker;

    volatile TaskStatus status;

    static {

        handler = new TaskHandler( );

        tasks = new LinkedBlockingQueue( 10 );

        // Five core threads run tasks. Further tasks wait in the 10-slot queue, and extra threads
        // up to 128 start only once it is full. Idle extras end after 10 seconds, and ShareManager
        // receives any task the pool rejects.
        executor = new ThreadPoolExecutor(5, 128, 10, TimeUnit.SECONDS, tasks, new ShareManager());
    }

    public BackgroundTask() {

        status = TaskStatus.PENDING;

        worker = new TaskWorker( this );

        future = new TaskFuture( this, worker );
    }

    protected void onPreExecute() { }

    protected abstract Object doInBackground( Object ... params );

    protected void onPostExecute( Object result ) { }

    protected void onProgressUpdate( Object ... values ) { }

    protected void onCancelled() { }

    public final boolean cancel( boolean flag ) {

        return future.cancel( flag );
    }

    public final BackgroundTask execute( Object ... params ) {

        // Each instance runs once: RUNNING or FINISHED throws.
        if( status != TaskStatus.PENDING ) {

            switch( status ) {

                case FINISHED:

                    throw new IllegalStateException( "Cannot execute task: the task has already been executed (a task can be executed only once)");

                case RUNNING:

                    throw new IllegalStateException( "Cannot execute task: the task is already running.");

                default: break;
            }

        }

        status = TaskStatus.RUNNING;

        onPreExecute();

        // Set before submission so call() sees the arguments.
        worker.params = params;

        executor.execute( future );

        return this;
    }
}
