/*
 * An OptionGroup with a blue strip down its left side, as wide as the row indent.
 */
package com.ralnenix.common.ui.choice;

import android.content.Context;

import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public class TitledGroup extends OptionGroup {

    ListBindable header;

    public TitledGroup(Context context) {
        super(context);
        // This is set before populate can run, so every row starts to the right of the 14-wide
        // strip sized from it below.
        leftMargin = 14;
        header = new MaskView(getContext());
        header.setSizeDp(leftMargin, -1);
        header.setBackgroundColor2(AppUtils.getColor2(getContext(), R.color.general_blue));
        addChildWidget(header);
    }
}
