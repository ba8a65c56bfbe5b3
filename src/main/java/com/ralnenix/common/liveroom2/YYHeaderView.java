/*
 * Header with a count and a title side by side in an 89-high row, above a 288-wide, one-pixel
 * divider; update replaces both texts.
 */
package com.ralnenix.common.liveroom2;

import android.content.Context;

import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.common.ui.RowLayout;

final class YYHeaderView extends RowLayout {
    private LabelView2 countText;
    private LabelView2 titleText;
    private MaskView divider;

    public YYHeaderView(Context context) {
        super(context);
        // Stacks its children vertically: the text row first, then the divider.
        setVertical(true);

        RowLayout container = new RowLayout(getContext());
        container.setLayout(0, 0, -1, 89);
        container.setVertical(false);
        addChild((ListBindable) container);

        countText = new LabelView2(getContext());
        countText.setLayout(64, 0, 120, 89);
        countText.setTextStyle(16, 36, -16734733);
        countText.setText("");
        container.addChild(countText);

        titleText = new LabelView2(getContext());
        titleText.setLayout(0, 0, -2, 89);
        titleText.setTextStyle(16, 28, -6645094);
        container.addChild(titleText);

        divider = new MaskView(getContext());
        divider.setBackgroundColor(-1710619);
        divider.setLayout(0, 0, 288, 1);
        addChild(divider, 0, 1);

    }

    public final void update(Integer count, String title) {
        // String.valueOf with an Integer argument uses the Object overload, so a null count shows
        // as "null" instead of throwing.
        countText.setText(String.valueOf(count));
        titleText.setText(title);

    }
}
