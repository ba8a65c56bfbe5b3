/*
 * Keeps the list of downloaded programs plus a pending queue, and drives one DownloadTask2 through
 * them at a time. addDownload and resumeNextPending start transfers. The task reports back through
 * the DownloadListener callbacks, which update each program's playState, persist it through
 * DownloadDbHelper or background tasks, and move on to the next pending entry. Both lists hold the
 * same ProgramModel objects, matched by equals, so a state change shows in both. Changes reach the
 * UI through one UpdateCallback, with progress redraws throttled.
 */
package com.ralnenix.common.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;
import java.util.Iterator;

public class DownloadService extends Service implements DownloadListener {
    /**
     * The single transfer worker; its running flag decides whether new work starts at once or
     * waits.
     */
    DownloadTask2 downloader = null;
    /**
     * Programs waiting or in progress, newest first because additions go to index 0;
     * resumeNextPending scans the list in this order.
     */
    private ArrayList pendingList = new ArrayList();
    /**
     * All known programs, the same objects as in pendingList. It starts null and must be set
     * before the methods that read it are called; copyState is the only one that checks.
     */
    ArrayList programList;
    private long lastRefreshTime;
    UpdateCallback listener;
    DownloadDbHelper store;
    public boolean busy = false;
    public boolean stopped = false;
    /**
     * Set by onDownloadsLoaded.
     */
    boolean ready = false;

    private void showToast(String message) {
        AppUtils.showToast(getApplicationContext(), message);
    }

    /**
     * Sets singerImage on each program whose singerId or id equals id, and returns true only if
     * some value actually changed. The second test sees the value the first one just wrote, so a
     * program matched both ways counts once.
     */
    private boolean updateUrlForId(String id, String url) {
        boolean changed = false;
        for (int i = 0; i < this.programList.size(); i++) {
            ProgramModel program = (ProgramModel) this.programList.get(i);
            if (id.equals(program.singerId) && (TextUtils.isEmpty(program.singerImage) || !program.singerImage.equals(url))) {
                program.singerImage = url;
                changed = true;
            }
            if (id.equals(program.id) && (TextUtils.isEmpty(program.singerImage) || !program.singerImage.equals(url))) {
                program.singerImage = url;
                changed = true;
            }
        }
        return changed;
    }

    final void onDownloadsLoaded() {
        this.ready = true;
        notifyChanged();
    }

    /**
     * Every UI refresh goes through here; with no listener set, the change is not reported.
     */
    void notifyChanged() {
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    /**
     * Puts each program in state 0 or 2 on the pending list as it is. States 1, 3, 4, 6, 7, 8 and
     * 9 are reset to 0 and queued, and only these are returned; other states, such as -1, are
     * skipped. For states [2, 4, -1], pending gains the first two and the result holds only the
     * second, now 0.
     */
    public final ArrayList requeueFailed(ArrayList programs) {
        ArrayList failedList = new ArrayList();
        for (int i = 0; i < programs.size(); i++) {
            ProgramModel program = (ProgramModel) programs.get(i);
            switch (program.playState) {
                case 0:
                case 2:
                    this.pendingList.add(program);
                    break;
                case 1:
                case 3:
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                    program.playState = 0;
                    failedList.add(program);
                    this.pendingList.add(program);
                    break;
            }
        }
        return failedList;
    }

    @Override // com.ralnenix.common.download.DownloadListener
    public final void onProgress() {
        // Refresh the UI at most once every 800 ms
        if (Math.abs(System.currentTimeMillis() - this.lastRefreshTime) > 800) {
            this.lastRefreshTime = System.currentTimeMillis();
            notifyChanged();
        }
    }

    public final void setListener(UpdateCallback callback) {
        this.listener = callback;
    }

    @Override // com.ralnenix.common.download.DownloadListener
    public final void onStart(ProgramModel program) {
        program.playState = 3;
        notifyChanged();
    }

    /**
     * Returns false only when the program is already listed, is not a switch from mode 1 to 0, and
     * sits in state -1, 2 or 3; every other path returns true. That includes a failed cache check,
     * where onCancel stops everything instead. A new program goes first in programList with state
     * 0 and is stored. A known one is updated in place and used from then on, so the caller's copy
     * is never queued twice.
     */
    public final boolean addDownload(ProgramModel program, boolean autostart) {
        if (!AppUtils.isCacheSpaceAvailable()) {
            onCancel();
        } else {
            boolean added = false;
            ProgramModel existing = findProgram(program);
            if (existing == null) {
                added = true;
                this.programList.add(0, program);
                program.playState = 0;
                DownloadDbHelper.insertAudio(program);
                // New entries reach the UI through onResume, which is why notifyChanged below runs
                // only for existing ones.
                this.listener.onResume();
            } else if (existing.mode == 1 && program.mode == 0) {
                existing.mode = program.mode;
                if (existing.playState == -1) {
                    existing.playState = 0;
                    DownloadDbHelper.updateStateAndType(existing);
                }
                program = existing;
            } else {
                existing.mode = program.mode;
                switch (existing.playState) {
                    case -1:
                    case 2:
                    case 3:
                        return false;
                }
                program = existing;
            }
            // contains uses equals, so a program already queued keeps its place.
            if (!this.pendingList.contains(program)) {
                program.rank = 0;
                this.pendingList.add(0, program);
            }
            // With autostart the program runs at once as state 3 if the worker is idle; otherwise
            // it waits as state 2 for resumeNextPending.
            if (autostart) {
                if (!this.downloader.running) {
                    program.playState = 3;
                    this.downloader.download(program);
                } else {
                    program.playState = 2;
                }
            }
            if (!added) {
                notifyChanged();
            }
        }
        return true;
    }

    /**
     * Stops the running download and sets every pending one back to paused (0); finished ones (-1)
     * stay as they are.
     */
    public final void pauseAll() {
        Iterator it = this.pendingList.iterator();
        while (it.hasNext()) {
            ProgramModel program = (ProgramModel) it.next();
            if (program.playState != -1) {
                program.playState = 0;
            }
        }
        this.downloader.cancel();
        notifyChanged();
    }

    @Override // com.ralnenix.common.download.DownloadListener
    public final void onCancel() {
        this.listener.onPause();
        Iterator it = this.pendingList.iterator();
        while (it.hasNext()) {
            ProgramModel program = (ProgramModel) it.next();
            if (program.playState != -1) {
                program.playState = 0;
            }
        }
        this.downloader.cancel();
    }

    @Override // com.ralnenix.common.download.DownloadListener
    public final void onComplete(ProgramModel program) {
        program.playState = 1;
        notifyChanged();
    }

    /**
     * Each item holds one entry whose key is an id and whose value is an image URL. Items with an
     * empty URL, or that change nothing, are dropped. The rest become id/url pairs that trigger
     * one redraw and one batch save. For {"42": "u"}, every program with id or singerId "42" whose
     * image is not already "u" is updated.
     */
    public final void enqueueResolved(ArrayList resolved) {
        ArrayList successes = new ArrayList();
        for (int i = 0; i < resolved.size(); i++) {
            JsonWrapper item = (JsonWrapper) resolved.get(i);
            String id = item.firstKey();
            String url = item.getString(id);
            JsonWrapper result = null;
            if (!TextUtils.isEmpty(url) && updateUrlForId(id, url)) {
                result = new JsonWrapper((byte) 0);
                result.putObject("id", id);
                result.putObject("url", url);
            }
            if (result != null) {
                successes.add(result);
            }
        }
        if (successes.size() > 0) {
            notifyChanged();
            this.store.updateSingerImages(successes);
        }
    }

    public final ArrayList getProgramList() {
        return this.programList;
    }

    @Override // com.ralnenix.common.download.DownloadListener
    public final void onSuccess(ProgramModel program) {
        program.playState = -1;
        if (this.pendingList.contains(program)) {
            this.pendingList.remove(this.pendingList.get(this.pendingList.indexOf(program)));
        }
        new SaveModelsTask(this, (byte) 0).execute(new ProgramModel[]{program});
        if (AppSettings.isTipDown(this)) {
            showToast(program.name + getString(R.string.DownLoadServicedownover));
        }
        this.downloader.reportFeedback();
        this.downloader.cancel();
        resumeNextPending();
        notifyChanged();
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }

    @Override // com.ralnenix.common.download.DownloadListener
    public final void onFailure(ProgramModel program) {
        if (program != null) {
            program.playState = 4;
            new RemoveModelTask(this, (byte) 0).execute(new ProgramModel[]{program});
            this.downloader.cancel();
            resumeNextPending();
            notifyChanged();
            showToast(AppUtils.getString2(getApplicationContext(), R.string.network_eror));
        }
    }

    /**
     * Starts the first pending program in state 2 or 8, moving 2 to 3 and 8 to 9, and returns
     * true; returns false when nothing waits. It does not check whether the worker is already
     * running.
     */
    public final boolean resumeNextPending() {
        Iterator it = this.pendingList.iterator();
        while (it.hasNext()) {
            ProgramModel program = (ProgramModel) it.next();
            if (program.playState == 2 || program.playState == 8) {
                if (program.playState == 8) {
                    program.playState = 9;
                } else {
                    program.playState = 3;
                }
                this.downloader.download(program);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the stored instance equal to program, or null; callers then work on that instance,
     * not on the argument.
     */
    public final ProgramModel findProgram(ProgramModel program) {
        int index = this.programList.indexOf(program);
        if (index < 0 || index >= this.programList.size()) {
            return null;
        }
        return (ProgramModel) this.programList.get(index);
    }

    /**
     * Sets the queued copy to state 0 and cancels the worker only if that copy is the one
     * downloading. If the worker is then idle, the next waiting entry starts. Programs that are
     * not pending are left untouched.
     */
    public final void resetStatus(ProgramModel program) {
        int index = this.pendingList.indexOf(program);
        if (index == -1 || index >= this.pendingList.size()) {
            return;
        }
        ProgramModel pending = (ProgramModel) this.pendingList.get(index);
        pending.playState = 0;
        if (pending.equals(this.downloader.model)) {
            this.downloader.cancel();
        }
        if (!this.downloader.running) {
            resumeNextPending();
        }
        notifyChanged();
    }

    public final void removeDownload(ProgramModel program) {
        // resetStatus runs first, so an active transfer stops and the queue moves on before the
        // entry leaves both lists and the database.
        resetStatus(program);
        this.pendingList.remove(program);
        this.programList.remove(program);
        DownloadDbHelper.delete(program);
        this.listener.onCancel();
    }

    /**
     * Fills the caller's object from the stored equal program, so a fresh copy shows the current
     * state and paths. A program that is not listed, or a list that is still null, gets -2, rank
     * 0, null paths and mode 0; its size fields are left as they were.
     */
    public final ProgramModel copyState(ProgramModel program) {
        if (this.programList != null && this.programList.contains(program)) {
            int index = this.programList.indexOf(program);
            ProgramModel existing = (ProgramModel) this.programList.get(index);
            program.playState = existing.playState;
            program.rank = existing.rank;
            program.songPath = existing.songPath;
            program.onlineSize = existing.onlineSize;
            program.mvPath = existing.mvPath;
            program.songSize = existing.songSize;
            program.path = existing.path;
            program.musicSize = existing.musicSize;
            program.lrcPath = existing.lrcPath;
            program.lyricSize = existing.lyricSize;
            program.mode = existing.mode;
        } else {
            program.playState = -2;
            program.rank = 0;
            program.songPath = null;
            program.mvPath = null;
            program.path = null;
            program.lrcPath = null;
            program.mode = 0;
        }
        return program;
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // Each bind gets a new DownloadBinder for this service.
        return new DownloadBinder(this);
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        // Settings are loaded here only if nothing has initialized them yet.
        if (AppSettings.requestJson == null) {
            AppSettings.initialize(getApplicationContext());
        }
        if (AppSettings.debugLog) {
            AppLogger.log("DownLoadService", new Object[]{"DownLoadService ......................." + this});
        }
        // The worker and the store are created only if absent, and the service becomes the
        // worker's listener.
        if (this.downloader == null) {
            this.downloader = new DownloadTask2(getApplicationContext());
            this.downloader.listener = this;
        }
        if (this.store == null) {
            this.store = new DownloadDbHelper();
        }
        // The stored downloads load in the background.
        new LoadDownloadsTask(this).execute(new Void[0]);
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
    }
}
