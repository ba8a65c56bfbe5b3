/*
 * Builds a title bar whose center is a two-segment switch: a colored rectangle holding two
 * IconButton halves, with two ImageButtons laid over the rectangle's left and right halves to take
 * clicks. A click on either overlay repaints both halves, so the chosen one gets the blue fill and
 * the other turns white, with icons and label colors swapped. It then reports index 0 or 1 to the
 * TabSelectListener. Other clicks go to BaseTitleBar.
 */
package com.ralnenix.common.activity.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.list.IconButton;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * 评论与鲜花
 */
public class PraiseCommentView extends BaseTitleBar {

    /**
     * Overlay click targets; onClick compares the clicked view against theirs to decide which half
     * was chosen.
     */
    public ImageButton leftButton;
    public ImageButton rightButton;
    public IconButton flowerItem;
    public IconButton commentItem;

    public PraiseCommentView(Context context, int width, int height) {
        super(context, width, height);
    }


    @Override
    public final void buildContent(Context context, int width, int height) {
        centerView = new ItemLayout(context, 0, 0);
        centerView.setMargins(0, 0, width, height);

        //外层矩形尺寸
        int margin = AppUtils.scaleWidth(context, 30);
        int rectW = AppUtils.scaleWidth(context, 700);
        int rectH = height - 2 * margin;
        ItemLayout rectItem = new ItemLayout(context);
        // Centers the rectangle horizontally. With width 1080 and rectW 700 it starts at x 190,
        // and the overlay buttons below cover 190 to 540 and 540 to 890.
        rectItem.setMargins((width - rectW) / 2, margin, rectW, rectH);
        rectItem.setBackgroundColor2(getResources2().getColor(R.color.title_text_new));
        ((ItemLayout) centerView).addChildWidget(rectItem);

        //左侧按钮
        leftButton = new ImageButton(context);
        leftButton.setMargins((width - rectW) / 2, 0, rectW / 2, height);
        ((ItemLayout) centerView).addChildWidget(leftButton);
        leftButton.setOnClickListener2(this);
        //右侧按钮
        rightButton = new ImageButton(context);
        rightButton.setMargins(width / 2, 0, rectW / 2, height);
        ((ItemLayout) centerView).addChildWidget(rightButton);
        rightButton.setOnClickListener2(this);

        //子item尺寸
        int W = (rectW - 4) /2;
        int H = rectH - 4;
        //左侧item
        flowerItem = new IconButton(context, W, H);
        flowerItem.setMargins(2 , 2, W, H);
        flowerItem.setOnClickListener2(this);
        rectItem.addChildWidget(flowerItem);
        //右侧item
        commentItem = new IconButton(context, W, H);
        commentItem.setMargins(2 + W, 2, W, H);
        commentItem.setOnClickListener2(this);
        rectItem.addChildWidget(commentItem);

        int smallImageSize = AppUtils.scaleWidth(context, 62);
        int iconY = (H - smallImageSize) / 2;
        int viewW = AppUtils.scaleWidth(context, 86);
        int space  = AppUtils.scaleWidth(context, 86);
        //左侧
        flowerItem.addPrimaryPanel(R.drawable.k30_kg_ugc_dxsj_dj, flowerItem.width - space - smallImageSize, iconY, viewW, smallImageSize);
        flowerItem.addSecondaryPanel(AppUtils.getString2(getContext(), R.string.comment), space, 0, width, -1);
        flowerItem.setSecondaryLayout(16, 45, -1);
        //右侧
        commentItem.addPrimaryPanel(R.drawable.k30_kg_ugc_xhpm_dj, commentItem.width - space - smallImageSize, iconY, viewW, smallImageSize);
        commentItem.addSecondaryPanel(AppUtils.getString2(getContext(), R.string.flower), space, 0, width, -1);
        commentItem.setSecondaryLayout(16, 45, getResources2().getColor(R.drawable.blue));

        //默认选中左侧
        onClick(leftButton.getView());
    }

    /**
     * Stores the listener as the title bar listener. onClick casts it back to TabSelectListener,
     * so any listener set by other means must also implement it.
     */
    public final void setTabSelectListener(TabSelectListener listener) {
        super.setTitleBarListener(listener);
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton.getView()) {
            flowerItem.setBackgroundColor2(getResources2().getColor(R.drawable.blue));
            commentItem.setBackgroundColor2(Color.WHITE);
            commentItem.setPrimaryBackground(R.drawable.k30_kg_ugc_xhpm_dj);
            flowerItem.setSecondaryBackground(Color.WHITE);
            flowerItem.setPrimaryBackground(R.drawable.k30_kg_ugc_dxsj_wdj);
            commentItem.setSecondaryBackground(getResources2().getColor(R.drawable.blue));

            if (listener != null) {
                ((TabSelectListener) listener).selectTab(0);
            }
        } else if (v == rightButton.getView()) {
            commentItem.setBackgroundColor2(getResources2().getColor(R.drawable.blue));
            commentItem.setPrimaryBackground(R.drawable.k30_kg_ugc_xhpm_wdj);
            flowerItem.setBackgroundColor2(Color.WHITE);
            commentItem.setSecondaryBackground(Color.WHITE);
            flowerItem.setSecondaryBackground(getResources2().getColor(R.drawable.blue));
            flowerItem.setPrimaryBackground(R.drawable.k30_kg_ugc_dxsj_dj);
            if (listener != null) {
                ((TabSelectListener) listener).selectTab(1);
            }
        } else {
            super.onClick(v);
        }
    }

}
