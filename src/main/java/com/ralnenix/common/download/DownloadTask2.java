/*
 * Runs one program download. download checks cache space, then either starts FileDownloader at
 * once when the model already has the resource URLs it needs, or first asks the server through
 * requester. In the second case DownloadCallback updates the model and calls startDownloader.
 * FileDownloader reports back as codes to handler, which calls listener. download calls listener
 * directly when it asks the server or when space is short, so listener must be set first. cancel
 * clears the model and stops the current FileDownloader.
 */
package com.ralnenix.common.download;

import android.content.Context;
import android.os.Handler;

import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.karaoke.net.NetRequest;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class DownloadTask2
{
    Context context;
    ProgramModel model;
    boolean running;
    public FileDownloader downloader;
    private final int bufferSize;
    DownloadRequester requester;
    Handler handler;
    DownloadListener listener;

    public DownloadTask2(Context context)
    {
        this.bufferSize = 8 * 1024;
        this.downloader = null;
        this.running = false;
        this.context = context;
        if (requester == null)
        {
            requester = new DownloadRequester(this, context);
        }
        // Built with no explicit looper, so it uses the constructing thread's looper;
        // DownloadTask2 must be created on a thread that has one, and listener callbacks arrive on
        // that thread.
        handler = new DownloadHandler(this);
    }

    public final void reportFeedback()
    {
        NetRequest request = new NetRequest(context);
        request.setResolver(new DownloadKeyResolver(this));
        JsonWrapper params = new JsonWrapper();
        params.putInt("type", 2);
        params.putInt("result", 1);
        // Sends a fixed feedback of type 2 and result 1 under request code 9; nothing here reads
        // the reply.
        request.request(9, "/tlcysns/user/feedBack.action", params);
    }

    final void startDownloader()
    {
        this.downloader = new FileDownloader(this);
        this.downloader.execute(new Void[0]);
    }

    public final void download(ProgramModel model)
    {
        if (AppUtils.isCacheSpaceAvailable())
        {
            this.running = true;
            this.model = model;
            boolean shouldRequestKey = false;
            // The server is asked only when needed URLs are missing. Mode 1 needs slots 1 and 2.
            // upType 1 or 3 needs slot 1 and at least one of slots 2 and 3. Other mode 0 programs
            // need slots 0, 1 and 3. For example, upType 0 and mode 0 with resourceUrls[3] null
            // asks the server.
            if ((model.mode == 1) && (model.resourceUrls[1] == null
                    || model.resourceUrls[2] == null))
            {
                shouldRequestKey = true;
            }
            else if ((model.upType == 1) || (model.upType == 3))
            {
                if ((model.resourceUrls[1] == null)
                        || ((model.resourceUrls[3] == null)
                        && (model.resourceUrls[2] == null)))
                {
                    shouldRequestKey = true;
                }
            }
            else if ((this.model.upType != 1)
                    && (this.model.upType != 3)
                    && ((this.model.mode == 0)
                    && (model.resourceUrls[0] == null
                    || model.resourceUrls[1] == null
                    || model.resourceUrls[3] == null)))
            {
                shouldRequestKey = true;
            }
            if (shouldRequestKey)
            {
                this.requester.setCallback(new DownloadCallback(this));
                this.requester.cancelRequest();
                if ((this.model.upType == 1)
                        || (this.model.upType == 3))
                {
                    this.requester.setUrlAndKey("/tlcysns/downpay/down.action", null);
                    // Mode 0 goes with upType 1 or 3 and mode 1 with everything else;
                    // DownloadCallback reads this value both to build params and to parse the
                    // reply.
                    this.requester.mode = 0;
                }
                else
                {
                    requester.mode = 1;
                    this.requester.setUrlAndKey("/tlcysns/content/getSongUrl.action", null);
                }
                this.listener.onStart(this.model);
                this.requester.start();
            }
            else
            {
                startDownloader();
            }
        }
        else
        {
            // Without cache space nothing starts, and listener gets onCancel.
            this.listener.onCancel();
        }
    }

    public final void cancel()
    {
        // Sets the FileDownloader's cancelled flag through its cancel, which its loops check and
        // which makes onPostExecute post code 3.
        this.running = false;
        this.model = null;
        if (this.downloader != null)
        {
            this.downloader.cancel();
            this.downloader = null;
        }
    }
}
