/*
 * Reuses the BioEditFragment editor screen to file a complaint against the user in otherId. It
 * relabels the title, the dialog button and the hint, and caps input at 300 characters. On submit
 * it posts the text through NetworkListLoader, and ComplaintCallback handles the reply.
 */
package com.ralnenix.common.profile;

import android.text.TextUtils;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * 举报界面Fragment
 * 
 */
public final class ComplaintFragment extends BioEditFragment {
    /**
     * 被举报人ID
     */
    public int otherId;

    @Override
    protected final void initMainView() {
        super.initMainView();
        mainView.setText(AppUtils.getString2(getActivity(), R.string.ju_bao));
    }

    @Override
    public final void createDialog() {
        super.createDialog();
        dialog.setText(AppUtils.getString2(getActivity(), R.string.wo_tijiao));
    }

    @Override
    public final void readText() {
        super.readText();
        // Empty text only shows a warning toast. otherId should be assigned before this runs,
        // because ComplaintCallback sends it as otherid; an unassigned field sends 0.
        if (TextUtils.isEmpty(text)) {
            AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_qtxjbnr));
        } else {
            AppUtils.hideKeyboardFromFocus(getActivity());
            NetworkListLoader loader = new NetworkListLoader(
                    getActivity(), "/tlcysns/maiba/complaints.action");
            loader.setListener(new ComplaintCallback(this));
            // The dialog is shown before execute, and both ComplaintCallback outcomes call
            // dismissLoading to close it.
            showLoadingDialog(AppUtils.getString2(getActivity(), R.string.wo_tijiao) + "...");
            loader.execute();
        }
    }

    @Override
    public final void createEditor() {
        super.createEditor();
        editor.setHint(AppUtils.getString2(getActivity(), R.string.wo_nykyjtmswt));
        editor.setMaxLength(300);
    }
}
