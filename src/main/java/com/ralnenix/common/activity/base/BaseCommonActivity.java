/*
 * Adds analytics tracking to BaseActivity: Analytics.onPause and Analytics.onResume run after the
 * superclass callbacks, so audio focus is requested before the resume is reported.
 */
package com.ralnenix.common.activity.base;

import com.ralnenix.karaoke.b.Analytics;
import com.ralnenix.karaoke.pivot.ItemClickListener;

public abstract class BaseCommonActivity extends BaseActivity implements
        ItemClickListener {

    boolean attached = true;

    boolean visible = true;

    /**
     * 暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

    /**
     * 继续
     */
    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

}
