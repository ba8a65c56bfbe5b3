/*
 * Builds one row of an MV list: a thumbnail on the left, a title and nickname stacked to its
 * right, and a thin divider along the bottom. All sizes scale from a 1080x1920 design using the
 * width and height passed in. setData fills the three views from a JsonWrapper item.
 */
package com.ralnenix.common.huodong;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class MvListItemView extends ItemAdapter {
    protected ContainerView rootLayout;
    protected ImageBox thumbView;
    protected LabelView titleView;
    protected LabelView nicknameView;
    JsonWrapper itemData;

    public MvListItemView(Context context, int width, int height, int itemHeight) {
        super(context, width, itemHeight);
        this.setBackgroundColor2(-1);

        // At 1080x1920 these give hSpace 16, thumbSize 170 and titleWidthOffset 156, with integer
        // division on other sizes.
        int hSpace = 16 * width / 1080;
        int thumbSize = 170 * height / 1920;
        int titleWidthOffset = width * 156 / 1080;
        this.rootLayout = new ContainerView(context);
        this.rootLayout.setMargins(0, 0, width, itemHeight);
        this.addChild(this.rootLayout);
        this.thumbView = new ImageBox(context);
        this.thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Vertically centred. With itemHeight 300 and thumbSize 170, the top margin is (300-170)/2
        // = 65.
        this.thumbView.setMargins(hSpace, (itemHeight - thumbSize) / 2, thumbSize, thumbSize);
        this.rootLayout.addChild(this.thumbView);
        this.titleView = new LabelView(context);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTextColor(0xff010101);
        this.titleView.setTextSize(55);
        // The title starts just right of the thumbnail and leaves room on the right. If the frame
        // width is 170 at width 1080, its width is 1080-16-156-170 = 738.
        this.titleView.setMargins(this.thumbView.getFrameWidth() + hSpace, AppUtils.scaleDp(context, 8), width - hSpace - titleWidthOffset - this.thumbView.getFrameWidth(), LayoutParams.WRAP_CONTENT);
        this.rootLayout.addChild(this.titleView);
        this.nicknameView = new LabelView(context);
        this.nicknameView.setSingleLine();
        this.nicknameView.setEllipsize(TextUtils.TruncateAt.END);
        this.nicknameView.setTextColor(0xff878787);
        this.nicknameView.setTextSize(47);
        // The nickname shares the title's left edge and width, 90 dp lower.
        this.nicknameView.setMargins(this.titleView.marginLeft, AppUtils.scaleDp(context, 90), width - hSpace - titleWidthOffset - this.thumbView.getFrameWidth(), LayoutParams.WRAP_CONTENT);
        this.rootLayout.addChild(this.nicknameView);

        TextView lineView = new TextView(context);
        // The divider is 3 px at width 1080 and scales proportionally, pinned to the row's bottom.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width * 3 / 1080);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineView.setBackgroundColor(getColorById(R.color.title_line_color));
        this.rootLayout.addView(lineView, lineParams);


    }

    @Override
    public final void setData(Object data) {
        super.setData(data);
        // The item must be a JsonWrapper, or the cast fails. The image, title and nickname come
        // from "image_url", "mvname" and "nickname", and a drawable is passed along with the image
        // URL.
        this.itemData = (JsonWrapper) data;
        this.thumbView.loadImage(itemData.getString("image_url"), R.drawable.k30_yhjztx);
        this.titleView.setText(itemData.getString("mvname"));
        this.nicknameView.setText(itemData.getString("nickname"));
    }
}
