/*
 * Uploads one local image path in the background while the owner's progress dialog is shown. On a
 * non-null JSON reply it sets sendType to 2 and posts message 11 to the owner's handler, where
 * SendResultHandler builds the image payload. The dialog is dismissed whether or not a reply
 * arrived.
 */
package com.ralnenix.common.dialog;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.BackgroundTask;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.ResponseLoader;

final class ProcessFileTask extends BackgroundTask
{

    ProcessFileTask(VoiceInputView voiceinputview)
    {
        super();
        owner = voiceinputview;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // Expects a String[] whose first entry is the path, as handleCropResult passes.
        String paths[] = (String[])params;
        return ResponseLoader.uploadActivityImage(owner.getContext(), paths[0]);
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        owner.progressDialog.show(AppUtils.getString2(owner.getContext(), R.string.zzcltp));
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        JsonWrapper json = (JsonWrapper)obj;
        super.onPostExecute(json);
        if(json != null)
        {
            // sendType must be set before posting, because the handler reads it when it builds the
            // payload.
            owner.sendType = 2;
            owner.handler.sendMessage(owner.handler.obtainMessage(11, json));
        }
        owner.progressDialog.dismiss();
    }

    final VoiceInputView owner;
}
