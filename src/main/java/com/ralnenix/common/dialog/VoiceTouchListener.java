/*
 * Touch handler on talkButton that drives recording through owner.recordHint. Events with more
 * than one pointer are consumed without action. A press within 600 ms of the last press is turned
 * into ACTION_UP, dispatched again through the activity, and consumed. Any other press resets
 * recordHint and calls callback.onRecordStart. In stage 1 it also prepares a new file named by the
 * current time. All other single-pointer events, and accepted presses, go to recordHint.onTouch
 * with the file path, or "" if none.
 */
package com.ralnenix.common.dialog;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class VoiceTouchListener
    implements android.view.View.OnTouchListener
{

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        boolean flag;
        if(event.getPointerCount() > 1)
        {
            flag = true;
        } else
        {
            // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP.
            if(event.getAction() == 0)
                if(Math.abs(owner.lastTouchTime - System.currentTimeMillis()) < 600L)
                {
                    owner.lastTouchTime = System.currentTimeMillis();
                    event.setAction(1);
                    ((Activity)owner.getContext()).dispatchTouchEvent(event);
                    return true;
                } else
                {
                    owner.recordHint.resetStage();
                    owner.lastTouchTime = System.currentTimeMillis();
                    if(owner.callback != null)
                        owner.callback.onRecordStart();
                    if(owner.recordHint.getStage() == 1)
                    {
                        Calendar cal = Calendar.getInstance();
                        // The millisecond timestamp pattern gives each recording its own file
                        // name.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        String time = sdf.format(cal.getTime());
                        owner.prepareVoiceFile(time);
                    }
                }
            String file = "";
            if(owner.voiceFile != null)
                file = owner.voiceFile.getAbsolutePath();
            flag = owner.recordHint.onTouch(event, file);
        }
        return flag;
    }

    final VoiceInputView owner;

    VoiceTouchListener(VoiceInputView voiceinputview)
    {
        owner = voiceinputview;
    }
}
