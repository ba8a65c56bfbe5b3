/*
 * Row view for the friends' feed. The constructor builds a fixed tree: a header with a framed
 * avatar, title, time and text; below it a card with a picture, a name line, an icon, a cover with
 * a nickname and a row of counters; then a divider. setData fills the tree from one JSON item and
 * uses dt_type to choose the card's height, its background and which parts are shown. Clicks on
 * the avatar, card and cover go to the listener only when the network is available.
 */
package com.ralnenix.common.community;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class FriendCircleItemView extends ItemAdapter
  implements View.OnClickListener
{
  /**
   * Set by FriendCircleFragment when it creates the row; while it is null, clicks do nothing.
   */
  public FriendCircleItemListener listener;
  /**
   * Reference time for the relative time text; setData reads whatever value is present when it
   * runs.
   */
  protected String baseTime;
  /**
   * The item last passed to setData; click callbacks hand this object to the listener.
   */
  protected JsonWrapper data;
  /**
   * Field initializers run after super(context, -1) returns and before the constructor body, so
   * this color is ready for the setBackgroundColor call below.
   */
  protected final int contentBgColor = resources().getColor(R.color.content_bg);
  protected ContainerView contentLayout;
  protected ImageBox avatarImage;
  protected LabelView titleView;
  protected LabelView contentView;
  protected LabelView2 timeView;
  protected ContainerView cardLayout;
  protected ImageBox contentImage;
  protected LabelView mvNameView;
  protected ImageBox iconImage;
  protected ContainerView coverLayout;
  protected ImageBox coverImage;
  protected LabelView nicknameView;
  protected ArrowIcon shareIcon;
  protected LabelView2 playCountView;
  protected ArrowIcon flowerIcon;
  protected LabelView2 flowerCountView;
  protected ArrowIcon commentIcon;
  protected LabelView2 commentCountView;
  protected ArrowIcon forwardIcon;
  protected LabelView2 forwardCountView;
  protected ImageBox moreIcon;
  protected LabelView2 extraText;
  
  public FriendCircleItemView(Context context)
  {
    super(context, -1);
    setBackgroundColor(contentBgColor);
    contentLayout = new ContainerView(context());
    contentLayout.setLayoutMode(1);
    // As an ARGB int, -1 is opaque white, so the header is a white block on the row's content_bg
    // background, starting 65 units down.
    contentLayout.setBackgroundColor(-1);
    contentLayout.setLayout(0, 65, -1, -2);
    addView((ListBindable) contentLayout);
    ContainerView avatarFrame = new ContainerView(context());
    avatarFrame.setBackgroundColor(-1);
    // Added after contentLayout, so the frame draws over the header's top edge. The avatar is
    // inset by 3 on every side, which leaves a 3-unit white border around the picture.
    avatarFrame.setLayout(12, 17, 203, 152);
    addView((ListBindable) avatarFrame);
    avatarImage = new ImageBox(context());
    avatarImage.setOnClickListener(this);
    avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
    avatarImage.setLayout(3, 3, -1, -1);
    avatarImage.marginBottom = AppUtils.scaleWidth(context(), 3);
    avatarImage.marginRight = AppUtils.scaleWidth(context(), 3);
    avatarFrame.addView(avatarImage);
    titleView = new LabelView(context());
    titleView.setSingleLine();
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    titleView.setGravity(19);
    titleView.setTextSize(55);
    titleView.setTextColor(AppUtils.getColor(context(), R.color.font_color_2d5bb5));
    // The title starts at x 225, just right of the avatar frame, which ends at 12 + 203 = 215.
    titleView.setLayout(225, 27, 690, -2);
    contentLayout.addView(titleView);
    contentView = new LabelView(context());
    contentView.setTextColor(context().getResources().getColor(R.color.font_color_4b4b4b));
    contentView.setTextSize(47);
    contentView.setLayout(0, 142, -1, -2);
    contentView.setPadding(AppUtils.scaleWidth(context(), 47), 0, AppUtils.scaleWidth(context(), 20), AppUtils.scaleWidth(context(), 10));
    contentLayout.addView(contentView);
    timeView = new LabelView2(context());
    timeView.setSingleLine();
    timeView.setTextSize(37);
    timeView.setTextColor(resources().getColor(R.color.font_color_4b4b4b));
    timeView.setLayout(0, 43, -2, -2);
    timeView.marginRight = AppUtils.scaleWidth(context(), 30);
    contentLayout.addView(timeView, 11);
    cardLayout = new ContainerView(context());
    cardLayout.setOnClickListener(this);
    cardLayout.setLayoutMode(2);
    cardLayout.setLayout(0, 0, -1, 808);
    cardLayout.setBackgroundResource(R.drawable.k30_ugc_qp);
    // The value 3 matches RelativeLayout.BELOW, the rule setData adds again with contentLayout's
    // id, so the card follows the header.
    addView(cardLayout, -1, 3, contentLayout.getViewId());
    contentImage = new ImageBox(context());
    contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
    contentImage.setLayout(182, 60, 675, 508);
    cardLayout.addView(contentImage);
    LabelView2 coverMask = new LabelView2(context());
    coverMask.setBackgroundColor(268435456);
    // This layer has the same rectangle as contentImage and is added after it, so it lies over the
    // picture; 268435456 is 0x10000000, a black with low alpha.
    coverMask.setLayout(182, 60, 675, 508);
    cardLayout.addView(coverMask);
    mvNameView = new LabelView(context());
    mvNameView.setEllipsize(TextUtils.TruncateAt.END);
    mvNameView.setSingleLine();
    mvNameView.setTextSize(47);
    mvNameView.setTextColor(-1);
    // The name line at y 481 lies inside the picture, which spans y 60 to 60 + 508 = 568, so the
    // white text reads over the tinted image.
    mvNameView.setLayout(223, 481, 545, -2);
    cardLayout.addView(mvNameView);
    ContainerView iconFrame = new ContainerView(context());
    iconFrame.setLayout(0, 490, 51, 51);
    iconFrame.marginRight = AppUtils.scaleWidth(context(), 234);
    cardLayout.addView(iconFrame, 11);
    iconImage = new ImageBox(context());
    iconImage.setLayout(0, 0, -1, -1);
    iconFrame.addView(iconImage);
    coverLayout = new ContainerView(context());
    coverLayout.setBackgroundColor(-1);
    coverLayout.setLayout(182, 0, 135, 101);
    // Cover, nickname and counters use y 0 with bottom margins and rule 12, which matches
    // RelativeLayout.ALIGN_PARENT_BOTTOM, so they are placed from the card's bottom edge whatever
    // height setData gives the card.
    coverLayout.marginBottom = scale(100);
    cardLayout.addView(coverLayout, 12);
    coverImage = new ImageBox(context());
    coverImage.setOnClickListener(this);
    // The cover frame is 135 by 101 and the image is 129 by 95 at offset 3, which leaves a 3-unit
    // white border.
    coverImage.setLayout(3, 3, 129, 95);
    coverLayout.addView(coverImage);
    nicknameView = new LabelView(context());
    nicknameView.setSingleLine();
    nicknameView.setEllipsize(TextUtils.TruncateAt.END);
    nicknameView.setTextColor(resources().getColor(R.color.font_color_4b4b4b));
    nicknameView.setTextSize(47);
    nicknameView.marginBottom = AppUtils.scaleWidth(context(), 125);
    nicknameView.setLayout(332, 0, -2, -2);
    cardLayout.addView(nicknameView, 12);
    // Counter row: icon and label pairs at x 185/241, 338/392, 489/545 and 642/699, each 44 units
    // above the bottom. The more icon at 780 sits 46 up, and extraText follows at 830.
    shareIcon = createIcon(R.drawable.k30_sq_stcs2);
    shareIcon.marginBottom = scale(44);
    shareIcon.setLayout(185, 0, 38, 38);
    cardLayout.addView(shareIcon, 12);
    playCountView = createCountLabel();
    playCountView.setLayout(241, 0, -2, -2);
    playCountView.marginBottom = scale(44);
    cardLayout.addView(playCountView, 12);
    flowerIcon = createIcon(R.drawable.k30_sq_xh2);
    flowerIcon.marginBottom = scale(44);
    flowerIcon.setLayout(338, 0, 38, 38);
    cardLayout.addView(flowerIcon, 12);
    flowerCountView = createCountLabel();
    flowerCountView.setLayout(392, 0, -2, -2);
    flowerCountView.marginBottom = scale(44);
    cardLayout.addView(flowerCountView, 12);
    commentIcon = createIcon(R.drawable.k30_sq_pl2);
    commentIcon.marginBottom = scale(44);
    commentIcon.setLayout(489, 0, 38, 38);
    cardLayout.addView(commentIcon, 12);
    commentCountView = createCountLabel();
    commentCountView.setLayout(545, 0, -2, -2);
    commentCountView.marginBottom = scale(44);
    cardLayout.addView(commentCountView, 12);
    forwardIcon = createIcon(R.drawable.k30_sq_zf);
    forwardIcon.marginBottom = scale(44);
    forwardIcon.setLayout(642, 0, 38, 38);
    cardLayout.addView(forwardIcon, 12);
    forwardCountView = createCountLabel();
    forwardCountView.setLayout(699, 0, -2, -2);
    forwardCountView.marginBottom = scale(44);
    cardLayout.addView(forwardCountView, 12);
    moreIcon = new ImageBox(context());
    moreIcon.setLayout(780, 0, 38, 38);
    moreIcon.marginBottom = scale(46);
    cardLayout.addView(moreIcon, 12);
    extraText = new LabelView2(context());
    extraText.setSingleLine();
    extraText.setEllipsize(TextUtils.TruncateAt.END);
    extraText.setTextColor(context().getResources().getColor(R.color.listViewItem_FontColor_878787));
    extraText.setTextSize(30);
    extraText.setLayout(830, 0, -2, -2);
    extraText.marginBottom = scale(44);
    cardLayout.addView(extraText, 12);
    LabelView2 divider = new LabelView2(context());
    divider.setBackgroundColor(context().getResources().getColor(R.color.separate_line_b2b2b2));
    divider.setLayout(0, 0, -1, 2);
    addView(divider, 12, 3, cardLayout.getViewId());
  }
  
  /**
   * Shared style for the four counter labels; callers set the position and the bottom margin.
   */
  private LabelView2 createCountLabel()
  {
    LabelView2 label = new LabelView2(context());
    label.setSingleLine();
    label.setTextColor(resources().getColor(R.color.listViewItem_FontColor_878787));
    label.setTextSize(30);
    return label;
  }
  
  /**
   * The drawable is set as the background of an ArrowIcon, not as its image.
   */
  private ArrowIcon createIcon(int drawableId)
  {
    ArrowIcon icon = new ArrowIcon(context());
    icon.setBackgroundResource(drawableId);
    return icon;
  }
  
  /**
   * Shortcut for AppUtils.scaleWidth with this row's context; it is used for margins and for the
   * card heights in setData.
   */
  private int scale(int size)
  {
    return AppUtils.scaleWidth(context(), size);
  }
  
  @Override
  public final void setData(Object object)
  {
    super.setData(object);
    data = ((JsonWrapper)object);
    // dt_type chooses the card layout below: 7, 8 and 9 share one layout, 11 has its own, and
    // every other value takes the default.
    int type = data.getInt("dt_type");
    JsonWrapper item = data;
    avatarImage.loadImage(item.getString("image_url"), R.drawable.k30_yhjztx);
    titleView.setText(item.getString("title"));
    LabelView2 timeLabel = timeView;
    String timeText;
    if ((item != null) && (item.has("time")))
    {
      String time = item.getString("time");
      // The item's time is formatted against baseTime, the server time of the latest feed
      // response.
      String ago = AppUtils.formatRelativeTime(context(), time, baseTime);
      // When formatRelativeTime returns null or an empty string, the time_gg text is shown in place of a
      // relative time.
      timeText = (ago != null) && (!ago.equals("")) ? ago + AppUtils.getString2(context(), R.string.time_qian) : AppUtils.getString2(context(), R.string.time_gg);
    }
    else
    {
      // An item without a time field gets an empty label, which also clears text left by an
      // earlier item.
      timeText = "";
    }
    timeLabel.setText(timeText);
    contentView.setText(item.getString("content"));
    contentImage.loadImage(item.getString("content_url"), R.drawable.k30_yhjztx);
    playCountView.setText(AppUtils.formatCount(context(), item.getInt("play_num")));
    flowerCountView.setText(AppUtils.formatCount(context(), item.getInt("flower_num")));
    commentCountView.setText(AppUtils.formatCount(context(), item.getInt("comment_num")));
    forwardCountView.setText(AppUtils.formatCount(context(), item.getInt("forward_num")));
    AppUtils.bindTextAndAvatar(item, moreIcon, extraText);
    switch (type)
    {
    case 7: 
    case 8: 
    case 9: 
      {
        JsonWrapper user = item.getJson("mv_user");
        // New params replace the card's old ones, so the BELOW rule is added again each time to
        // keep the card under the header. Heights are 808 here, 630 for activities and 700
        // otherwise, all passed through scale.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scale(808));
        params.addRule(RelativeLayout.BELOW, contentLayout.getView().getId());
        cardLayout.getView().setLayoutParams(params);
        cardLayout.setBackgroundResource(R.drawable.k30_ugc_qp);
        // Each branch sets the shown state of the same eleven views, so a row rebound with another
        // dt_type carries nothing over.
        coverLayout.setShown(true);
        nicknameView.setShown(true);
        shareIcon.setShown(true);
        playCountView.setShown(true);
        flowerIcon.setShown(true);
        flowerCountView.setShown(true);
        commentIcon.setShown(true);
        commentCountView.setShown(true);
        forwardIcon.setShown(true);
        forwardCountView.setShown(true);
        iconImage.setShown(true);
        mvNameView.setText(item.getString("mvname"));
        iconImage.loadImage(item.getString("icon"), R.drawable.k30_sq_bd_zpzp);
        // Only this layout shows the cover and nickname, both taken from the mv_user record; the
        // other branches hide them without loading anything.
        coverImage.loadImage(user.getString("headimage"), R.drawable.k30_yhjztx);
        nicknameView.setText(user.getString("nickname"));
        break;
      }
    case 11: 
      {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scale(630));
        params.addRule(RelativeLayout.BELOW, contentLayout.getView().getId());
        cardLayout.getView().setLayoutParams(params);
        // Activity rows replace the bubble background with plain white and hide every counter, the
        // cover, the nickname and the icon; the name line shows activity_name.
        cardLayout.setBackgroundColor(-1);
        coverLayout.setShown(false);
        nicknameView.setShown(false);
        shareIcon.setShown(false);
        playCountView.setShown(false);
        flowerIcon.setShown(false);
        flowerCountView.setShown(false);
        commentIcon.setShown(false);
        commentCountView.setShown(false);
        forwardIcon.setShown(false);
        forwardCountView.setShown(false);
        iconImage.setShown(false);
        mvNameView.setText(item.getString("activity_name"));
        break;
      }
    default: 
      {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scale(700));
        params.addRule(RelativeLayout.BELOW, contentLayout.getView().getId());
        cardLayout.setBackgroundColor(-1);
        cardLayout.getView().setLayoutParams(params);
        // Default rows keep the counters and the icon, but hide the cover and nickname.
        coverLayout.setShown(false);
        nicknameView.setShown(false);
        shareIcon.setShown(true);
        playCountView.setShown(true);
        flowerIcon.setShown(true);
        flowerCountView.setShown(true);
        commentIcon.setShown(true);
        commentCountView.setShown(true);
        forwardIcon.setShown(true);
        forwardCountView.setShown(true);
        iconImage.setShown(true);
        mvNameView.setText(item.getString("mvname"));
        iconImage.loadImage(item.getString("icon"), R.drawable.k30_sq_bd_zpzp);
        break;
      }
    }
  }
  
  @Override
  public final void onClick(View view)
  {
    // Without network no callback is made; only a toast is shown.
    if (!AppUtils.isNetworkAvailable(context()))
    {
      AppUtils.showToast(context(), AppUtils.getString2(context(), R.string.network_eror));
      return;
    }
    // Each click target calls its own listener method with the current item; nothing happens while
    // the listener is null.
    if (view == avatarImage.getView())
    {
      if (listener != null)
      {
        listener.onAvatarClick(data);
        return;
      }
    }
    else if (view == cardLayout.getView())
    {
      if (listener != null)
      {
        listener.onItemClick(data);
        return;
      }
    }
    else if ((view == coverImage.getView()) && (listener != null)) {
      listener.onCoverClick(data);
    }
  }
  
  /**
   * Called from FriendCircleFragment.onBindHolder with the latest response time.
   */
  public final void setBaseTime(String time)
  {
    baseTime = time;
  }
}
