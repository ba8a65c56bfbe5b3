/*
 * Builds a full-screen sound effect panel and keeps it in step with the shared
 * AudioEffectManager.currentEffect. The constructor lays out a title bar, a horizontally scrolling
 * row of eight presets, a save button, and two pages placed at the same spot: two gain sliders
 * with an eight-option reverb grid, and five equalizer sliders. Only one page is visible at a
 * time, and the title bar's left and right choices switch between them. Slider moves and reverb
 * taps write into currentEffect and apply it at once, preset taps replace currentEffect, and
 * show() reads it back into the widgets. Saving through the list dialog stores currentEffect, then
 * the panel hides and reports to the listener, which must be assigned first.
 */
package com.ralnenix.common.work.effect;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.ralnenix.common.activity.base.PageVisibilityListener;
import com.ralnenix.common.activity.base.TitleBar;
import com.ralnenix.common.activity.base.TitleBarBackListener;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.widget.CornersHorizontalSeekBar;
import com.ralnenix.common.widget.SeekBarListener;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 音效面板, 内含:
 * <ul>
 *   <li>顶部标题栏 {@link TitleBar} — 带返回键</li>
 *   <li>效果预设选择条 (8 个横向滚动 + 高亮当前)</li>
 *   <li>音量 / 均衡 两页滑块, 滑动时立即应用到当前效果</li>
 *   <li>混响类型选择 (8 个, 位于音量页内)</li>
 *   <li>底部按钮 → 列表对话框, 选中项后保存当前效果</li>
 * </ul>
 */
public final class EffectPanel extends ItemLayout implements View.OnClickListener, PageVisibilityListener, TitleBarBackListener, SeekBarListener, ItemClickListener {
    /**
     * panel 状态监听器
     */
    EffectPanelListener listener;

    /**
     * The page holding the two gain sliders and the reverb grid; it starts visible.
     */
    ItemLayout volumePage;
    /**
     * The page holding the five equalizer sliders; it starts hidden, at the same bounds as
     * volumePage.
     */
    ItemLayout equalizerPage;
    HorizontalScrollView scrollView;
    /**
     * Reassigned on every pass of the preset loop, so after construction it refers to the last
     * (eighth) preset item.
     */
    ItemLayout effectItem;
    TitleBar titleBar;
    ImageButton settingsButton;

    /**
     * Index 0 drives currentEffect.voiceGain and index 1 drives musicGain; see onProgressChanged.
     */
    CornersHorizontalSeekBar[] volumeBars;
    /**
     * Index i drives currentEffect.bandGains[i] and AudioEffectManager.applyChannel(i, ...).
     */
    CornersHorizontalSeekBar[] equalizerBars;
    // 混响选择的选中标记 — 8 个, 只显示当前 effect.modeIndex 对应的一个.
    ImageButton[] effectIcons;

    /** 覆盖在 effect 预设按钮上的 ImageButton, 用于高亮当前预设 */
    List presetBadges;

    /**
     * Set in buildContentArea to 1070/1080 of the device width, not to the constructor argument.
     */
    int screenWidth;
    /**
     * Height of the preset scroll strip: 351/1080 of the width passed to buildPresetBar.
     */
    int itemHeight;
    /** 顶部 title bar 占用高度 (px), 预设条从这之下开始 */
    int topOffset;

    /**
     * Number of preset items built. highlightPreset walks presetBadges, whose entries are added
     * once per preset.
     */
    int presetCount = 8;
    /**
     * Set true by slider moves and reverb taps. Reset to false after a save, after a preset load
     * and at the end of construction.
     */
    boolean changed;

    /**
     * All preset items share this view id, and their tags run from 100 to 107; onClick subtracts
     * this base to recover the preset index.
     */
    private final int presetTagBase = 100;
    /**
     * All reverb items share this view id, and their tags run from 200 to 207; onClick subtracts
     * this base to recover the reverb index.
     */
    private final int effectTagBase = 200;

    /**
     * screenWidth is used only for the title bar height and the preset strip. The content area and
     * the logos are sized from AppUtils.getScreenWidth instead.
     */
    public EffectPanel(Context context, int screenWidth) {
        super(context, -1, -1);
        presetBadges = new ArrayList();
        setBackgroundColor(0xFFEFEFF4);
        // 1. title bar — 自定义返回键
        topOffset = screenWidth * 145 / 1080;
        // topOffset must be computed before this and before buildPresetBar, which uses it as the
        // preset strip's top margin. For example, a width of 720 gives 720*145/1080 = 96 px.
        titleBar = new TitleBar(getContext(), width, topOffset);
        titleBar.setTitle(R.drawable.finish_activity);
        titleBar.setTitleBarListener(this);
        titleBar.setChoiceListener(this);
        addChild((ListBindable) titleBar);
        // 2. 预设区
        buildPresetBar(screenWidth);
        // 3. 底部按钮 — 点击弹出列表对话框
        settingsButton = new ImageButton(getContext());
        settingsButton.setScaledBounds(209, 1638, 662, 110);
        settingsButton.setText(AppUtils.getString(getContext(), R.string.work_bcsz));
        settingsButton.setTextColor(getColor(R.color.white));
        settingsButton.setTextSize(53);
        settingsButton.setGravity(17);

        settingsButton.setBackgroundResource(R.drawable.k30_an_sk1_wdj);
        settingsButton.setPadding(0, 0, 0, 0);
        settingsButton.setOnClickListener(this);
        addChild(settingsButton);
        // 4. 内容展示区
        buildContentArea(AppUtils.getScreenWidth(getContext()));

        int screenWidth1 = AppUtils.getScreenWidth(getContext());
        // The logo sizes are kept in proportion to a 1080-wide layout. At a width of 1080,
        // monthHeight is 25 and monthWidth 95; height is 76 and width 188.
        int monthHeight = screenWidth1 * 25 / 1080;
        int monthWidth = monthHeight * 95 / 25;
        int height = screenWidth1 * 76 / 1080;
        int width = height * 188 / 76;
        int heightMargin = screenWidth1 * 1500 / 1080;
        int widthMargin = screenWidth1 * 30 / 1080;

        LabelView monthView = new LabelView(getContext());
        monthView.setMargins(widthMargin, heightMargin, monthWidth, monthHeight);
        monthView.setBackgroundResource(R.drawable.k30_vivologo);
        addChild(monthView);

        LabelView monthView1 = new LabelView(getContext());
        // The left margin is the screen width minus the logo width, so this logo sits flush
        // against the right edge, about 1480/1080 of the width down.
        monthView1.setMargins(screenWidth1 - width, 1480 * screenWidth1 / 1080, width, height);
        monthView1.setBackgroundResource(R.drawable.k30_zb_yamaha2);
        addChild(monthView1);

        changed = false;
        // Makes the root view clickable so taps on empty parts of the panel are consumed here and
        // do not reach views beneath it.
        getView().setClickable(true);
    }

    /**
     * Maps an index from 0 to 7 to its display name; index 3 uses the literal "KTV". Any other
     * index leaves the label unchanged. Both the preset strip and the reverb grid call this, so
     * the two rows show the same eight names.
     */
    private void setPresetLabel(int index, LabelView labelView)
    {
        switch (index)
        {
            case 0:
                labelView.setText(AppUtils.getString(getContext(), R.string.work_lyp));
                break;
            case 1:
                labelView.setText(AppUtils.getString(getContext(), R.string.work_ych));
                break;
            case 2:
                labelView.setText(AppUtils.getString(getContext(), R.string.work_yyt));

                break;
            case 3:
                labelView.setText("KTV");
                break;
            case 4:
                labelView.setText(AppUtils.getString(getContext(), R.string.work_kg));
                break;
            case 5:
                labelView.setText(AppUtils.getString(getContext(), R.string.work_lsj));
                break;
            case 6:
                labelView.setText(AppUtils.getString(getContext(), R.string.work_jdnans));
                break;
            case 7:
                labelView.setText(AppUtils.getString(getContext(), R.string.work_jdns));
                break;
            default:
                break;
        }
    }

    /**
     * Builds both pages at the same bounds. Only one is visible at a time, toggled by
     * onLeftChosen and onRightChosen.
     */
    private void buildContentArea(int screenWidth) {
        // 音量页
        int itemWidth = 890 * screenWidth / 1080;
        int lineHeight = 91 * screenWidth / 1080;// 滑块行高
        // Overwrites the field with a value derived from this method's argument, not from the
        // constructor's screenWidth.
        this.screenWidth = 1070 * screenWidth / 1080;
        volumePage = new ItemLayout(getContext());
        volumePage.setBackgroundColor(getColor(R.color.white));
        // Both pages use identical bounds. onLeftChosen and onRightChosen only flip visibility, so
        // the two pages must stay aligned if either one is moved.
        volumePage.setScaledBounds(0, 496, -1, 1070);
        addChild((ListBindable) volumePage);
        final int start = 85 * screenWidth / 1080;// 首个滑块的上边距
        int offset = 130 * screenWidth / 1080;// 滑块之间的间距
        int space2 = 145 * screenWidth / 1080;// 滑块左边距

        volumeBars = new CornersHorizontalSeekBar[2];

        for (int i = 0; i < volumeBars.length; i++) {
            volumeBars[i] = new CornersHorizontalSeekBar(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, lineHeight);
            // Each row is offset by a bar height plus a gap. At a width of 1080, bar 0 gets top 85
            // and bar 1 gets 91 + 85 + 130 = 306.
            params.topMargin = lineHeight * i + start + offset * i;
            params.leftMargin = space2;
            volumePage.addView(volumeBars[i], params);
            // The tag holds the row index, but onProgressChanged identifies bars by reference, not
            // by tag.
            volumeBars[i].setTag(i);
            volumeBars[i].setSeekBarListener(this);
            LabelView labelView = new LabelView(getContext());
            // The label top moves 217 units per row (113, then 330), so it stays above its slider.
            labelView.setScaledBounds(10, 113 + i * 32+ 185 * i, -2, -2);
            labelView.setGravity(1);
            labelView.setTextSize(32);
            labelView.setTextColor(0xFF4A576C);
            if (i == 0) {
                labelView.setText(AppUtils.getString(getContext(), R.string.work_hsqd));
            } else {
                labelView.setText(AppUtils.getString(getContext(), R.string.work_hsjg));
            }
            volumePage.addChild(labelView);

            ArrowIcon view1 = new ArrowIcon(getContext());
            // The track image drops 226 units per row (179, then 405).
            view1.setScaledBounds(164, 179 + 150 * i + i * 76, 847, 76);

            view1.setBackgroundResource(R.drawable.k30_zb_jdt4_19);

            volumePage.addChild(view1);
        }

        // Both gain sliders are capped at 7. The equalizer sliders use 15, so voiceGain and
        // musicGain work on a different scale from bandGains.
        volumeBars[0].setMax(7);
        volumeBars[1].setMax(7);

        // 混响类型选择
        buildReverbPage(volumePage);
        // 均衡页
        equalizerPage = new ItemLayout(getContext());
        equalizerPage.setBackgroundColor(getColor(R.color.white));
        equalizerPage.setScaledBounds(0, 496, -1, 1070);
        // Hidden at start, so the volume page is shown first until onRightChosen is called.
        equalizerPage.setVisibility(View.GONE);
        addChild((ListBindable) equalizerPage);

        equalizerBars = new CornersHorizontalSeekBar[5];
        itemWidth = 890 * screenWidth / 1080;
        lineHeight = 91 * screenWidth / 1080;
        int heightT = 56 * screenWidth / 1080;// 首个滑块的上边距
        offset = 93 * screenWidth / 1080;
        space2 = 145 * screenWidth / 1080;
        for (int i = 0; i < equalizerBars.length; i++) {
            equalizerBars[i] = new CornersHorizontalSeekBar(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, lineHeight);
            // At a width of 1080, the rows start at 56, 240, 424, 608 and 792, with a step of 91 +
            // 93 = 184.
            params.topMargin = lineHeight * i + heightT + offset * i;
            params.leftMargin = space2;
            equalizerPage.addView(equalizerBars[i], params);
            // Unlike the volume bars, these get no tag; onProgressChanged tells them apart only by
            // reference.
            equalizerBars[i].setSeekBarListener(this);

            equalizerBars[i].setMax(15);
            LabelView labelView = new LabelView(getContext());
            // The label step is 184 units (85, 269, ...), matching the slider spacing.
            labelView.setScaledBounds(20, 85 + i * 64 + i * 120, -2, -2);
            labelView.setGravity(1);
            labelView.setTextSize(32);
            labelView.setTextColor(0xFF4A576C);
            if (i == 0) {
                labelView.setText(AppUtils.getString(getContext(), R.string.work_cdy));
            } else if (i == 1) {
                labelView.setText(AppUtils.getString(getContext(), R.string.work_dy));
            } else if (i == 2) {
                labelView.setText(AppUtils.getString(getContext(), R.string.work_zy));
            } else if (i == 3) {
                labelView.setText(AppUtils.getString(getContext(), R.string.work_zgy));
            } else if (i == 4) {
                labelView.setText(AppUtils.getString(getContext(), R.string.work_gy));
            }
            equalizerPage.addChild(labelView);

            ArrowIcon view1 = new ArrowIcon(getContext());
            // The track step is 186 units (150, 336, ...).
            view1.setScaledBounds(164, 150 + 110 * i + i * 76, 847, 76);

            view1.setBackgroundResource(R.drawable.k30_zb_jdt4_21);
            equalizerPage.addChild(view1);
        }
    }


    /**
     * 构建 混响选择 标签 + 8 个混响类型按钮 <br>
     * 放在 volumePage 内, 点击后切换当前 effect.modeIndex
     */
    private void buildReverbPage(ItemLayout grid) {
        // 标签
        LabelView labelView = new LabelView(getContext());
        labelView.setScaledBounds(10, 540, -2, -2);
        labelView.setGravity(1);
        labelView.setTextSize(32);
        labelView.setTextColor(0xFF4A576C);
        labelView.setText(AppUtils.getString(getContext(), R.string.work_kjlx));
        grid.addChild(labelView);
        // 4列 x 2行 网格 ImageButton
        effectIcons = new ImageButton[8];
        for (int i = 0; i < effectIcons.length; i++) {
            final ItemLayout item = new ItemLayout(getContext());
            // Columns are 241 units apart starting at 114. Indices 0-3 sit at y 600 and 4-7 at y
            // 781. For example, i = 5 lands at x 355, y 781.
            if (i < 4) {
                item.setScaledBounds(114 + 127 * i + 114 * i,600,127,-2);
            } else {
                item.setScaledBounds(114 + 127 * (i - 4) + 114 * (i - 4),781,127,-2);
            }

            grid.addChild((ListBindable) item);
            item.setOnClickListener(this);
            // The shared id routes every reverb tap to one branch of onClick, and the tag gives
            // the index there. Tag 205 yields reverb 5.
            item.setId(effectTagBase);
            item.setTag(Integer.valueOf(effectTagBase + i));

            ImageButton ib  = new ImageButton(getContext());

            ib.setScaledBounds(0, 0, 127, 127);
            ib.setBackgroundResource(R.drawable.k30_zb_zdy_wdj);
            item.addChild(ib);

            // The selection mark has the same bounds as the base button, and showEffectIcon
            // toggles its visibility.
            effectIcons[i] = new ImageButton(getContext());
            effectIcons[i].setScaledBounds(0, 0, 127, 127);
            effectIcons[i].setBackgroundResource(R.drawable.k30_zb_dj2);


            effectIcons[i].setVisibility(View.GONE);// 选中标记默认隐藏

            item.addChild(effectIcons[i]);

            LabelView labelView2 = new LabelView(getContext());
            labelView2.setScaledBounds(0, 139, -1, -2);
            labelView2.setGravity(1);
            labelView2.setTextSize(30);
            labelView2.setTextColor(getContext().getResources().getColor(R.color.effect_color));

            // Reuses the preset names, so reverb i is labelled like preset i.
            setPresetLabel(i,labelView2);

            item.addChild(labelView2);
        }
        // Marks reverb 0 until show() calls refreshSliders and syncs the mark with
        // currentEffect.modeIndex.
        showEffectIcon(0);
    }

    /**
     * Shows only the mark at position and hides the rest. A position outside 0-7 hides all eight
     * without error.
     */
    private void showEffectIcon(int position)
    {
        for (int i=0;i<effectIcons.length;i++)
        {
            if (i == position)
            {
                effectIcons[i].setVisibility(View.VISIBLE);
            } else {
                effectIcons[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies every field of currentEffect into the widgets: two gains, five band gains and the
     * reverb mark. bandGains must hold at least five entries.
     */
    private void refreshSliders() {
        EffectSettings s = AudioEffectManager.currentEffect;
        volumeBars[0].setProgress(s.voiceGain);
        volumeBars[1].setProgress(s.musicGain);
        for (int i = 0; i < 5; i++) equalizerBars[i].setProgress(s.bandGains[i]);
        showEffectIcon(s.modeIndex);
    }

    /**
     * Called from the constructor after topOffset is set and before the content area exists.
     */
    private void buildPresetBar(int width) {
        itemHeight = 351 * width / 1080;

        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout.LayoutParams pp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight);
        pp.topMargin = topOffset;
        // Added as a plain view at topOffset, so the strip sits directly under the title bar.
        addView(scrollView, pp);
        ItemLayout grid = new ItemLayout(getContext());
        int itemWidth = 195 * width / 1080;
        // 预设项之间的间隔
        int space = 50 * width / 1080;
        int dp4 = 37 * width / 1080;

        grid.setBounds(0, 0, -1, -1);
        scrollView.addView(grid.getView());
        // Clearing first keeps badge i at list index i, which highlightPreset relies on to match
        // preset i.
        presetBadges.clear();
        for (int i = 0; i < presetCount; i++) {
            effectItem = new ItemLayout(getContext());
            effectItem.setId(presetTagBase);
            // Items step by 245 units from x 50, so the eighth starts at 1765. That is wider than
            // a 1080 layout, which is why the row sits in a HorizontalScrollView.
            effectItem.setScaledBounds(50+195 * i + 50 * i, 37, 195, -2);
            
            grid.addChild((ListBindable) effectItem);
            effectItem.setOnClickListener(this);
            effectItem.setTag(Integer.valueOf(presetTagBase + i));

            // 最后一项额外留出右边距
            if (i == presetCount - 1) {
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(itemWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
                p.leftMargin = space + space * i + itemWidth * i;
                p.rightMargin = space;
                p.topMargin = dp4;
                effectItem.setLayoutParams(p);
            } 

            ImageButton ib  = new ImageButton(getContext());
            ib.setScaledBounds(0, 0, 195, 195);
            ib.setBackgroundResource(R.drawable.k30_zb_lyp);
            effectItem.addChild(ib);
            

            // The highlight badge is stacked over the icon with the same bounds and stays hidden
            // until highlightPreset shows it.
            ImageButton overlayBadge = new ImageButton(getContext());
            overlayBadge.setScaledBounds(0, 0, 195, 195);
            overlayBadge.setBackgroundResource(R.drawable.k30_zb_dj2);
            overlayBadge.setVisibility(View.GONE);// 选中标记默认隐藏
            effectItem.addChild(overlayBadge);
            presetBadges.add(overlayBadge);
        
            LabelView labelView = new LabelView(getContext());
            labelView.setScaledBounds(0, 212, -1, -2);
            labelView.setGravity(1);
            labelView.setTextSize(40);
            labelView.setTextColor(getContext().getResources().getColor(R.color.effect_color));


            effectItem.addChild(labelView);

            // Chooses the icon for preset i; case 0 sets the same image the button was created
            // with.
            switch (i) {
                case 0:
                        ib.setBackgroundResource(R.drawable.k30_zb_lyp);
                    break;
                case 1:
                    ib.setBackgroundResource(R.drawable.k30_zb_ych);
                    break;
                case 2:
                    ib.setBackgroundResource(R.drawable.k30_zb_yyt);
                    break;
                case 3:
                    ib.setBackgroundResource(R.drawable.k30_zb_ktv);
                    break;
                case 4:
                    ib.setBackgroundResource(R.drawable.k30_zb_kg);
                    break;
                case 5:
                    ib.setBackgroundResource(R.drawable.k30_zb_lsj);
                    break;
                case 6:
                    ib.setBackgroundResource(R.drawable.k30_zb_jdns);
                    break;
                case 7:
                    ib.setBackgroundResource(R.drawable.k30_zb_jdvs);
                    break;
            }

            setPresetLabel(i,labelView);
        }

    }

    /**
     * @param index 0-7  高亮 第 index 个预设项; 其他取消
     */
    private void highlightPreset(int index) {
        // Shows only badge index and hides the others. An index outside 0-7 hides all badges.
        for (int i = 0; i < presetBadges.size(); i++) {
            if (i == index) {
                ((ImageButton) presetBadges.get(i)).setVisibility(View.VISIBLE);
            } else {
                ((ImageButton) presetBadges.get(i)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示面板 — 读取当前 effect 状态同步回 UI
     */
    public void show() {
        // Highlights the preset reported by AudioEffectManager.getEffectIndex(), then loads the
        // sliders and reverb mark from currentEffect. This shows the current state rather than the
        // values of the highlighted preset.
        setVisibility(View.VISIBLE);
        highlightPreset(AudioEffectManager.getEffectIndex());
        refreshSliders();
    }

    /**
     * 列表对话框选中回调 — 把当前效果保存到所选项后关闭面板
     *
     * @param id 选中项序号
     */
    @Override
    public void onItemClick(int id) {
        // Saves before notifying and hiding. listener is dereferenced without a check, here and in
        // onBack(), so it must be set before any save or close.
        AudioEffectManager.saveEffect(getContext(), id, AudioEffectManager.currentEffect);
        // The listener receives onEffectSaved(id) first and then onPanelHidden() from the onBack()
        // call below.
        listener.onEffectSaved(id);
        changed = false;

        AppUtils.showToast(getContext(), getString(R.string.work_yinxiao_save_success));


        onBack();
    }

    /**
     * 滑块变更 — 写入当前效果并立即应用.
     */
    @Override
    public void onProgressChanged(int progress, CornersHorizontalSeekBar seekBar) {
        // Bars are matched by reference. A bar matching none of the seven leaves currentEffect
        // untouched, but changed is still set to true below.
        if (seekBar == volumeBars[0]) {
            AudioEffectManager.currentEffect.voiceGain = progress;
            // Each branch updates the stored field first and then applies the same value, so
            // currentEffect always matches what was last applied.
            AudioEffectManager.setVoiceGain(progress);

        } else if (seekBar == volumeBars[1]) {
            AudioEffectManager.currentEffect.musicGain = progress;
            AudioEffectManager.setMusicGain(progress);

        } else if (seekBar == equalizerBars[0]) {
            AudioEffectManager.currentEffect.bandGains[0] = progress;
            // Equalizer bar i is applied as channel i; here channel 0 comes from bandGains[0].
            AudioEffectManager.applyChannel(0, progress);

        } else if (seekBar == equalizerBars[1]) {
            AudioEffectManager.currentEffect.bandGains[1] = progress;
            AudioEffectManager.applyChannel(1, progress);

        } else if (seekBar == equalizerBars[2]) {
            AudioEffectManager.currentEffect.bandGains[2] = progress;
            AudioEffectManager.applyChannel(2, progress);

        } else if (seekBar == equalizerBars[3]) {
            AudioEffectManager.currentEffect.bandGains[3] = progress;
            AudioEffectManager.applyChannel(3, progress);

        } else if (seekBar == equalizerBars[4]) {
            AudioEffectManager.currentEffect.bandGains[4] = progress;
            AudioEffectManager.applyChannel(4, progress);

        }
        changed = true;
    }


    /**
     * 音量 tab 点击 — 显示音量面板
     */
    @Override
    public void onLeftChosen() {
        volumePage.setVisibility(View.VISIBLE);
        equalizerPage.setVisibility(View.GONE);
    }

    /**
     * 均衡 tab 点击 — 显示均衡面板
     */
    @Override
    public void onRightChosen() {
        volumePage.setVisibility(View.GONE);
        equalizerPage.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏面板 — 触发 listener
     */
    @Override
    public void onBack() {
        // Only hides the panel; the widgets keep their current values until show() refreshes them.
        setVisibility(View.GONE);
        listener.onPanelHidden();
    }

    /**
     * 主 dispatcher — 按 view id 分发:
     * <ul>
     *   <li>预设 id 100 (tag 100..107) → loadDefaultEffect + 同步 UI + onPresetSelected</li>
     *   <li>settingsButton → 弹出列表对话框</li>
     *   <li>混响 id 200 (tag 200..207) → 更新 currentEffect.modeIndex 并立即应用</li>
     * </ul>
     */
    @Override
    public void onClick(View v) {
        // Preset and reverb items are told apart by their shared ids, but the settings button by
        // view identity, because v is the underlying Android view.
        if (v.getId() == presetTagBase) {
            // 切换预设: 以该预设参数作为当前效果, 刷新界面并通知 listener.
            int presetIndex = ((Integer) v.getTag()).intValue() - presetTagBase;
            AudioEffectManager.loadDefaultEffect(presetIndex);
            // currentEffect is replaced by a new EffectSettings built from
            // defaultEffect[presetIndex]. The assignment must come before refreshSliders, which
            // reads currentEffect.
            AudioEffectManager.currentEffect = new EffectSettings(AudioEffectManager.defaultEffect[presetIndex]);
            highlightPreset(presetIndex);
            refreshSliders();
            changed = false;
            listener.onPresetSelected(presetIndex);
        } else if (v == settingsButton.getView()) {
            // 弹出列表对话框, 选中结果在 onItemClick 中处理.
            String[] sexArray = getResources().getStringArray(R.array.tlcy_yinxiao_arr);
            // The cast requires the panel's Context to be an Activity. The chosen position comes
            // back through onItemClick.
            AppUtils.showListDialog((Activity)getContext(),sexArray,this);
        } else if (v.getId() == effectTagBase) {
            // 混响选择 — 改 currentEffect.modeIndex 并立即生效.
            int effectIndex = ((Integer) v.getTag()).intValue() - effectTagBase;
            AudioEffectManager.currentEffect.modeIndex = effectIndex;
            AudioEffectManager.setReverb(effectIndex);
            showEffectIcon(effectIndex);

            changed = true;
        }
    }

}
