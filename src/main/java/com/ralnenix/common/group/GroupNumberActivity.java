/*
 * Hosts a GroupMemberListFragment for one group. start puts the group id and an isManager value in
 * the extras, and createFragment copies them into the fragment's groupId and memberRole fields.
 */
package com.ralnenix.common.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class GroupNumberActivity extends BaseFragmentActivity
{

    public static void start(Activity activity, int groupId, int isManager)
    {
        Intent intent = new Intent(activity, GroupNumberActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("isManager", isManager);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment()
    {
        Intent intent;
        GroupMemberListFragment fragment = new GroupMemberListFragment();
        intent = getIntent();
        if(intent != null)
        {
            fragment.groupId = intent.getIntExtra("groupId", 0);
            // The isManager extra becomes memberRole. Without the extras, both fields are 0.
            fragment.memberRole = intent.getIntExtra("isManager", 0);
        }
        return fragment;
    }
}
