/*
 * Network callback for the password-change request started by ChangePasswordFragment. The loader
 * gets its request body from createParams, built from the stored user name plus the account and
 * new password captured when the fragment validated its form; createEmptyParams returns null. On
 * error it closes the fragment's loading dialog and shows the error text. On success it closes the
 * dialog, shows a confirmation, finishes the activity, then stores the new password in
 * AccountStore and passes it to ProfileFragment.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class ChangePasswordCallback implements ActionListener {
    /**
     * Captured at construction, so later edits to the form do not change what is sent or saved.
     */
    final String newPassword;
    final String account;
    final ChangePasswordFragment fragment;

    ChangePasswordCallback(ChangePasswordFragment paramChangePasswordFragment,
            String paramString1, String paramString2) {
        this.fragment = paramChangePasswordFragment;
        this.newPassword = paramString1;
        this.account = paramString2;
    }

    @Override
    public final void onError2(String paramString) {
        this.fragment.loadingDialog.dismiss();
        AppUtils.showToast(this.fragment.getActivity(), paramString);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResponse(Object paramObject, String paramString) {
        this.fragment.loadingDialog.dismiss();
        AppUtils.showToast(this.fragment.getActivity(),
                AppUtils.getString2(this.fragment.getActivity(), R.string.wo_czcg_qljmm));
        ActivityTransition.finishWithAnimation(this.fragment.getActivity());
        AccountStore.getInstance(this.fragment.getActivity())
                .updatePassword(AppSettings.settingsModel.getUserName(), newPassword);
        ProfileFragment.setPendingValue(this.newPassword);
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper localJsonWrapper = new JsonWrapper();
        localJsonWrapper.putObject("username", AppSettings.settingsModel.getUserName());
        localJsonWrapper.putObject("", this.account);
        localJsonWrapper.putObject("", this.newPassword);
        return localJsonWrapper;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}
