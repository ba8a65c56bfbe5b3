/*
 * Builds the list row for one saved work: a cover image on the left, a title above a date in a
 * content area to its right, and a thin separator along the bottom. Every size is derived from the
 * screen width divided by 1080 or the screen height divided by 1920, so the row scales with the
 * display. setData binds a WorkModel. Covers with an http or https URL load from the network,
 * other cover paths are decoded locally through a bitmap cache, and a placeholder drawable is
 * shown whenever no image is available.
 */
package com.ralnenix.common.work;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;
import com.ralnenix.views.EmojiTextView;

public class WorkItemView extends ItemAdapter {
    public RelativeLayout contentLayout;
    public EmojiTextView titleView;
    public EmojiTextView dateView;
    public NetworkImageView coverImage;

    public WorkItemView(Context context) {
        // The row height is screenHeight*196/1920 with integer division, so a 1280-pixel-high
        // screen gives 250880/1920 = 130 pixels.
        super(context, AppUtils.getScreenWidth(context), (AppUtils.getScreenHeight(context) * 196) / 1920);
        setBackgroundColor2(0xffffffff);

        //封面图片
        int screenResolutionWidth = AppUtils.getScreenWidth(context);
        int screenResolutionHeight = AppUtils.getScreenHeight(context);
        int marginLeftPx = (16 * screenResolutionWidth) / 1080;
        int coverheight = (screenResolutionHeight * 170) / 1920;
        // The cover gets a 4:3 width computed from its height, dividing first. On a 1920-high
        // screen the height is 170, giving (170/3)*4 = 56*4 = 224 rather than 226.
        int coverWidth = (coverheight / 3) * 4;
        // This value is used as the content area's right margin, reserving 156/1080 of the width
        // at the right of the row.
        int marginRightPx = (156 * screenResolutionWidth) / 1080;
        RelativeLayout.LayoutParams coverImageParam = new RelativeLayout.LayoutParams(coverWidth, coverheight);
        coverImageParam.leftMargin = marginLeftPx;
        coverImageParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        coverImageParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        coverImage = new NetworkImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addChildView(coverImage, coverImageParam);

        contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The text starts after the left margin, the cover and a second gap of the same size; on a
        // 1080x1920 screen that is 16+224+16 = 256 pixels.
        contentParam.leftMargin = marginLeftPx + marginLeftPx + coverWidth;
        contentParam.rightMargin = marginRightPx;

        addChildView(contentLayout, contentParam);
        int padding = (22 * screenResolutionWidth) / 1080;
        int gzdptitleHeight = (55 * screenResolutionWidth) / 1080;
        RelativeLayout.LayoutParams nameParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameParam.topMargin = padding;
        titleView = new EmojiTextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(0xff010101);
        // The text size is in raw pixels, scaled by screen width.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, gzdptitleHeight);
        contentLayout.addView(titleView, nameParam);
        dateView = new EmojiTextView(context);
        dateView.setSingleLine();
        dateView.setEllipsize(TextUtils.TruncateAt.END);
        dateView.setTextColor(0xff878787);
        int dateTextSize = (47 * screenResolutionWidth) / 1080;
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize);
        RelativeLayout.LayoutParams countParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The date is not laid out relative to the title. Its offset is two paddings plus the
        // title text size, which is 22+22+55 = 99 pixels at width 1080.
        countParam.topMargin = padding + padding + gzdptitleHeight;
        contentLayout.addView(dateView, countParam);
        //分隔线
        int sepratorHeight = (3 * screenResolutionWidth) / 1080;
        TextView seprator = new TextView(context);
        RelativeLayout.LayoutParams sepratorParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sepratorHeight);
        sepratorParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        seprator.setBackgroundColor(AppUtils.getColor2(context, R.color.title_line_color));
        addChildView(seprator, sepratorParam);
    }

    @Override
    public void setData(Object obj) {
        super.setData(obj);
        // obj must be a WorkModel, or the cast throws ClassCastException.
        WorkModel item = (WorkModel) obj;
        titleView.setText(item.name);
        dateView.setText(item.addTime);
        ImageLoader imageLoader = AppUtils.getImageLoader(getContext());
        if (!TextUtils.isEmpty(item.coverUrl)) {
            // The check uses contains, not startsWith, so any cover string that includes either
            // scheme text anywhere takes the network branch.
            if (item.coverUrl.contains("http://") || item.coverUrl.contains("https://")) {
                coverImage.setImageUrl(item.coverUrl, imageLoader, R.drawable.k30_ugc_qc_bj2);
            } else {
                // Local bitmaps are cached by their path, so a row bound again to the same cover
                // skips decoding.
                Bitmap img = AppUtils.getCachedBitmap(item.coverUrl);
                if (img == null) {
                    // The target size is the cover's layout-param size set in the constructor, so
                    // the decode is scaled to the displayed cover size.
                    int width = coverImage.getLayoutParams().width;
                    int height = coverImage.getLayoutParams().height;
                    img = AppUtils.decodeScaledBitmap(item.coverUrl, width, height);
                    // Only successful decodes are cached, so a path that failed to decode is tried
                    // again on the next bind.
                    if (img != null) {
                        AppUtils.cacheBitmap(item.coverUrl, img);
                    }
                }

                if (img != null) {
                    BitmapDrawable coverBitmapDraw = new BitmapDrawable(getResources2(), img);
                    coverImage.setImageDrawable(coverBitmapDraw);
                } else {
                    coverImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.k30_ugc_qc_bj2));
                }
            }
        } else {
            // A null or empty coverUrl shows the placeholder directly, so no network or file
            // access is attempted.
            coverImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.k30_ugc_qc_bj2));
        }
    }
}
