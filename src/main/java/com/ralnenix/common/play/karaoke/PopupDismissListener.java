/*
 * Finishes a deferred hide: hideControls leaves the menu row up while the dialog shows, so on
 * dismiss, if the title bar is already hidden, the row fades out and hides too.
 */
package com.ralnenix.common.play.karaoke;

import android.content.DialogInterface;

final
class PopupDismissListener implements DialogInterface.OnDismissListener {
    final KaraokePlayFragment3 owner;

    PopupDismissListener(KaraokePlayFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!owner.titleBar.isVisible()) {
            KaraokePlayFragment3.fadeOut(owner.listPanel.getView());
            owner.listPanel.setVisible(false);
        }
    }
}
