/*
 * A program row built on MvItemBase for a wider layout: a 4:3 avatar on the left, name and info
 * text to its right, a thin line under the info, and an action view past the line's end.
 * Horizontal sizes scale from a 1080 screen width, and the avatar height scales from a 1920
 * layoutWidth. bindData makes the avatar and the click area report to this row. An avatar tap with
 * a bound program opens the singer's home page, and other clicks go to MvItemBase.
 */
package com.ralnenix.common.mvlib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class MicProgramItemView extends MvItemBase {
    public MicProgramItemView(Context context, int screenWidth, int layoutWidth, int contentWidth) {
        super(context, screenWidth, contentWidth);

        int margin = 16 * screenWidth / 1080;
        int coverSize = 170 * layoutWidth / 1920;
        // Dividing before multiplying drops the remainder. Example: layoutWidth 1920 gives
        // coverSize 170 and cw = 56*4 = 224, not 226.
        int cw = coverSize / 3 * 4;
        int spaceRight = 156 * screenWidth / 1080;
        // Width of the line: the screen minus both margins, the avatar, spaceRight and a further
        // 320 and 20 reference pixels. At 1080 with coverSize 170: 1080 - (32+224) - 156 - 320 -
        // 20 = 328.
        int name_w = screenWidth - (margin * 2 + cw) - spaceRight - screenWidth * 320 / 1080
                - screenWidth * 20 / 1080;

        int titlePadding = 22 * screenWidth / 1080;
        int titleHeight = 55 * screenWidth / 1080;
        // The top margin centres the avatar in a row of contentWidth height.
        avatarView.setMargins(margin, (contentWidth - coverSize) / 2, cw,
                coverSize);

        nameView.setMargins(avatarView.getWidthWithMargins() + margin, titlePadding, screenWidth - margin
                - spaceRight - avatarView.getWidthWithMargins(),  -2);

        // Places the info below the name: padding, name height, padding and 10 more. At 1080 that
        // is 22+55+22+10 = 109.
        infoView.setMargins(nameView.marginLeft, titlePadding + (titleHeight + titlePadding) + screenWidth * 10 / 1080,
                screenWidth - margin - spaceRight - avatarView.getWidthWithMargins(), -2);
        RelativeLayout.LayoutParams progressBarParam = new RelativeLayout.LayoutParams(name_w,
                3 * screenWidth / 1080);
        progressBarParam.leftMargin = infoView.marginLeft;
        // The line sits 35 reference pixels below the info's top and shares its left edge.
        progressBarParam.topMargin = infoView.marginTop + screenWidth * 35 / 1080;

        dividerLine.setLayoutParams(progressBarParam);
        // The action view starts 20 reference pixels past the end of the line and aligns with the
        // top of the info.
        actionView.setMargins(infoView.marginLeft + name_w + screenWidth * 20 / 1080,
                infoView.marginTop, screenWidth, -2);
    }

    /**
     * The click listeners are attached before super.bindData runs.
     */
    @Override public final void bindData(Object data) {
        avatarView.setOnClickListener2(this);
        clickArea.setOnClickListener2(this);
        infoView.setVisible(true);
        super.bindData(data);
    }

    @Override public final void showPlayingHint() {
        actionButton.setText(AppUtils.getString2(getContext(), R.string.mv_yiqichang));
    }

    @Override public final void onClick(View v) {
        // The home page opens only when a program is bound. Any other click goes to the parent
        // handler.
        ProgramModel program = (ProgramModel) data;
        if (v == avatarView.getView() && program != null) {
            ChatOpener.openHomePage((Activity)getContext(), Integer.valueOf(program.singerId), program.singer);
        } else {
            super.onClick(v);
        }
    }
}
