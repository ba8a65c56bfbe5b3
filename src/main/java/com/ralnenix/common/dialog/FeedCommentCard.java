/*
 * Renders one feed entry as a list row: an avatar on the left, and beside it a column. The column
 * holds the nickname, a hidden action icon, the content text, a row of four icon-and-count pairs
 * for plays, flowers, comments and forwards, and an invisible spacer. A separator line runs along
 * the bottom. setData binds a JsonWrapper record to these views and keeps it for onClick, where a
 * tap on the avatar opens that user's home page.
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
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class FeedCommentCard extends ItemAdapter implements View.OnClickListener {
    ImageBox avatarView;
    LabelView nicknameView, contentView;
    ImageBox actionIcon;
    /**
     * Record from the last setData; onClick reads it, so the avatar must not be tapped before the
     * first bind.
     */
    JsonWrapper data2;
    ImageBox playIcon;
    LabelView playCountView;
    ImageBox flowerIcon;
    LabelView flowerCountView;
    ImageBox commentIcon;
    LabelView commentCountView;
    ImageBox forwardIcon;
    LabelView forwardCountView;

    public FeedCommentCard(Context context) {
        super(context, -1);
        setBackgroundColor2(0xffe4f0ff);

        ContainerView panel = new ContainerView(context, -1, -2);
        addChildWidget(panel);
        avatarView = new ImageBox(context);
        avatarView.setMarginsDp(10, 10, 203 ,152);
        avatarView.setScaleType3(ImageView.ScaleType.FIT_XY);
        avatarView.setOnClickListener2(this);
        panel.addChildWidget(avatarView);

        RowLayout rl = new RowLayout(context, -1, -2);
        rl.setVertical(true);
        // The column starts at 234, just past the avatar's 10 offset plus 203 width (213), leaving
        // a gap of 21.
        rl.setMarginsDp(234, 22, -1, -2);
        panel.addChildWidget(rl);

        nicknameView = new LabelView(context);
        nicknameView.setMargins(0, 0, -1, -2);
        nicknameView.setSingleLine2();
        nicknameView.setTextColor2(AppUtils.getColor2(getContext(), R.color.main_btn_sel));
        nicknameView.setTextSizeDp(57);
        rl.addChildWidget(nicknameView);

        actionIcon = new ImageBox(context);
        actionIcon.setMarginsDp(0,  31, -2, -2);
        actionIcon.setOnClickListener2(this);
        rl.addChildWidget(actionIcon);

        contentView = new LabelView(context);
        contentView.setTextColor2(0xff4b4b4b);
        contentView.setTextSizeDp(47);
        contentView.setMarginsDp(0, 31, -1, -2);
        rl.addChildWidget(contentView);

        // Horizontal strip of four icon-count pairs. Each icon is 38 square and offset 77 from the
        // previous count (8 for the first), and each count sits 26 after its icon.
        RowLayout praisePanel = new RowLayout(context);
        praisePanel.setVertical(false);
        praisePanel.setMarginsDp(15, 15, -1, -2);
        rl.addChildWidget(praisePanel);

        playIcon = new ImageBox(context);
        playIcon.setBackgroundResource2(R.drawable.k30_sq_stcs2);
        playIcon.setMarginsDp(8, 0, 38, 38);
        praisePanel.addChildWidget(playIcon);
        playCountView = new LabelView(context);
        playCountView.setTextColor2(0xff4b4b4b);
        playCountView.setTextSizeDp(30);
        playCountView.setMarginsDp(26, 0, -2, -2);
        praisePanel.addChildWidget(playCountView);

        flowerIcon = new ImageBox(context);
        flowerIcon.setBackgroundResource2(R.drawable.k30_sq_xh2);
        flowerIcon.setMarginsDp(77, 0, 38, 38);
        praisePanel.addChildWidget(flowerIcon);
        flowerCountView = new LabelView(context);
        flowerCountView.setTextColor2(0xff4b4b4b);
        flowerCountView.setTextSizeDp(30);
        flowerCountView.setMarginsDp(26, 0, -2, -2);
        praisePanel.addChildWidget(flowerCountView);

        commentIcon = new ImageBox(context);
        commentIcon.setBackgroundResource2(R.drawable.k30_sq_pl2);
        commentIcon.setMarginsDp(77, 0, 38, 38);
        praisePanel.addChildWidget(commentIcon);
        commentCountView = new LabelView(context);
        commentCountView.setTextColor2(0xff4b4b4b);
        commentCountView.setTextSizeDp(30);
        commentCountView.setMarginsDp(26, 0, -2, -2);
        praisePanel.addChildWidget(commentCountView);

        forwardIcon = new ImageBox(context);
        forwardIcon.setBackgroundResource2(R.drawable.k30_sq_zf);
        forwardIcon.setMarginsDp(77, 0, 38, 38);
        praisePanel.addChildWidget(forwardIcon);
        forwardCountView = new LabelView(context);
        forwardCountView.setTextColor2(0xff4b4b4b);
        forwardCountView.setTextSizeDp(30);
        forwardCountView.setMarginsDp(26, 0, -2, -2);
        praisePanel.addChildWidget(forwardCountView);

        final LabelView lineView = new LabelView(getContext());
        lineView.setBackgroundColor2(AppUtils.getColor2(getContext(), R.color.separate_line_b2b2b2));
        lineView.setMarginsDp(0, 0, -1, 3);
        panel.addChildWithRule(lineView, 12);

        LabelView2 labelView2 = new LabelView2(getContext());
        labelView2.setMarginsDp(0, 0, -1, 17);
        rl.addChildWidget(labelView2);
        // INVISIBLE keeps its 17-high slot in the column, so it serves as bottom padding below the
        // counts.
        labelView2.getView().setVisibility(View.INVISIBLE);
        // The whole card also routes its clicks here; only a tap matching the avatar's view opens
        // anything.
        setOnClickListener2(this);
    }

    @Override
    public final void setData(Object data) {
    	this.data2 = (JsonWrapper) data;
        // Rebinds every view from the record. The nickname comes from "nickname" and the avatar
        // URL from the nested "userinfo" object's "headimage", with R.drawable.k30_yhjztx passed
        // as the default.
        contentView.setText2(data2.getString("content"));
        // The action icon is hidden and the content shown on every bind, so neither keeps a state
        // set earlier.
        actionIcon.setVisible(false);
        contentView.setVisible(true);
        String path = data2.getObject("userinfo").getString("headimage");
        avatarView.setImageUrlWithDefault(path, R.drawable.k30_yhjztx);
        nicknameView.setText2(data2.getString("nickname"));
        playCountView.setText2(data2.getString("play_num") + "");
        flowerCountView.setText2(data2.getString("flower_num") + "");
        commentCountView.setText2(data2.getString("comment_num") + "");
        forwardCountView.setText2(data2.getString("forward_num") + "");
    }

    @Override
    public final void onClick(View v) {
        if (v == avatarView.getView()) {
            // Uses the record's "userid" as the target. The name prefers "nickName" when that key
            // exists and otherwise uses "nickname", the same key setData shows.
            int targetUid = data2.getInt("userid");
            String targetUsername = data2.hasKey("nickName") ? data2.getString("nickName") : data2.getString("nickname");
            // The cast needs the card to have been built with an Activity context.
            ChatOpener.openHomePage((Activity) getContext(), targetUid, targetUsername);
        } else {
            getView();
        }
    }
}
