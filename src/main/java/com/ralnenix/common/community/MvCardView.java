/*
 * Card for a recorded MV: a cropped cover image fills the card, the title and singer name lie in
 * white over its lower part, and a small avatar sits beside them. bind fills these parts from a
 * JSON item and positions them.
 */
package com.ralnenix.common.community;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemViewBase;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class MvCardView
  extends ItemViewBase
{
  ImageBox avatarImage;
  LabelView2 nameText;
  ImageBox coverImage;
  LabelView2 titleText;
  
  public MvCardView(Context context)
  {
    super(context);
    coverImage = new ImageBox(context);
    coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // Views added after the cover draw above it, so the text and the avatar overlay the picture.
    addView(coverImage);
    titleText = new LabelView2(context);
    titleText.setTextColor(resources().getColor(R.drawable.white));
    titleText.setTextSize(50);
    titleText.setSingleLine();
    titleText.setEllipsize(TextUtils.TruncateAt.END);
    addView(titleText);
    nameText = new LabelView2(context);
    nameText.setTextColor(resources().getColor(R.drawable.white));
    nameText.setTextSize(40);
    nameText.setSingleLine();
    nameText.setEllipsize(TextUtils.TruncateAt.END);
    addView(nameText);
    avatarImage = new ImageBox(context);
    avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    addView(avatarImage);
  }
  
  @Override
  public final void bind(Object object, boolean selected, int position)
  {
    super.bind(object, selected, position);
    // With a null object, the texts and images keep what they showed before; only the positions
    // below are set again.
    if (object != null)
    {
      JsonWrapper item = (JsonWrapper)object;
      coverImage.loadImage(item.getString("image_url"), R.drawable.k30_yhjztx);
      // The cover is half the screen wide, for example 540 px on a 1080 px wide screen, and 370
      // scaled units high.
      coverImage.setLayoutPx(0, 0, AppUtils.getScreenWidth(context()) / 2, AppUtils.scaleWidth(context(), 370));
      titleText.setText(item.getString("mvname"));
      nameText.setText(item.getString("nickname"));
      avatarImage.setImageUrl(item.getString("icon"));
    }
    // The title at y 250 and the name at y 310 both fall inside the 370-high cover. The avatar is
    // positioned with setLayout, while the two texts use setLayoutPx with scaled values.
    titleText.setLayoutPx(AppUtils.scaleWidth(context(), 14), AppUtils.scaleWidth(context(), 250), AppUtils.scaleWidth(context(), 500), -2);
    nameText.setLayoutPx(AppUtils.scaleWidth(context(), 14), AppUtils.scaleWidth(context(), 310), AppUtils.scaleWidth(context(), 400), -2);
    avatarImage.setLayout(481, 315, 50, 50);
  }
}
