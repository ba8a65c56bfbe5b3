/*
 * Shows a centred card over a dimmed full-screen layer. The card holds an increase icon near the
 * top, a decrease icon lower down, and the signed value between them. Icon clicks step the value
 * by one within [minValue, maxValue], notify the OnValueChangedListener and then redraw the label.
 * A tap on the dimmed layer closes the dialog at once without animation. Here panel is the dimmed
 * layer and rootLayout is the card, the reverse of KeyShiftDialog's use of those names.
 */
package com.ralnenix.common.widget;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class PitchShiftDialog extends BaseDialog {
    int value = 0;
    /**
     * Bounds start at ±5 and become ±6 when the constructor's AppUtils checks pass; the initial
     * value is not clamped to them.
     */
    int maxValue = 5;
    int minValue = -5;

    private LabelView valueLabel;
    private ImageButton increaseIcon, decreaseIcon;

    private OnValueChangedListener listener;
    Activity activity;
    ContainerView rootLayout;
    ItemLayout panel;

    public PitchShiftDialog(Activity act, int initialValue) {
        super(act, R.style.dialog2);

        if (AppUtils.isWorkAvailable() && !AppUtils.isBbkDevice()) {
            maxValue = 6;
            minValue = -maxValue;
        }

        activity = act;

        int textSize = AppUtils.scaleWidth(getContext(), 40);

        panel = new ItemLayout(act, -1, -1);
        panel.setBackgroundColor2(0x88000000);
        panel.setOnClickListener2(this);


        rootLayout = new ContainerView(act);
        rootLayout.setBackgroundResource2(R.drawable.k30_kg_ugc_sjd_bj);
        rootLayout.setMarginsDp(195, 185, 190, 700);
        // The card takes clicks itself, so taps on it end in onClick's last branch instead of
        // reaching the dimmed layer and closing the dialog.
        rootLayout.setOnClickListener2(this);
        panel.addChildWidget((ListBindable) rootLayout);

        ContainerView q1 = new ContainerView(getContext());
        q1.setSizeDp(-1, -1);
        rootLayout.addChildWidget((ListBindable) q1);

        increaseIcon = new ImageButton(act);
        increaseIcon.setBackground(act.getResources().getDrawable(R.drawable.k30_zb_ly_sd_hp));

        increaseIcon.setMarginsDp(0, 20, 100, 100);
        increaseIcon.setOnClickListener2(this);
        q1.addChildWithRule(increaseIcon, RelativeLayout.CENTER_HORIZONTAL);

        LabelView upLabel = new LabelView(act);
        upLabel.setText2("升调");
        upLabel.setTextSizePx(textSize);
        upLabel.setTextColor2(0xffffffff);
        // The top offset is read from increaseIcon after its setMarginsDp call, which puts the
        // caption just below that icon. The margins therefore have to be set before this line.
        upLabel.setMargins(0, increaseIcon.getHeightWithMargins() + 10, -2, -2);
        q1.addChildWithRule(upLabel, RelativeLayout.CENTER_HORIZONTAL);

        decreaseIcon = new ImageButton(act);
        decreaseIcon.setBackground(act.getResources().getDrawable(R.drawable.k30_zb_ly_jd_hp));
        decreaseIcon.setMarginsDp(0, 520, 100, 100);
        decreaseIcon.setOnClickListener2(this);
        q1.addChildWithRule(decreaseIcon, RelativeLayout.CENTER_HORIZONTAL);


        LabelView downLabel = new LabelView(act);
        downLabel.setText2("降调");
        downLabel.setTextSizePx(textSize);
        downLabel.setTextColor2(0xffffffff);
        // Same rule for the lower caption: it is measured from decreaseIcon after that icon's
        // margins are set.
        downLabel.setMargins(0, decreaseIcon.getHeightWithMargins() + 10, -2, -2);
        q1.addChildWithRule(downLabel, RelativeLayout.CENTER_HORIZONTAL);

        valueLabel = new LabelView(act);
        valueLabel.setTextSizeAndColor(67, 0xffffffff);
        valueLabel.setSizeDp(-2, -2);
        // CENTER_IN_PARENT places the value in the middle of q1, between the two icons.
        q1.addChildWithRule(valueLabel, RelativeLayout.CENTER_IN_PARENT);

        setContentView(panel.getView());

        // The value is set only after valueLabel exists, and the listener is not notified of it.
        value = initialValue;
        updateValueText();
    }

    private void updateValueText() {
        // Positive values get a plus sign (2 shows as +2). Negative values keep their own minus,
        // and zero shows as 0.
        if (value > 0) {
            valueLabel.setText2("+" + value);
        } else if (value < 0) {
            valueLabel.setText2("" + value);
        } else {
            valueLabel.setText2("" + value);
        }
    }

    public final void setListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onClick(View v) {
        if (decreaseIcon.getView() == v) {
            if (value <= minValue) return;
            value--;
        } else if (increaseIcon.getView() == v) {
            if (value >= maxValue) return;
            value++;
        } else if (v == panel.getView()) {
            // Has the same effect as calling dismiss(), since the override above only delegates.
            super.dismiss();
            return;
        } else {
            return;
        }
        // A listener must have been set through setListener before any step that changes the value
        // reaches this call.
        listener.onValueChanged(value);
        updateValueText();
    }

}
