/*
 * Builds the fragment's content container, loading dialog and views once in onCreate, and returns
 * that same container from every onCreateView. onCreate calls initViews, which runs setupViews and
 * then initContent, so subclasses fill the container through those hooks. goBack chooses how to
 * leave: pop the back stack, call a BackListener, or finish the activity. All loading helpers
 * share one dialog.
 */
package com.ralnenix.common.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;

public class BaseFragment extends Fragment  {

    /**
     * content view container
     */
    public ContainerView contentView;
    /** Subclasses name the content container contentLayout, contentContainer or rootLayout. */
    public ContainerView contentLayout, contentContainer, rootLayout;
    /**
     * Set in onAttach, so it is already valid when onCreate builds the views.
     */
    protected int screenWidth;
    public int screenHeight;
    public boolean popBackStackOnBack;
    public LoadingDialog loadingDialog;
    protected BackListener backListener;

    public final void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * show loading dialog
     *
     * @param message
     */
    public void showLoadingDialog(String message) {
        // A call while the dialog is already showing does nothing, so the earlier message stays;
        // calls before onCreate also do nothing, because loadingDialog is still null then.
        if (getActivity() != null && !getActivity().isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setMessage(message);
            loadingDialog.show();
        }
    }

    /**
     * Checks in order: popBackStackOnBack wins over backListener, and the activity is finished
     * only when neither is set.
     */
    public void goBack() {
        if (popBackStackOnBack) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (backListener != null) {
            backListener.onBack();
        } else {
            ActivityTransition
                    .finishWithAnimation(getActivity());
        }
    }

    public final void showLoading() {
        showLoadingDialog(AppUtils.getString2(getActivity(), R.string.loading));
    }

    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    public final void hideLoading() {
        dismissLoading();
    }

    public final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        screenWidth = AppUtils.getScreenWidth(activity);
        screenHeight = AppUtils.getScreenHeight(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(getActivity());
        contentView = new ContainerView(getActivity());
        // All four names refer to the one container, so children added through any of them land in
        // the same view.
        contentLayout = contentContainer = rootLayout = contentView;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentView.getView().setLayoutParams(lp);


        contentView.setOnClickListener2(new FragmentClickListener(this));

        contentView.setBackgroundColor2(AppUtils.getColor2(getActivity(), R.color.content_bg));
        // Runs last, after contentView and loadingDialog exist, so the hooks may add children or
        // show loading.
        initViews();
    }

    protected void setupViews() {
    }

    /**
     * The hook subclasses override under the name initViews: setupViews, then the content hooks.
     */
    protected void initViews() {
        setupViews();
        initContent();
    }

    protected void initContent() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // detach the reused content view from its previous parent
        if (contentView != null && contentView.getView() != null
                && contentView.getView().getParent() != null) {
            ((ViewGroup) (contentView.getView()).getParent())
                    .removeView(contentView.getView());
        }
        // Returns the one view built in onCreate every time, which is why any old parent is
        // dropped first.
        return contentView.getView();
    }

}
