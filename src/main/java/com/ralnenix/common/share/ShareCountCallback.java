/*
 * Mirrors the current text length into the activity's preview label as a count against 120, e.g. a
 * length of 37 shows "37/120".
 */
package com.ralnenix.common.share;

import com.ralnenix.views.OnLengthChangeListener;

final class ShareCountCallback implements OnLengthChangeListener {

    final ShareToFriendActivity activity;


    ShareCountCallback(ShareToFriendActivity activity)
    {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see com.ralnenix.views.OnLengthChangeListener#onLengthChanged(int)
     */
    @Override
    public final void onLengthChanged(int length)
    {
        activity.previewView.setText(length + "/120");
    }
}
