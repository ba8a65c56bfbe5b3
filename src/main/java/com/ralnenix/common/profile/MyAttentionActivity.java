/*
 * Opens the attention list for a user. The id goes under "other_user_id" with request code 1003.
 * createFragment does not copy the id into the hosted fragment.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class MyAttentionActivity extends BaseFragmentActivity
{
    public static void start(Activity activity, int otherId)
    {
        final Intent intent = new Intent(activity, MyAttentionActivity.class);
        intent.putExtra("other_user_id", otherId);
        ActivityTransition.startForResultWithAnimation(activity, intent, 1003);
    }

    @Override
    protected final Fragment createFragment()
    {
        return new AttentionListActivity();
    }
}
