/*
 * Key filter for the progress dialog in which returning true consumes the event. Only the first
 * press of the search key is swallowed; repeats and all other keys get default handling.
 */
package com.app.download.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener
    implements DialogInterface.OnKeyListener
{
	final ProgressDialogListener parent;

    SearchKeyListener(ProgressDialogListener paramProgressDialogListener)
    {
        parent = paramProgressDialogListener;
    }

    public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
    {
        return (paramInt == android.view.KeyEvent.KEYCODE_SEARCH) && (paramKeyEvent.getRepeatCount() == 0);
    }
}
