/*
 * Builds one slider row: a title label on the left, a value label centred inside a background box
 * on the right, and a seek bar stretched between them. The setters only forward to these views.
 * The fields are package-visible, so code in this package can reach the seek bar directly.
 */
package com.ralnenix.common.work;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.widget.HorizontalSeekBar;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class SoundEffectView extends ContainerView {
    ContainerView rootLayout;
    HorizontalSeekBar seekBar;
    LabelView2 titleView;
    LabelView2 valueView;

    public SoundEffectView(Context context) {
        super(context);
        rootLayout = new ContainerView(getContext());
        rootLayout.setSize(-1, -2);
        addChild((ListBindable) rootLayout);
        titleView = new LabelView2(getContext());
        titleView.setLayout(60, 0, -2, -1);
        titleView.setGravity(16);
        titleView.setWidth(100);
        titleView.setTextColor(0xFF748298);
        rootLayout.addChild(titleView);

        ContainerView valueBg = new ContainerView(getContext());
        valueBg.setSize(-2, -2);
        valueBg.setBackgroundResource(R.drawable.k30_yinxiao_bg);
        ((RelativeLayout) valueBg.getView()).setGravity(Gravity.CENTER_VERTICAL);
        valueBg.setRightMargin(60);
        valueBg.setWidth(200);
        rootLayout.addChild(valueBg, 15, 11);

        valueView = new LabelView2(getContext());
        valueView.setSize(-2, -2);
        valueView.setTextColor(0xffffffff);

        valueBg.addChild(valueView, 13);

        seekBar = new HorizontalSeekBar(getContext());
        // The bar's height and left margin are scaled from the screen width, 65 and 50 units
        // through AppUtils.scaleWidth.
        RelativeLayout.LayoutParams sbPms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleWidth(getContext(), 65));
        sbPms.leftMargin = AppUtils.scaleWidth(getContext(), 50);
        sbPms.addRule(RelativeLayout.CENTER_VERTICAL);
        // The RIGHT_OF and LEFT_OF rules need the ids of the title and the value box, so both are
        // added before the bar; together the rules make the bar fill the gap between them.
        sbPms.addRule(RelativeLayout.RIGHT_OF, titleView.getViewId());
        sbPms.addRule(RelativeLayout.LEFT_OF, valueBg.getViewId());

        rootLayout.addView(seekBar, sbPms);
    }

    public final void setValueText(String text) {
        valueView.setText(text);
    }

    public final void setMaxValue(int max) {
        seekBar.setMax(max);
    }

    public final void setTitleText(String text) {
        titleView.setText(text);
    }

    public final void setSeekProgress(int progress) {
        seekBar.setProgress(progress);
    }
}
