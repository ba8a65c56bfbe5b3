/*
 * Turns the numeric codes posted by FileDownloader into DownloadListener calls for the owning
 * DownloadTask2, on the thread that owns this handler's looper.
 */
package com.ralnenix.common.download;

import android.os.Handler;
import android.os.Message;

import com.ralnenix.common.mvlib.ProgramModel;

final class DownloadHandler extends Handler
{
    final DownloadTask2 task;

    DownloadHandler(DownloadTask2 task)
    {
        this.task = task;
    }

    @Override
    public final void handleMessage(Message msg)
    {

        // Code 0 reports failure, 1 success, 2 progress and 5 cancel, and 4 passes msg.obj to
        // onComplete. Code 3 and any other code, such as the 7 from readBuffer, are ignored.
        switch (msg.what)
        {
            case 2:
                task.listener.onProgress();
                break;
            case 4:
                task.listener.onComplete((ProgramModel) msg.obj);
                break;
            case 1:
                task.listener.onSuccess(task.model);
                break;
            case 0:
                task.listener.onFailure(task.model);
                break;
            case 3:
                break;
            case 5:
                task.listener.onCancel();
        }

    }
}
