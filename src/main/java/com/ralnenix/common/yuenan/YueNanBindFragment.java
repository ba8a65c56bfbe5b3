/*
 * Account-binding screen built on the shared scrolling panel: two white rows, each holding a
 * hinted input field and a thin blue strip, then a bind button. The title is set in initMainView.
 * A tap on the button shows a success-string toast, and every other click is passed to the base
 * class.
 */
package com.ralnenix.common.yuenan;

import android.view.View;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.InputField;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class YueNanBindFragment extends YueNanBaseFragment {
  InputField accountInput;
  InputField passwordInput;
  LabelView2 bindButton;

  /**
   * Returns a new strip on each call, so the account and password rows each get their own
   * instance. The strip is 14 wide at the row's left edge, while the inputs start at x 35.
   */
  private LabelView2 createDivider() {
    LabelView2 divider = new LabelView2(getActivity());
    divider.setBackgroundColor(getResources().getColor(R.color.general_blue));
    divider.setLayout(0, 0, 14, -1);
    return divider;
  }

  @Override
  protected final void initMainView() {
    super.initMainView();
    mainView.setTitle(AppUtils.getString2(getActivity(), R.string.more_yuenan_bdhyzh));
  }

  @Override
  public final void onClick(View view) {
    // Matches by the button's wrapped view, so bindButton must have been built by setupViews
    // before any click arrives.
    if (view == bindButton.getView()) {
      AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.more_yuenan_zhbdcg));
    } else {
      super.onClick(view);
    }
  }

  @Override
  protected final void setupViews() {
    // Must run first: the base creates contentPanel, which every row here is added to.
    super.setupViews();

    ContainerView accountRow = new ContainerView(getActivity());
    accountRow.setLayout(0, 33, -1, 135);
    accountRow.setBackgroundColor(AppUtils.getColor2(getActivity(), R.color.white));
    contentPanel.addView((ListBindable) accountRow);

    accountInput = new InputField(getActivity());
    accountInput.setLayout(35, 0, -1, -1);
    accountInput.setBackgroundResource(0);
    accountInput.setTextFormat(16, 54, AppUtils.getColor2(getActivity(), R.color.listViewItem_FontColor_878787));
    accountInput.setHint(AppUtils.getString2(getActivity(), R.string.more_yuenan_qsrdxzdhyzh));
    accountRow.addView(accountInput);
    accountRow.addView(createDivider());

    ContainerView passwordRow = new ContainerView(getActivity());
    passwordRow.setLayout(0, 33, -1, 135);
    passwordRow.setBackgroundColor(AppUtils.getColor2(getActivity(), R.color.white));
    contentPanel.addView((ListBindable) passwordRow);

    passwordInput = new InputField(getActivity());
    passwordInput.setLayout(35, 0, -1, -1);
    passwordInput.setBackgroundResource(0);
    passwordInput.setTextFormat(16, 54, AppUtils.getColor2(getActivity(), R.color.listViewItem_FontColor_878787));
    passwordInput.setHint(AppUtils.getString2(getActivity(), R.string.more_yuenan_qsrdxzdhymm));
    passwordRow.addView(passwordInput);
    passwordRow.addView(createDivider());

    bindButton = new LabelView2(getActivity());
    bindButton.setLayout(0, 110, 760, 120);
    bindButton.setText(AppUtils.getString2(getActivity(), R.string.more_yuenan_bdhy));
    bindButton.setTextSize(57);
    bindButton.setSingleLine();
    bindButton.setTextColor(-1);
    // The fragment is the listener, so taps come back to onClick above.
    bindButton.setClickListener(this);
    bindButton.setGravity(17);
    bindButton.setBackgroundResource(R.drawable.my_frament_exitlogin);
    // Added after both rows, so it follows the password row in the panel.
    contentPanel.addView(bindButton, 0, 1);
  }
}
