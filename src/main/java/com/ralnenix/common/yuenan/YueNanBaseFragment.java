/*
 * Base for the member screens: after the parent builds its views, it adds a scroll container below
 * the title bar and a vertical, background-colored panel inside it. Subclasses call
 * super.setupViews() first and then append their rows to contentPanel.
 */
package com.ralnenix.common.yuenan;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.kalaok.R;

public class YueNanBaseFragment extends BaseListFragment {
  RowLayout contentPanel;
  int margin = 16;

  @Override
  protected void setupViews() {
    super.setupViews();
    // Scroll area below the title bar, inset by the margin on both sides
    ScrollContainer scrollContainer = new ScrollContainer(getActivity());
    // With margin 16 the width is 1080 - 32 = 1048.
    scrollContainer.setLayout(margin, titleBarHeight, 1080 - (margin * 2), -2);
    contentView.addView((ListBindable) scrollContainer);
    contentPanel = new RowLayout(getActivity());
    contentPanel.setVertical(true);
    contentPanel.setSize(-1, -2);
    contentPanel.setBackgroundColor(getResources().getColor(R.color.content_bg));
    scrollContainer.addView((ListBindable) contentPanel);
  }
}
