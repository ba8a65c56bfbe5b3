/*
 * Limit listener for the email input, installed by showStep with a limit of 100: each time the
 * limit is reached it shows the zsccxz string as a toast in the form's context.
 */
package com.ralnenix.common.setting;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.OnLimitListener;

final class OverflowTipListener implements OnLimitListener {
    final FindPasswordFormView parent;
    
    OverflowTipListener(FindPasswordFormView parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onLimitReached() {
        AppUtils.showToast(parent.getContext(), AppUtils.getString2(parent.owner.getActivity(), R.string.zsccxz));
    }
}
