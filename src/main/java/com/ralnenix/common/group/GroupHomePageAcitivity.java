/*
 * Hosts a GroupInfoFragment for one group and passes the groupId and groupName extras into the
 * fragment's fields. The activity keeps the fragment it created so it can forward activity results
 * to it.
 */
package com.ralnenix.common.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class GroupHomePageAcitivity extends BaseFragmentActivity
{

    public static void start(Activity activity, int groupId, String groupName)
    {
        Intent intent = new Intent(activity, GroupHomePageAcitivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    public static void startForResult(Activity activity, int groupId, String groupName)
    {
        Intent intent = new Intent(activity, GroupHomePageAcitivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        // Request code 1023 lets the launching activity recognise this screen's result in its own
        // onActivityResult.
        ActivityTransition.startForResultWithAnimation(activity, intent, 1023);
    }

    @Override
    protected final Fragment createFragment()
    {
        homeFragment = new GroupInfoFragment();
        Intent intent = getIntent();
        if(intent != null)
        {
            homeFragment.groupId = intent.getIntExtra("groupId", 0);
            homeFragment.groupName = intent.getStringExtra("groupName");
        }
        return homeFragment;
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent)
    {
        // Results reach the fragment before the superclass handles them. The null check covers a
        // result that arrives while createFragment has not yet assigned homeFragment.
        if(homeFragment != null)
            homeFragment.onActivityResult(i, j, intent);
        super.onActivityResult(i, j, intent);
    }

    GroupInfoFragment homeFragment;
}
