/*
 * Hosts the overall wealth ranking. start stores the user id under "other_user_id", and
 * createFragment copies it into a new WealthTopListFragment, using 0 when the extra is absent.
 */
package com.ralnenix.common.me.rank;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class WealthRankActivity extends BaseFragmentActivity {
    public static void start(Activity activity, int userId) {
        Intent intent = new Intent(activity, WealthRankActivity.class);
        // createFragment reads this exact key, so both places must use the same name.
        intent.putExtra("other_user_id", userId);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment() {
        WealthTopListFragment fragment = new WealthTopListFragment();
        fragment.userId = getIntent().getIntExtra("other_user_id", 0);
        return fragment;
    }
}
