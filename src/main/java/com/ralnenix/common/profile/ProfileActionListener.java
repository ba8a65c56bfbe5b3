/*
 * Callbacks a profile screen raises when one of its rows is tapped; editable rows pass their value
 * LabelView so the handler can read or update it.
 */
package com.ralnenix.common.profile;

import com.ralnenix.common.ui.LabelView;

public interface ProfileActionListener {
    void onAvatarClick();

    void onNicknameClick(LabelView labelView);

    void onGenderClick(LabelView labelView);

    void onBirthdayClick(LabelView labelView);

    void onConstellationClick(LabelView labelView);

    void onSignatureClick(LabelView labelView);

    void onEmailClick();

    void onPhoneClick();

    void onSocialBindClick();
}
