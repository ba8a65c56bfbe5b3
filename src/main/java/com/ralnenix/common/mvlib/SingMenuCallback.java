/*
 * Acts on the choice made in a song row's sing menu. It reads the row's ProgramModel and opens the
 * karaoke player for it, unless the file path is empty or ends in .ape. Indexes 0 and 1 launch
 * with the same flags, and index 2 sets the second flag to true.
 */
package com.ralnenix.common.mvlib;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnenix.common.play.karaoke.KaraokePlayActivity;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppUtils;

final class SingMenuCallback implements ItemClickListener {
    private final SongItemView owner;
    SingMenuCallback(SongItemView i) {
        owner = i;
    }

    @Override
    public final void onItemClick(int index) {
        ProgramModel program = (ProgramModel) owner.data;
        // The extension check is case-insensitive, so a file named SONG.APE is rejected too; an
        // empty or null path is rejected before any launch.
        if (TextUtils.isEmpty(program.path) || program.path.toLowerCase().endsWith(".ape")) {
            AppUtils.showToast(owner.getContext(), "暂不支持该文件格式的播放，请换一曲试试吧！");
            return;
        }

        if (index == 1) {
            KaraokePlayActivity.launch((Activity) owner.getContext(), program, false, false, true, false);
        } else if (index == 2) {
            KaraokePlayActivity.launch((Activity) owner.getContext(), program, true, false, true, false);
        } else if (index == 0) {
            KaraokePlayActivity.launch((Activity) owner.getContext(), program, false, false, true, false);
        }
    }
}
