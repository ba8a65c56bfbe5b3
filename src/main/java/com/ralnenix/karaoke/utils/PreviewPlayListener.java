/*
 * Turns a menu index into a preview, a karaoke launch or a download of one song, choosing
 * program.mode from its isMv and isMusic flags. It writes mode on the shared program itself. Every
 * path that does not return early notifies the callback first and then downloads.
 */
package com.ralnenix.karaoke.utils;

import android.app.Activity;

import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.mvlib.preview.PreviewActivity;
import com.ralnenix.common.play.karaoke.KaraokePlayActivity;
import com.ralnenix.karaoke.pivot.ItemClickListener;

public final class PreviewPlayListener implements ItemClickListener {

    /**
     * 发起播放和下载指令的上下文
     */
    Activity activity;

    /**
     * 歌曲的基本信息
     */
    ProgramModel program;

    /**
     * 可以调用Activity的动作接口
     */
    ActionCallback listener;

    public PreviewPlayListener( Activity activity, ProgramModel program, ActionCallback listener ){

        this.activity = activity;

        this.program = program;

        this.listener = listener;
    }

    @Override
    public final void onItemClick( int index ){

        // For example, index 0 with isMv 1 opens the preview and returns; with isMv 0 it sets mode
        // 1 and falls through to the download.
        if(index == 0)
        {

            if(program.isMv == 1)
            {
                PreviewActivity.start(activity, program);
                return;
            }
            else
            {
                program.mode = 1;
            }
        }
        else if(index == 1)
        {

            if(program.isMusic == 1)
            {
                program.mode = 1;
            }
            else
            {
                program.mode = 0;
            }
        }
        else if(index == 2)
        {

            // isMv 1 downloads with mode 0; otherwise mode 1 is played at once and nothing is
            // downloaded.
            if(program.isMv == 1)
            {
                program.mode = 0;
            }
            else
            {
                program.mode = 1;
                KaraokePlayActivity.launch(activity, program, false, true);
                return;
            }

        }
        else if(index == 3)
        {
            program.mode = 1;
            KaraokePlayActivity.launch(activity, program, false, true);

            return;
        }

        // Also reached for indexes outside 0 to 3, which download with mode unchanged.
        if(listener != null) {

            listener.onDownloadPause();
        }

        DownloadController.getInstance(activity).download(program);
    }



}
