/*
 * Host activity for the store's tab screen: start launches it with the app's transition animation,
 * and createFragment supplies a new StoreTabFragment as its content.
 */
package com.ralnenix.common.me.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class StoreActivity extends BaseFragmentActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, StoreActivity.class);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment() {
        return new StoreTabFragment();
    }
}
