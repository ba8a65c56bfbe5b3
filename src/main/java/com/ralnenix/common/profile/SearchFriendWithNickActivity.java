package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Hosts the nickname search for new friends (group.UserSearchFragment).
 */
public class SearchFriendWithNickActivity extends BaseFragmentActivity
{
    public static void start(Activity activity)
    {
        ActivityTransition.startWithAnimation(activity, new Intent(activity, SearchFriendWithNickActivity.class));
    }

    @Override
    protected final Fragment createFragment()
    {
        return new com.ralnenix.common.group.UserSearchFragment();
    }
}
