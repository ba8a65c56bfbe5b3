/*
 * Callback through which VoiceInputView reports finished uploads and the start of a recording.
 */
package com.ralnenix.common.dialog;

public interface MessageSendListener
{

    /**
     * i is VoiceInputView.sendType (2 image, 3 voice), and s is the JSON payload built by
     * SendResultHandler.
     */
    public abstract void onSent(int i, String s);

    public abstract void onRecordStart();
}
