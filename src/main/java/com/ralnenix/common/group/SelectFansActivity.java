/*
 * Hosts the profile package's InviteFansFragment. start passes a user id and a group id as extras,
 * and createFragment sets them on the fragment.
 */
package com.ralnenix.common.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.common.profile.InviteFansFragment;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class SelectFansActivity extends BaseFragmentActivity
{

    public static void start(Activity activity, int userId, int groupId)
    {
        Intent intent = new Intent(activity, SelectFansActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("other_user_id", userId);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment()
    {
        InviteFansFragment fragment;
        Intent intent;
        fragment = new InviteFansFragment();
        intent = getIntent();
        if(intent != null)
        {
            // other_user_id goes into userId. Both ids are 0 when their extras are missing, and
            // without an intent they keep the fragment's defaults.
            fragment.userId = intent.getIntExtra("other_user_id", 0);
            fragment.groupId = intent.getIntExtra("groupId", 0);
        }
        return fragment;
    }
}
