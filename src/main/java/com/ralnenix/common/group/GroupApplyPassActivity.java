/*
 * Hosts a GroupApplyPassFragment for one group. start puts the group id into the intent as the
 * groupId extra, and createFragment copies it onto the new fragment.
 */
package com.ralnenix.common.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class GroupApplyPassActivity extends BaseFragmentActivity {
    public static void start(Activity activity, int groupId)
    {
        Intent intent = new Intent(activity, GroupApplyPassActivity.class);
        intent.putExtra("groupId", groupId);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment()
    {
        GroupApplyPassFragment fragment;
        fragment = new GroupApplyPassFragment();
        Intent intent = getIntent();
        // If there is no intent, or the extra is missing, groupId stays 0.
        if(intent != null)
            fragment.groupId = intent.getIntExtra("groupId", 0);
        return fragment;
    }
}
