/*
 * An ItemLayout that holds two LabelView panels: a primary one shown through its background
 * resource and a secondary one that shows text. The add methods create a panel, set its margins
 * and attach it as a child widget. They must run before the setters, which dereference the panel
 * fields and would throw a NullPointerException otherwise. Calling an add method again attaches
 * another panel and repoints the field, so later setters reach only the newest one. The short
 * methods at the end forward to these under other names.
 */
package com.ralnenix.common.ui.list;

import android.content.Context;

import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.karaoke.utils.AppUtils;

public class IconButton extends ItemLayout {
    protected LabelView primaryPanel;
    protected LabelView secondaryPanel;

    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, int width, int height) {
        super(context, width, height);
    }

    /**
     * Text size is given in design units and scaled to the screen width through
     * AppUtils.scaleWidth before it is applied in pixels.
     */
    public final void setSecondaryLayout(int gravity, int textSize, int textColor) {
        this.secondaryPanel.setGravity2(gravity);
        this.secondaryPanel.setTextSizePx(AppUtils.scaleWidth(getContext(), textSize));
        this.secondaryPanel.setTextColor2(textColor);
    }

    public final void addPrimaryPanel(int backgroundRes, int left, int top, int right, int bottom) {
        this.primaryPanel = new LabelView(getContext());
        this.primaryPanel.setMargins(left, top, right, bottom);
        // A zero resource leaves the panel without a background.
        if (backgroundRes != 0) {
            this.primaryPanel.setBackgroundResource2(backgroundRes);
        }
        addChildWidget(this.primaryPanel);
    }

    public void setSecondaryText(String text) {
        this.secondaryPanel.setText2(text);
    }

    public final void addSecondaryPanel(String text, int left, int top, int right, int bottom) {
        this.secondaryPanel = new LabelView(getContext());
        this.secondaryPanel.setMargins(left, top, right, bottom);
        this.secondaryPanel.setText2(text);
        addChildWidget(this.secondaryPanel);
    }

    public void setPrimaryBackground(int backgroundRes) {
        this.primaryPanel.setBackgroundResource2(backgroundRes);
    }

    /**
     * Differs from addPrimaryPanel in passing the margins to setMarginsDp and in applying the
     * background even when it is zero.
     */
    public final void addPrimaryPanelWithBackground(int backgroundRes, int left, int top, int right, int bottom) {
        this.primaryPanel = new LabelView(getContext());
        this.primaryPanel.setMarginsDp(left, top, right, bottom);
        this.primaryPanel.setBackgroundResource2(backgroundRes);
        addChildWidget(this.primaryPanel);
    }

    /**
     * Same as addSecondaryPanel, except that the margins go through setMarginsDp.
     */
    public final void addSecondaryPanelWithText(String text, int left, int top, int right, int bottom) {
        this.secondaryPanel = new LabelView(getContext());
        this.secondaryPanel.setMarginsDp(left, top, right, bottom);
        this.secondaryPanel.setText2(text);
        addChildWidget(this.secondaryPanel);
    }

    /**
     * Changes only the secondary panel's text colour; its background is left alone.
     */
    public final void setSecondaryBackground(int textColor) {
        this.secondaryPanel.setTextColor2(textColor);
    }

    public final void setText(String text) { setSecondaryText(text); }
    public final void setLabel(String text) { setSecondaryText(text); }
    public final void setIcon(int resId) { setPrimaryBackground(resId); }
    public final void setIconResource(int resId) { setPrimaryBackground(resId); }
    public final void setTextStyle(int gravity, int textSize, int textColor) { setSecondaryLayout(gravity, textSize, textColor); }
    public final void setIconBounds(int res, int left, int top, int w, int h) { addPrimaryPanel(res, left, top, w, h); }
    public final void setTextBounds(String text, int left, int top, int w, int h) { addSecondaryPanel(text, left, top, w, h); }
    public final void setLabelBounds(String text, int left, int top, int w, int h) { addSecondaryPanel(text, left, top, w, h); }
    public final void setIcon(int res, int left, int top, int w, int h) { addPrimaryPanelWithBackground(res, left, top, w, h); }
    public final void setLabel(String text, int left, int top, int w, int h) { addSecondaryPanelWithText(text, left, top, w, h); }
}
