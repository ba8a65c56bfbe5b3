package com.ralnenix.common.mvlib;

/**
 * Callback a song-library row hands its program to.
 */
public interface MvLibraryListener {

    void onDownloadStop(ProgramModel program);

}
