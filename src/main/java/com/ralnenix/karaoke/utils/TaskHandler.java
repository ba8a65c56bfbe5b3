/*
 * Dispatches task messages on the handler's thread: 1 delivers the result, 2 progress and 3
 * cancellation.
 */
package com.ralnenix.karaoke.utils;

import android.os.Handler;
import android.os.Message;

final class TaskHandler extends Handler {

    TaskHandler() {

    }

    public final void handleMessage( Message msg ) {

        TaskResult result = (TaskResult) msg.obj;

        switch( msg.what ){

            case 1:

                // Passes null if the future reports cancellation, otherwise the single result;
                // status becomes FINISHED only after onPostExecute returns.
                result.task.onPostExecute( result.task.future.isCancelled() ? null : result.results[0] );

                result.task.status = TaskStatus.FINISHED;

            break;

            case 2:

                result.task.onProgressUpdate( result.results );

            break;

            case 3:

                result.task.onCancelled();

            break;
        }
    }

}
