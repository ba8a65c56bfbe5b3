package com.ralnenix.common.huodong;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

/**
 * Intro card at the top of an activity's home page: the poster, with the activity name and its
 * start and end time over a mask at the bottom.
 */
public final class CommentCard extends ContainerView {
    ImageBox posterView;
    MaskView maskView;
    LabelView nameView;
    LabelView timeView;

    public CommentCard(Context context, JsonWrapper info, int height) {
        super(context, -1, height);
        posterView = new ImageBox(context);
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        posterView.setBounds(0, 0, -1, 813);
        addChild(posterView);
        // the image view reads its layout params, which addChild sets
        posterView.setImageUrl(info.getString("logo_url"), R.drawable.k30_yhjztx);

        maskView = new MaskView(context);
        maskView.setBackgroundResource(R.drawable.mask_colors);
        maskView.setBounds(0, 613, -1, 200);
        addChild(maskView);

        nameView = new LabelView(context);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setSingleLine();
        nameView.setTextColor(getResources().getColor(R.drawable.white));
        nameView.setTextSize(50);
        nameView.setBounds(30, 660, 1020, -2);
        nameView.setText(info.getString("activity_name"));
        addChild(nameView);

        timeView = new LabelView(context);
        timeView.setSingleLine();
        timeView.setTextColor(getResources().getColor(R.drawable.white));
        timeView.setTextSize(36);
        timeView.setBounds(30, 740, 1020, -2);
        timeView.setText(info.getString("start_time") + " - " + info.getString("end_time"));
        addChild(timeView);
    }
}
