/*
 * Opens one user's score overview for a result. start passes the user id under "other_user_id"
 * with request code 1003, and createFragment copies it into a UserRankFragment.
 */
package com.ralnenix.common.me.rank;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class UserRankActivity extends BaseFragmentActivity {
    public static void start(Activity activity, int userId) {
        Intent intent = new Intent(activity, UserRankActivity.class);
        intent.putExtra("other_user_id", userId);
        // UserRankFragment.goBack sets result code 1004 for this request.
        ActivityTransition.startForResultWithAnimation(activity, intent, 1003);
    }

    @Override
    protected final Fragment createFragment() {
        UserRankFragment fragment = new UserRankFragment();
        Intent intent = getIntent();
        // With no intent, the fragment keeps its default userId of 0.
        if (intent != null) {
            fragment.userId = intent.getIntExtra("other_user_id", 0);
        }
        return fragment;
    }
}
