/*
 * Callback that GuideFragment's start button, on the last guide page, invokes when pressed.
 */
package com.ralnenix.common.activity;

public interface OnGuideFinishListener {
    void onGuideFinished();
}
