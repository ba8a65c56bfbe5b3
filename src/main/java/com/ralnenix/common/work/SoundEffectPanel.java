/*
 * Builds a horizontally scrolling row of sound-effect items and reports clicks on them to an
 * EffectSelectListener. Each item has a normal image, a highlight image at the same bounds and a
 * text label. The constructor builds the row hidden. show reads the last index saved under
 * "YinXiaoModel" (default 2), selects and highlights it, and scrolls to it. onClick either selects
 * an effect directly, passes the last slot to the listener, or asks for a custom preset when the
 * slot has none saved; selectEffect is the only place that writes the index back to that
 * preference.
 */
package com.ralnenix.common.work;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;
import java.util.List;

public final class SoundEffectPanel implements View.OnClickListener {
    Activity activity;
    EffectSelectListener listener;
    ItemLayout itemContainer;
    HorizontalScrollView scrollView;
    /**
     * effectButtons holds only each item's highlight image and effectLabels each item's label,
     * both in item order, so index i in either list belongs to effect i.
     */
    List effectButtons = new ArrayList();
    List effectLabels = new ArrayList();
    /**
     * Number of items built. It defaults to 8, and only a positive constructor argument replaces
     * it. Images and labels are defined only for indices 0 to 10, so any later item gets neither.
     */
    int count = 8;
    /**
     * Every item shares this id. onClick uses the id to recognise item clicks and reads the item's
     * position from its tag, which is 100 plus the index.
     */
    private final int baseId = 100;
    int itemWidth;
    int screenWidth;

    public SoundEffectPanel(Activity activity0, int count0, EffectSelectListener listener0) {
        activity = activity0;
        listener = listener0;
        if(count0 > 0) {
            count = count0;
        }

        ItemLayout scrollContent;
        screenWidth = AppUtils.getScreenWidth(activity0);
        // Sizes scale from a 1080-pixel reference width. On a 720-pixel screen the 195 button
        // becomes 130 and each 50 gap becomes 33, because of integer division.
        itemWidth = 351*screenWidth/1080;
        int gapLeft = 50*screenWidth/1080;
        int gapRight = 50*screenWidth/1080;
        int gapBetween = 17*screenWidth/1080;
        int buttonSize = 195*screenWidth/1080;
        int vMargin = 37*screenWidth/1080;

        scrollView = new HorizontalScrollView(activity0);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setBackgroundColor(AppUtils.getColor2(activity0,
                R.color.content_bg));
        // The row stays hidden until show makes it visible.
        scrollView.setVisibility(View.GONE);
        scrollContent = new ItemLayout(activity0);
        scrollContent.setFrameBounds(0, 0, -1, -1);
        scrollView.addView(scrollContent.getView());
        effectButtons.clear();
        for(int i = 0; i < this.count; ++i) {

            itemContainer = new ItemLayout(activity0);
            itemContainer.setId(baseId);
            // Item i starts at gapLeft plus i steps of gapRight plus buttonSize. At width 1080
            // that is 50 + 245*i, so item 3 sits at 785.
            itemContainer.setFrameBounds(gapRight*i+buttonSize*i+gapLeft, vMargin, buttonSize, -2);
            scrollContent.addChild((ListBindable) itemContainer);
            itemContainer.setOnClickListener(this);
            itemContainer.setTag(Integer.valueOf(100+i));
            // Only the last item gets real layout params, with a right margin of gapRight so a gap
            // follows it at the end of the scroll.
            if(i == this.count-1) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonSize, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = gapRight*i+buttonSize*i+gapLeft;
                params.rightMargin = gapRight;
                params.topMargin = vMargin;
                params.bottomMargin = vMargin;
                itemContainer.setLayoutParams(params);
            }
            ImageButton imageBtnLight = new com.ralnenix.common.ui.ImageButton(activity0);
            imageBtnLight.setFrameBounds(0, 0, buttonSize, buttonSize);
            imageBtnLight.setBackgroundResource(R.drawable.k30_zb_lyp);
            itemContainer.addChild(imageBtnLight);
            ImageButton  imageBtnDark = new com.ralnenix.common.ui.ImageButton(activity0);
            imageBtnDark.setFrameBounds(0, 0, buttonSize, buttonSize);
            imageBtnDark.setBackgroundResource(R.drawable.k30_zb_dj2);
            // The highlight image starts hidden, and highlight shows it only for the selected
            // item; only this image goes into effectButtons.
            imageBtnDark.setVisibility(View.GONE);
            itemContainer.addChild(imageBtnDark);
            effectButtons.add(imageBtnDark);
            LabelView2 label = new LabelView2(activity0);
            label.setFrameBounds(0, buttonSize+gapBetween, -1, -2);
            label.setGravity(1);
            label.setTextSize(40);
            label.setTextColor(activity0.getResources().getColor(R.color.effect_color));
            itemContainer.addChild(label);
            effectLabels.add(label);

            // Sets the normal image for each index; items above index 10 keep the image set when
            // they were created.
            switch(i) {
                case 0:
                    imageBtnLight.setBackgroundResource(R.drawable.k30_zb_ys);
                    break;
                case 1:
                    imageBtnLight.setBackgroundResource(R.drawable.k30_zb_lyp);
                    break;
                case 2:
                    imageBtnLight.setBackgroundResource(R.drawable.k30_zb_ych);
                    break;
                case 3:
                    imageBtnLight.setBackgroundResource(R.drawable.k30_zb_jdns);
                    break;
                case 4:
                    imageBtnLight.setBackgroundResource(R.drawable.k30_zb_jdvs);
                    break;
                case 5:
                    imageBtnLight.setBackgroundResource(R.drawable.k30_zb_ktv);
                    break;
                case 6:
                    imageBtnLight.setBackgroundResource(R.drawable.k30_zb_sg);
                    break;
                case 7:
                    imageBtnLight.setBackgroundResource(R.drawable.k30_zb_wdyx1_wdj);
                    break;
                case 8:
                    imageBtnLight.setBackgroundResource(R.drawable.k30_zb_wdyx2_wdj);
                    break;
                case 9:
                    imageBtnLight.setBackgroundResource(R.drawable.k30_zb_wdyx3_wdj);
                    break;
                case 10:
                    imageBtnLight.setBackgroundResource(R.drawable.k30_zb_zdy_wdj);
                    break;
                default:
                    break;
            }

            switch(i) {
                case 0:
                    label.setText(AppUtils.getString2(activity, R.string.work_ys));
                    break;
                case 1:
                    label.setText(AppUtils.getString2(activity, R.string.work_lyp));
                    break;
                case 2:
                    label.setText(AppUtils.getString2(activity, R.string.work_ych));
                    break;
                case 3:
                    label.setText(AppUtils.getString2(activity, R.string.work_jdnans));
                    break;
                case 4:
                    label.setText(AppUtils.getString2(activity, R.string.work_jdns));
                    break;
                case 5:
                    label.setText("KTV");
                    break;
                case 6:
                    label.setText("\u5c71\u8c37");
                    break;
                case 7:
                case 8:
                case 9:
                    // Slots 7 to 9 append their number among the custom presets, i minus 6, so
                    // item 8 shows the work_wdyx text followed by 2.
                    label.setText(AppUtils.getString2(activity, R.string.work_wdyx)+(i-6));
                    break;
                case 10:
                    label.setText(AppUtils.getString2(activity, R.string.work_zdy));
                    break;
                default:
                    break;
            }
        }

        return;
    }

    /**
     * Highlights first, then notifies the listener and stores the index. With no listener the
     * highlight still changes, but there is no callback and nothing is saved.
     */
    private void selectEffect(int index) {
        highlight(index);
        if(listener != null) {
            listener.onEffectSelected(index);
            AppUtils.setPrefInt(activity, "YinXiaoModel", index);
        }

    }

    public void show() {
        // Reapplies the saved index through selectEffect, so the listener is notified again each
        // time the panel opens.
        selectEffect(AppUtils.getPrefInt(this.activity, "YinXiaoModel", 2));
        scrollView.setVisibility(View.VISIBLE);
        scrollView.requestFocus();

        // 245 is the item step of 50 + 195 at the 1080 reference width. Scaling it and multiplying
        // by the saved index scrolls to the selected item without the 50 left gap; index 3 gives
        // 735 reference units.
        int itemLeft = AppUtils.scaleWidth((Context) activity, 245)*AppUtils.getPrefInt(this.activity, "YinXiaoModel", 2);
        scrollView.scrollTo(itemLeft, 0);
    }

    /**
     * Walks effectButtons, so an index outside the built range leaves every item unhighlighted.
     * The matching label turns red and the others go back to effect_color.
     */
    public void highlight(int index) {
        int i = 0;
        while(i < effectButtons.size()) {
            if(i == index) {
                ((ImageButton)effectButtons.get(i)).setVisibility(View.VISIBLE);
                ((LabelView2)effectLabels.get(i)).setTextColor(Color.RED);
            }
            else {

                ((ImageButton)effectButtons.get(i)).setVisibility(View.GONE);
                ((LabelView2)effectLabels.get(i)).setTextColor(activity.getResources().getColor(R.color.effect_color));
            }

            ++i;
        }

        return;
    }

    @Override
    public void onClick(View v) {
        // Handles only views that carry the shared item id; other clicks are ignored.
        int vId = v.getId();
        if(vId == 100) {
            int num = (Integer)v.getTag()-100;
            // Slots 0 to 6 are fixed effects and are selected immediately.
            if(num < 7) {
                selectEffect((Integer)v.getTag()-100);
            }
            else if(num == count-1) {
                if(listener != null) {
                    listener.onEffectSelected(num);
                }
            }
            else if(!EffectPrefs.isEffectSupported(activity, num-6)) {
                if(listener != null) {
                    listener.onCustomEffect();
                }
            }
            else {
                // A saved preset is selected like a fixed effect.
                selectEffect((Integer)v.getTag()-100);
            }
        }

        return;
    }
}
