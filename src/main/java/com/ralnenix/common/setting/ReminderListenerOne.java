/*
 * Installed on the e-mail input by FindPasswordView.switchMode(0) with a limit of 100; when the
 * limit is reached, shows a length-limit toast through the owner fragment's activity.
 */
package com.ralnenix.common.setting;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.OnEditLimitListener;

final class ReminderListenerOne implements OnEditLimitListener
{
    final FindPasswordView owner;
    
    ReminderListenerOne(FindPasswordView findPasswordView)
    {
        owner = findPasswordView;
    }
    
    @Override
    public final void onLimitReached()
    {
        AppUtils.showToast(owner.getContext(), AppUtils.getString(owner.owner.getActivity(), R.string.zsccxz));
    }
}
