/*
 * Opens a user's collection list. The user id is passed under "other_user_id" with request code
 * 1003, then copied into MyCollectionActivity.userId when the fragment is built.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class MyEventsActivity extends BaseFragmentActivity
{
    public static void start(Activity activity, int otherId)
    {
        final Intent intent = new Intent(activity, MyEventsActivity.class);
        intent.putExtra("other_user_id", otherId);
        ActivityTransition.startForResultWithAnimation(activity, intent, 1003);
    }

    @Override
    protected final Fragment createFragment()
    {
        final MyCollectionActivity fragment = new MyCollectionActivity();
        final Intent intent = getIntent();
        if (intent != null)
        {
            // An absent extra gives 0, so the fragment gets no other user's id.
            fragment.userId = intent.getIntExtra("other_user_id", 0);
        }
        return fragment;
    }
}
