/*
 * Installed on the account input by FindPasswordView.switchMode with a limit of 30; when the limit
 * is reached, shows the same length-limit toast as ReminderListenerOne.
 */
package com.ralnenix.common.setting;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.OnEditLimitListener;

final class ReminderListenerTwo implements OnEditLimitListener
{
    final FindPasswordView owner;
    
    ReminderListenerTwo(FindPasswordView findPasswordView)
    {
        owner = findPasswordView;
    }
    
    @Override
    public final void onLimitReached()
    {
        AppUtils.showToast(owner.getContext(), AppUtils.getString(owner.owner.getActivity(), R.string.zsccxz));
    }
}
