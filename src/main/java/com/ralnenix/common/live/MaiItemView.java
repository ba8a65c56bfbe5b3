/*
 * Row view for one queue entry. setData binds a RoomUser to an avatar, a song title, a nickname
 * line and a status icon, and, depending on the row's position and who is viewing, shows the live
 * block, the action button or neither. Every clickable child forwards its click through onClick to
 * one listener, which SingerQueueFragment tells apart by view id: 1111 for the avatar, 3 for the
 * action button and 4 for the live block. Each of these carries a tag that the fragment reads
 * back.
 */
package com.ralnenix.common.live;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;
import com.ralnenix.kroom.model.RoomUser;

public final class MaiItemView extends ItemAdapter implements View.OnClickListener
{
    /**
     * Set through setUserId to the fragment's userRole and compared with the logged-in user id to
     * decide whether another user's row gets an action button.
     */
    private int userId;
    private Context context;
    private View.OnClickListener clickListener;

    ImageBox      avatarView;
    private ArrowIcon statusIcon;
    LabelView2    nameView;
    LabelView2    detailView;
    LabelView2    actionButton;

    ContainerView actionLayout;
    ArrowIcon     liveIcon;
    LabelView2    liveLabel;

    public final void setUserId(int userId)
    {
        this.userId = userId;
    }


    public MaiItemView(Context context, int height)
    {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, height);
        this.context = context;

        this.setBgResource(R.drawable.white);

        avatarView = new ImageBox(context);
        avatarView.setViewId(1111);
        avatarView.setOnClick(this);
        avatarView.setBounds(15, 24, 203, 152);
        this.addChild(avatarView);

        statusIcon = new ArrowIcon(context);
        statusIcon.setBounds(15, 0, 68, 68);
        this.addChild(statusIcon, -1, 8, 1111);

        actionButton = new LabelView2(context);
        actionButton.setBgResource(R.drawable.k30_zb_pm_gd);
        actionButton.setViewId(3);
        // Hidden until setData decides to show it, and its click listener is attached only there
        // too.
        actionButton.setViewVisibility(View.GONE);
        actionButton.setSize(102, 102);
        actionButton.marginRight = AppUtils.scaleWidth(context, 45);
        this.addChild(actionButton, 11, 15);

        actionLayout = new ContainerView(context);
        actionLayout.setViewId(4);
        actionLayout.setOnClick(this);
        actionLayout.setViewVisibility(View.GONE);
        actionLayout.setSize(150, 120);
        actionLayout.marginRight = AppUtils.scaleWidth(context, 40);
        this.addChild(actionLayout, 11, 15);

        liveIcon = new ArrowIcon(context);
        liveIcon.setViewVisibility(View.VISIBLE);
        liveIcon.setImageRes(R.drawable.k30_zb_pm_zzzb);
        liveIcon.setSize(72, 72);
        actionLayout.addChild(liveIcon, 14);

        liveLabel = new LabelView2(context);
        liveLabel.setSingleLine();
        liveLabel.setTextStyle(37, AppUtils.getColor2(context, R.color.main_btn_sel));
        liveLabel.setSize(-2, -2);
        actionLayout.addChild(liveLabel, 12, 14);

        nameView = new LabelView2(context);
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        nameView.setTextStyle(55, Color.BLACK);
        nameView.setViewId(2);
        nameView.setBounds(240, 33, 600, -2);
        this.addChild(nameView);

        detailView = new LabelView2(context);
        detailView.setSingleLine();
        detailView.setTextStyle(47, 0xFF999999);
        detailView.setBounds(240, 98, 600, -2);
        this.addChild(detailView, -1, 8, 1111);

        //分割线
        LabelView2 lineView = new LabelView2(context);
        lineView.setSize(ViewGroup.LayoutParams.FILL_PARENT, 3);
        lineView.setBgColor(context.getResources().getColor(R.color.separate_line_b2b2b2));
        this.addChild(lineView, 12);
    }

    @Override
    public final void setData(Object item)
    {
        super.setData(item);

        RoomUser localBeanObject = (RoomUser) item;

        // A title is shown only when the name is non-empty and the song id is not 1, so an entry
        // with song id 1 gets the fallback string even if it has a name.
        if ((!TextUtils.isEmpty(localBeanObject.getSongName())) && (localBeanObject.getSongId() != Integer.valueOf("1").intValue()))
        {
            nameView.setText(localBeanObject.getSongName());
        } else
        {
            nameView.setText(AppUtils.getString2(getItemContext(), R.string.live_qcwfz));
        }

        detailView.setText(localBeanObject.getNickName());
        avatarView.loadImage(localBeanObject.getHeadUrl(), R.drawable.k30_yhjztx);
        // The avatar's tag is the user id boxed as an Integer, which the fragment casts back in
        // its 1111 case.
        avatarView.setViewTag(Integer.valueOf(localBeanObject.getUserId()));

        // Position 0 is the first row: it shows the live block with the entry itself as tag and a
        // nickname without a number, and it hides the action button.
        if (position == 0)
        {
            actionLayout.setViewVisibility(View.VISIBLE);
            actionButton.setViewVisibility(View.GONE);

            actionLayout.setOnClick(this);
            actionLayout.setViewTag(localBeanObject);

            detailView.setText(localBeanObject.getNickName());
            liveLabel.setText(AppUtils.getString2(getItemContext(), R.string.live_zhengzaizhibo));
        } else
        {
            // The button appears on a row when it is the viewer's own entry, or when the id passed
            // to setUserId equals the viewer's id, so that viewer gets it on every row from
            // position 1 on.
            if ((localBeanObject.getUserId() == AppSettings.settingsModel.getUserId()) || (this.userId == AppSettings.settingsModel.getUserId()))
            {
                actionButton.setViewVisibility(View.VISIBLE);
                actionButton.setViewTag(localBeanObject);
                actionButton.setOnClick(this);

                actionLayout.setViewVisibility(View.GONE);
            } else
            {
                actionButton.setViewVisibility(View.GONE);
                actionLayout.setViewVisibility(View.GONE);
            }

            // Rows after the first are numbered by position, so position 2 with nickname Nick
            // gives 2.Nick.
            detailView.setText(position + "." + localBeanObject.getNickName());
        }

        // Both branches set the row background, the text colors and the button background, so
        // nothing from an item bound earlier carries over to this one.
        if (localBeanObject.getUserId() == AppSettings.settingsModel.getUserId())
        {
            this.setBgColor(AppUtils.getColor2(getItemContext(), R.color.oblique_Title_Color));

            nameView.setTextColor(Color.WHITE);
            detailView.setTextColor(Color.WHITE);

            actionButton.setBgResource(R.drawable.k30_gd);
        } else
        {
            actionButton.setBgResource(R.drawable.k30_zb_pm_gd);
            this.setBgColor(Color.WHITE);
            nameView.setTextColor(0xFF999999);
            detailView.setTextColor(0xFF999999);
        }

        // An up type of 1 picks one status icon, and any other value picks the other.
        if(localBeanObject.getUpType() == 1){
            statusIcon.setImage(context.getResources().getDrawable(R.drawable.k30_zb_yp));
        }
        else {
            statusIcon.setImage(context.getResources().getDrawable(R.drawable.k30_zb_sp));
        }
    }

    @Override
    public void onClick(View v)
    {
        // With no listener set, clicks on the avatar, the button and the live block are dropped.
        if (this.clickListener != null)
            this.clickListener.onClick(v);
    }

    public final void setClickListener(View.OnClickListener clickLis)
    {
        this.clickListener = clickLis;
    }
}
