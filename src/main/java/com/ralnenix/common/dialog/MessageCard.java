/*
 * Renders one message record as a fixed-height list row: an avatar on the left, then a column with
 * the sender name, a content line and a date line, and a separator along the bottom. setData binds
 * a JsonWrapper record and keeps it for onClick. Tapping the avatar there opens the sender's home
 * page when the record allows it.
 */
package com.ralnenix.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class MessageCard extends ItemAdapter implements View.OnClickListener {
    ImageBox avatarView;
    LabelView nameView, contentView, dateView;
    /**
     * Record from the last setData; the avatar must not be tapped before the first bind.
     */
    JsonWrapper data3;

    public MessageCard(Context context, int width) {
        super(context, width);
        // Row height is fixed at scaleWidth(238) whatever the text length.
        ContainerView panel = new ContainerView(context, -1, AppUtils.scaleWidth(getContext(), 238));
        panel.setBackgroundResource2(R.drawable.white);
        addChildWidget(panel);
        avatarView = new ImageBox(context);
        avatarView.setMarginsDp(10, 10, 203 ,152);
        avatarView.setScaleType3(ImageView.ScaleType.FIT_XY);
        avatarView.setOnClickListener2(this);

        panel.addChildWidget(avatarView);

        RowLayout rl = new RowLayout(context, -1, -2);
        rl.setVertical(true);
        // The column starts at 234, past the avatar's 10 offset plus 203 width, leaving a gap of
        // 21; its top offset here is 8.
        rl.setMarginsDp(234, 8, -1, -2);
        panel.addChildWidget(rl);

        nameView = new LabelView(context);
        nameView.setMarginsDp(0, 0, -1, -2);
        nameView.setSingleLine2();
        nameView.setTextColor2(AppUtils.getColor2(getContext(), R.color.main_btn_sel));
        nameView.setTextSizeDp(57);
        rl.addChildWidget(nameView);

        contentView = new LabelView(context);
        contentView.setTextColor2(0xff4b4b4b);
        contentView.setTextSizeDp(47);
        contentView.setMarginsDp(0, 10, -1, -2);
        rl.addChildWidget(contentView);

        dateView = new LabelView(context);
        dateView.setTextColor2(0xff4b4b4b);
        dateView.setTextSizeDp(37);
        dateView.setGravity2(21);
        // Bottom and right margins are set directly as fields, scaled from 15, alongside the
        // setMarginsDp call.
        dateView.marginBottom = AppUtils.scaleWidth(getContext(), 15);
        dateView.marginRight = AppUtils.scaleWidth(getContext(), 15);
        dateView.setMarginsDp(0, 0, -1, -2);
        rl.addChildWidget(dateView);

        final LabelView lineView = new LabelView(getContext());
        lineView.setBackgroundColor2(AppUtils.getColor2(getContext(), R.color.separate_line_b2b2b2));
        lineView.setMarginsDp(0, 0, -1, 3);
        panel.addChildWithRule(lineView, 12);

        setOnClickListener2(this);
    }

    @Override
    public final void setData(Object data) {
        this.data3 = (JsonWrapper) data;
        // The content line shows the record's "flower_sum" and the name line shows "from_name".
        // The avatar URL comes from "from_head", with R.drawable.k30_yhjztx as the default.
        contentView.setText2(data3.getString("flower_sum"));
        contentView.setVisible(true);
        String path = data3.getString("from_head");
        avatarView.setImageUrlWithDefault(path, R.drawable.k30_yhjztx);
        nameView.setText2(data3.getString("from_name"));
        String udate = data3.getString("date");
        dateView.setText2(udate);
    }

    @Override
    public final void onClick(View v) {
        if (v == avatarView.getView()) {
            // A tap opens the page only when "in_pub" is nonzero, using "from_user" as the target
            // id and "from_name" as the name; otherwise it does nothing.
            if(data3.getInt("in_pub") != 0) {
                int targetUid = data3.getInt("from_user");
                String targetUsername = data3.getString("from_name");
                // The cast needs an Activity context.
                ChatOpener.openHomePage((Activity) getContext(), targetUid, targetUsername);
            }
        } else {
            getView();
        }
    }
}
