/*
 * Shows a bottom sheet, built entirely in code, for picking an audio effect from a 12-cell grid,
 * switching effects on or off, and setting vocal and accompaniment volume. Effect state is not
 * kept here: it is read from and written to AudioEffectManager's static fields and gated on
 * HeadsetMonitor.headsetPlugged. EffectAdapter reads the same state to draw its badges, so every
 * change is followed by notifyDataSetChanged. Custom slots open an EffectPanel, which reports back
 * through the EffectPanelListener methods, while slider moves and volume keys go to the
 * VolumeListener. Closing slides the content down and only dismisses 350 ms later.
 */
package com.ralnenix.common.work.effect;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.play.karaoke.HeadsetMonitor;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.widget.HorizontalSeekBar;
import com.ralnenix.common.widget.SeekBarListener2;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

/**
 * 音效选择对话框
 */
public final class EffectDialog extends BaseDialog implements
        AdapterView.OnItemClickListener, SeekBarListener2, EffectPanelListener {

    /**
     * Non-null only while the editing panel is attached to rootView. It is created lazily in
     * onItemClick and cleared either in updatePanelState or after the hide animation in
     * onPanelHidden.
     */
    EffectPanel songPanel;
    /**
     * Receives vocal and accompaniment volume changes. It is called without a null check, so
     * setListener must run before any slider move or volume key reaches this dialog.
     */
    private VolumeListener listener;
    Activity activity;
    public int screenHeight;
    public int screenWidth;
    ItemLayout rootView;
    ItemLayout contentView;
    ArrowIcon toggleButton;
    GridView gridView;
    EffectAdapter adapter;
    HorizontalSeekBar effectSeekBar;
    HorizontalSeekBar volumeSeekBar;

    /**
     * Every size below is a design value scaled by screenWidth/1080, or by screenHeight/1920 for
     * the slider caps. slienceModel only decides whether the accompaniment slider is enabled.
     */
    public EffectDialog(Activity context, boolean slienceModel) {
        super(context);
        this.activity = context;

        screenHeight = AppUtils.getScreenHeight(context);
        screenWidth = AppUtils.getScreenWidth(context);

        // The *_w values keep each drawable's aspect ratio; for example, with screenWidth 1080 the
        // first icon is 76 high and 76*188/76 = 188 wide.
        int k30_zb_fbj_h = screenWidth * 1341 / 1080;
        int k30_zb_hjj_margin = screenWidth * 60 / 1080;
        int k30_zb_icon_h = screenWidth * 76 / 1080;
        int k30_zb_icon_w = k30_zb_icon_h * 188 / 76;
        int k30_zb_icon2_h = screenWidth * 25 / 1080;
        int k30_zb_icon2_w = k30_zb_icon2_h * 95 / 25;
        int k30_zb_icon2_y = screenWidth * 25 / 1080;
        int k30_zb_clz_h = screenWidth * 133 / 1080;
        int k30_zb_clz_w = k30_zb_clz_h * 333 / 133;

        rootView = new ItemLayout(context, -1, -1);
        // A semi-transparent dark backdrop fills the screen, and a click on it reaches onClick,
        // which dismisses the dialog.
        rootView.setBackgroundColor2(0x88000000);
        rootView.setOnClickListener2(this);

        setContentView(rootView.getView());

        contentView = new ItemLayout(context);
        contentView.setBackgroundColor2(0xFFF4F5F7);

        // Pins the panel to the bottom edge: its top offset is screenHeight minus its height, so
        // on a 1080x1920 screen it is 1341 high and starts at 1920-1341 = 579.
        contentView.setMargins(0, screenHeight - k30_zb_fbj_h, -1,
                k30_zb_fbj_h);

        rootView.addChildWidget((ListBindable) contentView);

        // Making the panel clickable lets it consume taps, so touches inside it do not fall
        // through to rootView and dismiss the dialog.
        contentView.getView().setClickable(true);

        toggleButton = new ArrowIcon(context);
        toggleButton.setMargins(
                (screenWidth - k30_zb_clz_w) / 2,
                screenWidth * 24 / 1080, k30_zb_clz_w,
                k30_zb_clz_h);

        contentView.addChildWidget(toggleButton);
        toggleButton.setOnClickListener2(this);
        // Draws the toggle for the current effect and headset state before the dialog is first
        // shown.
        updateToggleIcon();

        LabelView2 icon1 = new LabelView2(context);
        icon1.setMargins(screenWidth - k30_zb_icon_w,
                screenWidth * 90 / 1080, k30_zb_icon_w, k30_zb_icon_h);
        icon1.setBackgroundResource2(R.drawable.k30_zb_yamaha);
        contentView.addChildWidget(icon1);

        LabelView2 icon2 = new LabelView2(context);
        icon2.setMargins(k30_zb_icon2_y,
                screenWidth * 120 / 1080, k30_zb_icon2_w, k30_zb_icon2_h);
        icon2.setBackgroundResource2(R.drawable.k30_vivologo);
        contentView.addChildWidget(icon2);

        LabelView2 line = new LabelView2(context);
        line.setBackgroundColor2(context.getResources().getColor(
                R.color.title_line_color));
        line.setMargins(0, screenWidth * 152 / 1080,
                -1, screenWidth * 3 / 1080);
        contentView.addChildWidget(line);

        gridView = new GridView(context);
        // Four columns over the adapter's twelve cells give three rows.
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(k30_zb_hjj_margin);
        gridView.setVerticalSpacing(16 * screenWidth / 1080);
        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(
                -1, -2);
        lp3.topMargin = screenWidth * 196 / 1080;
        lp3.leftMargin = lp3.rightMargin = k30_zb_hjj_margin;
        contentView.addChildView(gridView, lp3);
        gridView.setOnItemClickListener(this);

        adapter = new EffectAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // A transparent selector hides the default press highlight, leaving the badge as the only
        // selection cue.
        gridView.setSelector(new ColorDrawable(0x00000000));

        /***************************************************************************
         * 音乐和声增强、伴奏音量控制
         ***************************************************************************/
        int k30_kg_ly_yl2_margin = 30 * screenWidth / 1080;
        // Cap heights scale against a 1920-pixel design height, and widths keep the drawable
        // ratio; at height 1920 the left cap is 57 high and 57*30/57 = 30 wide.
        int k30_kg_ly_yl_h = screenHeight * 57 / 1920;
        int k30_kg_ly_yl_w = k30_kg_ly_yl_h * 30 / 57;

        int k30_kg_ly_yl_text_size = 37 * screenWidth / 1080;
        // 滑块右边帽子图宽度
        int k30_kg_ly_yl2_h = screenHeight * 68 / 1920;
        int k30_kg_ly_yl2_w = k30_kg_ly_yl2_h * 68 / 57;
        int k30_kg_ly_yl2_margin_right = screenWidth * 35 / 1080;
        int k30_kg_ly_yl_hutk = screenWidth * 70 / 1080;
        int k30_kg_vol_height = screenWidth * 290 / 1080;

        LinearLayout mVolumeContainer = new LinearLayout(this.activity);
        mVolumeContainer.setOrientation(LinearLayout.VERTICAL);
        mVolumeContainer.setBackgroundColor(0xFFE6E9EF);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                -1, -1);
        // The slider block starts 990 design pixels down inside the panel, below the grid.
        lp.topMargin = 990 * screenWidth / 1080;
        mVolumeContainer.setLayoutParams(lp);

        contentView.addChildView(mVolumeContainer, lp);
        RelativeLayout.LayoutParams capLayp = null;
        RelativeLayout.LayoutParams capLayp2 = null;
        TextView capsVolumeLeft = null,
        capsVolumeRight = null;

        // 和声
        RelativeLayout rl1 = new RelativeLayout(this.activity);
        TextView hs_text = new TextView(this.activity);
        hs_text.setText(AppUtils.getString2(getContext(), R.string.work_rensheng));
        // Fixed ids let the RelativeLayout rules below place the caps and slider relative to this
        // label and to each other. They only need to be unique within each row.
        hs_text.setId(30001);
        hs_text.setSingleLine();
        hs_text.setTextColor(0xCC4B4B4B);
        hs_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, k30_kg_ly_yl_text_size);
        hs_text.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams laypText = new RelativeLayout.LayoutParams(
                -2, -2);
        laypText.leftMargin = k30_kg_ly_yl2_margin_right;
        laypText.addRule(RelativeLayout.CENTER_IN_PARENT);
        laypText.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rl1.addView(hs_text, laypText);

        // 音量条左帽子
        capsVolumeLeft = new TextView(this.activity);
        capsVolumeLeft.setId(30002);
        capLayp = new RelativeLayout.LayoutParams(k30_kg_ly_yl_w, k30_kg_ly_yl_h);
        capLayp.leftMargin = k30_kg_ly_yl2_margin;
        capLayp.addRule(RelativeLayout.RIGHT_OF, 30001);
        capLayp.addRule(RelativeLayout.CENTER_VERTICAL);

        capsVolumeLeft.setBackgroundResource(R.drawable.k30_kg_ly_yl1);
        rl1.addView(capsVolumeLeft, capLayp);

        // 音量条
        RelativeLayout.LayoutParams mVolumeParams = new RelativeLayout.LayoutParams(
                -1, k30_kg_ly_yl_hutk);
        mVolumeParams.addRule(RelativeLayout.RIGHT_OF, 30002);
        // LEFT_OF names the right cap, which is added further down. RelativeLayout resolves its
        // rules at layout time, so the slider still stretches between both caps regardless of add
        // order.
        mVolumeParams.addRule(RelativeLayout.LEFT_OF, 30004);
        mVolumeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        effectSeekBar = new HorizontalSeekBar(activity);
        // The vocal slider runs from 0 to 15 and is set from AudioEffectManager.voiceVolume in
        // show and refreshState.
        effectSeekBar.setMaxValue(15);
        effectSeekBar.setListener(this);
        rl1.addView(effectSeekBar, mVolumeParams);

        // 音量条右帽子
        capsVolumeRight = new TextView(this.activity);
        capsVolumeRight.setId(30004);
        capLayp2 = new RelativeLayout.LayoutParams(k30_kg_ly_yl2_w,
                k30_kg_ly_yl2_h);
        capLayp2.rightMargin = k30_kg_ly_yl2_margin;
        capLayp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        capLayp2.addRule(RelativeLayout.CENTER_VERTICAL);

        capsVolumeRight.setBackgroundResource(R.drawable.k30_kg_ly_yl2);
        rl1.addView(capsVolumeRight, capLayp2);

        // The first row is half of a 290-pixel design height, which is 145 at width 1080.
        mVolumeContainer.addView(rl1, new RelativeLayout.LayoutParams(
                -1, k30_kg_vol_height / 2));

        /***************************************************************************
         * 伴奏音量box
         ***************************************************************************/
        // 伴奏音量
        RelativeLayout rl3 = new RelativeLayout(this.activity);
        rl3.setGravity(Gravity.CENTER_VERTICAL);

        TextView ba_text = new TextView(this.activity);
        ba_text.setId(30005);
        ba_text.setText(AppUtils.getString2(getContext(), R.string.work_banzou));
        ba_text.setSingleLine();
        ba_text.setTextColor(0xCC4B4B4B);
        ba_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, k30_kg_ly_yl_text_size);
        ba_text.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams lt1 = new RelativeLayout.LayoutParams(
                -2, -2);
        lt1.leftMargin = k30_kg_ly_yl2_margin_right;
        lt1.addRule(RelativeLayout.CENTER_VERTICAL);
        rl3.addView(ba_text, lt1);

        // 音量条左帽子
        capsVolumeLeft = new TextView(this.activity);
        capsVolumeLeft.setId(30006);
        capLayp = new RelativeLayout.LayoutParams(k30_kg_ly_yl_w, k30_kg_ly_yl_h);
        capLayp.leftMargin = k30_kg_ly_yl2_margin;
        capLayp.addRule(RelativeLayout.RIGHT_OF, 30005);
        capLayp.addRule(RelativeLayout.CENTER_VERTICAL);
        capsVolumeLeft.setBackgroundResource(R.drawable.k30_kg_ly_yl1);
        rl3.addView(capsVolumeLeft, capLayp);

        // 音量条
        RelativeLayout.LayoutParams mVolumeParams2 = new RelativeLayout.LayoutParams(
                -1, k30_kg_ly_yl_hutk);
        mVolumeParams2.addRule(RelativeLayout.RIGHT_OF, 30006);
        mVolumeParams2.addRule(RelativeLayout.LEFT_OF, 30008);
        mVolumeParams2.addRule(RelativeLayout.CENTER_VERTICAL);

        volumeSeekBar = new HorizontalSeekBar(activity);
        // The accompaniment slider's range follows AppUtils.getMaxVolume, and its progress mirrors
        // AppUtils.getVolume.
        volumeSeekBar.setMaxValue(AppUtils.getMaxVolume(activity));
        // When slienceModel is true the slider is disabled, but the volume keys in onKeyDown still
        // go through applyVolume.
        if (slienceModel) {
            volumeSeekBar.setEnabled(false);
        } else {
            volumeSeekBar.setEnabled(true);
        }
        volumeSeekBar.setListener(this);
        rl3.addView(volumeSeekBar, mVolumeParams2);

        // 音量条右帽子
        capsVolumeRight = new TextView(this.activity);
        capsVolumeRight.setId(30008);
        capLayp2 = new RelativeLayout.LayoutParams(k30_kg_ly_yl2_w,
                k30_kg_ly_yl2_h);
        capLayp2.rightMargin = k30_kg_ly_yl2_margin;
        capLayp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        capLayp2.addRule(RelativeLayout.CENTER_VERTICAL);
        capsVolumeRight.setBackgroundResource(R.drawable.k30_kg_ly_yl2);
        rl3.addView(capsVolumeRight, capLayp2);

        // The second row is half of a 280-pixel design height, which is 140 at width 1080.
        mVolumeContainer.addView(rl3, new RelativeLayout.LayoutParams(
                -1, screenWidth * 280 / 1080 / 2));

    }

    /**
     * Uses k30_zb_yxk only when effectOpen is 1 and a headset is plugged, otherwise k30_zb_yxg. So
     * with no headset the second drawable shows even while effectOpen is 1.
     */
    private void updateToggleIcon() {
        if (AudioEffectManager.effectOpen == 1
                && HeadsetMonitor.headsetPlugged) {
            toggleButton.setBackgroundResource2(R.drawable.k30_zb_yxk);
        } else {
            toggleButton.setBackgroundResource2(R.drawable.k30_zb_yxg);
        }
    }

    // Maps a grid position to the effect slot index; custom slots pass through.
    static int mapSlotIndex(int gridPos) {
        // Grid order and slot order differ for the first eight cells: for example, grid position 1
        // selects slot 3 and position 4 selects slot 1. The adapter uses this same mapping to
        // place the badge, so both stay consistent only through this method.
        switch (gridPos) {
            case 0:
                return 0;
            case 1:
                return 3;
            case 2:
                return 6;
            case 3:
                return 7;
            case 4:
                return 1;
            case 5:
                return 2;
            case 6:
                return 4;
            case 7:
                return 5;
            default:
                return gridPos;
        }
    }

    /**
     * Re-syncs every control from shared state: the toggle drawable, the grid badges, the vocal
     * slider from voiceVolume, and the accompaniment slider from the current volume.
     */
    private void refreshState() {
        updateToggleIcon();
        adapter.notifyDataSetChanged();
        effectSeekBar.setProgress(AudioEffectManager.voiceVolume);
        volumeSeekBar.setProgress(AppUtils.getVolume(activity));
    }

    /**
     * Only records the mapped slot and redraws the badges. A caller that also needs the sound to
     * change must call AudioEffectManager.applyCurrentEffect itself, as onItemClick does.
     */
    private void applyEffect(int gridPos) {
        AudioEffectManager.setEffectIndex(mapSlotIndex(gridPos));
        adapter.notifyDataSetChanged();
    }

    private void applyVolume(int vol) {
        // The slider is updated first so it matches the value even when the change came from a
        // volume key rather than a drag.
        volumeSeekBar.setProgress(vol);
        listener.onAccompVolumeChanged(vol);
    }

    @Override
    public final void onSeekStarted() {
    }

    @Override
    public final void onEffectSaved(int customIdx) {
        // Custom entries start at grid position 8, so saved custom index 0 selects position 8,
        // which mapSlotIndex leaves as slot 8.
        applyEffect(customIdx + 8);
    }

    @Override
    public final void onSeekChanged(HorizontalSeekBar seekBar, int value) {
        // Both sliders share this callback, and the source bar decides what fires. The effect bar
        // reports vocal volume directly; the other bar goes through applyVolume as accompaniment
        // volume.
        if (seekBar == this.effectSeekBar) {
            this.effectSeekBar.setProgress(value);
            this.listener.onVocalVolumeChanged(value);
        } else if (seekBar == this.volumeSeekBar) {
            applyVolume(value);
        }
    }

    public final void setListener(VolumeListener listener) {
        this.listener = listener;
    }

    public final void updatePanelState(boolean headsetPlugged) {
        // Losing the headset detaches an open panel at once, without the slide-out animation, and
        // shows a toast. State is refreshed in either case.
        if (!headsetPlugged && songPanel != null) {
            rootView.removeChildWidget((ListBindable) songPanel);
            songPanel = null;
            AppUtils.showToast(getContext(), AppUtils.getString2(getContext(), R.string.work_rjybyc));
        }
        refreshState();
    }

    @Override
    public final void onPanelHidden() {
        // When the panel reports changed, grid position 11 is selected, and mapSlotIndex leaves it
        // as slot 11.
        if (songPanel != null && songPanel.changed) {
            applyEffect(11);
        }
        Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Rechecked because updatePanelState may already have removed the panel during the
                // 350 ms delay.
                if (rootView != null && songPanel != null) {
                    rootView.removeChildWidget((ListBindable) songPanel);
                    songPanel = null;
                }
            }
        };
        // Removal waits the same 350 ms as the slide-down animation, so the panel stays attached
        // while it moves; songPanel is therefore still set when the animation starts below.
        handler.postDelayed(run, 350);
        // Y moves from 0 to 1.0 of the view's own height, sliding it down by its full height.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                1.0f);
        animation.setDuration(350);
        songPanel.startAnimation(animation);
    }

    @Override
    public final void onPresetSelected(int presetType) {
        applyEffect(presetType);
    }

    @Override
    public final void dismiss() {
        Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // This check skips the dismiss when the dialog has already closed, for example
                // when dismiss ran twice within the delay.
                if (EffectDialog.super.isShowing()) {
                    EffectDialog.super.dismiss();
                }
            }
        };
        // The real dismiss is deferred 350 ms so the content slide-down can finish first, and the
        // backdrop stays until then.
        handler.postDelayed(run, 350);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                1.0f);
        animation.setDuration(350);
        contentView.startAnimation(animation);
    }

    @Override
    public final void onClick(View view) {
        // Only the backdrop and the toggle are handled here; clicks inside contentView are
        // consumed by the panel itself.
        if (view == rootView.getView()) {
            dismiss();
        } else if (view == toggleButton.getView()) {
            // Without a headset the toggle is refused with a toast, and effectOpen is left
            // unchanged.
            if (!HeadsetMonitor.headsetPlugged) {
                AppUtils.showToast(getContext(), AppUtils.getString2(getContext(), R.string.work_kqyxmsxycrej));
            } else {
                // Flips between 0 and 1, so 1 becomes 0 and 0 becomes 1. The new state is applied
                // to the audio first, then the icon and badges are redrawn.
                int newState = 1 - AudioEffectManager.effectOpen;
                AudioEffectManager.setEffectOpen(newState);
                AudioEffectManager.applyCurrentEffect();
                updateToggleIcon();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View view,
                                  int position, long l) {
        // Every cell tap needs a headset; without one, nothing changes apart from the toast.
        if (!HeadsetMonitor.headsetPlugged) {
            AppUtils.showToast(getContext(), AppUtils.getString2(getContext(), R.string.work_kqyxmsxycrej));
            return;
        }
        // Tapping a cell while effects are off switches them on first, so the chosen cell is
        // heard.
        if (AudioEffectManager.effectOpen == 0) {
            AudioEffectManager.setEffectOpen(1);
            AudioEffectManager.applyCurrentEffect();
            refreshState();
        }
        // Position 11 always opens the editor, while positions 8 to 10 open it only when
        // modeEffect[position - 8] is null. The position == 11 test runs first, so the array is
        // only indexed with 0 to 2.
        if (position == 11
                || (position >= 8 && AudioEffectManager.modeEffect[position - 8] == null)) {
            // Current settings are loaded before the panel is shown. The panel is created once and
            // then reused on later taps.
            AudioEffectManager.loadCurrentSettings();
            if (songPanel == null) {
                songPanel = new EffectPanel(activity, screenWidth);
                songPanel.listener = this;
                rootView.addChildWidget((ListBindable) songPanel);
            }
            songPanel.show();
            return;
        }
        // Presets and stored custom slots are selected and applied straight away.
        applyEffect(position);
        AudioEffectManager.applyCurrentEffect();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the editing panel first when one is open; with no panel, the key falls to
        // the default handling. Every key handled here returns true.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (songPanel != null)) {
            onPanelHidden();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys step the accompaniment volume by one from the value AppUtils.getVolume
            // reports and move the slider, instead of using the default key handling.
            applyVolume(1 + AppUtils.getVolume(activity));
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            applyVolume(-1 + AppUtils.getVolume(activity));
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public final void show() {
        // After showing, the toggle and both sliders are re-read from shared state, since it may
        // have changed while the dialog was hidden.
        super.show();
        updateToggleIcon();
        effectSeekBar.setProgress(AudioEffectManager.voiceVolume);
        volumeSeekBar.setProgress(AppUtils.getVolume(activity));
    }
}
