/*
 * Shows one comment as a header: avatar, nickname, a content summary, time and reply count, plus a
 * "more" button. The constructor places every child at fixed bounds. bindReply fills the children
 * from a JsonWrapper. A tap on the header or the button opens ActivityCommentActivity using the
 * wrapper given to the constructor. That wrapper can differ from the one passed to bindReply, so
 * taps use the constructor's activity and user ids.
 */
package com.ralnenix.common.huodong;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

public final class CommentHeaderView extends ContainerView implements
        View.OnClickListener {
    ImageBox avatarView;
    LabelView contentView;
    LabelView nickView;
    LabelView timeView;
    LabelView repView;
    LabelView moreButton;
    JsonWrapper data;
    
    public CommentHeaderView(Context context, int height, JsonWrapper data) {
        super(context, -1, height);
        this.data = data;
        // The container and moreButton both carry id 102, so onClick's id test matches a tap on
        // either.
        setViewId(102);
        setOnClickListener(this);
        avatarView = new ImageBox(context);
        avatarView.setBounds(16, 17, 205, 154);
        addChild(avatarView);
        
        moreButton = new LabelView(context);
        moreButton.setViewId(102);
        moreButton.setOnClickListener(this);
        moreButton.setBackgroundRes(R.drawable.k30_sq_gd);
        moreButton.setText(AppUtils.getString2(getContext(),
                R.string.more_gd));
        moreButton.setPadding(50, 0, 0, 0);
        moreButton.setTextColor(getResources().getColor(
                R.drawable.white));
        moreButton.setGravity(Gravity.CENTER_VERTICAL);
        moreButton.setTextSize(47);
        moreButton.setBounds(860, 0, 220, 68);
        addChild(moreButton);
        
        contentView = new LabelView(context);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setBounds(236, 80, 800, -2);
        contentView.setTextColor(getResources().getColor(
                R.drawable.tv_gray_low));
        contentView.setTextSize(47);
        contentView.setSingleLine();
        addChild(contentView);
        
        nickView = new LabelView(context);
        nickView.setEllipsize(TextUtils.TruncateAt.END);
        nickView.setBounds(236, 17, 580, -2);
        nickView.setSingleLine();
        nickView.setTextColor(getResources().getColor(
                R.drawable.blue_high));
        nickView.setTextSize(40);
        addChild(nickView);
        
        timeView = new LabelView(context);
        timeView.setEllipsize(TextUtils.TruncateAt.END);
        timeView.setBounds(600, 145, -2, -2);
        timeView.setSingleLine();
        timeView.setTextColor(getResources().getColor(
                R.drawable.tv_gray_low));
        timeView.setTextSize(33);
        addChild(timeView);
        repView = new LabelView(context);
        repView.setEllipsize(TextUtils.TruncateAt.END);
        repView.setBounds(990, 145, -2, -2);
        repView.setSingleLine();
        repView.setTextColor(getResources().getColor(
                R.drawable.tv_gray_low));
        repView.setTextSize(33);
        addChild(repView);
    }
    
    @Override
    public final void onClick(View v) {
        if (v.getId() == 102 || v.getId() == 103) {

            // The Activity cast means this view must be created with an Activity context.
            ActivityCommentActivity.start((Activity) getContext(),data.getInt("activity_id"), data.getInt("userid"));
        }
        
    }
    
    public final void bindReply(JsonWrapper data) {
        avatarView.loadImage(data.getString("headimg_url"),R.drawable.k30_yhjztx);
        int contentType = data.getInt("contentType");
        // Non-text comments get a fixed label in place of their raw content: in CommentItemView
        // type 2 loads an image, 3 plays a voice file and 5 loads a GIF; any other type shows the
        // content string as is.
        if (contentType == 2) {
            contentView.setText(AppUtils.getString2(getContext(), R.string.tu_pian));
        } else if (contentType == 3) {
            contentView.setText(AppUtils.getString2(getContext(), R.string.yu_yin));
            
        }else if (contentType == 5) {
            contentView.setText(AppUtils.getString2(getContext(), R.string.tie_tu));
            
        } else {
            contentView.setText(data.getString("content"));
        }
        nickView.setText(data.getString("nick_name"));
        timeView.setText(data.getString("time"));
        // The count string is joined to a localized suffix, e.g. "4" plus the suffix.
        repView.setText(data.getString("rep_num") + AppUtils.getString2(getContext(), R.string.hf));
        
    }
}
