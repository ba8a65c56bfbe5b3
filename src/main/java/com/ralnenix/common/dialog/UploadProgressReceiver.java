/*
 * Listens for "UpLoadTipBroadcast" intents, which VoiceInputView registers it for, and shows an
 * upload percentage in the owner's progress dialog. Extra "what" 11 updates the current progress
 * and 10 updates the maximum. Both counters persist between broadcasts, so each intent needs to
 * carry only one of them. The dialog manager is created if missing. The dialog is shown when it
 * has no dialog yet, and its message updated otherwise.
 */
package com.ralnenix.common.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.LoadingDialogManager;

final class UploadProgressReceiver extends BroadcastReceiver
{

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Any other "what" value leaves both counters unchanged but still refreshes the dialog.
        int which = intent.getIntExtra("what", 0);
        switch(which)
        {
        case 11: // '\013'
            progress = intent.getLongExtra("progress", 0L);
            break;

        case 10: // '\n'
            maxProgress = intent.getLongExtra("max", 0L);
            break;
        }
        if(owner.progressDialog == null)
            owner.progressDialog = new LoadingDialogManager(context);
        if(owner.progressDialog.dialog == null)
        {
            Object percent;
            // A maximum of 0 gives "0", which avoids dividing by zero.
            if(maxProgress == 0L)
                percent = "0";
            else
                percent = Long.valueOf(progress * 100L / maxProgress);
            String s1 = String.format(owner.getContext().getString(R.string.micleavelword_update_per), percent);
            owner.progressDialog.show(s1);
        } else
        {
            Object percent;
            if(maxProgress == 0L)
                percent = "0";
            else
                percent = Long.valueOf(progress * 100L / maxProgress);
            String s = String.format(owner.getContext().getString(R.string.micleavelword_update_per), percent);
            owner.progressDialog.dialog.setMessage(s);
        }
    }

    private long maxProgress;
    private long progress;
    final VoiceInputView owner;

    {
        maxProgress = 0L;
        progress = 0L;
    }

    UploadProgressReceiver(VoiceInputView voiceinputview)
    {
        super();
        owner = voiceinputview;
    }
}
