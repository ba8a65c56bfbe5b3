/*
 * Shows one ranked video entry as a card: a cover image under a tinted mask, a numbered title, the
 * uploader's nickname and a small icon. The constructor builds the child widgets once, in drawing
 * order. Each time the list reuses the card, bind places them and fills them from a JsonWrapper
 * item, using one layout for zoomed cards and another for normal ones.
 */
package com.ralnenix.common.community;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.common.ui.list.ItemViewBase;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class MvCardView2 extends ItemViewBase {
    ImageBox coverView;
    ImageBox iconView;
    MaskView maskView;
    LabelView2 mvNameText;
    LabelView2 nicknameText;

    public MvCardView2(Context context) {
        super(context);
        // Children are added back to front, so the mask covers the cover image and the texts and
        // icon sit above both.
        this.coverView = new ImageBox(context);
        this.coverView.setScaleType3(ImageView.ScaleType.CENTER_CROP);
        addChildWidget(this.coverView);
        this.maskView = new MaskView(context);
        this.maskView.setBackgroundResource2(R.drawable.mask_colors);
        addChildWidget(this.maskView);
        this.mvNameText = new LabelView2(context);
        this.mvNameText.setTextColor4(getResources2().getColor(R.drawable.white));
        this.mvNameText.setTextSize2(50);
        this.mvNameText.setSingleLine4();
        this.mvNameText.setEllipsize2(TextUtils.TruncateAt.END);
        addChildWidget(this.mvNameText);
        this.nicknameText = new LabelView2(context);
        this.nicknameText.setTextColor4(getResources2().getColor(R.drawable.white));
        this.nicknameText.setTextSize2(40);
        this.nicknameText.setSingleLine4();
        this.nicknameText.setEllipsize2(TextUtils.TruncateAt.END);
        addChildWidget(this.nicknameText);
        this.iconView = new ImageBox(context);
        this.iconView.setScaleType3(ImageView.ScaleType.CENTER_CROP);
        addChildWidget(this.iconView);
    }

    @Override // com.ralnenix.common.ui.list.ItemViewBase
    public final void bind(Object object, boolean zoom, int viewHeight) {
        super.bind(object, zoom, viewHeight);
        // The cover and mask get viewHeight and three quarters of it; for viewHeight 400 that is
        // 400 and 300, the integer division rounding down.
        this.coverView.setMargins(0, 0, viewHeight, (viewHeight * 3) / 4);
        this.maskView.setMargins(0, 0, viewHeight, (viewHeight * 3) / 4);
        if (zoom) {
            this.nicknameText.setMarginsDp(14, 736, 1030, -2);
            this.mvNameText.setMarginsDp(14, 667, 600, -2);
            this.iconView.setMarginsDp(1020, 755, 50, 50);
        } else {
            this.mvNameText.setMarginsDp(14, 275, 500, -2);
            this.nicknameText.setMarginsDp(14, 338, 390, -2);
            this.iconView.setMarginsDp(477, 345, 50, 50);
        }
        // A null item keeps the previous texts and images; only the layout is updated.
        if (object != null) {
            JsonWrapper item = (JsonWrapper) object;
            this.coverView.setImageUrlWithDefault(item.getString("image_url"), R.drawable.k30_yhjztx);
            // The integer addition runs before the string joins, so position 4 gives "5." followed
            // by the name, not "41.".
            this.mvNameText.setText4(this.position + 1 + "." + item.getString("mvname"));
            this.nicknameText.setText4(item.getString("nickname"));
            this.iconView.setImageUrlWithDefault(item.getString("icon"), 0);
        }
    }
}
