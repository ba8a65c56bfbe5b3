/*
 * Dialog button handler that opens a download progress dialog on the helper's context and shows
 * the given message. It wires in the caller's cancel listener and a key listener that swallows the
 * search key.
 */
package com.app.download.ui;

import android.content.DialogInterface;

final class ProgressDialogListener
    implements android.content.DialogInterface.OnClickListener
{
	final TenpayServiceHelper helper;
	private final String message;
	private final DialogInterface.OnCancelListener cancelListener;

    ProgressDialogListener(TenpayServiceHelper paramTenpayServiceHelper, String paramString, DialogInterface.OnCancelListener paramOnCancelListener)
    {
        helper = paramTenpayServiceHelper;
        message = paramString;
        cancelListener = paramOnCancelListener;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        DownloadProgressDialog dialog = new DownloadProgressDialog(helper.context, message);
        // The caller's listener runs whenever this progress dialog is cancelled, for example by
        // the back key.
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnKeyListener(new SearchKeyListener(this));
        dialog.show();
    }
}
