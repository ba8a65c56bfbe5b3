/*
 * Full-screen editor for the karaoke voice effect. It works on AudioEffectManager.currentEffect in
 * place and pushes every change to the engine at once. The left grid picks one of eight built-in
 * presets through SoundSelectListener. The right grid picks a room mode through
 * ModeSelectListener. The centre shows either two feedback sliders or five EQ band sliders, and
 * the title bar's left and right choices switch between them. The settings action opens a
 * ChoiceDialog whose pick saves currentEffect into a user slot. The changed flag records unsaved
 * edits, and effectCallback receives save, preset and hide events.
 */
package com.ralnenix.common.work.effect;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;

import com.ralnenix.common.activity.base.PageVisibilityListener;
import com.ralnenix.common.activity.base.PlaybackListener;
import com.ralnenix.common.activity.base.PlaybackTitleBar;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.common.ui.list.GridList;
import com.ralnenix.common.widget.CornersVerSeekBar_horiz;
import com.ralnenix.common.widget.OnVerticalSeekListener;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DrawableUtils;

import java.util.ArrayList;

public final class EffectPanel2 extends ItemLayout implements PageVisibilityListener, PlaybackListener, OnVerticalSeekListener, ItemClickListener {
   PlaybackTitleBar topBar;
   /**
    * Scaled from the screen width: at 1080 it is 145, and at 1920 it is 1920*145/1080 = 257.
    */
   int topBarHeight;
   int panelHeight;
   ContainerView modePanel;
   ItemLayout voicePanel;
   ItemLayout bandPanel;
   /**
    * Set by slider and mode edits. It is cleared when a preset is picked, when an effect is saved,
    * and at the end of construction.
    */
   boolean changed;
   /**
    * Index 0 drives currentEffect.voiceGain and index 1 drives musicGain, both with a maximum of
    * 7.
    */
   CornersVerSeekBar_horiz[] voiceSeekBars;
   /**
    * One slider per EQ band, 0 to 15, in the same order as currentEffect.bandGains.
    */
   CornersVerSeekBar_horiz[] bandSeekBars;
   /**
    * Called without a null check in onItemClick and onBack, so it must be assigned before the
    * panel can be saved or closed.
    */
   EffectPanelListener effectCallback;
   GridList soundList;
   GridList modeList;
   private ArrayList soundItems = new ArrayList();
   private ArrayList modeItems = new ArrayList();

   public EffectPanel2(Context context, int screenWidth) {
      super(context, -1, -1);
      this.setBackgroundColor(-14079703);
      // The title bar reports to this panel both through the title-bar listener and as a
      // PlaybackListener.
      this.topBarHeight = screenWidth * 145 / 1080;
      this.topBar = new PlaybackTitleBar(this.getContext(), width, this.topBarHeight);
      this.topBar.setTitle(R.drawable.finish_activity);
      this.topBar.setTitleBarListener(this);
      this.topBar.setPlaybackListener(this);
      this.addView((ListBindable)this.topBar);
      ContainerView soundPanel = new ContainerView(this.getContext());
      soundPanel.setLayout(52, 175, 501, 861);
      int cornerRadius = AppUtils.dpToPx(this.getContext(), 15);
      this.getContext();
      soundPanel.setBackground(DrawableUtils.roundRect(-12105913, cornerRadius, cornerRadius, cornerRadius, cornerRadius));
      this.addView((ListBindable)soundPanel);
      LabelView vivoLabel = new LabelView(this.getContext());
      vivoLabel.setLayout(36, 12, 188, 76);
      vivoLabel.setDrawable(R.drawable.k30_zb_vivo_bai);
      soundPanel.addView(vivoLabel);
      LabelView yamahaLabel = new LabelView(this.getContext());
      yamahaLabel.setLayout(276, 12, 188, 76);
      yamahaLabel.setDrawable(R.drawable.k30_zb_yamaha2_bai);
      soundPanel.addView(yamahaLabel);
      SoundItemFactory soundFactory = new SoundItemFactory(this);
      this.soundList = new GridList(this.getContext(), soundFactory);
      SoundSelectListener soundListener = new SoundSelectListener(this);
      this.soundList.setClickListener(soundListener);
      this.soundList.setStretchModeColumnWidth();
      this.soundList.setSelectorDrawable(new ColorDrawable(0));
      this.soundList.setLayout(40, 95, 460, -1);
      soundPanel.addView(this.soundList);
      // List order defines the preset index: position i is sent to loadDefaultEffect(i), which
      // selects engine preset i + 1.
      this.soundItems.add(new EffectItem(R.drawable.k30_zb_lyp_horiz, AppUtils.getString(this.getContext(), R.string.work_lyp)));
      this.soundItems.add(new EffectItem(R.drawable.k30_zb_ych_horiz, AppUtils.getString(this.getContext(), R.string.work_ych)));
      this.soundItems.add(new EffectItem(R.drawable.k30_zb_yyt_horiz, AppUtils.getString(this.getContext(), R.string.work_yyt)));
      this.soundItems.add(new EffectItem(R.drawable.k30_zb_ktv_horiz, "KTV"));
      this.soundItems.add(new EffectItem(R.drawable.k30_zb_kg_horiz, AppUtils.getString(this.getContext(), R.string.work_kg)));
      this.soundItems.add(new EffectItem(R.drawable.k30_zb_lsj_horiz, AppUtils.getString(this.getContext(), R.string.work_lsj)));
      this.soundItems.add(new EffectItem(R.drawable.k30_zb_jdns_horiz, AppUtils.getString(this.getContext(), R.string.work_jdnans)));
      this.soundItems.add(new EffectItem(R.drawable.k30_zb_jdvs_horiz, AppUtils.getString(this.getContext(), R.string.work_jdns)));
      this.soundList.setItems(this.soundItems);
      this.initVoiceSliders(screenWidth);
      this.modePanel = new ContainerView(this.getContext());
      // The mode panel sits to the right of the 753-wide voice panel, which begins at x 585.
      this.modePanel.setLayout(1363, 175, 501, 860);
      int modeCornerRadius = AppUtils.dpToPx(this.getContext(), 15);
      ContainerView modeContainer = this.modePanel;
      this.getContext();
      modeContainer.setBackground(DrawableUtils.roundRect(-12105913, modeCornerRadius, modeCornerRadius, modeCornerRadius, modeCornerRadius));
      this.addView((ListBindable)this.modePanel);
      LabelView kindLabel = new LabelView(this.getContext());
      kindLabel.setLayout(0, 16, 460, -2);
      kindLabel.setTextStyle(1, 30, -1);
      kindLabel.setText(AppUtils.getString(this.getContext(), R.string.work_kjlx));
      this.modePanel.addView(kindLabel);
      MaskView kindIcon = new MaskView(this.getContext());
      kindIcon.setLayout(0, 68, 284, 15);
      kindIcon.setDrawable(R.drawable.k30_kg_yx_xt_bg);
      this.modePanel.addView(kindIcon, 14);
      ModeItemFactory modeFactory = new ModeItemFactory(this);
      this.modeList = new GridList(this.getContext(), modeFactory);
      ModeSelectListener modeListener = new ModeSelectListener(this);
      this.modeList.setClickListener(modeListener);
      this.modeList.setStretchModeColumnWidth();
      this.modeList.setSelectorDrawable(new ColorDrawable(0));
      this.modeList.setLayout(40, 95, 460, -1);
      this.modePanel.addView(this.modeList);
      // All eight mode items share one thumbnail. Position i becomes the room type through
      // setReverb, which accepts 0 to 7.
      this.modeItems.add(new EffectItem(R.drawable.k30_zb_zdy_wdj_horiz, AppUtils.getString(this.getContext(), R.string.work_lyp)));
      this.modeItems.add(new EffectItem(R.drawable.k30_zb_zdy_wdj_horiz, AppUtils.getString(this.getContext(), R.string.work_ych)));
      this.modeItems.add(new EffectItem(R.drawable.k30_zb_zdy_wdj_horiz, AppUtils.getString(this.getContext(), R.string.work_yyt)));
      this.modeItems.add(new EffectItem(R.drawable.k30_zb_zdy_wdj_horiz, "KTV"));
      this.modeItems.add(new EffectItem(R.drawable.k30_zb_zdy_wdj_horiz, AppUtils.getString(this.getContext(), R.string.work_kg)));
      this.modeItems.add(new EffectItem(R.drawable.k30_zb_zdy_wdj_horiz, AppUtils.getString(this.getContext(), R.string.work_lsj)));
      this.modeItems.add(new EffectItem(R.drawable.k30_zb_zdy_wdj_horiz, AppUtils.getString(this.getContext(), R.string.work_jdnans)));
      this.modeItems.add(new EffectItem(R.drawable.k30_zb_zdy_wdj_horiz, AppUtils.getString(this.getContext(), R.string.work_jdns)));
      this.modeList.setItems(this.modeItems);
      // Marks mode 0 only for display; the engine is not called.
      this.selectModeItem(0);
      // Building the panel is not counted as an edit.
      this.changed = false;
      // Clicks on empty panel area are consumed and not passed to views underneath.
      this.getView().setClickable(true);
   }

   private void initVoiceSliders(int screenWidth) {
      // Scaled to the screen as in the constructor. At screenWidth 1080, seekWidth is 80 and
      // seekHeight is 760.
      this.panelHeight = screenWidth * 860 / 1080;
      int seekWidth = screenWidth * 80 / 1080;
      int seekHeight = screenWidth * 760 / 1080;
      this.voicePanel = new ItemLayout(this.getContext());
      int cornerRadius = AppUtils.dpToPx(this.getContext(), 15);
      ItemLayout voiceContainer = this.voicePanel;
      this.getContext();
      voiceContainer.setBackground(DrawableUtils.roundRect(-12105913, cornerRadius, cornerRadius, cornerRadius, cornerRadius));
      this.voicePanel.setLayout(585, 175, 753, 860);
      this.addView((ListBindable)this.voicePanel);
      int seekTop = AppUtils.dpToPx(this.getContext(), 38);
      int seekSpace = AppUtils.dpToPx(this.getContext(), 230);
      int labelTop = AppUtils.dpToPx(this.getContext(), 790);
      int labelSpace = AppUtils.dpToPx(this.getContext(), 190);
      int labelFirstLeft = AppUtils.dpToPx(this.getContext(), 200);
      int labelWidth = AppUtils.dpToPx(this.getContext(), 120);
      this.voiceSeekBars = new CornersVerSeekBar_horiz[2];

      for(int i = 0; i < 2; ++i) {
         this.voiceSeekBars[i] = new CornersVerSeekBar_horiz(this.getContext());
         FrameLayout.LayoutParams seekLp = new FrameLayout.LayoutParams(seekWidth, seekHeight);
         seekLp.topMargin = seekTop;
         // Each later slider is shifted by one slider width plus seekSpace. At screenWidth 1080,
         // slider 0 starts at 222.
         seekLp.leftMargin = screenWidth * 222 / 1080 + seekWidth * i + seekSpace * i;
         this.voicePanel.addView(this.voiceSeekBars[i], seekLp);
         // The tag holds the slider index; onProgressChanged identifies sliders by reference, not
         // by this tag.
         this.voiceSeekBars[i].setTag(i);
         this.voiceSeekBars[i].setOnSeekChangeListener(this);
         LabelView labelView = new LabelView(this.getContext());
         labelView.setLayoutPx(labelWidth * i + labelFirstLeft + labelSpace * i, labelTop, labelWidth, -2);
         labelView.setGravity(1);
         labelView.setTextSize(30);
         labelView.setTextColor(-1);
         if(i == 0) {
            labelView.setText(AppUtils.getString(this.getContext(), R.string.work_hsqd));
         } else {
            labelView.setText(AppUtils.getString(this.getContext(), R.string.work_hsjg));
         }

         this.voicePanel.addView(labelView);
         ArrowIcon tagView = new ArrowIcon(this.getContext());
         tagView.setLayout(i * 303 + 156, 70, 63, 690);
         tagView.setDrawable(R.drawable.k30_zb_jdt4_19_hp);
         this.voicePanel.addView(tagView);
      }

      // The voice sliders are capped at 7, while the band sliders use 15.
      this.voiceSeekBars[0].setMax(7);
      this.voiceSeekBars[1].setMax(7);
      // The band panel is built here so that it is added after the voice panel.
      this.initBandSliders(screenWidth);
   }

   private void initBandSliders(int screenWidth) {
      int seekWidth = screenWidth * 80 / 1080;
      int seekHeight = screenWidth * 790 / 1080;
      this.bandPanel = new ItemLayout(this.getContext());
      this.bandPanel.setBackgroundColor(-12105913);
      int cornerRadius = AppUtils.dpToPx(this.getContext(), 15);
      ItemLayout bandContainer = this.bandPanel;
      this.getContext();
      bandContainer.setBackground(DrawableUtils.roundRect(-12105913, cornerRadius, cornerRadius, cornerRadius, cornerRadius));
      // Occupies the same origin as the voice panel but is wider, reaching under the mode panel,
      // which onRightChosen disables while this panel shows.
      this.bandPanel.setLayout(585, 175, 1281, 860);
      // Hidden at start; onRightChosen swaps it in for the voice panel.
      this.bandPanel.setVisibility(8);
      this.addView((ListBindable)this.bandPanel);
      int seekTop = screenWidth * 18 / 1080;
      int firstLeft = screenWidth * 145 / 1080;
      int seekSpace = screenWidth * 170 / 1080;
      this.bandSeekBars = new CornersVerSeekBar_horiz[5];

      for(int i = 0; i < 5; ++i) {
         this.bandSeekBars[i] = new CornersVerSeekBar_horiz(this.getContext());
         FrameLayout.LayoutParams seekLp = new FrameLayout.LayoutParams(seekWidth, seekHeight);
         seekLp.topMargin = seekTop;
         // Left edge is firstLeft + i*(seekWidth + seekSpace). At screenWidth 1080 that gives 145,
         // 395, 645, 895 and 1145.
         seekLp.leftMargin = i * seekWidth + firstLeft + seekSpace * i;
         this.bandPanel.addView(this.bandSeekBars[i], seekLp);
         this.bandSeekBars[i].setOnSeekChangeListener(this);
         this.bandSeekBars[i].setMax(15);
         LabelView labelView = new LabelView(this.getContext());
         // Labels step by 248 (108 + 140) from 136, close to the 250-unit slider step at
         // screenWidth 1080.
         labelView.setLayout(i * 108 + 136 + i * 140, 790, 108, -2);
         labelView.setTextStyle(1, 30, -1);
         if(i == 0) {
            labelView.setText(AppUtils.getString(this.getContext(), R.string.work_cdy));
         } else if(i == 1) {
            labelView.setText(AppUtils.getString(this.getContext(), R.string.work_dy));
         } else if(i == 2) {
            labelView.setText(AppUtils.getString(this.getContext(), R.string.work_zy));
         } else if(i == 3) {
            labelView.setText(AppUtils.getString(this.getContext(), R.string.work_zgy));
         } else if(i == 4) {
            labelView.setText(AppUtils.getString(this.getContext(), R.string.work_gy));
         }

         this.bandPanel.addView(labelView);
         ArrowIcon tagView = new ArrowIcon(this.getContext());
         tagView.setLayout(i * 75 + 70 + i * 175, 42, 75, 736);
         tagView.setDrawable(R.drawable.k30_zb_jdt4_21_hp);
         this.bandPanel.addView(tagView);
      }

   }

   /**
    * Marks exactly one sound item as selected and redraws the grid. An index outside 0 to 7, such
    * as a saved-slot effectIndex of 8 to 11, leaves no item marked.
    */
   void selectSoundItem(int index) {
      for(int i = 0; i < this.soundItems.size(); ++i) {
         EffectItem item = (EffectItem)this.soundItems.get(i);
         if(i == index) {
            item.selected = true;
         } else {
            item.selected = false;
         }
      }

      this.soundList.refresh();
   }

   /**
    * Copies currentEffect into the sliders and the mode grid, so currentEffect must be non-null
    * first. Whether setProgress echoes back through onProgressChanged depends on the seek bar
    * class.
    */
   final void refreshSliders() {
      EffectSettings settings = AudioEffectManager.currentEffect;
      this.voiceSeekBars[0].setProgress(settings.voiceGain);
      this.voiceSeekBars[1].setProgress(settings.musicGain);

      for(int i = 0; i < 5; ++i) {
         this.bandSeekBars[i].setProgress(settings.bandGains[i]);
      }

      // modeIndex doubles as the mode grid position, so values 0 to 7 mark an item and anything
      // else marks none.
      this.selectModeItem(settings.modeIndex);
   }

   @Override
   public final void onSettings() {
      // This panel is the dialog's choice listener, so the picked position arrives in onItemClick.
      String[] items = this.getResources().getStringArray(R.array.tlcy_yinxiao_arr);
      ChoiceDialog dialog = new ChoiceDialog(this.getContext(), items);
      dialog.setChoiceListener(this);
      dialog.show();
   }

   @Override
   public final void onItemClick(int index) {
      // The dialog position becomes the slot index in AudioEffectManager.modeEffect, which has
      // three slots.
      AudioEffectManager.saveEffect(this.getContext(), index, AudioEffectManager.currentEffect);
      this.effectCallback.onEffectSaved(index);
      this.changed = false;
      AppUtils.showToast(this.getContext(), this.getString(R.string.work_yinxiao_save_success));
      // Saving also closes the panel through onBack.
      this.onBack();
   }

   @Override
   public final void onProgressChanged(int value, CornersVerSeekBar_horiz seekBar) {
      if(seekBar == this.voiceSeekBars[0]) {
         // Each slider writes the shared currentEffect first and then the engine. If the engine is
         // missing, only the stored value changes.
         AudioEffectManager.currentEffect.voiceGain = value;
         AudioEffectManager.setVoiceGain(value);
      } else if(seekBar == this.voiceSeekBars[1]) {
         AudioEffectManager.currentEffect.musicGain = value;
         AudioEffectManager.setMusicGain(value);
      } else if(seekBar == this.bandSeekBars[0]) {
         AudioEffectManager.currentEffect.bandGains[0] = value;
         AudioEffectManager.applyChannel(0, value);
      } else if(seekBar == this.bandSeekBars[1]) {
         AudioEffectManager.currentEffect.bandGains[1] = value;
         AudioEffectManager.applyChannel(1, value);
      } else if(seekBar == this.bandSeekBars[2]) {
         AudioEffectManager.currentEffect.bandGains[2] = value;
         AudioEffectManager.applyChannel(2, value);
      } else if(seekBar == this.bandSeekBars[3]) {
         AudioEffectManager.currentEffect.bandGains[3] = value;
         AudioEffectManager.applyChannel(3, value);
      } else if(seekBar == this.bandSeekBars[4]) {
         AudioEffectManager.currentEffect.bandGains[4] = value;
         AudioEffectManager.applyChannel(4, value);
      }

      // Set even when the seek bar matches none of the seven sliders.
      this.changed = true;
   }

   @Override
   public final void onLeftChosen() {
      // View.VISIBLE is 0 and View.GONE is 8. This method and onRightChosen are exact mirrors.
      this.voicePanel.setVisibility(0);
      this.modePanel.setEnabled(true);
      this.bandPanel.setVisibility(8);
   }

   /**
    * Like selectSoundItem but for the mode grid; only the display changes, and the engine is left
    * alone.
    */
   public final void selectModeItem(int index) {
      for(int i = 0; i < this.modeItems.size(); ++i) {
         EffectItem item = (EffectItem)this.modeItems.get(i);
         if(i == index) {
            item.selected = true;
         } else {
            item.selected = false;
         }
      }

      this.modeList.refresh();
   }

   @Override
   public final void onRightChosen() {
      this.voicePanel.setVisibility(8);
      this.modePanel.setEnabled(false);
      this.bandPanel.setVisibility(0);
   }

   @Override
   public final void onBack() {
      // Hiding does not save anything; unsaved edits stay in currentEffect and the engine.
      this.setVisibility(8);
      this.effectCallback.onPanelHidden();
   }

   /**
    * The sound selection follows AudioEffectManager's effectIndex, and the sliders follow
    * currentEffect.
    */
   public final void showPanel() {
      this.setVisibility(0);
      this.selectSoundItem(AudioEffectManager.getEffectIndex());
      this.refreshSliders();
   }
}
