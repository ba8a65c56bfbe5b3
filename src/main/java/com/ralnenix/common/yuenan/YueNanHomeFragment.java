/*
 * Member home screen: a white profile card with avatar, heading, nickname, level, an age string
 * and an icon whose background comes from the stored constellation and sex. Below the card come
 * buttons to buy and to bind membership, then a titled message panel. The purchase and bind
 * buttons open YueNanGouMaiActivity and YueNanBoundActivity, and every other click goes to the
 * base handler.
 */
package com.ralnenix.common.yuenan;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.AppSettings;

public final class YueNanHomeFragment extends YueNanBaseFragment {
  protected ContainerView contentLayout;
  protected ImageBox avatarImage;
  protected LabelView nicknameText;
  protected ArrowIcon avatarIcon;
  protected LabelView2 regionText, levelText;
  LabelView2 purchaseButton;
  LabelView2 boundButton;
  YueNanMessageDialog benefitsDialog;

  @Override
  protected final void initMainView() {
    super.initMainView();
    mainView.setTitle(AppUtils.getString2(getActivity(), R.string.more_yuenan_hyzx));
  }

  @Override
  public final void onClick(View view) {
    // Buttons are matched by their wrapped views; both fields stay null until setupViews has run.
    if (view == purchaseButton.getView()) {
      YueNanGouMaiActivity.launch(getActivity());
    } else if (view == boundButton.getView()) {
      YueNanBoundActivity.launch(getActivity());
    } else {
      super.onClick(view);
    }
  }

  @Override
  protected final void setupViews() {
    super.setupViews();

    // Card children use fixed coordinates: avatar at the left, the text column from x 370, level
    // and regionText sharing y 205 with regionText at x 566, and the icon at x 784.
    avatarImage = new ImageBox(getActivity());
    avatarImage.setLayout(15, 15, 338, 254);
    avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);

    LabelView2 homeTitle = new LabelView2(getActivity());
    homeTitle.setText(getResources().getString(R.string.myfragment_myHomePage));
    homeTitle.setTextColor(getResources().getColor(R.color.black));
    homeTitle.setTextSize(55);
    homeTitle.setLayout(370, 42, -2, -2);

    nicknameText = new LabelView(getActivity());
    nicknameText.setLayout(370, 133, 630, -2);
    nicknameText.setSingleLine();
    nicknameText.setEllipsize(TextUtils.TruncateAt.END);
    nicknameText.setFontColor(getResources().getColor(R.color.listViewItem_FontColor_878787));
    nicknameText.setFontSize(55);

    levelText = new LabelView2(getActivity());
    levelText.setTextSize(44);
    levelText.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_878787));
    levelText.setLayout(370, 205, -2, -2);

    regionText = new LabelView2(getActivity());
    regionText.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_878787));
    regionText.setTextSize(44);
    regionText.setLayout(566, 205, -2, -2);

    avatarIcon = new ArrowIcon(getActivity());
    avatarIcon.setLayout(784, 225, -2, -2);

    contentLayout = new ContainerView(getActivity());
    contentLayout.setBackgroundResource(R.drawable.white);
    contentLayout.setLayout(0, 16, -1, 285);
    // The card is clickable, but onClick has no branch for it, so its taps go to the base handler.
    contentLayout.setClickListener(this);
    contentPanel.addView((ListBindable) contentLayout);

    contentLayout.addView(avatarImage);
    contentLayout.addView(homeTitle);
    contentLayout.addView(nicknameText);
    contentLayout.addView(levelText);
    contentLayout.addView(regionText);
    contentLayout.addView(avatarIcon);

    // Profile values are read once here from AppSettings.settingsModel; they change on screen only
    // when setupViews runs again.
    String avatarUrl = AppSettings.settingsModel.getAvatarUrl();
    String nickname = AppSettings.settingsModel.getNickname();
    int level = AppSettings.settingsModel.getLevel();
    // regionText is filled from getBirthday through AppUtils.formatAge.
    String region = AppSettings.settingsModel.getBirthday();

    avatarImage.loadImage(avatarUrl, R.drawable.k30_yhjztx);
    nicknameText.setText(nickname);
    // For example, level 5 shows as Lv5.
    levelText.setText("Lv" + level);
    regionText.setText(AppUtils.formatAge(getActivity(), region));
    // getConstellations is parsed with Integer.valueOf, so a null or non-numeric value throws
    // NumberFormatException. Any exception here is caught and printed, leaving the icon without
    // that background while the rest of the screen still builds.
    try {
      AppUtils.setAvatarBackground(Integer.valueOf(AppSettings.settingsModel.getConstellations()).intValue(),
          AppSettings.settingsModel.getSex(), (ImageView) avatarIcon.getView());
    } catch (Exception e) {
      e.printStackTrace();
    }

    purchaseButton = new LabelView2(getActivity());
    purchaseButton.setLayout(0, 40, 760, 120);
    purchaseButton.setText(AppUtils.getString2(getActivity(), R.string.more_yuenan_kthy));
    purchaseButton.setTextSize(57);
    purchaseButton.setSingleLine();
    purchaseButton.setTextColor(-1);
    purchaseButton.setClickListener(this);
    purchaseButton.setGravity(17);
    purchaseButton.setBackgroundResource(R.drawable.my_frament_exitlogin);
    // Both buttons are added only when the inherited contentView is non-null.
    if (contentView != null) {
      contentPanel.addView(purchaseButton, 0, 1);
    }

    // Same setup as purchaseButton apart from the text; onClick tells them apart by view identity.
    boundButton = new LabelView2(getActivity());
    boundButton.setLayout(0, 40, 760, 120);
    boundButton.setText(AppUtils.getString2(getActivity(), R.string.more_yuenan_bdhyzh));
    boundButton.setTextSize(57);
    boundButton.setSingleLine();
    boundButton.setTextColor(-1);
    boundButton.setClickListener(this);
    boundButton.setGravity(17);
    boundButton.setBackgroundResource(R.drawable.my_frament_exitlogin);
    if (contentView != null) {
      contentPanel.addView(boundButton, 0, 1);
    }

    // contentHeight 922 gives the dialog's message area 922 - 3 = 919, the 3 being its bottom
    // line.
    benefitsDialog = new YueNanMessageDialog(getActivity(), 922, AppUtils.getString2(getActivity(), R.string.more_yuenan_hygn));
    benefitsDialog.setLayout(0, 67, -1, -2);
    contentPanel.addView((ListBindable) benefitsDialog);
  }
}
