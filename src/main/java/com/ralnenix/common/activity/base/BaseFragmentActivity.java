/*
 * Hosts a single fragment made by createFragment and added in initContent. The back key goes to
 * that fragment's goBack when it is a BaseFragment; otherwise the activity finishes with
 * animation.
 */
package com.ralnenix.common.activity.base;

import android.support.v4.app.Fragment;

import com.ralnenix.karaoke.utils.AppUtils;

public abstract class BaseFragmentActivity extends BaseActivity {

    protected Fragment currentFragment;

    protected abstract Fragment createFragment();

    @Override
    protected final void initContent() {
        // init default fragment
        final Fragment f = createFragment();
        // A null fragment adds nothing and leaves currentFragment null.
        if (f != null) {
            currentFragment = f;
            AppUtils.addFragmentWithAnim(this, false, currentFragment);
        }
    }

    /**
     * 返回事件
     */
    @Override
    protected final void handleBackKey() {
        if (currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).goBack();
        } else {
            super.handleBackKey();
        }
    }

}
