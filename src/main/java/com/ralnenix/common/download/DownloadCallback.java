/*
 * Fetches missing resource URLs for a DownloadTask2 download from the server and then starts the
 * file download. createParams builds the request body from the task's model and requester.mode.
 * onResponse updates the model from the reply and then calls startDownloader. A result of 0 or an
 * error reports onFailure to the task's listener, and no file download starts.
 */
package com.ralnenix.common.download;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class DownloadCallback implements ActionListener
{
    final DownloadTask2 task;

    DownloadCallback(DownloadTask2 task)
    {
        this.task = task;
    }

    @Override
    public final void onResponse(Object response, String message)
    {
        JsonWrapper json = (JsonWrapper) response;
        // A result of 0 stops here, and the model is left untouched; any other result updates the
        // model and starts the download.
        if (json.getInt("result") == 0)
        {
            task.listener.onFailure(task.model);
        }
        else
        {
            // Mode 0 is set by DownloadTask2.download for upType 1 or 3. For those, the reply's
            // own down_type picks which apply method reads it.
            if (task.requester.mode == 0)
            {
                if (json.getInt("down_type") == 1)
                {
                    task.model.applyMvUrl(json);
                }
                else
                {
                    task.model.applyMvSong(json);
                }
            }
            else
            {
                task.model.applySongUrls(json);
            }
            // Runs only after the model has been updated from the reply, so FileDownloader works
            // from the updated model.
            task.startDownloader();
        }
    }

    @Override
    public final JsonWrapper createParams()
    {
        JsonWrapper params = new JsonWrapper();
        if (task.requester.mode == 0)
        {
            // In mode 0 with any other upType, no fields are added and the params go out empty.
            if (task.model.upType == 1 || task.model.upType == 3)
            {
                params.putObject("id", this.task.model.id);
                params.putInt("down_type", 2);
            }
        }
        else
        {
            params.putObject("songId", task.model.id);
            params.putObject("primeId", task.model.sourceId);
            // Model mode 0 sends type 1; every other mode sends type 3.
            if (task.model.mode == 0)
            {
                params.putInt("type", 1);
            }
            else
            {
                params.putInt("type", 3);
            }
        }
        return params;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError2(String error) {
        // The loader hands a result of 0 (the server refusing) and network errors here.
        task.listener.onFailure(task.model);
    }

    @Override
    public JsonWrapper createEmptyParams() {
        return null;
    }
}
