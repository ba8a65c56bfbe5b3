/*
 * Network loader tied to one DownloadTask2. Its mode is set by the task before start and tells
 * DownloadCallback which params to build and how to read the reply.
 */
package com.ralnenix.common.download;

import android.content.Context;

import com.ralnenix.karaoke.pivot.NetworkListLoader;

public final class DownloadRequester extends NetworkListLoader
{
    final DownloadTask2 task;
    public int mode;

    public DownloadRequester(DownloadTask2 task, Context context)
    {
        super(context);
        this.task = task;
    }
}
