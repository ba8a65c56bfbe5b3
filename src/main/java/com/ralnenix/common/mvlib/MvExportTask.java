/*
 * Copies every selected work's video file from the library fragment into the export folder, with a
 * loading dialog around the copy and a notice afterwards. The pre-execute hook shows the loading
 * dialog, and the background hook walks the fragment's works list and copies each selected entry.
 * The post-execute hook dismisses the loading dialog and shows a dialog whose confirm action
 * finishes the activity.
 */
package com.ralnenix.common.mvlib;

import com.ralnenix.common.work.WorkSelection;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.BackgroundTask;
import com.ralnenix.karaoke.utils.DialogManager;
import com.ralnenix.kalaok.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;

final class MvExportTask extends BackgroundTask {
    final MvLibraryFragment fragment;

    MvExportTask(MvLibraryFragment fragment) {
        this.fragment = fragment;
    }

    // Copies srcPath into the folder path as fileName.mp4, appending a counter while that name is taken.
    private static String copyFile(String path, String srcPath, String fileName) {
        FileInputStream is = null;
        FileOutputStream fos = null;
        File currentFile = new File(srcPath);
        // The name is appended straight to path, so path needs its trailing separator. With name
        // song, taken names are skipped in turn: song.mp4, song1.mp4, song2.mp4.
        String mp4Path = path + fileName + ".mp4";
        File destFile = new File(mp4Path);
        int count = 1;
        while (destFile.exists()) {
            mp4Path = path + fileName + count + ".mp4";
            destFile = new File(mp4Path);
            count++;
        }
        try {
            is = new FileInputStream(currentFile);
            fos = new FileOutputStream(destFile);
            // Copies in 10 KB chunks until read returns -1 at end of file.
            byte[] array = new byte[10240];
            while (true) {
                int len = is.read(array, 0, array.length);
                if (len == -1) {
                    break;
                }
                fos.write(array, 0, len);
            }
            fos.flush();
            try {
                is.close();
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
            try {
                fos.close();
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
        } catch (Exception e) {
            // On an Exception the error is logged, both streams are closed where possible and the
            // chosen path is still returned.
            e.printStackTrace();
            try {
                is.close();
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
            try {
                fos.close();
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
        } catch (Throwable error) {
            // Any other Throwable closes the streams and is rethrown.
            try {
                is.close();
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
            try {
                fos.close();
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
            throw error;
        }
        return mp4Path;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Creates the export folder first so the output streams have somewhere to write.
        AppUtils.ensureDirectory(AppSettings.MV_EXPORT_DIR);
        Iterator it = this.fragment.works.iterator();
        while (it.hasNext()) {
            WorkSelection selection = (WorkSelection) it.next();
            if (selection.selected) {
                // Unselected works are skipped; copyFile's returned path is not used here.
                copyFile(AppSettings.MV_EXPORT_DIR, selection.model.path, selection.model.name);
            }
        }
        return null;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.fragment.showLoadingDialog(AppUtils.getString2(this.fragment.getActivity(), R.string.work_zzdczp));
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        this.fragment.dismissLoading();
        new DialogManager(this.fragment.getActivity()).showDialog(AppUtils.getString2(this.fragment.getActivity(), R.string.work_daochu_ts), new MvExportConfirmListener(this));
    }
}
