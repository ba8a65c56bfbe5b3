/*
 * Builds one feed list row from a JSON item. The row has a white header block with avatar, icon,
 * level badge, date, title, four counters and an add button, and below it an optional text panel
 * shown only when the item has content. The constructor calls initViews first because the panel is
 * anchored to contentLayout's id, which initViews sets. setData fills the widgets from the
 * JsonWrapper and keeps the item in data4, so onClick can hand that same item to the listener.
 * Taps on the whole row and on the add button both arrive at onClick, which checks connectivity
 * before notifying the listener.
 */
package com.ralnenix.common.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

public class FeedItemView extends ItemAdapter implements View.OnClickListener {
   public FeedItemView(Context context) {
      super(context, -1, -2);
      this.context = context;
      // The row itself is a click target; onClick tells it apart from the add button by comparing
      // views.
      this.setOnClickListener2(this);
      this.setMarginsDp(0, 0, -1, -2);
      this.setBackgroundColor2(this.getResources2().getColor(R.color.separate_line_b2b2b2));
      // Must run before the panel below is added, because the panel is anchored to contentLayout's
      // id, which is only assigned inside initViews.
      this.initViews();
      this.contentPanel = new ContainerView(this.context);
      this.contentPanel.setMarginsDp(0, 0, -1, -2);
      this.contentPanel.setBackgroundColor2(-16711936);
      // divider2 is later anchored to this id, and the panel itself is anchored to id 1 from
      // initViews.
      this.contentPanel.setId(3);
      this.addChildWithRuleAndAnchor(this.contentPanel, -1, 3, this.contentLayout.getId());
      this.contentView = new LabelView(this.context);
      this.contentView.setMarginsDp(0, 0, -1, -2);
      this.contentView.setPadding(AppUtils.scaleWidth(this.context, 40), AppUtils.scaleWidth(this.context, 40), 0, AppUtils.scaleWidth(this.context, 40));
      this.contentView.setGravity2(19);
      this.contentView.setTextColor2(this.getResources2().getColor(R.color.listViewItem_FontColor_878787));
      this.contentView.setTextSizeDp(44);
      this.contentView.setBackgroundColor2(this.getResources2().getColor(R.color.white));
      this.contentView.setId(2);
      this.contentPanel.addChildWidget(this.contentView);
      // divider1 is placed inside the panel with the same rule the header's own divider uses in
      // initViews.
      this.divider1 = this.createDivider();
      this.divider1.setMarginsDp(0, 0, -1, 2);
      this.contentPanel.addChildWithRule(this.divider1, 12);
      this.divider2 = this.createDivider();
      this.divider2.setBackgroundColor2(-1052684);
      this.divider2.setMarginsDp(0, 0, -1, 16);
      // divider2 is positioned from the panel's id, so it follows the panel rather than the header
      // block.
      this.addChildWithRuleAndAnchor(this.divider2, 12, 3, this.contentPanel.getId());
   }

   /**
    * Returns an icon whose background is the given drawable; callers still set its margins and add
    * it to a parent.
    */
   private ArrowIcon createIcon(int resId) {
      ArrowIcon icon = new ArrowIcon(this.context);
      icon.setBackgroundResource2(resId);
      return icon;
   }

   /**
    * Shared style for the level label and the four counter labels, so they all look alike.
    */
   private LabelView2 createLabel() {
      LabelView2 label = new LabelView2(this.context);
      label.setTextColor4(this.getResources2().getColor(R.color.font_color_505050));
      label.setTextSize2(30);
      label.setSingleLine4();
      return label;
   }

   /**
    * A bare label in the separator colour; its size comes from the setMarginsDp call each caller
    * makes afterwards.
    */
   private LabelView2 createDivider() {
      LabelView2 line = new LabelView2(this.getContext());
      line.setBackgroundColor2(this.getResources2().getColor(R.color.separate_line_b2b2b2));
      return line;
   }

   /**
    * Creates the header block and every child setData later fills, storing each in a field.
    * setData and onClick rely on these fields being set, so this must have run before either is
    * used.
    */
   public void initViews() {
      this.contentLayout = new ContainerView(this.context);
      // Id 1 is the anchor the content panel uses in the constructor.
      this.contentLayout.setId(1);
      this.contentLayout.setBackgroundColor2(this.getResources2().getColor(R.color.white));
      this.contentLayout.setMarginsDp(0, 0, -1, 314);
      this.addChildWidget(this.contentLayout);
      this.avatarView = new ImageBox(this.context);
      this.avatarView.setMarginsDp(50, 32, 337, 253);
      this.avatarView.setScaleType3(ImageView.ScaleType.FIT_XY);
      this.contentLayout.addChildWidget(this.avatarView);
      this.iconImage = new ImageBox(this.context);
      this.iconImage.setMarginsDp(320, 210, 51, 51);
      this.contentLayout.addChildWidget(this.iconImage);
      this.levelBadge = new ImageBox(this.context);
      this.levelBadge.setMarginsDp(395, 40, 38, 38);
      this.contentLayout.addChildWidget(this.levelBadge);
      this.levelLabel = this.createLabel();
      this.levelLabel.setMarginsDp(430, 35, -2, -2);
      this.contentLayout.addChildWidget(this.levelLabel);
      this.dateText = new LabelView2(this.context);
      this.dateText.setTextSize2(33);
      this.dateText.setTextColor4(this.getResources2().getColor(R.color.font_color_505050));
      this.dateText.setSingleLine4();
      this.dateText.setMarginsDp(0, 0, -2, -2);
      this.dateText.marginRight = AppUtils.scaleWidth(this.context, 30);
      this.dateText.marginTop = AppUtils.scaleWidth(this.context, 35);
      // Id 10 is set before dateText is added with its placement rules.
      this.dateText.setId(10);
      this.contentLayout.addChildWithRules(this.dateText, 11, 10);
      // Starts with no drawable; setData assigns one only when it makes the icon visible.
      this.hasPhotoIcon = new ArrowIcon(this.context);
      this.hasPhotoIcon.setMarginsDp(660, 35, 33, 42);
      this.contentLayout.addChildWidget(this.hasPhotoIcon);
      this.contentText = new LabelView(this.context);
      this.contentText.setSingleLine2();
      this.contentText.setEllipsizeMode(TextUtils.TruncateAt.END);
      this.contentText.setTextSizeDp(57);
      this.contentText.setTextColor2(this.getResources2().getColor(R.color.font_color_4b4b4b));
      this.contentText.setGravity2(17);
      this.contentText.setMarginsDp(400, 134, -1, -2);
      this.contentLayout.addChildWidget(this.contentText);
      // Each counter is an icon with a label to its right; the x offsets step across the row (410,
      // 564, 713, 865), so adding a counter means shifting the ones after it.
      this.playButton = this.createIcon(R.drawable.k30_sq_stcs2);
      this.playButton.setMarginsDp(410, 249, 38, 38);
      this.contentLayout.addChildWidget(this.playButton);
      this.playCountText = this.createLabel();
      this.playCountText.setMarginsDp(466, 255, -2, -2);
      this.contentLayout.addChildWidget(this.playCountText);
      this.flowerButton = this.createIcon(R.drawable.k30_sq_xh2);
      this.flowerButton.setMarginsDp(564, 249, 38, 38);
      this.contentLayout.addChildWidget(this.flowerButton);
      this.flowerCountText = this.createLabel();
      this.flowerCountText.setMarginsDp(618, 255, -2, -2);
      this.contentLayout.addChildWidget(this.flowerCountText);
      this.commentButton = this.createIcon(R.drawable.k30_sq_pl2);
      this.commentButton.setMarginsDp(713, 249, 38, 38);
      this.contentLayout.addChildWidget(this.commentButton);
      this.commentCountText = this.createLabel();
      this.commentCountText.setMarginsDp(770, 255, -2, -2);
      this.contentLayout.addChildWidget(this.commentCountText);
      this.forwardButton = this.createIcon(R.drawable.k30_sq_zf);
      this.forwardButton.setMarginsDp(865, 249, 38, 38);
      this.contentLayout.addChildWidget(this.forwardButton);
      this.forwardCountText = this.createLabel();
      this.forwardCountText.setMarginsDp(924, 255, -2, -2);
      this.contentLayout.addChildWidget(this.forwardCountText);
      this.addButton = this.createIcon(R.drawable.k30_add);
      this.addButton.setMarginsDp(1000, 235, 70, 70);
      // Only the add button and the row itself get this listener; the four counter icons get none.
      this.addButton.setOnClickListener2(this);
      this.contentLayout.addChildWidget(this.addButton);
      this.divider = this.createDivider();
      this.divider.setMarginsDp(0, 0, -1, 2);
      // Placed with the same rule that divider1 uses inside the content panel.
      this.contentLayout.addChildWithRule(this.divider, 12);
   }

   @Override
   public final void setData(Object data) {
      super.setData(data);
      JsonWrapper item = (JsonWrapper)data;
      // Kept so onClick can pass the bound item to the listener.
      this.data4 = item;

      // A failure on any key stops filling at that point and is only logged, so the widgets after
      // it keep whatever values they held before.
      try {
         this.avatarView.setImageUrlWithDefault(item.getString("image_url"), R.drawable.k30_yhjztx);
         this.iconImage.setImageUrlWithDefault(item.getString("icon"), R.drawable.k30_sq_bd_zpzp);
         // Each raw count goes through AppUtils.formatCount before display.
         this.playCountText.setText4(AppUtils.formatCount(this.getContext(), item.getInt("play_num")));
         this.flowerCountText.setText4(AppUtils.formatCount(this.getContext(), item.getInt("flower_num")));
         this.commentCountText.setText4(AppUtils.formatCount(this.getContext(), item.getInt("comment_num")));
         this.forwardCountText.setText4(AppUtils.formatCount(this.getContext(), item.getInt("forward_num")));
         this.contentText.setText2(item.getString(""));
         this.dateText.setText4(item.getString("date"));
         if(item.getInt("") == 0) {
            this.hasPhotoIcon.setVisible(false);
         } else {
            this.hasPhotoIcon.setVisible(true);
            this.hasPhotoIcon.setBackgroundResource2(R.drawable.k30_w_wdzp_sz);
         }

         // The level badge and level label are both filled from the whole item by
         // AppUtils.bindTextAndAvatar.
         AppUtils.bindTextAndAvatar((JsonWrapper)data, this.levelBadge, this.levelLabel);
         String content = item.getString("content");
         // TextUtils.isEmpty treats null and an empty string alike, so a missing or blank content
         // hides the whole panel, divider1 included. The panel's text is updated only when it is
         // shown; while hidden it keeps the old text.
         if(TextUtils.isEmpty(content)) {
            this.contentPanel.setVisible(false);
         } else {
            this.contentPanel.setVisible(true);
            this.contentView.setText2(content);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onClick(View view) {
      if(!AppUtils.isNetworkAvailable(this.getContext())) {
         AppUtils.showToast(this.getContext(), AppUtils.getString2(this.getContext(), R.string.network_eror));
      } else if(view == this.getView()) {
         if(this.listener != null) {
            this.listener.onContentClick(this.data4);
         }
      } else if(view == this.addButton.getView() && this.listener != null) {
         this.listener.onAddClick(this.data4);
      }

   }

   protected Context context;
   protected ImageBox avatarView;
   protected ImageBox iconImage;
   protected LabelView2 levelLabel;
   protected LabelView2 dateText;
   protected LabelView contentText;
   protected LabelView2 playCountText;
   protected LabelView2 flowerCountText;
   protected LabelView2 commentCountText;
   protected LabelView2 forwardCountText;
   protected ArrowIcon playButton;
   protected ArrowIcon flowerButton;
   protected ArrowIcon commentButton;
   protected ArrowIcon forwardButton;
   protected ArrowIcon addButton;
   protected ArrowIcon hasPhotoIcon;
   /**
    * Last item passed to setData; null until then.
    */
   public JsonWrapper data4;
   protected LabelView2 divider;
   protected ImageBox levelBadge;
   protected ContainerView contentLayout;
   /**
    * Assigned from outside; it may stay null, which onClick tolerates.
    */
   public FeedItemListener listener;
   protected ContainerView contentPanel;
   protected LabelView contentView;
   protected LabelView2 divider1;
   protected LabelView2 divider2;
}
