/*
 * Sends privacy setting 6 with value 0 through the owning layout's fragment once the user confirms
 * the dialog.
 */
package com.ralnenix.common.setting;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class ClearLocationConfirmListener implements ConfirmAction {
    final ShieldSettingLayout owner;
    ClearLocationConfirmListener(ShieldSettingLayout shieldSettingLayout) {
        owner = shieldSettingLayout;
    }
    @Override
    public final void onAction() {
    owner.page.sendSettingRequest(6, 0);
    }
}
