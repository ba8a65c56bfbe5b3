/*
 * One tile in the effect panel's two grids, built by the sound and mode item factories. It shows a
 * thumbnail inside a background frame with a title below it. setData swaps the frame drawable to
 * mark the selected item.
 */
package com.ralnenix.common.work.effect;

import android.content.Context;
import android.widget.ImageView;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;

final class EffectItemView extends ItemAdapter {
   final EffectPanel2 owner;
   ContainerView background;
   ArrowIcon thumbnail;
   LabelView2 titleLabel;

   /**
    * The thumbnail sits inside the background at a 10-unit inset, with right and bottom margins of
    * 10, and the title starts 135 units down, below the 130-high frame.
    */
   public EffectItemView(EffectPanel2 effectPanel2, Context context) {
      super(context, -2);
      this.owner = effectPanel2;
      this.background = new ContainerView(context);
      this.background.setLayout(0, 0, 173, 130);
      this.background.setDrawable(R.drawable.k30_yxms_wdj);
      this.addView(this.background, 14);
      this.thumbnail = new ArrowIcon(context);
      this.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
      this.thumbnail.setLayout(10, 10, 173, 130);
      this.thumbnail.setRightMargin(10);
      this.thumbnail.setBottomMargin(10);
      this.background.addView(this.thumbnail, 14);
      this.titleLabel = new LabelView2(context);
      this.titleLabel.setLayout(0, 135, 173, -2);
      this.titleLabel.setTextStyle(17, 30, -1);
      this.addView(this.titleLabel, 14);
   }

   @Override
   public final void setData(Object data) {
      super.setData(data);
      // The list must hand this view an EffectItem; any other type throws ClassCastException.
      EffectItem item = (EffectItem)data;
      if(item.selected) {
         this.background.setDrawable(R.drawable.k30_yxms_dj);
      } else {
         this.background.setDrawable(R.drawable.k30_yxms_wdj);
      }

      this.titleLabel.setText(item.label);
      // item.index is passed as the thumbnail drawable.
      this.thumbnail.setDrawable(item.index);
   }
}
