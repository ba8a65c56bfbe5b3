/*
 * A list row for one category: a square cover on the left, the name vertically centred beside it,
 * and a thin divider along the bottom. Sizes scale to the device width from a 1080-pixel
 * reference. setData fills the name and the image from a CategoryModel, falling back to a default
 * drawable for the image.
 */
package com.ralnenix.common.mvlib;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public class CategoryItemView extends ItemAdapter {
    public LabelView titleView;
    public ImageBox coverView;

    public CategoryItemView(Context context, int screenWidth) {
        super(context, screenWidth);

        int displayWidth = AppUtils.getScreenWidth(context);
        // Uses the device width, not the screenWidth argument. Example: on a 720-pixel screen
        // coverSize = 170*720/1080 = 113 and margin = 16*720/1080 = 10, so the title starts at
        // 113+20 = 133 and is 133 high, the cover plus a margin above and below.
        int coverSize = 170 * displayWidth / 1080;
        int margin = 16 * displayWidth / 1080;

        titleView = new LabelView(context);
        titleView.setTextSizeDp(55);
        titleView.setGravityAndStyle(Gravity.CENTER_VERTICAL, 55,
                Color.BLACK);
        titleView.setMargins(coverSize + margin * 2, 0, displayWidth, coverSize + margin * 2);
        addChildWidget(titleView);

        coverView = new ImageBox(context);
        coverView.setMargins(margin, margin, coverSize,
                coverSize);
        addChildWidget(coverView);

        LabelView2 lineView = new LabelView2(context);
        lineView.setMarginsDp(0, 0, -1, 3);
        lineView.setBackgroundColor2(AppUtils.getColor2(context, R.color.title_line_color));
        addChildWithRule(lineView, RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    @Override public void setData(Object data) {
        super.setData(data);

        CategoryModel m = (CategoryModel)data;
        titleView.setText2(m.getName());
        coverView.setImageUrlWithDefault(m.getImageUrl(), R.drawable.k30_mxjztx);
    }
}
