/*
 * Handles the server reply to the account lookup that FindPasswordFragment.checkAccount starts.
 * createParams() sends the typed username. onResponse() reads the verifyEmail and verifyPhone
 * flags and offers a choice dialog that lists only the recovery routes flagged 1, wired to the
 * chooser whose item indices match that list. A chosen item writes the bound phone or email into
 * the fragment's account field and switches tabs, which prefills the matching form. On error the
 * callback hides the loading dialog and toasts the server message.
 */
package com.ralnenix.common.setting;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class AccountLookupCallback implements ActionListener {
    final FindPasswordFragment owner;
    final String username;
    
    AccountLookupCallback(FindPasswordFragment owner, String username) {
        this.owner = owner;
        this.username = username;
    }

    @Override
    public final void onResponse(Object response, String cmd) {
        owner.dismissLoading();
        JsonWrapper result = (JsonWrapper) response;
        ChoiceDialog chooser = new ChoiceDialog(owner.getActivity());
        if (result.hasKey("verifyEmail") || result.hasKey("verifyPhone")) {
            if (result.getInt("verifyEmail") == 1 && result.getInt("verifyPhone") == 1) {
                // Phone comes first because PhoneOrEmailChooser treats index 0 as phone and index
                // 1 as email.
                chooser.setItems(new String[]{"通过绑定的手机号找回密码", "通过绑定的邮箱号找回密码"});
                chooser.setItemClickListener(new PhoneOrEmailChooser(this, result));
            } else if (result.getInt("verifyEmail") == 1 && result.getInt("verifyPhone") == 0) {
                chooser.setItems(new String[]{"通过绑定的邮箱号找回密码"});
                chooser.setItemClickListener(new EmailOnlyChooser(this, result));
            } else if (result.getInt("verifyEmail") == 0 && result.getInt("verifyPhone") == 1) {
                chooser.setItems(new String[]{"通过绑定的手机号找回密码"});
                chooser.setItemClickListener(new PhoneOnlyChooser(this, result));
            }
            chooser.show();
        }
    }

    @Override
    public final void onError2(String msg) {
        owner.dismissLoading();
        AppUtils.showToast(owner.getActivity(), msg);
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper params = new JsonWrapper();
        params.putObject("username", username);
        return params;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}
