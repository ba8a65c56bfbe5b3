/*
 * Modal upload-progress dialog on a full-screen colored root. A centered panel holds a title, a
 * horizontal ProgressBar and a percent label, with a cancel button below them. The dialog only
 * builds views: callers update progress through getProgressBar and getPercentText. Tapping cancel
 * dismisses the dialog and then runs the CancelCallback, if one is set.
 */
package com.ralnenix.common.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.EmojiTextView;

public final class UploadProgressDialog extends BaseDialog {
    Activity activity;
    EmojiTextView titleText;
    ProgressBar progressBar;
    TextView percentText;
    TextView cancelButton;
    /**
     * Holds the AppUtils.getScreenHeight reading, while screenHeight holds getScreenWidth; every
     * size below is computed from screenHeight.
     */
    public int screenWidth;
    public int screenHeight;
    private CancelCallback callback;

    public UploadProgressDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        this.screenWidth = AppUtils.getScreenHeight(activity);
        this.screenHeight = AppUtils.getScreenWidth(activity);
        // Sizes are written against 1080 reference units and scaled by screenHeight / 1080; e.g.
        // at 1080 px the text is 57 px, and at 720 px it is 720 * 57 / 1080 = 38.
        int textSize = this.screenHeight * 57 / 1080;
        // -1 is MATCH_PARENT, so the root covers the whole dialog window.
        int rootWidth = -1;
        int rootHeight = -1;
        android.widget.RelativeLayout.LayoutParams rootParams = new android.widget.RelativeLayout.LayoutParams(rootWidth, rootHeight);
        RelativeLayout root = new RelativeLayout(activity);
        root.setBackgroundColor(-2013265920);
        root.setLayoutParams(rootParams);
        setContentView(root);
        // The panel keeps a 913:558 width-to-height ratio; at 1080 it is 913 × 558 px.
        int panelHeight = this.screenHeight * 558 / 1080;
        int panelWidth = panelHeight * 913 / 558;
        // The content area is the panel height less 146 units, e.g. 558 − 146 = 412 px at 1080;
        // the rest of the vertical panel is left for the button bar added after it.
        int contentHeight = panelHeight - this.screenHeight * 146 / 1080;
        android.widget.RelativeLayout.LayoutParams panelParams = new android.widget.RelativeLayout.LayoutParams(panelWidth, panelHeight);
        panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        root.addView(panel, panelParams);
        android.widget.RelativeLayout.LayoutParams contentParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentParams.height = contentHeight;
        RelativeLayout content = new RelativeLayout(activity);
        Drawable contentBackground = activity.getResources()
                                 .getDrawable(R.drawable.k30_sq_tck3);
        content.setBackgroundDrawable(contentBackground);
        content.setPadding(0, 0, 0, 0);
        panel.addView(content, contentParams);
        android.widget.RelativeLayout.LayoutParams buttonBarParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        LinearLayout buttonBar = new LinearLayout(activity);
        panel.addView(buttonBar, buttonBarParams);
        android.widget.RelativeLayout.LayoutParams titleParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // With ALIGN_PARENT_TOP also set, the title sits at its top margin, and CENTER_IN_PARENT
        // only centers it horizontally.
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleParams.topMargin = this.screenHeight * 68 / 1080;
        this.titleText = new EmojiTextView(activity);
        String title = AppUtils.getString2(activity, R.string.widget_zpscz_qnxdd);
        this.titleText.setText(title);
        this.titleText.setSingleLine();
        int titleColor = activity.getResources()
                                       .getColor(R.color.black);
        this.titleText.setTextColor(titleColor);
        float titleSize = (float) textSize;
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        TextUtils.TruncateAt titleEllipsize = TextUtils.TruncateAt.END;
        this.titleText.setEllipsize(titleEllipsize);
        this.titleText.setGravity(Gravity.CENTER);
        content.addView(this.titleText, titleParams);
        int progressHeight = this.screenHeight * 7 / 1080;
        int progressMargin = this.screenHeight * 76 / 1080;
        // The bar spans the panel width minus 76 units on each side, e.g. 913 − 152 = 761 px at
        // 1080.
        int progressWidth = panelWidth - progressMargin * 2;
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the bar sits in the middle of the content
        // area.
        byte centerRule = 13;
        android.widget.RelativeLayout.LayoutParams progressParams = new android.widget.RelativeLayout.LayoutParams(progressWidth, progressHeight);
        progressParams.addRule(centerRule);
        // The horizontal style gives a determinate bar whose progress callers set through
        // getProgressBar; its look comes from upload_progress_style.
        ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        this.progressBar = bar;
        Drawable progressDrawable = activity.getResources()
                                                        .getDrawable(R.drawable.upload_progress_style);
        this.progressBar.setProgressDrawable(progressDrawable);
        content.addView(this.progressBar, progressParams);
        TextView percentView = new TextView(activity);
        this.percentText = percentView;
        int percentSizePx = this.screenHeight * 47 / 1080;
        float percentSize = (float) percentSizePx;
        this.percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, percentSize);
        this.percentText.setTextColor(-11842741);
        // -2 is WRAP_CONTENT for both dimensions.
        byte wrapContent = -2;
        android.widget.RelativeLayout.LayoutParams percentParams = new android.widget.RelativeLayout.LayoutParams(wrapContent, wrapContent);
        // The percent label sits 298 units from the content top, below the centered bar at the
        // 1080 reference, and is centered horizontally in the same way as the title.
        int percentTop = this.screenHeight * 298 / 1080;
        percentParams.topMargin = percentTop;
        percentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        percentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        content.addView(this.percentText, percentParams);
        android.widget.RelativeLayout.LayoutParams cancelParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.cancelButton = new TextView(activity);
        // onClick matches on this id to recognize the cancel button.
        this.cancelButton.setId(71001);
        String cancelLabel = AppUtils.getString2(activity, R.string.quxiao);
        this.cancelButton.setText(cancelLabel);
        this.cancelButton.setSingleLine();
        this.cancelButton.setTextColor(-11842741);
        float cancelSize = (float) textSize;
        this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, cancelSize);
        TextUtils.TruncateAt cancelEllipsize = TextUtils.TruncateAt.END;
        this.cancelButton.setEllipsize(cancelEllipsize);
        Drawable cancelBackground = activity.getResources()
                                    .getDrawable(R.drawable.k30_sq_tck4);
        this.cancelButton.setBackgroundDrawable(cancelBackground);
        this.cancelButton.setGravity(Gravity.CENTER);
        this.cancelButton.setPadding(0, 0, 0, 0);
        // The dialog itself is the listener, so taps reach onClick below.
        this.cancelButton.setOnClickListener(this);
        buttonBar.addView(this.cancelButton, cancelParams);
    }

    public final ProgressBar getProgressBar() {
        return this.progressBar;
    }

    /**
     * Returns this, so a caller can chain setCallback after the constructor; a null callback makes
     * cancel only dismiss.
     */
    public final UploadProgressDialog setCallback(CancelCallback callback) {
        this.callback = callback;
        return this;
    }

    public final TextView getPercentText() {
        return percentText;
    }

    @Override
    public final void onClick(View view) {
        int i = view.getId();
        switch (i) {
            case (71001):
                // Dismissing comes first, so the callback runs with the dialog already closed.
                dismiss();
                if (this.callback != null) {
                    callback.onCancel();
                }
                break;
            // Clicks from views with any other id are ignored.
            default:
                return;
        }
    }
}
