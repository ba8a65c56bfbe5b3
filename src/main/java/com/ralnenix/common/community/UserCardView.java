/*
 * Shows one ranked user as a clickable card with avatar, mask, numbered nickname, level, age and a
 * constellation or gender icon; a tap opens that user's home page. The constructor adds the
 * children back to front. bind fills them from a JsonWrapper item and then places them with a
 * zoomed or normal layout. onClick reads the item that the base class stored during bind.
 */
package com.ralnenix.common.community;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.common.ui.list.ItemViewBase;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class UserCardView extends ItemViewBase implements View.OnClickListener {
    ImageBox avatarView;
    ImageBox genderIcon;
    LabelView2 birthdayText;
    MaskView maskView;
    LabelView2 levelText;
    LabelView2 nameText;

    public UserCardView(Context context) {
        super(context);
        // The card is its own click listener, so a tap anywhere on it opens the home page.
        setOnClickListener2(this);
        this.avatarView = new ImageBox(context);
        this.avatarView.setScaleType3(ImageView.ScaleType.CENTER_CROP);
        addChildWidget(this.avatarView);
        this.maskView = new MaskView(context);
        this.maskView.setBackgroundResource2(R.drawable.mask_colors);
        addChildWidget(this.maskView);
        this.nameText = new LabelView2(context);
        this.nameText.setTextColor4(getResources2().getColor(R.drawable.white));
        this.nameText.setTextSize2(50);
        this.nameText.setSingleLine4();
        this.nameText.setEllipsize2(TextUtils.TruncateAt.END);
        addChildWidget(this.nameText);
        this.levelText = new LabelView2(context);
        this.levelText.setTextColor4(getResources2().getColor(R.drawable.white));
        this.levelText.setTextSize2(40);
        this.levelText.setSingleLine4();
        this.levelText.setEllipsize2(TextUtils.TruncateAt.END);
        addChildWidget(this.levelText);
        this.birthdayText = new LabelView2(context);
        this.birthdayText.setTextColor4(getResources2().getColor(R.drawable.white));
        this.birthdayText.setTextSize2(40);
        this.birthdayText.setSingleLine4();
        this.birthdayText.setEllipsize2(TextUtils.TruncateAt.END);
        addChildWidget(this.birthdayText);
        this.genderIcon = new ImageBox(context);
        this.genderIcon.setScaleType3(ImageView.ScaleType.CENTER_CROP);
        addChildWidget(this.genderIcon);
    }

    @Override // com.ralnenix.common.ui.list.ItemViewBase
    public final void bind(Object object, boolean zoom, int viewHeight) {
        super.bind(object, zoom, viewHeight);
        if (object != null) {
            JsonWrapper item = (JsonWrapper) object;
            this.avatarView.setImageUrlWithDefault(item.getString("image"), R.drawable.k30_yhjztx);
            // The integer addition runs first, so position 0 shows "1." before the nickname.
            this.nameText.setText4(this.position + 1 + "." + item.getString("nickname"));
            // The level is read as an int, so 12 shows as "Lv12".
            this.levelText.setText4("Lv" + item.getInt("level"));
            this.birthdayText.setText4(AppUtils.formatAge(getContext(), item.getString("birthday")));
            int sex = item.getInt("sex");
            // "constellations" must hold an integer string; Integer.parseInt throws
            // NumberFormatException otherwise, an empty value included.
            int parseInt = Integer.parseInt(item.getString("constellations"));
            // Constellation icon when known, otherwise a gender icon
            if (parseInt != 0) {
                // Any nonzero constellation chooses its icon through AppUtils.getAvatarResId,
                // together with sex.
                this.genderIcon.setBackgroundResource2(AppUtils.getAvatarResId(parseInt, sex));
            } else if (sex == 1) {
                // With constellation 0, sex 1 and 2 pick their icons; any other sex sets nothing,
                // so a reused card keeps its earlier icon.
                this.genderIcon.setBackgroundResource2(R.drawable.k30_xz_nan);
            } else if (sex == 2) {
                this.genderIcon.setBackgroundResource2(R.drawable.k30_xz_nv);
            }
        }
        // The layout is applied even when the item is null.
        this.avatarView.setMargins(0, 0, viewHeight, (viewHeight * 3) / 4);
        this.maskView.setMargins(0, 0, viewHeight, (viewHeight * 3) / 4);
        if (zoom) {
            this.nameText.setMarginsDp(14, 670, 1030, -2);
            this.levelText.setMarginsDp(14, 750, -2, -2);
            this.birthdayText.setMarginsDp(150, 750, -2, -2);
            this.genderIcon.setMarginsDp(1025, 760, 51, 40);
            // The return skips the normal layout below.
            return;
        }
        this.nameText.setMarginsDp(14, 275, 500, -2);
        this.levelText.setMarginsDp(14, 345, -2, -2);
        this.birthdayText.setMarginsDp(130, 345, -2, -2);
        this.genderIcon.setMarginsDp(480, 355, 51, 40);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // data is the object last passed to bind; the cast expects a JsonWrapper there.
        JsonWrapper item = (JsonWrapper) this.data;
        int userId = item.getInt("id");
        // The cast requires the card's context to be an Activity.
        ChatOpener.openHomePage((Activity) getContext(), userId, item.getString("nickname"));
    }
}
