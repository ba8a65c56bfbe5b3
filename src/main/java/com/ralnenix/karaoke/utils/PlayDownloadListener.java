/*
 * Maps a chosen menu index to playing or downloading one song. Indexes 0 to 2 open
 * KaraokePlayActivity with different launch arguments, 3 queues a download and notifies the
 * callback, and any other index does nothing.
 */
package com.ralnenix.karaoke.utils;

import android.app.Activity;

import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.play.karaoke.KaraokePlayActivity;
import com.ralnenix.karaoke.pivot.ItemClickListener;

public final class PlayDownloadListener implements ItemClickListener {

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

    public PlayDownloadListener( Activity activity, ProgramModel program, ActionCallback listener ) {

        this.activity = activity;

        this.program = program;

        this.listener = listener;
    }

    @Override
    public final void onItemClick( int index ) {

        if( index == 0 ) {

            KaraokePlayActivity.launch( activity, program );

        } else if( index == 1 ) {

            KaraokePlayActivity.launch( activity, program, false );

        } else if( index == 2 ) {

            KaraokePlayActivity.launch( activity, program, true );

        } else if( index == 3 ) {

            // mode is set on the object copy() returns rather than on program, and that object is
            // what DownloadController receives.
            ProgramModel pm = program.copy();

            pm.mode = 0;

            DownloadController.getInstance( activity ).download( pm );

            // The callback is optional; a non-null one is told only after download() returns.
            if( listener != null ) {

                listener.onDownloadPause();
            }

        }

    }
}
