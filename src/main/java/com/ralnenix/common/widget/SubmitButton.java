/*
 * Agreement row: a check icon that starts checked and is toggled by CheckClickListener, next to an
 * agreement label that opens the license screen through LicenseClickListener. isChecked, and its
 * alias isAgreed, read the flag that the listener flips, so callers can poll it before submitting.
 */
package com.ralnenix.common.widget;

import android.content.Context;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class SubmitButton extends ContainerView {
    ArrowIcon checkIcon;
    /**
     * Must stay in step with the icon drawable, because CheckClickListener chooses the next
     * drawable from this flag alone.
     */
    boolean checked;
    LabelView2 agreementText;

    public SubmitButton(Context context) {
        super(context);
        this.checkIcon = new ArrowIcon(context);
        this.checkIcon.setMarginsDp(0, 0, 74, 74);
        this.checkIcon.setBackgroundResource2(R.drawable.k30_kg_xz);
        // Starts true to match the checked drawable set just above.
        this.checked = true;
        this.checkIcon.setOnClickListener2(new CheckClickListener(this));
        // Rule 15 is RelativeLayout.CENTER_VERTICAL.
        addChildWithRule(this.checkIcon, 15);
        this.agreementText = new LabelView2(context);
        this.agreementText.setMarginsDp(110, 0, -1, -1);
        this.agreementText.setText4(AppUtils.getString2(context, R.string.audio_cn_useAgreement));
        // The label's text style comes from a fixed color resource; its click listener, added
        // next, is the only path to the license screen.
        this.agreementText.setTextStyle(16, 37, AppUtils.getColor2(context, R.color.listViewItem_FontColor_010101));
        LabelView2 agreementTextView = this.agreementText;
        LicenseClickListener listener = new LicenseClickListener(this);
        agreementTextView.setOnClickListener2(listener);
        addChildWidget(this.agreementText);
    }

    public final boolean isChecked() {
        return checked;
    }

    /**
     * Alias of isChecked.
     */
    public final boolean isAgreed() { return isChecked(); }
}
