/*
 * Toast helper for the email input: when its Chinese filter fires, it shows the wo_bnsrzw string,
 * loaded through the activity of the form's owning fragment, in the form's context.
 */
package com.ralnenix.common.setting;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.OnChineseFilterListener;

final class InputTipListener implements OnChineseFilterListener {
    final FindPasswordFormView parent;
    
    InputTipListener(FindPasswordFormView parent) {
        this.parent = parent;
    }

    @Override
    public final void onChineseFiltered() {
        AppUtils.showToast(parent.getContext(), AppUtils.getString2(parent.owner.getActivity(), R.string.wo_bnsrzw));
    }
}
