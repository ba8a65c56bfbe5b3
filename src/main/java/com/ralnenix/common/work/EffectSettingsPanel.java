/*
 * Builds and runs a full-screen voice-effect editor. A horizontal strip of ten effect items sits
 * over a vertical scroll area, which shows either four arc sliders with four seek rows or a
 * twelve-slider equalizer grid, switched by the title bar's left and right choices. Picking an
 * item loads its parameters into the controls: item 0 zeroes them, items 1 to 6 use built-in
 * tables and items 7 to 9 read saved slots. The play button, the static preview helper and the
 * save-to-slot path read the controls back, convert them to engine units into the shared
 * effectValues, eqValues and reverbValues arrays, and hand them to the FrameCallback, EffectPrefs
 * or shared preferences. The flags dirty, micChanged, modified, playing and pendingSave carry
 * state between these paths, and restoreDefaults resets them and reloads the remembered effect
 * before the panel is shown.
 */
package com.ralnenix.common.work;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ralnenix.common.activity.base.PageVisibilityListener;
import com.ralnenix.common.activity.base.TitleBar;
import com.ralnenix.common.activity.base.TitleBarBackListener;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.widget.SliderBar;
import com.ralnenix.common.widget.VolumeChangeListener;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel implements every listener interface itself, so the title bar, the strip items, both
 * buttons, the settings list dialog and the volume callbacks all call into this one object.
 * onClick then tells its sources apart by view id and by view identity.
 */
public final class EffectSettingsPanel extends ContainerView implements View.OnClickListener, View.OnTouchListener, PageVisibilityListener, TitleBarBackListener, VolumeChangeListener, VolumeListener, ItemClickListener {
    /**
     * Raised when the play button sends values that include slider changes found by its scan;
     * restoreDefaults clears it.
     */
    boolean pendingApply;
    /**
     * Raised by both volume callbacks, but only while panelListener is set. It is passed to
     * onFrameData, folded into pendingSave by markStopped, and cleared there and in
     * restoreDefaults.
     */
    boolean micChanged;
    /**
     * True only while restoreDefaults runs.
     */
    boolean restoring;
    HorizontalScrollView effectScroll;
    /**
     * The working variable of the item loop in buildEffectItems, so after construction it refers
     * to the last item built.
     */
    ItemLayout currentItem;
    /**
     * Pixel height of the effect strip, screenWidth*351/1080; 351 px on a 1080-wide screen.
     */
    int scrollHeight;
    /**
     * Receives volume positions and the enabled state of a saved slot. Each use checks it for
     * null, so the panel also runs without one.
     */
    ValueListener panelListener;
    /**
     * Supplies the vocal and accompaniment seek bars that restoreDefaults reloads from saved
     * volumes; that step is skipped while it is null.
     */
    MixerPanel engine;
    /**
     * Receives converted parameter arrays, prepare requests and reset requests. onClick, onBack
     * and the volume callbacks check it for null; previewCurrentEffect does not, so it must be set
     * through setCallback before that helper runs.
     */
    FrameCallback callback;
    /**
     * Mirrors the play button: true goes with the stop text (work_tzyl) and makes the next
     * play-button press stop instead of sending values.
     */
    boolean playing;
    /**
     * Set by markStopped when a change was pending, and set by restoreDefaults. A play press that
     * sends changed values clears it, and onItemClick reads it to pick the slot's enabled state.
     */
    boolean pendingSave;
    /**
     * Raised by loading any item and by any change scan that finds an edited slider. It is sent to
     * the callback as the changed flag, and onBack uses it to ask for a reset.
     */
    boolean dirty;
    /**
     * Equal to the 100 offset added to item tags in buildEffectItems and removed again in onClick.
     */
    private final int itemIdBase = 100;
    /**
     * Equal to the 200 offset in the gap mapping progress*10+200 used by every read and load path.
     */
    private final int defaultReverbGap = 200;
    /**
     * One highlight overlay per item, in item order. selectEffect and onItemClick index it by item
     * index, so it must stay aligned with itemLabels.
     */
    List itemBackgrounds = new ArrayList();
    /**
     * Item labels in the same order as itemBackgrounds; the highlighted item's label gets a
     * distinct text color.
     */
    List itemLabels = new ArrayList();
    /**
     * Number of strip items. The icon and label switches cover indices 0 to 9, and indices 7 and
     * up are custom slots numbered itemIndex-6.
     */
    int itemCount = 10;
    /**
     * Set from the YinXiaoModel preference inside restoreDefaults, then back to 0 at its end.
     */
    int selectedIndex = 2;
    /**
     * Mix parameters in engine units. Indices 0 to 5 are filled from the four arc sliders and the
     * density and diffusion rows. The preview, play and save paths share it and overwrite it each
     * time.
     */
    int[] effectValues = new int[8];
    /**
     * Twelve equalizer values, three per grid row: frequency in Hz (KHz sliders times 1000), the
     * decimal slider times 10, and the dB gain.
     */
    int[] eqValues = new int[12];
    /**
     * [0] is the reverb size progress (0 to 8). [1] is the gap, progress*10+200, so progress 0 to
     * 40 gives 200 to 600.
     */
    int[] reverbValues = new int[2];
    /**
     * Set when a change scan finds an edited slider. While it is true, onBack shows the save
     * dialog instead of closing. Only onItemClick and restoreDefaults set it back to false.
     */
    public boolean modified = false;
    /**
     * Four arc sliders: 0 and 1 on the first row, 2 and 3 on gainRow.
     */
    SliderBar[] mixSliders = new SliderBar[4];
    /**
     * Twelve arc sliders, three per grid row, in the column order Hz, decimal, dB.
     */
    SliderBar[] eqSliders = new SliderBar[12];
    /**
     * Assigned from the constructor's isLiveMode argument. restoreDefaults reloads the
     * accompaniment volume only when this is false and liveMode is true.
     */
    boolean monitorMode;
    /**
     * Assigned from the constructor's isMonitor argument.
     */
    boolean liveMode;
    /**
     * screenWidth*145/1080, used as the title bar size and as the scroll view's top margin; 145 px
     * on a 1080 screen.
     */
    int itemWidth;
    TitleBar titleBar;
    ScrollView scrollView;
    ContainerView contentLayout;
    /**
     * 1070/1080 and 91/1080 of the screen width reported by AppUtils, not of the constructor
     * argument.
     */
    int contentWidth;
    int bottomMargin;
    ContainerView mainPanel;
    /**
     * Second arc-slider row; the first seek row is anchored below it.
     */
    RowLayout gainRow;
    /**
     * The four seek rows are stacked below gainRow, each anchored to the previous one by id:
     * density 0 to 100, diffusion 0 to 100, gap 0 to 40, size 0 to 8.
     */
    SoundEffectView mixDensitySlider;
    SoundEffectView mixDiffusionSlider;
    SoundEffectView reverbGapSlider;
    SoundEffectView reverbSizeSlider;
    /**
     * Holds the equalizer grid at the same top offset as mainPanel. It starts invisible, and the
     * title bar choices show one of the two panels at a time.
     */
    ContainerView confirmPanel;
    /**
     * Holds the settings and play buttons. It is re-anchored below whichever panel is visible.
     */
    ContainerView buttonRow;
    ImageButton settingsButton;
    ImageButton playButton;

    /**
     * Builds the view tree in one pass. The order matters: each relative anchor names the id of a
     * sibling added before it, and buildEffectItems needs contentLayout to exist.
     */
    public EffectSettingsPanel(Context context, int screenWidth, boolean isLiveMode, boolean isMonitor) {
        super(context, -1, -1);
        this.monitorMode = isLiveMode;
        this.liveMode = isMonitor;
        setBackgroundColor2(0xFFEFEFF4);
        this.itemWidth = screenWidth * 145 / 1080;
        this.titleBar = new TitleBar(getContext(), this.width, this.itemWidth);
        this.titleBar.setTitle(R.drawable.finish_activity);
        this.titleBar.setTitleBarListener(this);
        this.titleBar.setChoiceListener(this);
        addChildWidget((ListBindable) this.titleBar);
        this.scrollView = new ScrollView(getContext());
        this.scrollView.setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Offsetting the scroll view by the title bar size keeps the bar from covering the
        // content.
        scrollViewParams.topMargin = this.itemWidth;
        addChildView(this.scrollView, scrollViewParams);
        this.contentLayout = new ContainerView(getContext());
        this.contentLayout.setBackgroundColor2(AppUtils.getColor2(getContext(), R.color.content_bg));
        // The content height is fixed rather than wrapping, so the scrollable range ends at 1700
        // scaled units whatever the children need.
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleWidth(getContext(), 1700));
        this.scrollView.addView(this.contentLayout.getView(), contentParams);
        // The strip is added to contentLayout before the panels, so it comes first in that
        // container.
        buildEffectItems(screenWidth);
        int screenWidth2 = AppUtils.getScreenWidth(getContext());
        this.contentWidth = screenWidth2 * 1070 / 1080;
        this.bottomMargin = screenWidth2 * 91 / 1080;
        this.mainPanel = new ContainerView(getContext());
        this.mainPanel.setBackgroundColor2(0xFFF4F5F7);
        // Uses the same 351 figure as the strip height ratio, so the panel starts beneath the
        // strip.
        this.mainPanel.setMarginsDp(0, 351, -1, -2);
        // buttonRow anchors to this id 100 in the constructor and in onLeftChosen; confirmPanel
        // uses 200 for the same purpose.
        this.mainPanel.setId(100);
        this.contentLayout.addChildWidget((ListBindable) this.mainPanel);
        RowLayout mixRow = new RowLayout(getContext());
        mixRow.setSizeDp(-1, -2);
        mixRow.setId(100);
        // mixRow is added first because gainRow is anchored to mixRow's id.
        this.mainPanel.addChildWithRule(mixRow, 8);
        this.gainRow = new RowLayout(getContext());
        this.gainRow.setMarginsDp(0, 20, -1, -2);
        this.gainRow.setId(200);
        this.mainPanel.addChildWithRuleAndAnchor(this.gainRow, 0, 3, mixRow.getId());
        // Range 0 to 100, stored unchanged in effectValues[0].
        this.mixSliders[0] = new SliderBar(getContext(), "干湿比", "");
        this.mixSliders[0].setSizeDp(-2, -2);
        this.mixSliders[0].setDecimal(false);
        this.mixSliders[0].setMinValue(0);
        this.mixSliders[0].setMaxValue(100);
        this.mixSliders[0].setArcStyle(200);
        this.mixSliders[0].resetArc();
        this.mixSliders[0].refreshArc();
        mixRow.addChildWidgetWithWeight(this.mixSliders[0], 1, 0);
        // Range 1 to 40 with unit s. The read paths multiply by 100 and the presets divide back,
        // so 18 on the slider becomes 1800 and 3600 reloads as 36.
        this.mixSliders[1] = new SliderBar(getContext(), "混响时间", "s");
        this.mixSliders[1].setSizeDp(-2, -2);
        this.mixSliders[1].setDecimal(true);
        this.mixSliders[1].setMinValue(1);
        this.mixSliders[1].setMaxValue(40);
        this.mixSliders[1].setArcStyle(200);
        this.mixSliders[1].resetArc();
        this.mixSliders[1].refreshArc();
        mixRow.addChildWidgetWithWeight(this.mixSliders[1], 1, 0);
        // Range 0 to 100, read as value*40-2000: 0 gives -2000, 70 gives 800 and 100 gives 2000.
        this.mixSliders[2] = new SliderBar(getContext(), "混响增益", "");
        this.mixSliders[2].setSizeDp(-2, -2);
        this.mixSliders[2].setDecimal(false);
        this.mixSliders[2].setMinValue(0);
        this.mixSliders[2].setMaxValue(100);
        this.mixSliders[2].setArcStyle(200);
        this.mixSliders[2].resetArc();
        this.mixSliders[2].refreshArc();
        this.gainRow.addChildWidgetWithWeight(this.mixSliders[2], 1, 0);
        // Range 0 to 100, read as value*40-4000, so stored values run from -4000 to 0; 65 gives
        // -1400.
        this.mixSliders[3] = new SliderBar(getContext(), "房间大小", "");
        this.mixSliders[3].setSizeDp(-2, -2);
        this.mixSliders[3].setDecimal(false);
        this.mixSliders[3].setMinValue(0);
        this.mixSliders[3].setMaxValue(100);
        this.mixSliders[3].setArcStyle(200);
        this.mixSliders[3].resetArc();
        this.mixSliders[3].refreshArc();
        this.gainRow.addChildWidgetWithWeight(this.mixSliders[3], 1, 0);
        // The density progress, 0 to 100, is read times 10 into effectValues[4], giving 0 to 1000.
        // Its maximum is set on the seek bar directly, while the other rows use setMaxValue.
        this.mixDensitySlider = new SoundEffectView(getContext());
        this.mixDensitySlider.setMarginsDp(0, 80, -1, 150);
        this.mixDensitySlider.setTitleText("混响密度");
        this.mixDensitySlider.seekBar.setMax(100);
        this.mixDensitySlider.setId(600);
        this.mixDensitySlider.seekBar.setListener(new FirstTrackSeekListener(this));
        // Anchored below gainRow; the ids 600, 700 and 800 chain the rows that follow.
        this.mainPanel.addChildWithRuleAndAnchor(this.mixDensitySlider, 0, 3, this.gainRow.getId());
        this.mixDiffusionSlider = new SoundEffectView(getContext());
        this.mixDiffusionSlider.setSizeDp(-1, 150);
        this.mixDiffusionSlider.setTitleText("混响扩散");
        this.mixDiffusionSlider.setMaxValue(100);
        this.mixDiffusionSlider.setId(700);
        this.mixDiffusionSlider.seekBar.setListener(new SecondTrackSeekListener(this));
        this.mainPanel.addChildWithRuleAndAnchor(this.mixDiffusionSlider, 0, 3, this.mixDensitySlider.getId());
        // Progress 0 to 40 maps to progress*10+200. The value text shows the mapped number, not
        // the raw progress.
        this.reverbGapSlider = new SoundEffectView(getContext());
        this.reverbGapSlider.setSizeDp(-1, 150);
        this.reverbGapSlider.setTitleText("回声间隔");
        this.reverbGapSlider.setId(800);
        this.reverbGapSlider.setMaxValue(40);
        this.reverbGapSlider.seekBar.setListener(new ThirdTrackSeekListener(this));
        this.mainPanel.addChildWithRuleAndAnchor(this.reverbGapSlider, 0, 3, this.mixDiffusionSlider.getId());
        // Progress 0 to 8 is stored unchanged in reverbValues[0] and in the gainValue preferences.
        // This row gets no id because nothing is anchored below it.
        this.reverbSizeSlider = new SoundEffectView(getContext());
        this.reverbSizeSlider.setSizeDp(-1, 150);
        this.reverbSizeSlider.setTitleText("回声大小");
        this.reverbSizeSlider.setMaxValue(8);
        this.reverbSizeSlider.seekBar.setListener(new FourthTrackSeekListener(this));
        this.mainPanel.addChildWithRuleAndAnchor(this.reverbSizeSlider, 0, 3, this.reverbGapSlider.getId());
        this.confirmPanel = new ContainerView(getContext());
        this.confirmPanel.setBackgroundColor2(getColor3(R.color.white));
        this.confirmPanel.setMarginsDp(0, 351, -1, -2);
        // The grid starts invisible; onRightChosen shows it and hides mainPanel.
        this.confirmPanel.setVisibility2(4);
        this.confirmPanel.setId(200);
        this.contentLayout.addChildWidget((ListBindable) this.confirmPanel);
        // Header row with one label per column. The four slider rows below are chained by ids 100
        // to 400; the last row has no id since nothing anchors to it.
        RowLayout labelRow = new RowLayout(getContext());
        labelRow.setMarginsDp(0, 50, -1, -2);
        labelRow.setId(100);
        this.confirmPanel.addChildWidget((ListBindable) labelRow);
        RowLayout eqRowFreq = new RowLayout(getContext());
        eqRowFreq.setSizeDp(-1, -2);
        eqRowFreq.setId(200);
        this.confirmPanel.addChildWithRuleAndAnchor(eqRowFreq, 0, 3, labelRow.getId());
        RowLayout eqRowQ = new RowLayout(getContext());
        eqRowQ.setSizeDp(-1, -2);
        eqRowQ.setId(300);
        this.confirmPanel.addChildWithRuleAndAnchor(eqRowQ, 0, 3, eqRowFreq.getId());
        RowLayout eqRowGain = new RowLayout(getContext());
        eqRowGain.setSizeDp(-1, -2);
        eqRowGain.setId(400);
        this.confirmPanel.addChildWithRuleAndAnchor(eqRowGain, 0, 3, eqRowQ.getId());
        RowLayout eqRowExtra = new RowLayout(getContext());
        eqRowExtra.setSizeDp(-1, -2);
        this.confirmPanel.addChildWithRuleAndAnchor(eqRowExtra, 0, 3, eqRowGain.getId());
        LabelView2[] labelViews = new LabelView2[3];
        labelViews[0] = new LabelView2(getContext());
        labelViews[0].setSizeDp(300, -2);
        labelViews[0].setText4("频率(Hz)");
        labelViews[0].setGravity3(17);
        labelViews[0].setTextColor4(-9141608);
        labelRow.addChildWidgetWithWeight(labelViews[0], 1, 0);
        labelViews[1] = new LabelView2(getContext());
        labelViews[1].setSizeDp(300, -2);
        labelViews[1].setText4("Q值");
        labelViews[1].setGravity3(17);
        labelViews[1].setTextColor4(-9141608);
        labelRow.addChildWidgetWithWeight(labelViews[1], 1, 0);
        labelViews[2] = new LabelView2(getContext());
        labelViews[2].setSizeDp(300, -2);
        labelViews[2].setText4("增益dB");
        labelViews[2].setGravity3(17);
        labelViews[2].setTextColor4(-9141608);
        labelRow.addChildWidgetWithWeight(labelViews[2], 1, 0);
        // First grid row: Hz 20 to 500, decimal 0 to 20 and dB -12 to 12, stored as Hz, value*10
        // and dB.
        this.eqSliders[0] = new SliderBar(getContext(), "", "Hz");
        this.eqSliders[0].setSizeDp(-2, -2);
        this.eqSliders[0].setDecimal(false);
        this.eqSliders[0].setMinValue(20);
        this.eqSliders[0].setMaxValue(500);
        this.eqSliders[0].setArcStyle(180);
        this.eqSliders[0].resetArc();
        this.eqSliders[0].refreshArc();
        eqRowFreq.addChildWidgetWithWeight(this.eqSliders[0], 1, 0);
        this.eqSliders[1] = new SliderBar(getContext(), "", "");
        this.eqSliders[1].setSizeDp(-2, -2);
        this.eqSliders[1].setDecimal(true);
        this.eqSliders[1].setMinValue(0);
        this.eqSliders[1].setMaxValue(20);
        this.eqSliders[1].setArcStyle(180);
        this.eqSliders[1].resetArc();
        this.eqSliders[1].refreshArc();
        eqRowFreq.addChildWidgetWithWeight(this.eqSliders[1], 1, 0);
        this.eqSliders[2] = new SliderBar(getContext(), "", "dB");
        this.eqSliders[2].setSizeDp(-2, -2);
        this.eqSliders[2].setDecimal(false);
        this.eqSliders[2].setMinValue(-12);
        this.eqSliders[2].setMaxValue(12);
        this.eqSliders[2].setArcStyle(180);
        this.eqSliders[2].resetArc();
        this.eqSliders[2].refreshArc();
        eqRowFreq.addChildWidgetWithWeight(this.eqSliders[2], 1, 0);
        // Second row: its Hz slider covers 500 to 1000 and is stored unchanged.
        this.eqSliders[3] = new SliderBar(getContext(), "", "Hz");
        this.eqSliders[3].setSizeDp(-2, -2);
        this.eqSliders[3].setDecimal(false);
        this.eqSliders[3].setMinValue(500);
        this.eqSliders[3].setMaxValue(1000);
        this.eqSliders[3].setArcStyle(180);
        this.eqSliders[3].resetArc();
        this.eqSliders[3].refreshArc();
        eqRowQ.addChildWidgetWithWeight(this.eqSliders[3], 1, 0);
        this.eqSliders[4] = new SliderBar(getContext(), "", "");
        this.eqSliders[4].setSizeDp(-2, -2);
        this.eqSliders[4].setDecimal(true);
        this.eqSliders[4].setMinValue(0);
        this.eqSliders[4].setMaxValue(20);
        this.eqSliders[4].setArcStyle(180);
        this.eqSliders[4].resetArc();
        this.eqSliders[4].refreshArc();
        eqRowQ.addChildWidgetWithWeight(this.eqSliders[4], 1, 0);
        this.eqSliders[5] = new SliderBar(getContext(), "", "dB");
        this.eqSliders[5].setSizeDp(-2, -2);
        this.eqSliders[5].setDecimal(false);
        this.eqSliders[5].setMinValue(-12);
        this.eqSliders[5].setMaxValue(12);
        this.eqSliders[5].setArcStyle(180);
        this.eqSliders[5].resetArc();
        this.eqSliders[5].refreshArc();
        eqRowQ.addChildWidgetWithWeight(this.eqSliders[5], 1, 0);
        // Third row: a KHz slider from 1 to 6 stored times 1000, so 3 becomes 3000 Hz and preset
        // 3000 reloads as 3.
        this.eqSliders[6] = new SliderBar(getContext(), "", "KHz");
        this.eqSliders[6].setSizeDp(-2, -2);
        this.eqSliders[6].setDecimal(false);
        this.eqSliders[6].setMinValue(1);
        this.eqSliders[6].setMaxValue(6);
        this.eqSliders[6].setArcStyle(180);
        this.eqSliders[6].resetArc();
        this.eqSliders[6].refreshArc();
        eqRowGain.addChildWidgetWithWeight(this.eqSliders[6], 1, 0);
        this.eqSliders[7] = new SliderBar(getContext(), "", "");
        this.eqSliders[7].setSizeDp(-2, -2);
        this.eqSliders[7].setDecimal(true);
        this.eqSliders[7].setMinValue(0);
        this.eqSliders[7].setMaxValue(20);
        this.eqSliders[7].setArcStyle(180);
        this.eqSliders[7].resetArc();
        this.eqSliders[7].refreshArc();
        eqRowGain.addChildWidgetWithWeight(this.eqSliders[7], 1, 0);
        this.eqSliders[8] = new SliderBar(getContext(), "", "dB");
        this.eqSliders[8].setSizeDp(-2, -2);
        this.eqSliders[8].setDecimal(false);
        this.eqSliders[8].setMinValue(-12);
        this.eqSliders[8].setMaxValue(12);
        this.eqSliders[8].setArcStyle(180);
        this.eqSliders[8].resetArc();
        this.eqSliders[8].refreshArc();
        eqRowGain.addChildWidgetWithWeight(this.eqSliders[8], 1, 0);
        // Fourth row: KHz 6 to 12, so stored frequencies run from 6000 to 12000; preset value 7000
        // reloads as 7.
        this.eqSliders[9] = new SliderBar(getContext(), "", "KHz");
        this.eqSliders[9].setSizeDp(-2, -2);
        this.eqSliders[9].setDecimal(false);
        this.eqSliders[9].setMinValue(6);
        this.eqSliders[9].setMaxValue(12);
        this.eqSliders[9].setArcStyle(180);
        this.eqSliders[9].resetArc();
        this.eqSliders[9].refreshArc();
        eqRowExtra.addChildWidgetWithWeight(this.eqSliders[9], 1, 0);
        this.eqSliders[10] = new SliderBar(getContext(), "", "");
        this.eqSliders[10].setSizeDp(-2, -2);
        this.eqSliders[10].setDecimal(true);
        this.eqSliders[10].setMinValue(0);
        this.eqSliders[10].setMaxValue(20);
        this.eqSliders[10].setArcStyle(180);
        this.eqSliders[10].resetArc();
        this.eqSliders[10].refreshArc();
        eqRowExtra.addChildWidgetWithWeight(this.eqSliders[10], 1, 0);
        this.eqSliders[11] = new SliderBar(getContext(), "", "dB");
        this.eqSliders[11].setSizeDp(-2, -2);
        this.eqSliders[11].setDecimal(false);
        this.eqSliders[11].setMinValue(-12);
        this.eqSliders[11].setMaxValue(12);
        this.eqSliders[11].setArcStyle(180);
        this.eqSliders[11].resetArc();
        this.eqSliders[11].refreshArc();
        eqRowExtra.addChildWidgetWithWeight(this.eqSliders[11], 1, 0);
        // buttonRow is first anchored below mainPanel, the panel that starts visible.
        this.buttonRow = new ContainerView(getContext());
        this.buttonRow.setSizeDp(-1, 210);
        this.contentLayout.addChildWithRuleAndAnchor(this.buttonRow, 0, 3, this.mainPanel.getId());
        this.settingsButton = new ImageButton(getContext());
        this.settingsButton.setSizeDp(270, 110);
        this.settingsButton.setText2(AppUtils.getString2(getContext(), R.string.work_bcsz));
        this.settingsButton.setTextColor2(getColor3(R.color.white));
        this.settingsButton.setTextSizeDp(53);
        this.settingsButton.setGravity2(17);
        this.settingsButton.setBackgroundResource2(R.drawable.k30_an_sk1_wdj);
        this.settingsButton.setOnClickListener2(this);
        this.buttonRow.addChildWithRule(this.settingsButton, 13);
        this.playButton = new ImageButton(getContext());
        this.playButton.setMarginsDp(180, 0, 270, 110);
        this.playButton.setText2(AppUtils.getString2(getContext(), R.string.work_play_yl));
        this.playButton.setTextColor2(getColor3(R.color.white));
        this.playButton.setTextSizeDp(53);
        this.playButton.setGravity2(17);
        this.playButton.setBackgroundResource2(R.drawable.k30_an_sk1_wdj);
        this.playButton.setOnClickListener2(this);
        // The play button starts hidden; its click path in onClick runs only once it is shown.
        this.playButton.setVisible(false);
        this.buttonRow.addChildWithRule(this.playButton, 15);
        // Making the root clickable lets it consume taps, so they do not pass to views behind this
        // full-screen panel.
        getView().setClickable(true);
    }

    // Reads the current slider values and hands them to the callback for preview.
    static void previewCurrentEffect(EffectSettingsPanel panel) {
        // Uses the same conversions as the play path; for example mixSliders[2] at 70 becomes
        // 70*40-2000 = 800.
        panel.effectValues[0] = panel.mixSliders[0].getValue();
        panel.effectValues[1] = panel.mixSliders[1].getValue() * 100;
        panel.effectValues[2] = (panel.mixSliders[2].getValue() * 40) - 2000;
        panel.effectValues[3] = (panel.mixSliders[3].getValue() * 40) - 4000;
        panel.effectValues[4] = panel.mixDensitySlider.seekBar.getProgress() * 10;
        panel.effectValues[5] = panel.mixDiffusionSlider.seekBar.getProgress() * 10;
        // reverbValues keeps the [size, gap] order that onClick also uses.
        panel.reverbValues[0] = panel.reverbSizeSlider.seekBar.getProgress();
        panel.reverbValues[1] = (panel.reverbGapSlider.seekBar.getProgress() * 10) + 200;
        panel.eqValues[0] = panel.eqSliders[0].getValue();
        panel.eqValues[1] = panel.eqSliders[1].getValue() * 10;
        panel.eqValues[2] = panel.eqSliders[2].getValue();
        panel.eqValues[3] = panel.eqSliders[3].getValue();
        panel.eqValues[4] = panel.eqSliders[4].getValue() * 10;
        panel.eqValues[5] = panel.eqSliders[5].getValue();
        panel.eqValues[6] = panel.eqSliders[6].getValue() * 1000;
        panel.eqValues[7] = panel.eqSliders[7].getValue() * 10;
        panel.eqValues[8] = panel.eqSliders[8].getValue();
        panel.eqValues[9] = panel.eqSliders[9].getValue() * 1000;
        panel.eqValues[10] = panel.eqSliders[10].getValue() * 10;
        panel.eqValues[11] = panel.eqSliders[11].getValue();
        // Sends dirty and micChanged as they are. Unlike the play path, it runs no change scan and
        // does not touch playing, so repeated previews leave every flag unchanged.
        panel.callback.onFrameData(panel.effectValues, panel.eqValues, panel.reverbValues, panel.dirty, panel.micChanged);
    }

    /**
     * Places the items as children of one ItemLayout inside the horizontal scroll, each at its own
     * left margin. On a 1080 screen item i sits at 50+245*i px, so item 3 is at 785 and item 9 at
     * 2255.
     */
    private void buildEffectItems(int screenWidth) {
        this.scrollHeight = (screenWidth * 351) / 1080;
        // The space between an icon's bottom and its label, 17 px on a 1080 screen.
        int labelSize = (screenWidth * 17) / 1080;
        this.effectScroll = new HorizontalScrollView(getContext());
        this.effectScroll.setHorizontalScrollBarEnabled(false);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.scrollHeight);
        this.contentLayout.addChildView(this.effectScroll, scrollParams);
        ItemLayout itemContainer = new ItemLayout(getContext());
        itemContainer.setMargins(0, 0, -1, -1);
        this.effectScroll.addView(itemContainer.getView());
        int itemSize = (screenWidth * 195) / 1080;
        int gap = (screenWidth * 50) / 1080;
        int iconMargin = (screenWidth * 37) / 1080;
        this.itemBackgrounds.clear();
        for (int itemIndex = 0; itemIndex < this.itemCount; itemIndex++) {
            this.currentItem = new ItemLayout(getContext());
            // Every item shares id 100. onClick relies on that id to recognise an item and reads
            // its index from the tag.
            this.currentItem.setId(100);
            // The left offset is gap + i*(itemSize+gap): one gap before the first item and one
            // between neighbours.
            this.currentItem.setMargins(gap + (itemIndex * itemSize) + (itemIndex * gap), iconMargin, itemSize, -2);
            itemContainer.addChildWidget((ListBindable) this.currentItem);
            this.currentItem.setOnClickListener2(this);
            this.currentItem.setTag2(Integer.valueOf(itemIndex + 100));
            // The last item gets a right margin of one gap, so the scroll content ends with the
            // spacing it starts with; on a 1080 screen it runs to 2255+195+50 = 2500 px.
            if (itemIndex == this.itemCount - 1) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemSize, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = gap + (itemIndex * itemSize) + (itemIndex * gap);
                params.rightMargin = gap;
                params.topMargin = iconMargin;
                this.currentItem.setLayoutParams2(params);
            }
            // Icon, highlight overlay and label are added in this order. The overlay comes after
            // the icon so it covers it when shown, and it starts gone (8).
            ImageButton iconView = new ImageButton(getContext());
            iconView.setMargins(0, 0, itemSize, itemSize);
            // This default icon is replaced for every index from 0 to 9 by the switch below.
            iconView.setBackgroundResource2(R.drawable.k30_zb_lyp);
            this.currentItem.addChildWidget(iconView);
            ImageButton bgView = new ImageButton(getContext());
            bgView.setMargins(0, 0, itemSize, itemSize);
            bgView.setBackgroundResource2(R.drawable.k30_zb_dj2);
            bgView.setVisibility2(8);
            this.currentItem.addChildWidget(bgView);
            this.itemBackgrounds.add(bgView);
            LabelView2 labelView = new LabelView2(getContext());
            labelView.setMargins(0, itemSize + labelSize, -1, -2);
            labelView.setGravity3(1);
            labelView.setTextSize2(40);
            labelView.setTextColor4(getContext().getResources().getColor(R.color.effect_color));
            this.currentItem.addChildWidget(labelView);
            this.itemLabels.add(labelView);
            // Items 7 to 9 share one icon; only their labels tell the custom slots apart.
            switch (itemIndex) {
                case 0:
                    iconView.setBackgroundResource2(R.drawable.k30_zb_ys);
                    break;
                case 1:
                    iconView.setBackgroundResource2(R.drawable.k30_zb_lyp);
                    break;
                case 2:
                    iconView.setBackgroundResource2(R.drawable.k30_zb_ych);
                    break;
                case 3:
                    iconView.setBackgroundResource2(R.drawable.k30_zb_jdns);
                    break;
                case 4:
                    iconView.setBackgroundResource2(R.drawable.k30_zb_jdvs);
                    break;
                case 5:
                    iconView.setBackgroundResource2(R.drawable.k30_zb_ktv);
                    break;
                case 6:
                    iconView.setBackgroundResource2(R.drawable.k30_zb_sg);
                    break;
                case 7:
                    iconView.setBackgroundResource2(R.drawable.k30_zb_zdy_wdj);
                    break;
                case 8:
                    iconView.setBackgroundResource2(R.drawable.k30_zb_zdy_wdj);
                    break;
                case 9:
                    iconView.setBackgroundResource2(R.drawable.k30_zb_zdy_wdj);
                    break;
            }
            switch (itemIndex) {
                case 0:
                    labelView.setText4(AppUtils.getString2(getContext(), R.string.work_ys));
                    break;
                case 1:
                    labelView.setText4(AppUtils.getString2(getContext(), R.string.work_lyp));
                    break;
                case 2:
                    labelView.setText4(AppUtils.getString2(getContext(), R.string.work_ych));
                    break;
                case 3:
                    labelView.setText4(AppUtils.getString2(getContext(), R.string.work_jdnans));
                    break;
                case 4:
                    labelView.setText4(AppUtils.getString2(getContext(), R.string.work_jdns));
                    break;
                case 5:
                    labelView.setText4("KTV");
                    break;
                case 6:
                    labelView.setText4("山谷");
                    break;
                case 7:
                case 8:
                case 9:
                    // Appends itemIndex-6, so items 7, 8 and 9 read as slots 1, 2 and 3, the same
                    // numbers used for EffectPrefs and the preference keys.
                    labelView.setText4(AppUtils.getString2(getContext(), R.string.work_wdyx) + (itemIndex - 6));
                    break;
            }
        }
    }

    /**
     * Highlights item index and loads its parameters into every control, but sends nothing to the
     * callback; the values reach the engine only through a later play, preview or save.
     */
    private void selectEffect(int index) {
        for (int i = 0; i < this.itemBackgrounds.size(); i++) {
            if (i == index) {
                ((ImageButton) this.itemBackgrounds.get(i)).setVisibility2(0);
                ((LabelView2) this.itemLabels.get(i)).setTextColor4(-65536);
            } else {
                ((ImageButton) this.itemBackgrounds.get(i)).setVisibility2(8);
                ((LabelView2) this.itemLabels.get(i)).setTextColor4(getContext().getResources().getColor(R.color.effect_color));
            }
        }
        // Loading any item, even the one already selected, counts as a change for the callback and
        // for onBack; restoreDefaults clears it again after its own load.
        this.dirty = true;
        int[] effectParams;
        int[] eqParams;
        int[] reverbParams;
        // Item 0 sets all controls to 0 and returns before the preset branches. The gap text reads
        // 200 because progress 0 maps to 200.
        if (index == 0) {
            this.mixSliders[0].setValue(0);
            this.mixSliders[1].setValue(0);
            this.mixSliders[2].setValue(0);
            this.mixSliders[3].setValue(0);
            this.mixDensitySlider.setSeekProgress(0);
            this.mixDensitySlider.setValueText(String.valueOf(0));
            this.mixDiffusionSlider.setSeekProgress(0);
            this.mixDiffusionSlider.setValueText(String.valueOf(0));
            this.reverbGapSlider.setSeekProgress(0);
            this.reverbGapSlider.setValueText("200");
            this.reverbSizeSlider.setSeekProgress(0);
            this.reverbSizeSlider.setValueText("0");
            this.eqSliders[0].setValue(0);
            this.eqSliders[1].setValue(0);
            this.eqSliders[2].setValue(0);
            this.eqSliders[3].setValue(0);
            this.eqSliders[4].setValue(0);
            this.eqSliders[5].setValue(0);
            this.eqSliders[6].setValue(0);
            this.eqSliders[7].setValue(0);
            this.eqSliders[8].setValue(0);
            this.eqSliders[9].setValue(0);
            this.eqSliders[10].setValue(0);
            this.eqSliders[11].setValue(0);
            return;
        }
        // Presets are written in engine units and turned back into control units by the inverse of
        // the read formulas. For preset 1: 1800/100 = 18, (800+2000)/40 = 70, (-1400+4000)/40 =
        // 65, density 600/10 = 60, diffusion 400/10 = 40.
        if (index == 1) {
            effectParams = new int[]{35, 1800, 800, -1400, 600, 400};
            eqParams = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            reverbParams = new int[]{0, 200};
            this.mixSliders[0].setValue(effectParams[0]);
            // Integer division truncates, so an engine value off the step grid, such as 1850,
            // reloads as 18 and is read back as 1800.
            this.mixSliders[1].setValue(effectParams[1] / 100);
            this.mixSliders[2].setValue((effectParams[2] + 2000) / 40);
            this.mixSliders[3].setValue((effectParams[3] + 4000) / 40);
            this.mixDensitySlider.setSeekProgress(effectParams[4] / 10);
            this.mixDensitySlider.setValueText(String.valueOf(effectParams[4] / 10));
            this.mixDiffusionSlider.setSeekProgress(effectParams[5] / 10);
            this.mixDiffusionSlider.setValueText(String.valueOf(effectParams[5] / 10));
            // A gap of 200 gives progress (200-200)/10 = 0.
            this.reverbGapSlider.setSeekProgress((reverbParams[1] - 200) / 10);
            this.reverbGapSlider.setValueText(reverbParams[1] + "");
            this.reverbSizeSlider.setSeekProgress(reverbParams[0]);
            this.reverbSizeSlider.setValueText("" + reverbParams[0]);
            this.eqSliders[0].setValue(eqParams[0]);
            this.eqSliders[1].setValue(eqParams[1] / 10);
            this.eqSliders[2].setValue(eqParams[2]);
            this.eqSliders[3].setValue(eqParams[3]);
            this.eqSliders[4].setValue(eqParams[4] / 10);
            this.eqSliders[5].setValue(eqParams[5]);
            this.eqSliders[6].setValue(eqParams[6] / 1000);
            this.eqSliders[7].setValue(eqParams[7] / 10);
            this.eqSliders[8].setValue(eqParams[8]);
            this.eqSliders[9].setValue(eqParams[9] / 1000);
            this.eqSliders[10].setValue(eqParams[10] / 10);
            this.eqSliders[11].setValue(eqParams[11]);
        } else if (index == 2) {
            // Preset 2 is what restoreDefaults loads when YinXiaoModel was never written. On the
            // grid, Q 120/10 = 12 on the decimal slider and 7000/1000 = 7 on the last KHz slider.
            effectParams = new int[]{50, 3600, 1200, -800, 200, 600};
            eqParams = new int[]{300, 120, 2, 500, 160, -3, 1000, 180, 2, 7000, 160, 3};
            reverbParams = new int[]{2, 200};
            this.mixSliders[0].setValue(effectParams[0]);
            this.mixSliders[1].setValue(effectParams[1] / 100);
            this.mixSliders[2].setValue((effectParams[2] + 2000) / 40);
            this.mixSliders[3].setValue((effectParams[3] + 4000) / 40);
            this.mixDensitySlider.setSeekProgress(effectParams[4] / 10);
            this.mixDensitySlider.setValueText(String.valueOf(effectParams[4] / 10));
            this.mixDiffusionSlider.setSeekProgress(effectParams[5] / 10);
            this.mixDiffusionSlider.setValueText(String.valueOf(effectParams[5] / 10));
            this.reverbGapSlider.setSeekProgress((reverbParams[1] - 200) / 10);
            this.reverbGapSlider.setValueText(reverbParams[1] + "");
            this.reverbSizeSlider.setSeekProgress(reverbParams[0]);
            this.reverbSizeSlider.setValueText("" + reverbParams[0]);
            this.eqSliders[0].setValue(eqParams[0]);
            this.eqSliders[1].setValue(eqParams[1] / 10);
            this.eqSliders[2].setValue(eqParams[2]);
            this.eqSliders[3].setValue(eqParams[3]);
            this.eqSliders[4].setValue(eqParams[4] / 10);
            this.eqSliders[5].setValue(eqParams[5]);
            this.eqSliders[6].setValue(eqParams[6] / 1000);
            this.eqSliders[7].setValue(eqParams[7] / 10);
            this.eqSliders[8].setValue(eqParams[8]);
            this.eqSliders[9].setValue(eqParams[9] / 1000);
            this.eqSliders[10].setValue(eqParams[10] / 10);
            this.eqSliders[11].setValue(eqParams[11]);
        } else if (index == 3) {
            // Preset 3: (800+2000)/40 = 70 and (-1000+4000)/40 = 75 on the gain and size arcs, and
            // 3000 Hz reloads as 3 KHz.
            effectParams = new int[]{40, 2400, 800, -1000, 300, 300};
            eqParams = new int[]{250, 130, 4, 500, 140, -4, 3000, 160, 4, 10000, 70, -4};
            reverbParams = new int[]{1, 200};
            this.mixSliders[0].setValue(effectParams[0]);
            this.mixSliders[1].setValue(effectParams[1] / 100);
            this.mixSliders[2].setValue((effectParams[2] + 2000) / 40);
            this.mixSliders[3].setValue((effectParams[3] + 4000) / 40);
            this.mixDensitySlider.setSeekProgress(effectParams[4] / 10);
            this.mixDensitySlider.setValueText(String.valueOf(effectParams[4] / 10));
            this.mixDiffusionSlider.setSeekProgress(effectParams[5] / 10);
            this.mixDiffusionSlider.setValueText(String.valueOf(effectParams[5] / 10));
            this.reverbGapSlider.setSeekProgress((reverbParams[1] - 200) / 10);
            this.reverbGapSlider.setValueText(reverbParams[1] + "");
            this.reverbSizeSlider.setSeekProgress(reverbParams[0]);
            this.reverbSizeSlider.setValueText("" + reverbParams[0]);
            this.eqSliders[0].setValue(eqParams[0]);
            this.eqSliders[1].setValue(eqParams[1] / 10);
            this.eqSliders[2].setValue(eqParams[2]);
            this.eqSliders[3].setValue(eqParams[3]);
            this.eqSliders[4].setValue(eqParams[4] / 10);
            this.eqSliders[5].setValue(eqParams[5]);
            this.eqSliders[6].setValue(eqParams[6] / 1000);
            this.eqSliders[7].setValue(eqParams[7] / 10);
            this.eqSliders[8].setValue(eqParams[8]);
            this.eqSliders[9].setValue(eqParams[9] / 1000);
            this.eqSliders[10].setValue(eqParams[10] / 10);
            this.eqSliders[11].setValue(eqParams[11]);
        } else if (index == 4) {
            // Preset 4: 1000 gives (1000+2000)/40 = 75 on mixSliders[2], and 4000 Hz reloads as 4
            // KHz.
            effectParams = new int[]{40, 2400, 1000, -800, 300, 300};
            eqParams = new int[]{300, 110, -4, 700, 120, 5, 4000, 180, 4, 8000, 110, 3};
            reverbParams = new int[]{1, 200};
            this.mixSliders[0].setValue(effectParams[0]);
            this.mixSliders[1].setValue(effectParams[1] / 100);
            this.mixSliders[2].setValue((effectParams[2] + 2000) / 40);
            this.mixSliders[3].setValue((effectParams[3] + 4000) / 40);
            this.mixDensitySlider.setSeekProgress(effectParams[4] / 10);
            this.mixDensitySlider.setValueText(String.valueOf(effectParams[4] / 10));
            this.mixDiffusionSlider.setSeekProgress(effectParams[5] / 10);
            this.mixDiffusionSlider.setValueText(String.valueOf(effectParams[5] / 10));
            this.reverbGapSlider.setSeekProgress((reverbParams[1] - 200) / 10);
            this.reverbGapSlider.setValueText(reverbParams[1] + "");
            this.reverbSizeSlider.setSeekProgress(reverbParams[0]);
            this.reverbSizeSlider.setValueText("" + reverbParams[0]);
            this.eqSliders[0].setValue(eqParams[0]);
            this.eqSliders[1].setValue(eqParams[1] / 10);
            this.eqSliders[2].setValue(eqParams[2]);
            this.eqSliders[3].setValue(eqParams[3]);
            this.eqSliders[4].setValue(eqParams[4] / 10);
            this.eqSliders[5].setValue(eqParams[5]);
            this.eqSliders[6].setValue(eqParams[6] / 1000);
            this.eqSliders[7].setValue(eqParams[7] / 10);
            this.eqSliders[8].setValue(eqParams[8]);
            this.eqSliders[9].setValue(eqParams[9] / 1000);
            this.eqSliders[10].setValue(eqParams[10] / 10);
            this.eqSliders[11].setValue(eqParams[11]);
        } else if (index == 5) {
            // Preset 5: -1200 gives (-1200+4000)/40 = 70 on mixSliders[3], and size 4 goes
            // straight to the size row.
            effectParams = new int[]{40, 2400, 1000, -1200, 500, 200};
            eqParams = new int[]{300, 120, 2, 600, 180, -2, 3000, 180, 2, 7000, 160, 2};
            reverbParams = new int[]{4, 200};
            this.mixSliders[0].setValue(effectParams[0]);
            this.mixSliders[1].setValue(effectParams[1] / 100);
            this.mixSliders[2].setValue((effectParams[2] + 2000) / 40);
            this.mixSliders[3].setValue((effectParams[3] + 4000) / 40);
            this.mixDensitySlider.setSeekProgress(effectParams[4] / 10);
            this.mixDensitySlider.setValueText(String.valueOf(effectParams[4] / 10));
            this.mixDiffusionSlider.setSeekProgress(effectParams[5] / 10);
            this.mixDiffusionSlider.setValueText(String.valueOf(effectParams[5] / 10));
            this.reverbGapSlider.setSeekProgress((reverbParams[1] - 200) / 10);
            this.reverbGapSlider.setValueText(reverbParams[1] + "");
            this.reverbSizeSlider.setSeekProgress(reverbParams[0]);
            this.reverbSizeSlider.setValueText("" + reverbParams[0]);
            this.eqSliders[0].setValue(eqParams[0]);
            this.eqSliders[1].setValue(eqParams[1] / 10);
            this.eqSliders[2].setValue(eqParams[2]);
            this.eqSliders[3].setValue(eqParams[3]);
            this.eqSliders[4].setValue(eqParams[4] / 10);
            this.eqSliders[5].setValue(eqParams[5]);
            this.eqSliders[6].setValue(eqParams[6] / 1000);
            this.eqSliders[7].setValue(eqParams[7] / 10);
            this.eqSliders[8].setValue(eqParams[8]);
            this.eqSliders[9].setValue(eqParams[9] / 1000);
            this.eqSliders[10].setValue(eqParams[10] / 10);
            this.eqSliders[11].setValue(eqParams[11]);
        } else if (index == 6) {
            // Preset 6 is the only built-in with a gap other than 200: 400 gives progress
            // (400-200)/10 = 20.
            effectParams = new int[]{45, 3600, 800, -800, 200, 600};
            eqParams = new int[]{200, 140, 2, 500, 140, -2, 1000, 140, 1, 7000, 70, 2};
            reverbParams = new int[]{5, 400};
            this.mixSliders[0].setValue(effectParams[0]);
            this.mixSliders[1].setValue(effectParams[1] / 100);
            this.mixSliders[2].setValue((effectParams[2] + 2000) / 40);
            this.mixSliders[3].setValue((effectParams[3] + 4000) / 40);
            this.mixDensitySlider.setSeekProgress(effectParams[4] / 10);
            this.mixDensitySlider.setValueText(String.valueOf(effectParams[4] / 10));
            this.mixDiffusionSlider.setSeekProgress(effectParams[5] / 10);
            this.mixDiffusionSlider.setValueText(String.valueOf(effectParams[5] / 10));
            this.reverbGapSlider.setSeekProgress((reverbParams[1] - 200) / 10);
            this.reverbGapSlider.setValueText(reverbParams[1] + "");
            this.reverbSizeSlider.setSeekProgress(reverbParams[0]);
            this.reverbSizeSlider.setValueText("" + reverbParams[0]);
            this.eqSliders[0].setValue(eqParams[0]);
            this.eqSliders[1].setValue(eqParams[1] / 10);
            this.eqSliders[2].setValue(eqParams[2]);
            this.eqSliders[3].setValue(eqParams[3]);
            this.eqSliders[4].setValue(eqParams[4] / 10);
            this.eqSliders[5].setValue(eqParams[5]);
            this.eqSliders[6].setValue(eqParams[6] / 1000);
            this.eqSliders[7].setValue(eqParams[7] / 10);
            this.eqSliders[8].setValue(eqParams[8]);
            this.eqSliders[9].setValue(eqParams[9] / 1000);
            this.eqSliders[10].setValue(eqParams[10] / 10);
            this.eqSliders[11].setValue(eqParams[11]);
        } else {
            // Items 7 to 9 load saved slot index-6, which is 1 to 3. presets[0] holds the six mix
            // values and presets[1] the twelve equalizer values, both converted with the same
            // inverse formulas as the built-ins.
            int[][] presets = EffectPrefs.loadEffect(getContext(), index - 6);
            this.mixSliders[0].setValue(presets[0][0]);
            this.mixSliders[1].setValue(presets[0][1] / 100);
            this.mixSliders[2].setValue((presets[0][2] + 2000) / 40);
            this.mixSliders[3].setValue((presets[0][3] + 4000) / 40);
            this.mixDensitySlider.setSeekProgress(presets[0][4] / 10);
            this.mixDensitySlider.setValueText(String.valueOf(presets[0][4] / 10));
            this.mixDiffusionSlider.setSeekProgress(presets[0][5] / 10);
            this.mixDiffusionSlider.setValueText(String.valueOf(presets[0][5] / 10));
            // Gap and size come from the slot's disValue<n> and gainValue<n> keys that onItemClick
            // writes. An unsaved slot falls back to 200 and 0, both giving progress 0.
            this.reverbGapSlider.setSeekProgress((AppSettings.getMainPrefs(getContext()).getInt("disValue" + (index - 6), 200) - 200) / 10);
            this.reverbGapSlider.setValueText("" + AppSettings.getMainPrefs(getContext()).getInt("disValue" + (index - 6), 200));
            this.reverbSizeSlider.setSeekProgress(AppSettings.getMainPrefs(getContext()).getInt("gainValue" + (index - 6), 0));
            this.reverbSizeSlider.setValueText("" + AppSettings.getMainPrefs(getContext()).getInt("gainValue" + (index - 6), 0));
            this.eqSliders[0].setValue(presets[1][0]);
            this.eqSliders[1].setValue(presets[1][1] / 10);
            this.eqSliders[2].setValue(presets[1][2]);
            this.eqSliders[3].setValue(presets[1][3]);
            this.eqSliders[4].setValue(presets[1][4] / 10);
            this.eqSliders[5].setValue(presets[1][5]);
            this.eqSliders[6].setValue(presets[1][6] / 1000);
            this.eqSliders[7].setValue(presets[1][7] / 10);
            this.eqSliders[8].setValue(presets[1][8]);
            this.eqSliders[9].setValue(presets[1][9] / 1000);
            this.eqSliders[10].setValue(presets[1][10] / 10);
            this.eqSliders[11].setValue(presets[1][11]);
        }
    }

    /**
     * Puts the button into its playing state with the stop text. A pending change is carried into
     * pendingSave, then dirty and micChanged are cleared so the next send starts from no changes.
     */
    public final void markStopped() {
        this.playing = true;
        if (this.dirty || this.micChanged) {
            this.pendingSave = true;
        }
        this.micChanged = false;
        this.dirty = false;
        this.playButton.setText2(AppUtils.getString2(getContext(), R.string.work_tzyl));
    }

    /**
     * Saves the current control values into custom slot index+1 and makes that slot the
     * remembered, highlighted item. index is the 0-based row from the list dialog that the
     * settings button opens, so row 0 maps to slot 1, item 7 and YinXiaoModel 7.
     */
    @Override
    public final void onItemClick(int index) {
        boolean isCustom = true;
        int idx = index + 1;
        this.effectValues[0] = this.mixSliders[0].getValue();
        this.effectValues[1] = this.mixSliders[1].getValue() * 100;
        this.effectValues[2] = (this.mixSliders[2].getValue() * 40) - 2000;
        this.effectValues[3] = (this.mixSliders[3].getValue() * 40) - 4000;
        this.effectValues[4] = this.mixDensitySlider.seekBar.getProgress() * 10;
        this.effectValues[5] = this.mixDiffusionSlider.seekBar.getProgress() * 10;
        // Gap and size go to the slot's own preference keys, which selectEffect reads back for
        // items 7 to 9; commit() writes them synchronously.
        AppSettings.getMainPrefs(getContext()).edit().putInt("disValue" + idx, (this.reverbGapSlider.seekBar.getProgress() * 10) + 200).commit();
        AppSettings.getMainPrefs(getContext()).edit().putInt("gainValue" + idx, this.reverbSizeSlider.seekBar.getProgress()).commit();
        this.eqValues[0] = this.eqSliders[0].getValue();
        this.eqValues[1] = this.eqSliders[1].getValue() * 10;
        this.eqValues[2] = this.eqSliders[2].getValue();
        this.eqValues[3] = this.eqSliders[3].getValue();
        this.eqValues[4] = this.eqSliders[4].getValue() * 10;
        this.eqValues[5] = this.eqSliders[5].getValue();
        this.eqValues[6] = this.eqSliders[6].getValue() * 1000;
        this.eqValues[7] = this.eqSliders[7].getValue() * 10;
        this.eqValues[8] = this.eqSliders[8].getValue();
        this.eqValues[9] = this.eqSliders[9].getValue() * 1000;
        this.eqValues[10] = this.eqSliders[10].getValue() * 10;
        this.eqValues[11] = this.eqSliders[11].getValue();
        AppLogger.a(this.effectValues[0] + "=" + this.effectValues[1] + "=" + this.effectValues[2] + "=" + this.effectValues[3] + "=" + this.effectValues[4] + "=" + this.effectValues[5], "");
        AppLogger.a(this.eqValues[0] + "=" + this.eqValues[1] + "=" + this.eqValues[2] + "=" + this.eqValues[3] + "=" + this.eqValues[4] + "=" + this.eqValues[5] + "=" + this.eqValues[6] + "=" + this.eqValues[7] + "=" + this.eqValues[8] + "=" + this.eqValues[9] + "=" + this.eqValues[10] + "=" + this.eqValues[11], "");
        // saveEffect receives only the mix and equalizer arrays. reverbValues is not refreshed
        // here, because gap and size for a slot live only in the preference keys written above.
        EffectPrefs.saveEffect(getContext(), this.effectValues, this.eqValues, idx);
        // Stores the item index (index+7), not the slot number, because restoreDefaults passes
        // this value straight to selectEffect.
        AppUtils.setPrefInt(getContext(), "YinXiaoModel", index + 7);
        // Clearing modified lets onBack close without the save dialog, until a later scan finds a
        // new edit.
        this.modified = false;
        if (this.panelListener != null) {
            ValueListener valueListener = this.panelListener;
            int i = index + 7;
            // The listener gets false only when pendingSave is set and dirty is not; in every
            // other case it gets true.
            if (this.pendingSave && !this.dirty) {
                isCustom = false;
            }
            valueListener.setEnabled2(i, isCustom);
        }
        // Highlights item index+7 directly instead of calling selectEffect, so the controls keep
        // the values just saved and dirty is not raised.
        for (int i2 = 0; i2 < this.itemBackgrounds.size(); i2++) {
            if (i2 == index + 7) {
                ((ImageButton) this.itemBackgrounds.get(i2)).setVisibility2(0);
                ((LabelView2) this.itemLabels.get(i2)).setTextColor4(-65536);
            } else {
                ((ImageButton) this.itemBackgrounds.get(i2)).setVisibility2(8);
                ((LabelView2) this.itemLabels.get(i2)).setTextColor4(-8421505);
            }
        }
        // After a save, every slider gets the same clearChanged() call that the change checks apply only to
        // changed sliders.
        for (int i3 = 0; i3 < this.mixSliders.length; i3++) {
            this.mixSliders[i3].clearChanged();
        }
        for (int i4 = 0; i4 < this.eqSliders.length; i4++) {
            this.eqSliders[i4].clearChanged();
        }
    }

    /**
     * Must be called before previewCurrentEffect runs, since that helper uses the callback without
     * a null check.
     */
    public final void setCallback(FrameCallback callback) {
        this.callback = callback;
    }

    /**
     * Optional; with null the volume callbacks only persist volumes, and onItemClick skips the
     * enabled-state update.
     */
    public final void setPanelListener(ValueListener valueListener) {
        this.panelListener = valueListener;
    }

    /**
     * Shows the mix panel and hides the grid. buttonRow is removed and added again with
     * mainPanel's id as its anchor, so the buttons sit under the panel now visible.
     */
    @Override
    public final void onLeftChosen() {
        this.mainPanel.setVisibility2(0);
        this.confirmPanel.setVisibility2(8);
        this.contentLayout.removeChildWidget(this.buttonRow);
        this.contentLayout.addChildWithRuleAndAnchor(this.buttonRow, 0, 3, this.mainPanel.getId());
    }

    /**
     * Prepares the panel for display. It reloads saved volumes into the engine's bars, resets the
     * title bar selection and shows the mix panel, loads the remembered effect, sets the button
     * from playMode (1 means playing) and clears the change flags.
     */
    public final void restoreDefaults(int playMode) {
        this.restoring = true;
        if (this.engine != null) {
            // The accompaniment bar is reloaded only when monitorMode is false and liveMode is
            // true; the vocal bar is reloaded whenever engine is set.
            if (!this.monitorMode && this.liveMode) {
                this.engine.accompSeekBar.setValue(EffectPrefs.getMusicVolume(getContext()));
            }
            this.engine.vocalSeekBar.setValue(EffectPrefs.getMicVolume(getContext()));
        }
        if (this.titleBar != null) {
            TitleBar titleBar = this.titleBar;
            titleBar.resetSelection();
        }
        onLeftChosen();
        // YinXiaoModel holds an item index from 0 to 9, written by onItemClick as row+7; with no
        // saved value, item 2 is loaded.
        this.selectedIndex = AppUtils.getPrefInt(getContext(), "YinXiaoModel", 2);
        selectEffect(this.selectedIndex);
        if (playMode == 1) {
            this.playing = true;
            this.playButton.setText2(AppUtils.getString2(getContext(), R.string.work_tzyl));
        } else {
            this.playing = false;
            this.playButton.setText2(AppUtils.getString2(getContext(), R.string.work_play_yl));
        }
        // The flag resets must come after selectEffect, which raises dirty; otherwise the freshly
        // loaded preset would count as a user edit. pendingSave starts as true.
        this.pendingSave = true;
        this.dirty = false;
        this.micChanged = false;
        this.pendingApply = false;
        this.restoring = false;
        this.modified = false;
        // selectedIndex ends at 0 whatever item was loaded above.
        this.selectedIndex = 0;
        setVisibility2(0);
    }

    /**
     * Mirror of onLeftChosen: shows the grid, hides the mix panel and anchors buttonRow under
     * confirmPanel's id 200.
     */
    @Override
    public final void onRightChosen() {
        this.mainPanel.setVisibility2(8);
        this.confirmPanel.setVisibility2(0);
        this.contentLayout.removeChildWidget(this.buttonRow);
        this.contentLayout.addChildWithRuleAndAnchor(this.buttonRow, 0, 3, this.confirmPanel.getId());
    }

    /**
     * The volume is saved to MicVolume even without a listener. Raising micChanged, setting
     * listener position 1, restoring the play text and calling onPrepared happen only while
     * panelListener is set.
     */
    @Override
    public final void onVocalVolumeChanged(int volume) {
        AppUtils.setPrefInt(getContext(), "MicVolume", volume);
        if (this.panelListener != null) {
            this.micChanged = true;
            this.panelListener.setPosition(1, volume);
            this.playButton.setText2(AppUtils.getString2(getContext(), R.string.work_play_yl));
            if (this.callback != null) {
                this.callback.onPrepared();
            }
        }
    }

    /**
     * Scans every slider and clears each changed mark it records, so a second scan without new
     * edits finds nothing; modified and dirty stay set, though.
     */
    @Override
    public final void onBack() {
        for (int i = 0; i < this.mixSliders.length; i++) {
            if (this.mixSliders[i].isChanged()) {
                this.modified = true;
                this.dirty = true;
                this.mixSliders[i].clearChanged();
            }
        }
        for (int i2 = 0; i2 < this.eqSliders.length; i2++) {
            if (this.eqSliders[i2].isChanged()) {
                this.modified = true;
                this.dirty = true;
                this.eqSliders[i2].clearChanged();
            }
        }
        // With unsaved edits the panel stays open and the save dialog takes over.
        if (this.modified) {
            showSaveDialog();
            return;
        }
        // With no edits but a dirty state, such as a preset loaded by selectEffect, the callback
        // is asked to reset before the panel is hidden.
        if (this.dirty && this.callback != null) {
            this.callback.onReset();
        }
        setVisibility2(8);
    }

    /**
     * Returns the button to its idle text and state without calling the callback.
     */
    public final void resetPlayButton() {
        this.playing = false;
        this.playButton.setText2(AppUtils.getString2(getContext(), R.string.work_play_yl));
    }

    /**
     * Same as the vocal handler, but for MusicVolume and listener position 2. It also raises
     * micChanged, so that flag covers either volume.
     */
    @Override
    public final void onAccompVolumeChanged(int volume) {
        AppUtils.setPrefInt(getContext(), "MusicVolume", volume);
        if (this.panelListener != null) {
            this.micChanged = true;
            this.panelListener.setPosition(2, volume);
            this.playButton.setText2(AppUtils.getString2(getContext(), R.string.work_play_yl));
            if (this.callback != null) {
                this.callback.onPrepared();
            }
        }
    }

    /**
     * The dialog gets a ViewHideListener built around this panel to handle the answer.
     */
    public final void showSaveDialog() {
        AppUtils.showMessageDialog((Activity) getContext(), AppUtils.getString2(getContext(), R.string.work_nxgdyxcshwbc_sflk), new ViewHideListener(this));
    }

    /**
     * Same scan as in onBack, including the side effects on the flags and the sliders,
     * so calling it is not read-only.
     */
    public final boolean hasChanges() {
        // The change scan here is the same loop as in onBack and onClick.
        for (int i = 0; i < this.mixSliders.length; i++) {
            if (this.mixSliders[i].isChanged()) {
                this.modified = true;
                this.dirty = true;
                this.mixSliders[i].clearChanged();
            }
        }
        for (int i2 = 0; i2 < this.eqSliders.length; i2++) {
            if (this.eqSliders[i2].isChanged()) {
                this.modified = true;
                this.dirty = true;
                this.eqSliders[i2].clearChanged();
            }
        }
        // Returns the field rather than just this scan's result, so an earlier true persists until
        // onItemClick or restoreDefaults sets it back to false.
        return this.modified;
    }

    /**
     * Tells sources apart first by id 100 for strip items, then by view identity for the settings
     * and play buttons; any other source does nothing.
     */
    @Override
    public final void onClick(View view) {
        if (view.getId() == 100) {
            // Tag minus 100 gives the item index, 0 to 9.
            int idx = ((Integer) view.getTag()).intValue() - 100;
            // Items 0 to 6 always load. Items 7 to 9 load only when slot idx-6 is supported;
            // otherwise a toast is shown and the controls stay as they are.
            if (idx < 7) {
                selectEffect(idx);
            } else if (EffectPrefs.isEffectSupported(getContext(), idx - 6)) {
                selectEffect(idx);
            } else {
                AppUtils.showToast(getContext(), AppUtils.getString2(getContext(), R.string.work_nhmybcgzdyyx_gkqzzygzsyxb));
            }
        } else if (view == this.settingsButton.getView()) {
            // This panel is passed as the dialog's ItemClickListener, and its onItemClick saves
            // the controls into the chosen slot.
            String[] items = getResources2().getStringArray(R.array.tlcy_yinxiao_arr);
            AppUtils.showListDialog((Activity) getContext(), items, this);
        } else if (view == this.playButton.getView()) {
            // Gap and size go to the unsuffixed disValue and gainValue keys on every press, before
            // the playing check, so they are written even when the press only stops.
            AppSettings.getMainPrefs(getContext()).edit().putInt("disValue", (this.reverbGapSlider.seekBar.getProgress() * 10) + 200).commit();
            AppSettings.getMainPrefs(getContext()).edit().putInt("gainValue", this.reverbSizeSlider.seekBar.getProgress()).commit();
            this.effectValues[0] = this.mixSliders[0].getValue();
            this.effectValues[1] = this.mixSliders[1].getValue() * 100;
            this.effectValues[2] = (this.mixSliders[2].getValue() * 40) - 2000;
            this.effectValues[3] = (this.mixSliders[3].getValue() * 40) - 4000;
            this.effectValues[4] = this.mixDensitySlider.seekBar.getProgress() * 10;
            this.effectValues[5] = this.mixDiffusionSlider.seekBar.getProgress() * 10;
            this.reverbValues[0] = this.reverbSizeSlider.seekBar.getProgress();
            this.reverbValues[1] = (this.reverbGapSlider.seekBar.getProgress() * 10) + 200;
            this.eqValues[0] = this.eqSliders[0].getValue();
            this.eqValues[1] = this.eqSliders[1].getValue() * 10;
            this.eqValues[2] = this.eqSliders[2].getValue();
            this.eqValues[3] = this.eqSliders[3].getValue();
            this.eqValues[4] = this.eqSliders[4].getValue() * 10;
            this.eqValues[5] = this.eqSliders[5].getValue();
            this.eqValues[6] = this.eqSliders[6].getValue() * 1000;
            this.eqValues[7] = this.eqSliders[7].getValue() * 10;
            this.eqValues[8] = this.eqSliders[8].getValue();
            this.eqValues[9] = this.eqSliders[9].getValue() * 1000;
            this.eqValues[10] = this.eqSliders[10].getValue() * 10;
            this.eqValues[11] = this.eqSliders[11].getValue();
            // The scan runs before the playing check, so even a stop press turns edited sliders
            // into modified and dirty.
            for (int i = 0; i < this.mixSliders.length; i++) {
                if (this.mixSliders[i].isChanged()) {
                    this.modified = true;
                    this.dirty = true;
                    this.mixSliders[i].clearChanged();
                }
            }
            for (int i2 = 0; i2 < this.eqSliders.length; i2++) {
                if (this.eqSliders[i2].isChanged()) {
                    this.modified = true;
                    this.dirty = true;
                    this.eqSliders[i2].clearChanged();
                }
            }
            // A press while playing only stops: it asks the callback to prepare, restores the play
            // text and returns without sending values.
            if (this.playing) {
                this.playing = false;
                if (this.callback != null) {
                    this.callback.onPrepared();
                }
                this.playButton.setText2(AppUtils.getString2(getContext(), R.string.work_play_yl));
                return;
            }
            // Sending edited values clears pendingSave and raises pendingApply.
            if (this.dirty) {
                this.pendingSave = false;
                this.pendingApply = true;
            }
            if (this.callback != null) {
                // playing stays false after this send; the stop text appears only through
                // markStopped or restoreDefaults.
                this.callback.onFrameData(this.effectValues, this.eqValues, this.reverbValues, this.dirty, this.micChanged);
            }
        } else {
            view.getId();
        }
    }

    /**
     * Keeps a vertical drag on a control from being taken over by the scroll area.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Stops scrollView and its parents from intercepting the current gesture, so the touched
        // control keeps getting move events. Returning false leaves the event to normal handling.
        this.scrollView.requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
