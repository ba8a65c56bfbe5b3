/*
 * Turns a pick in the first ChoiceDialog into setting 0, converting the list position with
 * PrivacySettingFragment.toServerValue before sending it.
 */
package com.ralnenix.common.setting;

import com.ralnenix.karaoke.pivot.ItemClickListener;

final class SelectFirstOptionListener implements ItemClickListener {
    final ShieldSettingLayout owner;
    SelectFirstOptionListener(ShieldSettingLayout shieldSettingLayout) {
        owner = shieldSettingLayout;
    }
    @Override
    public final void onItemClick(int position) {
    owner.page.sendSettingRequest(0, PrivacySettingFragment
            .toServerValue(position));
    }
}
