package com.ralnenix.karaoke.utils;

import android.app.Activity;

import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.play.karaoke.KaraokePlayActivity;
import com.ralnenix.karaoke.pivot.ItemClickListener;

public final class ProgramActionHandler implements ItemClickListener {

    Activity activity;
    ProgramModel program;
    ActionCallback listener;

    public ProgramActionHandler(Activity activity, ProgramModel program, ActionCallback listener) {
        this.activity = activity;
        this.program = program;
        this.listener = listener;
    }

    @Override
    public void onItemClick(int position) {
        // Position 0 mirrors downloadType into actionType (1 stays 1, anything else becomes 0) and
        // then downloads.
        if (position == 0) {
            if (program.mode == 1) {
                program.actionType = 1;
            } else {
                program.actionType = 0;
            }
        } else if (position == 1) {


            // Position 1 downloads only when playType is 1; otherwise it opens the player and
            // returns before the callback and the download.
            if (program.playType == 1) {
                program.actionType = 0;
            } else {
                program.actionType = 1;
                KaraokePlayActivity.start(activity,
                        program, false, true);

                return;
            }
        } else if (position == 2) {
            // Position 2 always opens the player and skips the download.
            program.actionType = 1;
            KaraokePlayActivity.start(activity,
                    program, false, true);

            return;
        }

        // Reached for position 0, position 1 with playType 1, and any other position; those other
        // positions download without changing actionType.
        if (listener != null)
            listener.onAction();
        DownloadController.getInstance(activity).download(program);
    }

}
