/*
 * Hosts a GroupListFragment for the user whose id start puts in the other_user_id extra.
 * createFragment copies that id into the fragment's userId.
 */
package com.ralnenix.common.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class MyGroupsActivity extends BaseFragmentActivity
{

    public static void start(Activity activity, int userId)
    {
        Intent intent = new Intent(activity, MyGroupsActivity.class);
        intent.putExtra("other_user_id", userId);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment()
    {
        GroupListFragment fragment;
        Intent intent;
        fragment = new GroupListFragment();
        intent = getIntent();
        // Without an intent, userId keeps its default. A missing extra gives 0.
        if(intent != null)
            fragment.userId = intent.getIntExtra("other_user_id", 0);
        return fragment;
    }

}
