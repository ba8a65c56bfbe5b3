/*
 * ActivityDetailPage uses this header for its announcement and latest-comment sections. The
 * constructor lays out the title label and then a 2-unit line starting at the label's bottom, and
 * only then sizes itself. Its height is therefore the label's bottom plus 2, and its top is the
 * caller's offset.
 */
package com.ralnenix.common.huodong;

import android.content.Context;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.kalaok.R;

/**
 * Section header: a titled tab with a coloured line underneath.
 */
public final class ActivityHeaderView extends ContainerView
{
  final ActivityDetailPage page;

  public ActivityHeaderView(ActivityDetailPage page, Context context, String title, int top, int width)
  {
    super(context);
    this.page = page;
    Context localContext = context;
    LabelView titleLabel = new LabelView(localContext);
    titleLabel.setScaledLayout(0, 0, 287, 88);
    titleLabel.setBackgroundResource(R.drawable.k30_sq_bt);
    titleLabel.setTextStyle(16, 55, getResources().getColor(R.drawable.white));
    titleLabel.setPadding(10, 0, 0, 0);
    titleLabel.setText(title);
    addView(titleLabel);
    LabelView lineView = new LabelView(localContext);
    lineView.setMargins(0, titleLabel.getBottomY(), width, 2);
    lineView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    addView(lineView);
    // Must run after the label is laid out, since the height is read from the label's bottom edge.
    setMargins(0, top, width, titleLabel.getBottomY() + 2);
  }
}
