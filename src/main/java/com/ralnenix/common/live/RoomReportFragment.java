/*
 * Lets the user edit a room report text and hand it back to the calling activity. setupViews
 * prefills the input from the launching intent's "content" extra, or a default string when that is
 * empty. It also sets a limit of 500 with ReportNoticeListener and attaches InputChangeWatcher.
 * The done button returns the text as the "report" extra with result code 30000; going back asks
 * through a choice dialog when dirty is set, and otherwise just finishes.
 */
package com.ralnenix.common.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;
import com.ralnenix.views.EmojiEditText;

public final class RoomReportFragment extends BaseListFragment {
    EmojiEditText reportInput;
    private String initialContent;
    /**
     * Starts false; goBack reads it to choose between the save prompt and finishing at once.
     */
    boolean dirty = false;

    @Override
    protected final void initMainView() {
        super.initMainView();
        mainView.setTitle(getResources().getString(R.string.roomReport));
        TitleButton rightButton = new TitleButton(getActivity());
        // Id 2 is the value onClick switches on to submit the text.
        rightButton.setId(2);
        rightButton.setOnClickListener(this);
        rightButton.setText(getResources().getString(R.string.wancheng));
        listView.addView(rightButton, 11);
    }

    @Override
    public final void goBack() {
        // Hides the keyboard first in both branches, before a dialog opens or the activity
        // finishes.
        AppUtils.hideKeyboard(getActivity(), reportInput);
        if (dirty) {
            AppUtils.showChoiceDialog(getActivity(), AppUtils.getString2(getActivity(), R.string.live_sfbcgg), new ReportSubmitListener(this), new CancelListener(this));
        } else {
            ActivityTransition.finishWithAnimation(getActivity());
        }
    }

    @Override
    public final void onClick(final View v) {
        // The back button goes through goBack so it gets the dirty check; the done button below
        // finishes without that prompt.
        if (v == backButton.getView()) {
            goBack();
        } else {
            super.onClick(v);
            switch (v.getId()) {
                case 2:
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(reportInput.getWindowToken(), 0);
                    String reportText = reportInput.getText().toString();
                    // Reuses the activity's launching intent as result data, so the caller gets
                    // its original extras back along with "report".
                    Intent reportIntent = getActivity().getIntent();
                    reportIntent.putExtra("report", reportText);
                    // The caller must test for result code 30000 to read the report.
                    getActivity().setResult(30000, reportIntent);
                    ActivityTransition.finishWithAnimation(getActivity());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected final void setupViews() {
        Activity activity = getActivity();
        // Read before any view is built, since the input's initial text depends on it.
        initialContent = activity.getIntent().getStringExtra("content");
        super.setupViews();
        ContainerView inputContainer = new ContainerView(activity);
        inputContainer.setBackgroundColor(getResources().getColor(R.drawable.white));
        inputContainer.setLayout(0, titleBarHeight + 30, -1, 540);
        inputContainer.marginLeft = AppUtils.scaleWidth(activity, 30);
        contentView.addView((ListBindable) inputContainer);
        reportInput = new EmojiEditText(activity);
        // Null or empty content falls back to the default string.
        if (TextUtils.isEmpty(initialContent)) {
            reportInput.setText(AppUtils.getString2(activity, R.string.live_wztlkgcjlzbfj_klhwyqkgb));
        } else {
            reportInput.setText(initialContent);
        }
        reportInput.setFocusable(true);
        AppUtils.hideKeyboard(activity, reportInput);
        reportInput.setGravity(Gravity.TOP);
        reportInput.setBackgroundColor(getResources().getColor(R.drawable.white));
        reportInput.setTextColor(getResources().getColor(R.drawable.tv_black_low));
        // The size is in raw pixels, scaled from 50 through scaleWidth so it tracks the screen
        // width.
        reportInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(activity, 50));
        reportInput.setPadding(AppUtils.scaleWidth(activity, 10), AppUtils.scaleWidth(activity, 20), 0, 0);
        reportInput.setLimit(500, new ReportNoticeListener(this));
        reportInput.addTextChangedListener(new InputChangeWatcher(this));
        RelativeLayout.LayoutParams editLayout = new RelativeLayout.LayoutParams(AppUtils.scaleWidth(activity, 1040), AppUtils.scaleWidth(activity, 540));
        editLayout.setMargins(AppUtils.scaleWidth(activity, 10), AppUtils.scaleWidth(activity, 10), 0, 0);
        inputContainer.addView(reportInput, editLayout);
    }
}
