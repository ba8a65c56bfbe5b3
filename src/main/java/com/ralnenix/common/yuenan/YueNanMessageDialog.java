/*
 * Vertical panel of three parts: a YueNanDialogHeader with the given title, a white message label
 * with fixed text, and a 3-unit bottom line. Callers size the message and the line together
 * through contentHeight.
 */
package com.ralnenix.common.yuenan;

import android.content.Context;

import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class YueNanMessageDialog extends RowLayout {
  YueNanDialogHeader headerView;
  LabelView2 messageText;

  public YueNanMessageDialog(Context context, int contentHeight, String title) {
    super(context);
    setVertical(true);

    // The header gets a width from AppUtils.scaleWidth(988) and the screen width. Its layout is
    // then set again just below with height 90.
    headerView = new YueNanDialogHeader(this, context, title,
        AppUtils.scaleWidth(context, 988), AppUtils.getScreenWidth(context));
    headerView.setLayout(0, 0, -1, 90);
    addView((ListBindable) headerView);

    messageText = new LabelView2(context);
    // Height leaves room for the 3-unit line: 640 gives 637.
    messageText.setSize(-1, contentHeight - 3);
    messageText.setText("1d3f1saf6sfsd1f5sfdfs31df65s");
    messageText.setTextSizeColor(45, AppUtils.getColor2(context, R.color.listViewItem_FontColor_878787));
    messageText.setBackgroundColor(obtainResources().getColor(R.color.white));
    addView(messageText);

    LabelView2 divider = new LabelView2(context);
    divider.setLayout(0, 0, -1, 3);
    divider.setBackgroundColor(AppUtils.getColor2(context, R.color.title_line_color));
    addView(divider);
  }
}
