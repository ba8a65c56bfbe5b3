/*
 * Membership purchase screen on the shared scrolling panel: a white card with a centered icon and
 * description, a phone-number row, a button, then two titled message panels. The phone row is
 * visible only without Wi-Fi, and its number comes from the telephony service when one is
 * reported. Tapping the button opens a choice dialog with PurchaseConfirmCallback, which holds
 * this fragment, as the confirm action and null for the other. Every other click goes to the base
 * handler.
 */
package com.ralnenix.common.yuenan;

import android.app.Activity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.HttpUtils;

public final class YueNanPurchaseFragment extends YueNanBaseFragment {
  ContainerView contentLayout;
  ArrowIcon avatarImage;
  LabelView2 phoneText;
  LabelView2 descriptionText;
  LabelView2 confirmButton;

  @Override
  protected final void initMainView() {
    super.initMainView();
    mainView.setTitle(AppUtils.getString2(getActivity(), R.string.more_yuenan_gmhy));
  }

  @Override
  public final void onClick(View view) {
    // confirmButton exists only after setupViews, and a new callback object is made on every tap.
    if (view == confirmButton.getView()) {
      AppUtils.showChoiceDialog(getActivity(), AppUtils.getString2(getActivity(), R.string.more_yuenan_nqdygmhym), new PurchaseConfirmCallback(this), null);
    } else {
      super.onClick(view);
    }
  }

  @Override
  protected final void setupViews() {
    super.setupViews();

    contentLayout = new ContainerView(getActivity());
    contentLayout.setBackgroundResource(R.drawable.white);
    contentLayout.setLayout(0, 16, -1, 285);
    contentLayout.setClickListener(this);
    contentPanel.addView((ListBindable) contentLayout);

    LabelView2 divider = new LabelView2(getActivity());
    // y 282 plus height 3 ends at 285, the card's height, so the line forms its bottom edge.
    divider.setLayout(0, 282, -1, 3);
    divider.setBackgroundColor(AppUtils.getColor2(getActivity(), R.color.title_line_color));
    contentLayout.addView(divider);

    avatarImage = new ArrowIcon(getActivity());
    avatarImage.setLayout(0, 50, 97, 84);
    avatarImage.setBackgroundResource(R.drawable.k30_w_yuenan_hy);
    // The CENTER_HORIZONTAL rule centers the icon across the card; the description below gets the
    // same rule.
    contentLayout.addViewWithRules(avatarImage, RelativeLayout.CENTER_HORIZONTAL);

    descriptionText = new LabelView2(getActivity());
    descriptionText.setLayout(0, 170, -2, -2);
    descriptionText.setSingleLine();
    descriptionText.setTextFormat(17, 50, AppUtils.getColor2(getActivity(), R.color.black));
    descriptionText.setText(AppUtils.getString2(getActivity(), R.string.more_yuenan_vdn_t));
    contentLayout.addViewWithRules(descriptionText, RelativeLayout.CENTER_HORIZONTAL);

    ContainerView phoneRow = new ContainerView(getActivity());
    phoneRow.setSize(-1, 100);
    contentPanel.addView((ListBindable) phoneRow);

    LabelView2 phoneDivider = new LabelView2(getActivity());
    // The row is 100 high: the 97-high label on top and this 3-unit line at y 97 underneath.
    phoneDivider.setLayout(0, 97, -1, 3);
    phoneDivider.setBackgroundColor(AppUtils.getColor2(getActivity(), R.color.title_line_color));
    phoneRow.addView(phoneDivider);

    phoneText = new LabelView2(getActivity());
    phoneText.setSize(-1, 97);
    phoneText.setBackgroundResource(R.drawable.white);
    phoneText.setTextFormat(17, 47, -11974327);
    // Default text is the label plus a fixed number. It is replaced below only when the device
    // reports a non-empty line number while off Wi-Fi.
    phoneText.setText(AppUtils.getString2(getActivity(), R.string.more_yuenan_sjh) + " 10000000000");
    phoneText.setSingleLine();
    phoneRow.addView(phoneText);

    if (!HttpUtils.isWifiConnected(getActivity())) {
      TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Activity.TELEPHONY_SERVICE);
      if (telephonyManager != null) {
        // getLine1Number may return null or an empty string; TextUtils.isEmpty covers both and
        // keeps the default text.
        String phoneNumber = telephonyManager.getLine1Number();
        if (!TextUtils.isEmpty(phoneNumber)) {
          phoneText.setText(AppUtils.getString2(getActivity(), R.string.more_yuenan_sjh) + " " + phoneNumber);
        }
      }
      phoneRow.setVisible(true);
    } else {
      // On Wi-Fi the row is hidden and no telephony lookup is made.
      phoneRow.setVisible(false);
    }

    confirmButton = new LabelView2(getActivity());
    confirmButton.setLayout(0, 40, 760, 120);
    confirmButton.setText(AppUtils.getString2(getActivity(), R.string.more_yuenan_kthy));
    confirmButton.setTextSize(57);
    confirmButton.setSingleLine();
    confirmButton.setTextColor(-1);
    confirmButton.setClickListener(this);
    confirmButton.setGravity(17);
    confirmButton.setBackgroundResource(R.drawable.my_frament_exitlogin);
    // Added only when the inherited contentView is non-null.
    if (contentView != null) {
      contentPanel.addView(confirmButton, 0, 1);
    }

    // Both panels pass contentHeight 640, so each message area is 637; they differ in title and in
    // top offset, 50 versus 30.
    YueNanMessageDialog messageDialog1 = new YueNanMessageDialog(getActivity(), 640, AppUtils.getString2(getActivity(), R.string.more_yuenan_zfsm));
    messageDialog1.setLayout(0, 50, -1, -2);
    contentPanel.addView((ListBindable) messageDialog1);

    YueNanMessageDialog messageDialog2 = new YueNanMessageDialog(getActivity(), 640, AppUtils.getString2(getActivity(), R.string.more_yuenan_rhtd));
    messageDialog2.setLayout(0, 30, -1, -2);
    contentPanel.addView((ListBindable) messageDialog2);
  }
}
