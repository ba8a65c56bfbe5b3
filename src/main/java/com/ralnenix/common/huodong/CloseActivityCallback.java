/*
 * Confirm action that finishes ActivityCreateActivity with a left-in, right-out slide transition.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.kalaok.R;

final class CloseActivityCallback implements ConfirmAction {
    final ActivityCreateActivity activity;
    
    
    CloseActivityCallback(ActivityCreateActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onAction() {
        activity.finish();
        // Called right after finish so that this exit uses these animations in place of the
        // default ones.
        activity.overridePendingTransition(R.anim.slideinleft,R.anim.slideoutright);
        
    }
}
