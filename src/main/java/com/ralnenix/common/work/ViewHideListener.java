/*
 * Confirm action that hides the effect settings panel, first calling the panel callback's onReset
 * when the panel is dirty or has a pending apply.
 */
package com.ralnenix.common.work;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class ViewHideListener implements ConfirmAction {
    final EffectSettingsPanel owner;
    ViewHideListener(EffectSettingsPanel panel) {
        owner = panel;
    }

    @Override
    public final void onAction() {
        if ((owner.dirty || owner.pendingApply) && owner.callback != null) {
            owner.callback.onReset();
        }
        owner.setVisibility2(8);
    }
}
