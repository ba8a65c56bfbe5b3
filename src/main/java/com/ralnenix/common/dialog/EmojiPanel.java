/*
 * Shows emoji in a panel: a ViewPager of emoji pages with a dot indicator, above a bottom bar that
 * holds a store button and a scrollable row of group icons. buildIcons fills the icon row from the
 * list EmojiManager.loadRecentEmojis returns, extracting icon images from downloaded zips as
 * needed. It then picks a group and hands it to highlightIcon and selectItem. selectItem builds a
 * new EmojiPagerAdapter and a matching DotIndicator for that group, and onPageSelected keeps the
 * indicator and currentIndex in step with swipes. The chosen group id is static, so a rebuilt or
 * new panel reselects it.
 */
package com.ralnenix.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnenix.common.me.store.StoreEmojiActivity;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.HorizontalScrollContainer;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ViewPagerWidget;
import com.ralnenix.emoji.activity.DotIndicator;
import com.ralnenix.emoji.activity.EmojiPagerAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.model.PropItem;
import com.ralnenix.karaoke.net.EmojiManager;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DrawableUtils;

import java.io.File;
import java.util.ArrayList;

public final class EmojiPanel extends ContainerView implements OnPageChangeListener, View.OnClickListener {

    /**
     * Page shown in the pager. onPageSelected updates it, a tap on a group icon resets it to 0,
     * and buildIcons keeps it, so a rebuild returns to the same page.
     */
    public int currentIndex = 0;
    /**
     * Set by buildIcons when an icon matches currentModeId; when none matches, the fallback group
     * is chosen.
     */
    boolean hasSelection = false;
    RowLayout root;
    ViewPagerWidget viewPager;
    RowLayout indicatorRow;
    Activity activity;
    private EmojiPanelListener listener;
    ContainerView bottomBar;
    ImageButton storeButton;
    HorizontalScrollContainer iconScroll;
    RowLayout iconRow;
    EmojiPagerAdapter adapter;
    private GifPreviewPopup popup;
    private DotIndicator indicator;
    EmojiManager emojiManager;
    private PropItem selectedItem;
    /**
     * Static, so the last chosen group id outlives this panel; buildIcons reselects it in any
     * later build where its icon is present.
     */
    private static int currentModeId = EmojiManager.customModeId;

    /**
     * selectedItem must exist before the closing buildIcons call, which resets its id. Adapters
     * built during that call get a null page listener until setPageListener is called.
     */
    public EmojiPanel(Context activity, int width, int height, EmojiPanelListener psdkEmojiListener) {
        super(activity, width, height);
        this.activity = (Activity) activity;
        this.listener = psdkEmojiListener;
        this.setBackgroundColor2(-1);
        this.root = new RowLayout(activity);
        this.root.setVertical(true);
        this.root.setMarginsDp(0, 0, -1, 610);
        this.addChildWidget((ListBindable) this.root);
        this.viewPager = new ViewPagerWidget(activity);
        ((ViewPager) this.viewPager.getView()).setOnPageChangeListener(this);
        this.viewPager.setMarginsDp(0, 0, -1, 560);
        this.root.addChildWidget(this.viewPager);
        this.indicatorRow = new RowLayout(activity, -2, -2);
        this.root.addChildWidgetWithWeight(this.indicatorRow, 0, 1);
        this.bottomBar = new ContainerView(activity);
        this.bottomBar.setBackgroundColor2(-1052684);
        this.bottomBar.setMarginsDp(0, 0, -1, 115);
        this.addChildWithRule(this.bottomBar, 12);
        this.storeButton = new ImageButton(activity);
        this.storeButton.setId(1);
        this.storeButton.setBackground(DrawableUtils.createResourceStateDrawable(this.getContext(), R.drawable.k30_kg_ugc_sd_wdj, R.drawable.k30_kg_ugc_sd_dj));
        this.storeButton.setOnClickListener2(this);
        this.storeButton.setMarginsDp(0, 0, 104, 92);
        this.storeButton.marginRight = AppUtils.scaleWidth(this.getContext(), 120);
        this.bottomBar.addChildWithRules(this.storeButton, 11, 15);
        this.iconScroll = new HorizontalScrollContainer(activity);
        this.iconScroll.setBackground((Drawable) null);
        this.iconScroll.setMargins(0, 0, -1, -1);
        this.bottomBar.addChildWithRuleAndAnchor(this.iconScroll, 9, 0, 1);
        this.iconRow = new RowLayout(activity);
        // Wrap-content width lets the icon row grow wider than the bar, so the horizontal scroll
        // container can scroll it.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.iconRow.setBackground((Drawable) null);
        this.iconScroll.addChildWithParams(this.iconRow, param);
        this.emojiManager = new EmojiManager((Activity) this.getContext());
        this.selectedItem = new PropItem();
        this.buildIcons();
    }

    /**
     * Walks every icon and uses its position to tell the first icon, which uses built-in
     * drawables, from group icons, whose images come from the group's folder under
     * AppSettings.EMOJI_DIR. The given view gets a fixed background and its id_p.png image; the
     * others get a cleared background and a state drawable built from id_c.png and id_p.png.
     */
    private void highlightIcon(ImageView imageView) {
        int count = iconRow.getChildViewCount();
        for (int i = 0; i < count; i++) {
            ImageView iconview = (ImageView) iconRow.getChildViewAt(i);
            PropItem psdkEmojiModel = (PropItem) iconview.getTag();
            if (iconview == imageView) {
                iconview.setBackgroundColor(-2829100);
                if (i == 0) {
                    iconview.setImageResource(R.drawable.k30_ugc_sj_dj);
                } else {
                    iconview.setImageDrawable(DrawableUtils.loadDrawableFromFile(AppSettings.EMOJI_DIR + psdkEmojiModel.getId() + "/" + EmojiManager.encodeFileName("id_p.png")));
                }
            } else {
                iconview.setBackgroundDrawable((Drawable) null);
                if (i == 0) {
                    iconview.setImageDrawable(DrawableUtils.createResourceStateDrawable(this.getContext(), R.drawable.k30_ugc_sj_wdj, R.drawable.k30_ugc_sj_dj));
                } else {
                    this.getContext();
                    iconview.setImageDrawable(DrawableUtils.createStateDrawableFromFiles(AppSettings.EMOJI_DIR + psdkEmojiModel.getId() + "/" + EmojiManager.encodeFileName("id_c.png"), AppSettings.EMOJI_DIR + psdkEmojiModel.getId() + "/" + EmojiManager.encodeFileName("id_p.png")));
                }
            }
        }
    }

    /**
     * Does nothing when the item's id equals selectedItem's. The id is recorded in selectedItem
     * and currentModeId before loading, so a later tap on the same icon returns at once, whatever
     * this call's outcome.
     */
    private void selectItem(PropItem item, boolean fristRun) {
        if (item.getId() != selectedItem.getId()) {
            // A user tap starts the new group at page 0; buildIcons passes false to keep
            // currentIndex.
            if (fristRun) {
                currentIndex = 0;
            }
            currentModeId = item.getId();
            selectedItem.setId(item.getId());
            selectedItem.setName(item.getName());
            selectedItem.setCount(item.getCount());
            this.getContext();
            // For a downloaded group the pages come from loadEmojiGroup; a null or empty result
            // leaves the previous adapter and indicator in place.
            if (EmojiManager.isZipDownloaded(item.getId())) {
                EmojiManager manager = this.emojiManager;
                ArrayList emojiLists = EmojiManager.loadEmojiGroup(item.getId());
                if (emojiLists != null && emojiLists.size() > 0) {
                    adapter = new EmojiPagerAdapter((Activity) this.getContext(), this.emojiManager, emojiLists, this.listener);
                    this.adapter.setPageListener(this.popup);
                    this.viewPager.setAdapter3(this.adapter);
                    this.indicatorRow.removeAllChildren();
                    this.indicator = new DotIndicator((LinearLayout) this.indicatorRow.getView(), this.adapter.getCount());
                    this.viewPager.setCurrentItem2(currentIndex);
                    this.indicator.setCurrent(currentIndex);
                }
            } else if (currentModeId == 1024) {
                ArrayList recentEmojis = this.emojiManager.parseEmojiGroups(AppSettings.getRecentlyUsed(this.getContext(), String.valueOf(AppSettings.settingsModel.getUserId())));
                if (recentEmojis != null) {
                    this.adapter = new EmojiPagerAdapter((Activity) this.getContext(), this.emojiManager, recentEmojis, this.listener);
                    this.adapter.setPageListener(this.popup);
                    this.viewPager.setAdapter3(this.adapter);
                    this.indicatorRow.removeAllChildren();
                    this.indicator = new DotIndicator((LinearLayout) this.indicatorRow.getView(), this.adapter.getCount());
                    this.viewPager.setCurrentItem2(currentIndex);
                    this.indicator.setCurrent(currentIndex);
                }
            } else {
                // Any other group that is not downloaded gets a message dialog whose action,
                // EmojiDetailAction, opens the store detail for this group.
                AppUtils.showMessageDialog((Activity) this.getContext(), this.getContext().getString(R.string.mvsetting_tijiaochenggong_1), new EmojiDetailAction(this, item));
            }
        }
    }

    /**
     * Called by the constructor and by CommentInputBar before opening the panel. The first entry
     * always gets an icon; each later entry gets one only if its zip is downloaded. With a null or
     * empty list the row is left empty and the pager untouched.
     */
    public final void buildIcons() {
        this.iconRow.removeAllChildren();
        // Resets the selection so the selectItem call at the end never returns early, even when
        // the same group is chosen again.
        this.selectedItem.setId(-1);
        ArrayList models = EmojiManager.loadRecentEmojis(AppSettings.settingsModel.getUserId(), this.getContext());
        // Each icon is 202 by 100, scaled by AppUtils.scaleWidth, and centred (gravity 17 is
        // Gravity.CENTER).
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(AppUtils.scaleWidth((Context) this.activity, 202), AppUtils.scaleWidth((Context) this.activity, 100));
        param.gravity = 17;
        ImageView curImageView = null;
        ImageView fallbackView = null;
        PropItem propItem = null;
        PropItem fallbackItem = null;
        int i = 0;
        this.hasSelection = false;
        if (models != null && models.size() > 0) {
            while (i < models.size()) {
                PropItem model = (PropItem) models.get(i);
                ImageView imageView;
                if (i == 0) {
                    imageView = new ImageView(this.getContext());
                    // Every icon shares this id; onClick uses it to recognise icon taps and reads
                    // the group from the tag.
                    imageView.setId(R.id.account_layout);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageDrawable(DrawableUtils.createResourceStateDrawable(this.getContext(), R.drawable.k30_ugc_sj_wdj, R.drawable.k30_ugc_sj_dj));
                    imageView.setLayoutParams(param);
                    imageView.setTag(model);
                    imageView.setOnClickListener(this);
                    this.iconRow.appendChildView(imageView);
                    if (model.getId() == currentModeId) {
                        this.hasSelection = true;
                        curImageView = imageView;
                        propItem = model;
                    }
                    // Fallback: the default group if present, otherwise the first downloaded group
                    if (model.getId() == EmojiManager.customModeId) {
                        fallbackView = imageView;
                        fallbackItem = model;
                    }
                } else {
                    this.getContext();
                    if (EmojiManager.isZipDownloaded(model.getId())) {
                        // A downloaded group whose folder lacks id.txt is unpacked first, before
                        // its icon images are looked up.
                        if (!AppUtils.fileExists(AppSettings.EMOJI_DIR + model.getId() + "/" + EmojiManager.encodeFileName("id.txt"))) {
                            emojiManager.unzipPack(model);
                        }
                        imageView = new ImageView(this.getContext());
                        imageView.setId(R.id.account_layout);
                        // Icon images missing from the group's folder are extracted singly from
                        // its zip. A failed extraction is only printed, and the icon is still
                        // added.
                        if (!AppUtils.fileExists(AppSettings.EMOJI_DIR + model.getId() + "/" + EmojiManager.encodeFileName("id_c.png"))) {
                            try {
                                EmojiManager.extractEntry(new File(AppSettings.EMOJI_DIR + EmojiManager.encodeFileName(model.getId() + ".zip")), "id_c.png", AppSettings.EMOJI_DIR + model.getId() + "/");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (!AppUtils.fileExists(AppSettings.EMOJI_DIR + model.getId() + "/" + EmojiManager.encodeFileName("id_p.png"))) {
                            try {
                                EmojiManager.extractEntry(new File(AppSettings.EMOJI_DIR + EmojiManager.encodeFileName(model.getId() + ".zip")), "id_p.png", AppSettings.EMOJI_DIR + model.getId() + "/");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        this.getContext();
                        imageView.setImageDrawable(DrawableUtils.createStateDrawableFromFiles(AppSettings.EMOJI_DIR + model.getId() + "/" + EmojiManager.encodeFileName("id_c.png"), AppSettings.EMOJI_DIR + model.getId() + "/" + EmojiManager.encodeFileName("id_p.png")));
                        imageView.setLayoutParams(param);
                        imageView.setTag(model);
                        imageView.setOnClickListener(this);
                        this.iconRow.appendChildView(imageView);
                        if (model.getId() == currentModeId) {
                            this.hasSelection = true;
                            curImageView = imageView;
                            propItem = model;
                        }

                        // Example: with entries of id 9, then 5, then EmojiManager.customModeId,
                        // and the last two downloaded, the first entry is not a fallback. The
                        // fallback becomes group 5, then the customModeId group replaces it.
                        if (model.getId() == EmojiManager.customModeId || fallbackView == null) {
                            fallbackView = imageView;
                            fallbackItem = model;
                        }
                    } else {
                        // An entry whose zip is not downloaded gets no icon and clears the pager
                        // and indicator; the selectItem call after the loop, if one runs, fills
                        // them again.
                        this.viewPager.setAdapter3((PagerAdapter) null);
                        this.indicatorRow.removeAllChildren();
                    }
                }

                ++i;
            }
            // With no match and no fallback, nothing is highlighted and the pager keeps whatever
            // state the loop left.
            if (this.hasSelection) {
                this.highlightIcon(curImageView);
                this.selectItem(propItem, false);
            } else if (fallbackItem != null) {
                this.highlightIcon(fallbackView);
                this.selectItem(fallbackItem, false);
            }

        }
    }

    /**
     * Stored so adapters created later in selectItem get the same popup, and passed on at once to
     * the current adapter if one exists.
     */
    public final void setPageListener(GifPreviewPopup popup) {
        this.popup = popup;
        if (this.adapter != null) {
            this.adapter.setPageListener(popup);
        }

    }

    @Override
    public final void onPageSelected(int position) {
        // Before any group has loaded there is no indicator, so currentIndex is not updated
        // either.
        if (this.indicator != null) {
            this.indicator.setCurrent(position);
            this.currentIndex = position;
        }

    }

    @Override
    public final void onClick(View view) {
        // The store screen is started before the listener is told of the tap.
        if (view == this.storeButton.getView()) {
            StoreEmojiActivity.start((Activity) this.getContext());
            if (this.listener != null) {
                this.listener.onStoreClick();
            }
        } else if (R.id.account_layout == view.getId()) {
            PropItem item = (PropItem) view.getTag();
            if (item != null) {
                this.highlightIcon((ImageView) view);
                this.selectItem(item, true);
            }
        }

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
