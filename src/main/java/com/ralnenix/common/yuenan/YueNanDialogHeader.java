/*
 * Title strip for YueNanMessageDialog: a fixed-size label showing the title over a background
 * drawable, and under it a 2-unit line as wide as the screen.
 */
package com.ralnenix.common.yuenan;

import android.content.Context;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.kalaok.R;

public final class YueNanDialogHeader extends ContainerView {
  final YueNanMessageDialog owner;

  public YueNanDialogHeader(YueNanMessageDialog dialog, Context context, String title, int width, int screenWidth) {
    super(context);
    this.owner = dialog;

    LabelView titleLabel = new LabelView(context);
    titleLabel.setLayout(0, 0, 287, 88);
    titleLabel.setBackgroundResource(R.drawable.k30_sq_bt);
    titleLabel.setTextFormat(16, 55, obtainResources().getColor(R.drawable.white));
    titleLabel.setPadding(10, 0, 0, 0);
    titleLabel.setText(title);
    addView(titleLabel);

    LabelView divider = new LabelView(context);
    divider.setRawLayout(0, titleLabel.getLayoutHeight(), screenWidth, 2);
    divider.setBackgroundColor(obtainResources().getColor(R.color.title_bg_color));
    addView(divider);

    // Height is the title label's height plus 2, so the line placed at exactly that height fits
    // inside.
    setRawLayout(0, width, screenWidth, titleLabel.getLayoutHeight() + 2);
  }
}
