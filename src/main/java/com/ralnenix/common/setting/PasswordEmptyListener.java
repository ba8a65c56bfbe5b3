/*
 * Installed on the e-mail input by FindPasswordView.switchMode(0); when that input fires its empty
 * event, shows a string-resource toast, reaching the activity through the view's owner fragment.
 */
package com.ralnenix.common.setting;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.EmptyListener;

final class PasswordEmptyListener implements EmptyListener
{
    final FindPasswordView owner;
    
    PasswordEmptyListener(FindPasswordView findPasswordView)
    {
        owner = findPasswordView;
    }
    
    @Override
    public final void onTriggered()
    {
        AppUtils.showToast(owner.getContext(), AppUtils.getString(owner.owner.getActivity(), R.string.wo_bnsrzw));
    }
}
