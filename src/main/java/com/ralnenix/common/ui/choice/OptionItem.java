/*
 * Base row for the choice lists: a single-line dark label 15 in from the left, to which subclasses
 * add their own widgets.
 */
package com.ralnenix.common.ui.choice;

import android.content.Context;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public class OptionItem extends ContainerView {
    /**
     * Row position, set by OptionGroup.populate and reported on click.
     */
    public int index;
    protected LabelView2 label;

    public OptionItem(Context context) {
        super(context);
        label = new LabelView2(context);
        label.setMarginsDp(15, 0, -2, -1);
        label.setSingleLine4();
        label.setTextStyle(16, 57, AppUtils.getColor2(getContext(), R.color.listViewItem_FontColor_010101));
        addChildWidget(label);
    }

    public final void setText(String text) {
        label.setText4(text);
    }
}
