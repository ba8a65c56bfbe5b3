/*
 * Builds a profile header card: a full-width cover image, an intro strip across it, a white framed
 * head image, a level label and a constellation icon. addImage creates both images: the cover is
 * made first, and the head image is made last and placed inside the white panel. bindProfile fills
 * only the fields whose keys are present, and setHeadImage and setCoverImage let callers replace
 * either image later. Taps on the two images go to a ProfileCardListener after a connectivity
 * check.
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
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

class ProfileCardView extends ContainerView implements View.OnClickListener {
   protected ProfileCardView(Context context) {
      super(context);
      this.context = context;
      // The cover goes straight onto the card, so it can be made before the panel exists.
      this.addImage(false);
      this.introView = new LabelView(this.context);
      this.introView.setMarginsDp(0, 608, -1, 202);
      this.introView.setPadding(this.toPx(27), this.toPx(139), 0, 0);
      this.introView.setSingleLine2();
      this.introView.setEllipsizeMode(TextUtils.TruncateAt.END);
      this.introView.setBackgroundColor2(805306368);
      this.introView.setGravity2(17);
      this.introView.setTextSizeDp(37);
      this.introView.setTextColor2(this.getResources2().getColor(R.color.white));
      this.addChildWidget(this.introView);
      this.panel = new ContainerView(this.context);
      this.panel.setMarginsDp(719, 394, 337, 253);
      this.panel.setPadding(this.toPx(7), this.toPx(7), this.toPx(7), this.toPx(7));
      this.panel.setBackgroundColor2(this.getResources2().getColor(R.color.white));
      this.addChildWidget(this.panel);
      // panel is assigned above, and addImage(true) adds the head image into it; calling this
      // earlier would find panel still null.
      this.addImage(true);
      this.levelView = new LabelView2(this.context);
      this.levelView.setTextSize2(56);
      this.levelView.setTextColor4(-1);
      this.levelView.setMarginsDp(0, 720, -2, -2);
      this.levelView.marginRight = this.toPx(165);
      this.addChildWithRule(this.levelView, 11);
      this.constellationView = new ArrowIcon(this.context);
      this.constellationView.setMarginsDp(0, 742, 54, 42);
      this.constellationView.marginRight = this.toPx(90);
      this.addChildWithRule(this.constellationView, 11);
   }

   /**
    * Converts a design size to pixels through AppUtils.scaleWidth; it is used for the padding and
    * right offsets in the constructor.
    */
   private int toPx(int size) {
      return AppUtils.scaleWidth(this.context, size);
   }

   // true adds the head image inside the panel, false adds the full-width cover image
   private void addImage(boolean head) {
      if(head) {
         this.headImage = new ImageBox(this.context);
         // Both images register this card as their listener; onClick tells them apart by comparing
         // views.
         this.headImage.setOnClickListener2(this);
         this.headImage.setScaleType3(ImageView.ScaleType.FIT_XY);
         this.headImage.setSizeDp(337, 253);
         this.panel.addChildWidget(this.headImage);
      } else {
         this.coverImage = new ImageBox(this.context);
         this.coverImage.setOnClickListener2(this);
         this.coverImage.setScaleType3(ImageView.ScaleType.FIT_XY);
         this.coverImage.setSizeDp(1080, 810);
         this.addChildWidget(this.coverImage);
      }

   }

   protected final void setListener(ProfileCardListener listener) {
      this.listener = listener;
   }

   /**
    * A null profile changes nothing, and each widget is set only when its key exists, so a partial
    * profile leaves the other widgets showing their earlier values. String concatenation turns a
    * level of 5 into the text "5".
    */
   protected void bindProfile(JsonWrapper profile) {
      if(profile != null) {
         if(profile.hasKey("headimage")) {
            this.headImage.setImageUrlWithDefault(profile.getString("headimage"), R.drawable.k30_yhjztx);
         }

         if(profile.hasKey("cover")) {
            this.coverImage.setImageUrlWithDefault(profile.getString("cover"), R.drawable.k30_yhjztx);
         }

         if(profile.hasKey("level")) {
            this.levelView.setText4("" + profile.getInt("level"));
         }

         if(profile.hasKey("introduction")) {
            this.introView.setText2(profile.getString("introduction"));
         }

         // The constellation icon is updated only when both keys checked here are present, with
         // the drawable chosen by AppUtils.getAvatarResId.
         if(profile.hasKey("constellations") && profile.hasKey("")) {
            int resId = AppUtils.getAvatarResId(profile.getInt("constellations"), profile.getInt(""));
            this.constellationView.setBackgroundResource2(resId);
         }
      }

   }

   /**
    * Replaces the head image URL, using the same default drawable that bindProfile uses.
    */
   protected final void setHeadImage(String url) {
      if(this.headImage != null) {
         this.headImage.setImageUrlWithDefault(url, R.drawable.k30_yhjztx);
      }

   }

   protected final void setCoverImage(String url) {
      if(this.coverImage != null) {
         this.coverImage.setImageUrlWithDefault(url, R.drawable.k30_yhjztx);
      }

   }

   @Override
   public void onClick(View view) {
      if(!AppUtils.isNetworkAvailable(this.getContext())) {
         AppUtils.showToast(this.getContext(), AppUtils.getString2(this.getContext(), R.string.network_eror));
      } else if(view == this.coverImage.getView()) {
         if(this.listener != null) {
            this.listener.onCoverClick();
         }
      } else if(view == this.headImage.getView() && this.listener != null) {
         this.listener.onHeadImageClick();
      }

   }

   protected Context context;
   protected ImageBox coverImage;
   protected ImageBox headImage;
   protected ArrowIcon constellationView;
   protected LabelView2 levelView;
   protected ContainerView panel;
   /**
    * Set through setListener; null until then, which onClick tolerates.
    */
   protected ProfileCardListener listener;
   protected LabelView introView;
}
