/*
 * Shows a modal picker with two stacked options over a dimmed backdrop. Tapping an option
 * dismisses the dialog and then runs the matching ConfirmAction given to setOptionListeners;
 * tapping the backdrop only dismisses. The constructor builds the whole view tree, sizing the
 * panel from a scaled height. The dialog itself is the click listener for both options and tells
 * them apart by view id in onClick.
 */
package com.ralnenix.common.live;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * 直播类型选择对话框
 */
public final class LiveChoiceDialog extends BaseDialog {
    LabelView2 titleText;
    ContainerView firstOptionView;
    ContainerView secondOptionView;
    int panelWidth;
    Context context;
    private static LruCache cache = new LruCache(10);

    public LiveChoiceDialog(Context context) {
        super(context);
        this.context = context;

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        RelativeLayout root = new RelativeLayout(context);
        // The root fills the screen, so a tap anywhere outside the panel reaches
        // DismissClickListener.
        root.setOnClickListener(new DismissClickListener(this));
        root.setBackgroundColor(-2013265920);// 半透明黑色
        root.setLayoutParams(params);
        root.setClickable(true);
        setContentView(root);

        int height = AppUtils.scaleWidth(context, 558);
        // The width keeps a 913:558 ratio with the scaled height; if scaleWidth returns 279, the
        // width is 913 * 279 / 558 = 456 after integer division.
        panelWidth = 913 * height / 558;

        params = new LayoutParams(panelWidth, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ContainerView dialogView = new ContainerView(context);
        dialogView.setBackgroundResource(R.drawable.k30_sq_tck5);
        // A clickable panel consumes taps inside it, so they do not fall through to the root and
        // dismiss the dialog.
        dialogView.setClickable(true);
        root.addView(dialogView.getView(), params);

        int y = 5;
        int x = 0;
        titleText = new LabelView2(context);
        titleText.setText(getContext().getResources().getString(R.string.zhibo_selected));
        titleText.setId(70000);
        titleText.setTextStyle(17, 60, AppUtils.getColor2(context, R.color.main_btn_sel));

        titleText.setFrame(x, y, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialogView.addView(titleText);

        x = 800;
        y = 160;
        // 第一个视频
        firstOptionView = new ContainerView(context);
        // onClick matches on 71000 and 71001, so these ids and its case labels must change
        // together.
        firstOptionView.setId(71000);
        firstOptionView.setOnClickListener(this);
        firstOptionView.setBackgroundResource(R.drawable.k30_w_sx_srk3);
        firstOptionView.setSize(x, y);
        firstOptionView.marginTop = AppUtils.scaleWidth(context, 115);
        // Centred horizontally in the panel, with the scaled 115 top margin setting its vertical
        // place.
        dialogView.addViewWithRule(firstOptionView, RelativeLayout.CENTER_HORIZONTAL);

        LabelView2 text = new LabelView2(context);
        text.setText(AppUtils.getString2(context, R.string.live_sp_zb));
        text.setTextSizeAndColor(70, -1);
        text.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        firstOptionView.addViewWithRule(text, RelativeLayout.CENTER_IN_PARENT);

        x = 60;
        y = 0;
        LabelView2 icon = new LabelView2(context);
        icon.setBackgroundResource(R.drawable.k30_zb_pm_sppm);
        icon.setFrame(x, y, 88, 102);
        // The icon sits at x 60 inside the option and is centred vertically, leaving the label
        // centred in the whole option.
        firstOptionView.addViewWithRule(icon, RelativeLayout.CENTER_VERTICAL);

        // 第二个音频
        x = 800;
        y = 160;
        secondOptionView = new ContainerView(context);
        secondOptionView.setId(71001);
        secondOptionView.setOnClickListener(this);
        secondOptionView.setBackgroundResource(R.drawable.k30_w_sx_srk3);
        secondOptionView.setSize(x, y);
        // The top margin is the first option's 115 plus 210, placing this option below the first
        // on the same horizontal centre.
        secondOptionView.marginTop = AppUtils.scaleWidth(context, 115 + 210);
        dialogView.addViewWithRule(secondOptionView, RelativeLayout.CENTER_HORIZONTAL);

        text = new LabelView2(context);
        text.setText(AppUtils.getString2(context, R.string.live_yp_zb));
        text.setTextSizeAndColor(70, -1);
        text.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        secondOptionView.addViewWithRule(text, RelativeLayout.CENTER_IN_PARENT);

        x = 60;
        y = 0;
        icon = new LabelView2(context);
        icon.setBackgroundResource(R.drawable.k30_zb_pm_yppm);
        icon.setFrame(x, y, 88, 102);
        secondOptionView.addViewWithRule(icon, RelativeLayout.CENTER_VERTICAL);
    }

    private ConfirmAction firstOptionListener;
    private ConfirmAction secondOptionListener;

    /**
     * Either listener may be null, and then onClick only dismisses for that option; both stay null
     * until this is called.
     */
    public void setOptionListeners(ConfirmAction listener1, ConfirmAction listener2) {
        this.firstOptionListener = listener1;
        this.secondOptionListener = listener2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case 71000:
            // Dismissal happens first in both cases, so the dialog closes even when no listener is
            // set.
            dismiss();
            if (firstOptionListener != null) {
                firstOptionListener.onAction();
            }
            break;
        case 71001:
            dismiss();
            if (secondOptionListener != null) {
                secondOptionListener.onAction();
            }
            break;

        default:
            break;
        }
    }
}
