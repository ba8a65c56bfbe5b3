/*
 * A vertical column of clickable cells, each a centred LinearLayout holding a fixed-ratio primary
 * LabelView2 above a white text LabelView2. The constructor builds every cell at once and stores
 * both views in parallel arrays indexed by cell number. It hands each pair to the listener so the
 * listener can fill them in. A click is mapped back to its cell index through the view id and
 * reported together with both arrays.
 */
package com.ralnenix.common.ui.list;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class PairItemGrid extends RowLayout implements View.OnClickListener {
    PairItemListener listener;
    public LabelView2[] primaryViews;
    public LabelView2[] secondaryViews;
    /**
     * Only a default; the constructor always replaces it with its argument, which also sizes both
     * view arrays.
     */
    protected int itemCount = 4;
    protected int textSize;
    protected int topMargin;
    protected int baseWidth;
    protected int baseHeight;
    protected final int idBase;

    public PairItemGrid(Context context, int itemCount, PairItemListener listener) {
        super(context);
        idBase = 1000;
        baseHeight = 82;
        baseWidth = 104;
        textSize = 33;
        topMargin = 13;
        setVertical(true);
        this.itemCount = itemCount;
        this.listener = listener;
        this.primaryViews = new LabelView2[this.itemCount];
        this.secondaryViews = new LabelView2[this.itemCount];
        for (int i = 0; i < this.itemCount; i++) {
            LinearLayout pairItemLayout = new LinearLayout(getContext());
            // ids are offset by 1000 so onClick can recover the item index
            pairItemLayout.setId(i + 1000);
            // Vertical, so the primary view stacks above the secondary one.
            pairItemLayout.setOrientation(LinearLayout.VERTICAL);
            pairItemLayout.setOnClickListener(this);
            // Each cell is 165 design units wide, scaled by screen width, with wrap-content
            // height.
            pairItemLayout.setLayoutParams(new RelativeLayout.LayoutParams(AppUtils.scaleWidth(getContext(), 165), RelativeLayout.LayoutParams.WRAP_CONTENT));
            appendChildView(pairItemLayout);
            // Only the first cell can be hidden: it is removed from layout when
            // AppUtils.isWorkAvailable() returns false.
            if (!(AppUtils.isWorkAvailable() || i != 0)) {
                pairItemLayout.setVisibility(View.GONE);
            }
            int requestHeight = AppUtils.scaleWidth(getContext(), this.baseHeight);
            // The width keeps the 104:82 base ratio against the scaled height. If scaleWidth gives
            // 164, the width is 104*164/82 = 208, and integer division truncates any remainder.
            int requestWidth = (this.baseWidth * requestHeight) / this.baseHeight;
            // The text size is used as given, while the margins are scaled to the screen width.
            int textSize = this.textSize;
            int topMargin = AppUtils.scaleWidth(getContext(), this.topMargin);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(requestWidth, requestHeight);
            params.topMargin = topMargin;
            // Gravity value 1 is Gravity.CENTER_HORIZONTAL, which centres the primary view across
            // its cell.
            params.gravity = 1;
            this.primaryViews[i] = new LabelView2(getContext());
            pairItemLayout.addView(this.primaryViews[i].getView(), params);
            LinearLayout.LayoutParams secondaryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            secondaryParams.topMargin = AppUtils.scaleWidth(getContext(), 5);
            params.gravity = 1;
            this.secondaryViews[i] = new LabelView2(getContext());
            this.secondaryViews[i].setTextColor4(getContext().getResources().getColor(R.color.white));
            this.secondaryViews[i].setTextSize2(textSize);
            pairItemLayout.addView(this.secondaryViews[i].getView(), secondaryParams);
            if (this.listener != null) {
                // Called once per cell after both views are attached, so the listener can style or
                // fill them.
                this.listener.onItemViews(i, this.primaryViews[i], this.secondaryViews[i]);
            }
            pairItemLayout.setGravity(Gravity.CENTER);
        }
    }

    public final void setThirdText(String text) {
        // Index 2 exists only when there are at least three cells; otherwise the text is dropped.
        if (2 < this.itemCount) {
            this.secondaryViews[2].setText4(text);
        }
    }

    @Override
    public final void onClick(View view) {
        // A view with id 1002 maps to index 2.
        int id = view.getId() - 1000;
        if (id >= 0 && id <= this.itemCount && this.listener != null) {
            // In this callback the secondary array comes before the primary array.
            this.listener.onItemViewArrays(id, this.secondaryViews, this.primaryViews);
        }
    }
}
