/*
 * Validates the two password fields of a PasswordSetDialog when the user confirms, and on success
 * records the password state on CreateActivityPage.
 */
package com.ralnenix.common.huodong;

import android.text.TextUtils;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;

final class PasswordConfirmListener implements ConfirmAction {
    final CreateActivityPage fragment;
    final PasswordSetDialog dialog;

    PasswordConfirmListener(CreateActivityPage fragment, PasswordSetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        // The confirm text is stored in fragment.password before any check, so it holds the last
        // confirm entry even when validation fails.
        String password1 = this.dialog.getInputText();
        this.fragment.password = this.dialog.getConfirmText();
        // Rules in order: the first entry must be non-empty and longer than 4 characters, the
        // confirm entry non-empty, and both equal. "12345" twice passes; "1234" gets the same
        // toast as an empty entry.
        if(!TextUtils.isEmpty(password1)){//输入是否为空
            if(password1.length()>4){
                if (TextUtils.isEmpty(this.fragment.password)) {
                    AppUtils.showToast(this.fragment.getActivity(),
                            AppUtils.getString2(this.fragment.getActivity(),R.string.qsr_qrmm));

                } else {
                    if(this.fragment.password != null){
                        if (password1.equals(this.fragment.password)) {
                            // On success the access row gets its password label, passwordState
                            // becomes 1, the current pickerIndex is saved, and only then does the
                            // dialog close. Every failure keeps it open.
                            this.fragment.detailPage.smsRow.value.setText(AppUtils.getString2(this.fragment.getActivity(), R.string.llzpxymm));
                            this.fragment.passwordState = 1;
                            this.fragment.savedPickerIndex = this.fragment.pickerIndex;
                            this.dialog.dismiss();
                        }else{

                            AppUtils.showToast(this.fragment.getActivity(),
                                    AppUtils.getString2(this.fragment.getActivity(),R.string.ecmmsrbyz));

                        }
                    }
                }
            }else{//密码不超过4位
                AppUtils.showToast(this.fragment.getActivity(),
                        AppUtils.getString2(this.fragment.getActivity(),R.string.qsr_si_wyszmm));
            }
        }else{//输入为空
            AppUtils.showToast(this.fragment.getActivity(), AppUtils.getString2(this.fragment.getActivity(),R.string.qsr_si_wyszmm));
        }
    }
}
