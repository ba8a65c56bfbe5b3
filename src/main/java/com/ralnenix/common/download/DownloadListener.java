/*
 * Events of one DownloadTask2 download, called by DownloadHandler, DownloadCallback and
 * DownloadTask2.download.
 */
package com.ralnenix.common.download;

import com.ralnenix.common.mvlib.ProgramModel;

public interface DownloadListener
{
    void onFailure(ProgramModel programModel);

    void onSuccess(ProgramModel programModel);

    void onCancel();

    void onStart(ProgramModel programModel);

    void onProgress();

    void onComplete(ProgramModel programModel);
}
