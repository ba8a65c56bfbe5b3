/*
 * One tab of GiftTabBar. It holds a 190 by 146 inner area centered horizontally, with a
 * single-line centered title and a bar 10 high along the bottom. The bar stays transparent until
 * setLineColor paints it. GiftTabBar.select uses the two color setters to mark the chosen tab.
 */
package com.ralnenix.common.liveroom2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.MaskView;

final class GiftTabItem extends ContainerView {
    private LabelView2 titleView;
    private MaskView lineView;

    public GiftTabItem(Context context) {
        super(context);
        ContainerView tabContainer = new ContainerView(context);
        tabContainer.setSizeDp(190, 146);
        addChildWithRule(tabContainer, RelativeLayout.CENTER_HORIZONTAL);
        titleView = new LabelView2(context);
        titleView.setSizeDp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setSingleLine4();
        titleView.setTextStyle(Gravity.CENTER, 46, Color.BLACK);
        tabContainer.addChildWithRule(titleView, RelativeLayout.CENTER_IN_PARENT);
        lineView = new MaskView(context);
        lineView.setSizeDp(190, 10);
        lineView.setBackgroundColor2(Color.TRANSPARENT);
        tabContainer.addChildWithRules(lineView, RelativeLayout.CENTER_IN_PARENT, RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    public final void setText(String text) {
        titleView.setText4(text);
    }

    public final void setTextColor(int color) {
        titleView.setTextColor4(color);
    }

    public final void setLineColor(int color) {
        lineView.setBackgroundColor2(color);
    }
}
