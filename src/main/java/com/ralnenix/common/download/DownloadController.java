/*
 * One controller per process is the entry point for downloads. It binds DownloadService when
 * constructed and forwards add, stop, pause, resume and retry calls to service; most of these do
 * nothing, return false or return an empty list while service is null. As the UpdateCallback it
 * fans start, resume, cancel and finish events out to the registered BaseDownloadListener
 * observers. startDownload runs a separate url-to-folder download on its own thread.
 */
package com.ralnenix.common.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.karaoke.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadController implements UpdateCallback
{
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    static DownloadController instance;
    DownloadServiceConnection connection;
    DownloadService service;
    boolean bound;
    Handler retryHandler;
    /**
     * BaseDownloadListener objects in the order they were added; the same listener can be added
     * twice and is then notified twice, and removeObserver drops one copy per call.
     */
    ArrayList observers;
    Context appContext;
    DownloadCompleteListener listener;

    private DownloadController(Context Context)
    {
        this.appContext = Context.getApplicationContext();
        this.connection = new DownloadServiceConnection(this);
        Context.bindService(new Intent(Context, DownloadService.class), this.connection,
                Context.BIND_AUTO_CREATE);

        this.observers = new ArrayList();
    }

    public static DownloadController getInstance(Context Context)
    {
        if (instance == null)
        {
            // Passing the application context means the bind in the constructor and the unbind in
            // unbind use the same context.
            instance = new DownloadController(Context.getApplicationContext());
        }
        return instance;
    }

    public final void setListener(DownloadCompleteListener listener)
    {
        this.listener = listener;
    }

    public final ProgramModel getModelById(String id)
    {
        ProgramModel programModel = new ProgramModel();
        programModel.id = id;
        // Looks up a probe model that carries only the id; there is no null check on service here,
        // unlike getDownloadList.
        return service.findProgram(programModel);
    }

    /**
     * Each call builds retryHandler with its own url and folder, so the completion reports this
     * download's path, and starts a new thread.
     */
    public final void startDownload(String url, String folder)
    {
        try
        {
            retryHandler = new DownloadCallbackHandler(this, url, folder);
            new Thread(new DownloadTask(this, url, folder)).start();
        }
        catch (Exception e)
        {
            retryHandler.sendEmptyMessage(1);
        }

    }

    public final void refreshSingerImages(ArrayList images)
    {
        this.service.enqueueResolved(images);
    }

    public final ArrayList getDownloadList()
    {
        // While service is null a fresh empty list is returned instead of null, so callers can
        // iterate the result directly.
        return this.service == null ? new ArrayList() : this.service.getProgramList();
    }

    public final boolean download(ProgramModel model)
    {
        return this.downloadModel(model, true);
    }

    public final boolean downloadModel(ProgramModel model, boolean sync)
    {
        // False when no service is set; otherwise whatever addDownload reports, with sync passed
        // through.
        return this.service == null ? false : this.service.addDownload(model, sync);
    }

    @Override
    public final void onStart()
    {
        for (int i = 0; i < this.observers.size(); ++i)
        {
            ((BaseDownloadListener) this.observers.get(i)).onDownloadStart();
        }
    }

    public final void addObserver(BaseDownloadListener listener)
    {
        this.observers.add(listener);
    }

    public final void removeObserver(BaseDownloadListener callback)
    {
        this.observers.remove(callback);
    }

    public final void stopDownload(ProgramModel model)
    {
        if (this.service != null)
        {
            this.service.removeDownload(model);
        }
    }

    public final void unbind()
    {
        if (this.connection != null)
        {
            // The constructor always sets connection, so this calls unbindService on every call.
            this.appContext.unbindService(this.connection);
        }
    }

    public final void pauseAll()
    {
        if (this.service != null)
        {
            this.service.pauseAll();
        }
    }

    public final void resumeDownload(ProgramModel model)
    {
        if (this.service != null)
        {
            this.service.resetStatus(model);
        }
    }

    /**
     * A pause event only shows the no-SD-card toast; observers are not notified.
     */
    @Override
    public final void onPause()
    {
        AppUtils.showNoSdcardToast(this.appContext);
    }

    public final void retryDownload(ProgramModel model)
    {
        if (this.service != null)
        {
            this.service.copyState(model);
        }
    }

    /**
     * A resume event reaches observers as onDownloadPause.
     */
    @Override
    public final void onResume()
    {
        for (int i = 0; i < this.observers.size(); ++i)
        {
            ((BaseDownloadListener) this.observers.get(i)).onDownloadPause();
        }
    }

    @Override
    public final void onCancel()
    {
        for (int i = 0; i < this.observers.size(); ++i)
        {
            ((BaseDownloadListener) this.observers.get(i)).onDownloadCancel();
        }
    }

    /**
     * Only observers that are also DownloadStateListener receive onSongOrdered.
     */
    @Override
    public final void onFinish()
    {
        for (Iterator it = this.observers.iterator(); it.hasNext(); )
        {
            BaseDownloadListener base = (BaseDownloadListener) it.next();
            if (base instanceof DownloadStateListener)
            {
                ((DownloadStateListener) base).onSongOrdered();
            }
        }
    }
}
