/*
 * Turns a pick in the second ChoiceDialog into setting 1, converting the list position with
 * PrivacySettingFragment.toServerValue before sending it.
 */
package com.ralnenix.common.setting;

import com.ralnenix.karaoke.pivot.ItemClickListener;

final class SelectSecondOptionListener implements ItemClickListener {
    final ShieldSettingLayout owner;
    SelectSecondOptionListener(ShieldSettingLayout shieldSettingLayout) {
        owner = shieldSettingLayout;
    }
    @Override
    public final void onItemClick(int position) {
    owner.page.sendSettingRequest(1, PrivacySettingFragment
            .toServerValue(position));
    }
}
