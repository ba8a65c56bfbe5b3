/*
 * Dialog button handler that cancels the dialog it was clicked in, which also runs any cancel
 * listener set on that dialog.
 */
package com.app.download.ui;

import android.content.DialogInterface;

final class CancelDialogListener
    implements DialogInterface.OnClickListener
{
	final TenpayServiceHelper helper;

    CancelDialogListener(TenpayServiceHelper paramTenpayServiceHelper)
    {
        helper = paramTenpayServiceHelper;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.cancel();
    }
}
