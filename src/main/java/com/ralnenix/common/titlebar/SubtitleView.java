/*
 * Centred, single-line label sized 150 by -1, with text size 45 in the title_text_new colour;
 * TitleBarDialog uses it as its confirm button, whose click fires onConfirm.
 */
package com.ralnenix.common.titlebar;

import android.content.Context;
import android.view.Gravity;

import com.ralnenix.common.ui.LabelView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class SubtitleView extends LabelView {

    public SubtitleView(Context context) {
        super(context);
        this.setSizeDp(150, -1);
        this.setGravity2(Gravity.CENTER);
        this.setTextSizeDp(45);
        this.setSingleLine2();
        this.setTextColor2(AppUtils.getColor2(context, R.color.title_text_new));
    }

}
