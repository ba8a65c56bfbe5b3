/*
 * Renders one ranking entry as a list row with a cover image, a title line, a user line and a thin
 * divider. The constructor sizes and places the children in pixels scaled through
 * AppUtils.scaleWidth. setData copies fields from a JsonWrapper into the labels and image and
 * keeps the wrapper. onClick reads that kept wrapper to open RankListActivity for the ranking, so
 * setData must run before the row can be tapped.
 */
package com.ralnenix.common.huodong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralnenix.common.community.RankListActivity;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

public final class ActivityRankItemView extends ItemAdapter implements
        View.OnClickListener {

    ImageBox coverImage;
    LabelView titleView;
    LabelView userView;
    int topType;
    JsonWrapper data;

    public ActivityRankItemView(Context context, int w, int h) {
        super(context, w, h);

        int imageWidth = AppUtils.scaleWidth(context, 272);
        int imageHeight = AppUtils.scaleWidth(context, 203);
        int imageLeft = AppUtils.scaleWidth(context, 19);
        int labelOffset = AppUtils.scaleWidth(context, 51);

        setBackgroundRes(R.drawable.myfragment_item_click);

        coverImage = new ImageBox(context);
        // The top offset centres the image vertically in the row, e.g. h = 300 and imageHeight =
        // 203 give (300 - 203) / 2 = 48 after integer division.
        coverImage.setPixelBounds(imageLeft, (h - imageHeight) / 2, imageWidth, imageHeight);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addChild(coverImage);

        titleView = new LabelView(context);
        // The labels start labelOffset pixels past imageWidth, measured from the row's left edge;
        // imageLeft is not added.
        titleView.setPixelBounds(labelOffset + imageWidth, AppUtils.scaleWidth(context, 50), -2, -2);
        titleView.setTextColor(0xff010101);
        titleView.setTextSize(55);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addChild(titleView);

        userView = new LabelView(context);
        // 160 - 24 is taken before scaling, so the design value 136 is what gets scaled.
        userView.setPixelBounds(imageWidth + labelOffset, AppUtils.scaleWidth(context, 160 - 24), -2, -2);
        userView.setTextSize(47);
        userView.setTextColor(0xff878787);
        userView.setEllipsize(TextUtils.TruncateAt.END);
        userView.setSingleLine();
        addChild(userView);

        LabelView2 line = new LabelView2(context);
        line.setBounds(0, 0, -1, 3);
        line.setBgColor(AppUtils.getColor2(context, R.color.title_line_color));
        addChild(line, 12);

        // The listener goes on the row's root view, which is why onClick compares v with
        // getView().
        getView().setOnClickListener(this);
    }

    @Override
    public final void setData(Object obj) {
        super.setData(obj);
        data = (JsonWrapper) obj;
        topType = data.getInt("toptype");
        coverImage.loadImage(data.getString("topimg"),R.drawable.k30_yhjztx);
        titleView.setText(data.getString("name"));
        userView.setText(data.getString("topusername"));

    }

    @Override
    public final void onClick(View v) {
        if (v == getView()) {
            Intent intent = new Intent(getContext(), RankListActivity.class);
            // Every extra is read from the wrapper at click time, so the values come from the most
            // recent setData call.
            intent.putExtra("topid", data.getInt("id"));
            intent.putExtra("type", data.getInt("type"));
            intent.putExtra("toptype", data.getInt("toptype"));
            intent.putExtra("name", data.getString("name"));
            // The cast requires the row to be built with an Activity context; any other Context
            // throws ClassCastException here.
            ActivityTransition.startWithAnimation((Activity) getContext(), intent);
        }
    }
}
