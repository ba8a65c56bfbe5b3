/*
 * Rearranges the base MV row into a user row: a 4:3 avatar on the left, name and info text beside
 * it, a divider and action view below, and a fixed badge icon. bindUser fills the name, the info
 * text and the avatar image from a ProgramModel. A tap on the avatar is handled as a tap on the
 * row's click area.
 */
package com.ralnenix.common.mvlib;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.kalaok.R;

public final class UserItemView extends MvItemBase {
    public UserItemView(Context context, int screenWidth, int itemHeight) {
        super(context, screenWidth, itemHeight);

        int covertWidth = screenWidth * 16 / 1080;
        int coverHeight = screenWidth * 170 / 1080;
        // On a 1080 px wide screen coverHeight is 170, and coverWidth is 170 / 3 * 4 = 56 * 4 =
        // 224 because the integer division happens first.
        int coverWidth = coverHeight / 3 * 4;

        // On a 1080 px wide screen, textWidth = 1080 - (32 + 224) - 156 - 320 - 20 = 328 px.
        int textWidth = screenWidth - (covertWidth * 2 + coverWidth) - screenWidth * 156 / 1080 - screenWidth * 320 / 1080 - screenWidth * 20 / 1080;
        int textHeight = screenWidth * 55 / 1080;
        int textVerMargin = screenWidth * 22 / 1080;

        // The avatar is centred vertically; an itemHeight of 196 with coverHeight 170 gives a top
        // offset of 13.
        avatarView.setMargins(covertWidth, (itemHeight - coverHeight) / 2, coverWidth, coverHeight);

        nameView.setMargins(covertWidth + avatarView.getWidthWithMargins(), textVerMargin, screenWidth - covertWidth - screenWidth * 156 / 1080 - avatarView.getWidthWithMargins(), -2);
        // The info line's top is 55 + 22 + 22 + 10 = 109 px on a 1080 px wide screen.
        infoView.setMargins(nameView.marginLeft, textHeight + textVerMargin + textVerMargin + screenWidth * 10 / 1080, screenWidth - covertWidth - screenWidth * 156 / 1080 - avatarView.getWidthWithMargins(), -2);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(textWidth, screenWidth * 3 / 1080);
        lp.leftMargin = infoView.marginLeft;
        // The divider sits 35/1080 of the width below the info line's top, is 3/1080 of the width
        // tall and is textWidth wide.
        lp.topMargin = infoView.marginTop + screenWidth * 35 / 1080;
        dividerLine.setLayoutParams(lp);
        actionView.setMargins(infoView.marginLeft + textWidth + screenWidth * 20 / 1080, infoView.marginTop, screenWidth, -2);

        ArrowIcon avatarAuthIcon = new ArrowIcon(getContext());
        // The badge uses fixed bounds that do not scale with screen width.
        avatarAuthIcon.setBounds(160, 6, 86, 86);
        avatarAuthIcon.setImageResource(R.drawable.k30_fcpm);
        addView(avatarAuthIcon);

    }

    @Override
    public final void bindUser(ProgramModel program) {
        nameView.setText(program.name);
        infoView.setText(program.singer);
        avatarView.loadImage(program.imageUrl, R.drawable.k30_yhjztx);
    }

    @Override
    public final void bindData(Object data) {
        avatarView.setOnClickListener(this);
        clickArea.setOnClickListener(this);
        infoView.setVisible(true);
        super.bindData(data);
    }

    @Override
    public final void onClick(View v) {
        if (v == avatarView.getView()) {
            // A click on the avatar is forwarded as a click on clickArea's view, so the base class
            // treats both taps the same way.
            super.onClick(clickArea.getView());
        } else {
            super.onClick(v);
        }
    }

}
