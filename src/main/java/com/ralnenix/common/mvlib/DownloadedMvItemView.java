package com.ralnenix.common.mvlib;

import android.content.Context;

import com.ralnenix.karaoke.utils.AppUtils;

/**
 * Row of the local tab: a downloaded program drawn as an unchecked download row, with no check
 * icon.
 */
public final class DownloadedMvItemView extends MvProgramItemView {
    MvLibraryListener programCallback;

    public DownloadedMvItemView(Context context, int viewWidth, int viewHeight, MvLibraryListener programCallback) {
        super(context, viewWidth, AppUtils.getScreenHeight(context), viewHeight);
        this.programCallback = programCallback;
        stateIcon.setVisible(false);
    }

    @Override
    public final void setData(Object item) {
        SelectionState selection = new SelectionState();
        selection.model = (ProgramModel) item;
        super.setData(selection);
    }
}
