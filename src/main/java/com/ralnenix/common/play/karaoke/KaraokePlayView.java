/*
 * Screen callbacks beyond PlayListener: views to show or drop, play errors, and recording requests
 * and results.
 */
package com.ralnenix.common.play.karaoke;

import android.view.View;

import com.ralnenix.common.play.PlayListener;

public interface KaraokePlayView extends PlayListener {
    void onPanelClick(View view);

    void onPlayError();

    void onRecordDenied();

    void onRecordRequested();

    void onRecordResult(boolean recorded);

    void onRecordStopped();

    void onViewTouched(View view);
}
