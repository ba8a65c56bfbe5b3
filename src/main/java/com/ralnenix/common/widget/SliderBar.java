/*
 * Composite control with a rounded value label on top, an ArcSeekBar below it and an optional
 * caption under the arc. Dragging the arc reports offsets to ArcSeekListener, which writes value
 * and changed back into this view; setValue works the other way, clamping the value and turning it
 * into an arc angle. Call setDecimal before setMinValue and setMaxValue, because those two format
 * their end labels with the current flag. Set both limits before setValue, which divides by their
 * difference.
 */
package com.ralnenix.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.karaoke.utils.AppUtils;

public final class SliderBar extends ContainerView {
    LabelView2 valueText;
    ArcSeekBar arcSeekBar;
    /**
     * Stored in whole units; when decimal is set, every display divides it by 10.
     */
    int value;
    int maxValue;
    int minValue;
    /**
     * Set by ArcSeekListener on each drag and cleared only by clearChanged; setValue leaves it
     * alone.
     */
    boolean changed = false;
    boolean decimal = false;
    String unit;

    public SliderBar(Context context, String label, String unit) {
        super(context);
        this.unit = unit;
        this.valueText = new LabelView2(context);
        this.valueText.setMarginsDp(0, 40, 150, 60);
        LabelView2 view = this.valueText;
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        // The caption text uses this same color.
        bg.setColor(-9141608);
        bg.setCornerRadius(5F);
        view.setBackground(bg);
        this.valueText.setGravity3(17);
        // Ids 100 and 200 let the arc be placed below the label, and the caption below the arc,
        // through RelativeLayout rules.
        this.valueText.setId(100);
        this.valueText.setText4(String.valueOf(0) + unit);
        this.valueText.setTextColor4(Color.WHITE);
        addChildWithRule(this.valueText, RelativeLayout.CENTER_HORIZONTAL);
        this.arcSeekBar = new ArcSeekBar(context);
        this.arcSeekBar.setId(200);
        this.arcSeekBar.setTrackWidth(AppUtils.scaleWidth(getContext(), 10));
        this.arcSeekBar.setOffset(AppUtils.scaleWidth(getContext(), 30));
        // The listener gets the same unit string, so labels set during drags and by setValue share
        // one suffix.
        this.arcSeekBar.setListener(new ArcSeekListener(this, unit));
        RelativeLayout.LayoutParams arcParams = new RelativeLayout.LayoutParams(AppUtils.scaleWidth(getContext(), 400),
                                                                                AppUtils.scaleWidth(getContext(), 280));
        arcParams.addRule(RelativeLayout.BELOW, this.valueText.getId());
        arcParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        arcParams.topMargin = AppUtils.scaleWidth(getContext(), 20);
        addChildView(this.arcSeekBar, arcParams);
        LabelView2 labelText = new LabelView2(context);
        labelText.setSizeDp(-2, -2);
        labelText.setTextColor4(-9141608);
        addChildWithRuleAndAnchor(labelText, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.BELOW, this.arcSeekBar.getId());
        // An empty label hides the caption; a null label throws here.
        if (label.isEmpty()) {
            labelText.setVisibility2(View.GONE);
        } else {
            labelText.setText4(label);
        }
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        // Values outside [minValue, maxValue] are clamped; e.g. with range 0–30, 45 stores 30.
        if (value < this.minValue) {
            this.value = this.minValue;
        } else if (value > this.maxValue) {
            this.value = this.maxValue;
        } else {
            this.value = value;
        }

        // Integer math maps the range onto 0–200 before the float conversion, so the angle is
        // truncated; e.g. min 0, max 30, value 10 gives 2000 / 30 = 66. Equal limits throw
        // ArithmeticException.
        float angle = 200 * (this.value - minValue) / (this.maxValue - minValue);
        arcSeekBar.setAngle(angle);

        if (decimal) {
            // Decimal mode shows tenths, e.g. value 25 with unit "s" shows "2.5s".
            valueText.setText4(String.valueOf(this.value / 10.0f) + unit);
        } else {
            valueText.setText4(String.valueOf(this.value) + unit);
        }
        // Runs after the angle and text are updated so the arc redraws with the new angle.
        arcSeekBar.updateBounds();
    }

    public final void setDecimal(boolean decimal) {
        this.decimal = decimal;
    }

    public final void setMinValue(int minValue) {
        this.minValue = minValue;
        if (decimal) {
            // The minimum becomes the arc's label text, formatted with the decimal flag current at
            // this call.
            arcSeekBar.setLabelText(String.valueOf(minValue / 10.0f));
        } else {
            arcSeekBar.setLabelText(String.valueOf(minValue));
        }
    }

    /**
     * True once the user has dragged since construction or the last clearChanged.
     */
    public final boolean isChanged() {
        return changed;
    }

    public final void clearChanged() {
        changed = false;
    }

    public final void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (decimal) {
            // The maximum becomes the arc's value text, using the same decimal formatting as the
            // minimum.
            arcSeekBar.setValueText(String.valueOf(maxValue / 10.0f));
        } else {
            arcSeekBar.setValueText(String.valueOf(maxValue));
        }
    }

    /**
     * Gives the arc a radius of 118 design units, scaled by screen width, and reapplies its ring
     * style, track color and gradient.
     */
    public final void resetArc() {
        arcSeekBar.setRadius((float) AppUtils.scaleWidth(getContext(), 118));
        arcSeekBar.styleRing();
        arcSeekBar.resetTrackColor();
        arcSeekBar.initGradient();
    }

    /**
     * Builds an OffsetRange with the caller's start and a fixed end of 154, both in scaled design
     * units, and hands it to the arc's setCenter.
     */
    public final void setArcStyle(int startDp) {
        OffsetRange range = new OffsetRange();
        range.startOffset = AppUtils.scaleWidth(getContext(), startDp);
        range.endOffset = AppUtils.scaleWidth(getContext(), 154);
        this.arcSeekBar.setCenter(range);
    }

    public final void refreshArc() {
        arcSeekBar.updateBounds();
    }
}
