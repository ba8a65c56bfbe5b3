/*
 * Shows an existing activity's settings in a scrolling form and lets the user change the text held
 * by getActivityName, then submits it. The caller fills the public fields before the view is
 * built, and setupViews turns them into row labels. onClick routes taps by comparing the clicked
 * view: the back label finishes, the notice row opens ActivityReportActivity, the footer opens a
 * confirm dialog, and the title button starts a network request. The edited text comes back
 * through onActivityResult, and the request outcome arrives in onResponse, onError2 or onFinish.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.listener.ActivityManager;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 修改活动的页面
 *
 */
public final class ActivityDetailFragment extends BaseListFragment implements ActionListener {
    /**
     * Built in setupViews. The click branches and createParams dereference it, so they depend on
     * setupViews having run first.
     */
    ActivityDetailView formView;
    /**
     * Created in initBackButton. setupViews attaches this fragment as its click listener.
     */
    LabelView2 titleBar;
    /**
     * Created in initMoreButton. A tap on it sends the update request.
     */
    TitleButton submitButton;
    /**
     * The public fields are set by the caller before setupViews runs. setupViews only reads them
     * once, so later changes do not reach the form.
     */
    public String title;
    public String ruleText;
    public String rewardText;
    /**
     * 1, 2 and 3 each pick a score-row label. Any other value leaves the row's text untouched.
     */
    public int scoreMode;
    public int songLimitMode;
    public int worksLimitMode;
    public int activityId;
    public String timeValue;
    /**
     * Bucketed in steps of 7. For example, 10 falls in the 8 to 14 bucket and 28 in the last one;
     * anything above 28 sets no label.
     */
    public int dateRange;
    public int accessMode;

    /**
     * The showBack and showMore flags are set in the constructor, so they are in place before any
     * lifecycle callback runs.
     */
    public ActivityDetailFragment() {
        this.showBack = true;
        this.showMore = true;
    }

    @Override
    protected final void initMainView() {
        super.initMainView();
        this.mainView.setTitle(AppUtils.getString2(this.getActivity(), R.string.xghdgg));
    }

    @Override
    public final void onResponse(Object data, String method) {
        // Hides the loading indicator, casts the result to JsonWrapper and toasts its "text"
        // value. It then notifies ActivityManager before finishing the host activity with an
        // animation.
        this.dismissLoading();
        JsonWrapper json = (JsonWrapper)data;
        AppUtils.showToast(this.getActivity(), json.getString("text"));
        ActivityManager.defaultManager().activityCreate();
        ActivityTransition.finishWithAnimation(this.getActivity());
    }

    @Override
    public final void onError2(String error) {
        this.dismissLoading();
        AppUtils.showToast(this.getActivity(), error);
    }

    @Override
    public final void onFinish() {
        this.dismissLoading();
    }

    @Override
    public final JsonWrapper createParams() {
        // Sends the activity id under "id" and the form's current text under "msg", so any edit
        // returned from the report editor is included.
        JsonWrapper params = new JsonWrapper();
        params.putInt("id", this.activityId);
        params.putObject("msg", this.formView.getActivityName());
        return params;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        // Returns null, so there is no alternate parameter set.
        return null;
    }

    @Override
    protected final void initBackButton() {
        this.titleBar = new LabelView2(this.getActivity());
        this.titleBar.setMargins(0, 0, AppUtils.scaleDp((Context) this.getActivity(), 200), AppUtils.scaleDp((Context) this.getActivity(), 145));
        this.titleBar.setImageResource(R.drawable.k30_tetle_fh);
        this.listView.addChildWithRules(this.titleBar, 15, 9);
    }

    @Override
    protected final void initMoreButton() {
        this.submitButton = new TitleButton(this.getActivity());
        this.submitButton.setText(this.getResources().getString(R.string.wancheng));
        this.submitButton.setClickListener(this);
        this.listView.addWithRule(this.submitButton, 11);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor started from the notice row (request 11111) returning result 30000 with
        // non-null data updates the form. A cancel or any other result keeps the current text.
        if (requestCode == 11111) {
            if (resultCode == 30000) {
                if (data != null) {
                    this.formView.setActivityName(data.getStringExtra("report"));
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Matches the clicked view by identity against each wrapper's getView(). A view that
        // matches none of these does nothing.
        if (v == this.titleBar.getView()) {
            ActivityTransition.finishWithAnimation(this.getActivity());
        } else if (v == this.submitButton.getView()) {
            // Registers this fragment as the listener before onOpen, so the ActionListener methods
            // above can receive the result.
            NetworkListLoader loader = new NetworkListLoader(this.getActivity(), "/tlcysns/activity/changeIntroduction.action", "");
            loader.setListener(this);
            loader.onOpen();
        } else if (v == this.formView.footerButton.getView()) {
            ConfirmDialog2 dialog = new ConfirmDialog2(this.getActivity()).setMessage(AppUtils.getString2(this.getActivity(),R.string.qdyqxhd));
            // The dialog gets separate confirm and dismiss callbacks, and both hold this fragment
            // and the dialog.
            dialog.showConfirm(new DeleteActivityListener(this, dialog), new DialogDismissCallback(this, dialog));
            dialog.show();
        } else if (v == this.formView.noticeContainer.getView()) {
            Intent intent = new Intent(this.getActivity(), ActivityReportActivity.class);
            // Passes the current text so the editor starts from it. Request 11111 is the code
            // onActivityResult matches.
            intent.putExtra("content", this.formView.getActivityName());
            intent.putExtra("changeNum", "2");
            ActivityTransition.startForResultWithAnimation(this.getActivity(), intent, 11111);
        }
    }

    @Override
    protected final void setupViews() {

        super.setupViews();
        int width = AppUtils.getScreenWidth(this.getActivity());
        // The top band scales from a 1080-wide design. A width of 1080 gives 145; a width of 720
        // gives 720*145/1080 = 96 after integer division.
        int topHeight = width*145/1080;
        final ScrollContainer sp = new ScrollContainer(this.getActivity());
        // The scroll area starts below the top band and fills the rest of the height.
        sp.setMargins(0,topHeight,width,LayoutParams.MATCH_PARENT);
        this.contentView.addChild(sp);
        final ContainerView sv = new ContainerView(this.getActivity());
        sv.setMargins(0,0,width, LayoutParams.WRAP_CONTENT);
        sp.setContent(sv.getView());
        this.formView = new ActivityDetailView(this.getActivity());
        this.formView.setMargins(0, 0, width, LayoutParams.WRAP_CONTENT);
        sv.addChild(this.formView);

        this.formView.firstRow.summary.setVisibility(8);
        this.formView.firstRow.value.setClickable(true);
        this.formView.footerButton.setClickable(true);
        // accessMode 1 and 2 get their own labels. Every other value, including 0, gets the third
        // label.
        if (this.accessMode == 1) {
            this.formView.smsRow.value.setText(AppUtils.getString2(this.getActivity(), R.string.cjhdxymm));
        } else if (this.accessMode == 2) {
            this.formView.smsRow.value.setText(AppUtils.getString2(this.getActivity(), R.string.llzpxymm));
        } else {
            this.formView.smsRow.value.setText(AppUtils.getString2(this.getActivity(), R.string.gkhd));
        }
        // Values other than 0, 1 and 2 leave the pick row's label as it was.
        if (this.songLimitMode == 0) {
            this.formView.pickRow.value.setText(AppUtils.getString2(this.getActivity(), R.string.hdzp_bxz));
        } else if (this.songLimitMode == 1) {
            this.formView.pickRow.value.setText(AppUtils.getString2(this.getActivity(), R.string.hdzp_zdgs));
        } else if (this.songLimitMode == 2) {
            this.formView.pickRow.value.setText(AppUtils.getString2(this.getActivity(), R.string.hdzp_zdgq));
        }

        if (this.worksLimitMode == 0) {
            this.formView.limitRow.value.setText(AppUtils.getString2(this.getActivity(), R.string.hdzp_bxz));
        } else if (this.worksLimitMode == 1) {
            this.formView.limitRow.value.setText(AppUtils.getString2(this.getActivity(), R.string.hdzp_zyxzpspzp));
        }
        // These are the same labels ShowModeListener uses, in reverse order: scoreMode 3 shows the
        // label that index 0 shows there, and scoreMode 1 the label for index 2.
        if (this.scoreMode == 1) {
            this.formView.scoreRow.value.setText(AppUtils.getString2(this.getActivity(), R.string.hd_bfcs));
        } else if (this.scoreMode == 2) {
            this.formView.scoreRow.value.setText(AppUtils.getString2(this.getActivity(), R.string.hd_xhs));
        } else if (this.scoreMode == 3) {
            this.formView.scoreRow.value.setText(AppUtils.getString2(this.getActivity(), R.string.hd_ashrc));
        }
        // These are the same four labels TimeRangeListener uses for indexes 0 to 3. Zero and
        // negative values land in the first bucket.
        if (this.dateRange <= 7) {
            this.formView.timeRow.value.setText(
                    AppUtils.getString2(this.getActivity(), R.string.hd_sj_y));
        } else if (this.dateRange > 7 && this.dateRange <= 14) {
            this.formView.timeRow.value.setText(
                    AppUtils.getString2(this.getActivity(), R.string.hd_sj_e));
        } else if (this.dateRange > 14 && this.dateRange <= 21) {
            this.formView.timeRow.value.setText(
                    AppUtils.getString2(this.getActivity(), R.string.hd_sj_s));
        } else if (this.dateRange > 21 && this.dateRange <= 28) {
            this.formView.timeRow.value.setText(
                    AppUtils.getString2(this.getActivity(), R.string.hd_sj_si));
        }
        this.formView.firstRow.value.setText(this.rewardText);
        this.formView.setActivityName(this.title);
        // ruleText is passed as the image URL for haibaoRow's icon.
        this.formView.haibaoRow.icon.setImageUrl(this.ruleText);
        // Appends a suffix string to timeValue.
        this.formView.startRow.value.setText(this.timeValue + AppUtils.getString2(this.getActivity(), R.string.hd_sj_shi));
        // Listeners are attached last. titleBar and submitButton must already exist, which relies
        // on initBackButton and initMoreButton having run before setupViews.
        this.formView.noticeContainer.setClickListener(this);
        this.titleBar.setClickListener(this);
        this.submitButton.setClickListener(this);
        this.formView.footerButton.setClickListener(this);
    }
}
