/*
 * Title label that shows a single line of text, centred, black, at size 57, and ends overlong text
 * with an ellipsis. It is inset on both sides by the same value, which is 180 scaled by
 * AppUtils.scaleWidth.
 */
package com.ralnenix.common.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.ralnenix.common.ui.LabelView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.EmojiTextView;

public final class EmojiTitleView extends LabelView {

    public EmojiTitleView(Context context) {
        super(context);
        int marginWith = AppUtils.scaleWidth(context, 180);
        this.setSizeDp(-1, -1);
        this.marginLeft = marginWith;
        this.marginRight = marginWith;
        this.setGravity2(Gravity.CENTER);
        ((EmojiTextView) this.getView()).setSingleLine();
        this.setTextColor2(AppUtils.getColor2(context, R.color.black));
        this.setTextSizeDp(57);
        this.setEllipsizeMode(TextUtils.TruncateAt.END);
    }

    public final void setTitle(CharSequence title) { setText2(title); }
    public final void setTitleColor(int color) { setTextColor2(color); }
}
