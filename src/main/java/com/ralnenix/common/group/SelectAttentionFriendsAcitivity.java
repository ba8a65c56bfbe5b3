/*
 * Hosts a GroupInviteFragment whose mode depends on which launcher was used. The four starters
 * write different mixes of user id, group id, mv id, a works flag, a shield-user flag and a
 * preselected id list. createFragment copies each of these onto the fragment, and any extra a
 * launcher did not set falls back to 0 or false.
 */
package com.ralnenix.common.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.common.setting.ShieldUserActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppSettings;

import java.util.ArrayList;

public class SelectAttentionFriendsAcitivity extends BaseFragmentActivity
{

    public static void start(Activity activity, int userId)
    {
        Intent intent = new Intent(activity, SelectAttentionFriendsAcitivity.class);
        intent.putExtra("fromMyWorks", true);
        intent.putExtra("other_user_id", userId);
        // fromMyWorks turns on singWorksMode, and request code 1 sends the result back to the
        // calling activity.
        ActivityTransition.startForResultWithAnimation(activity, intent, 1);
    }

    public static void start(Activity activity, int userId, int groupId)
    {
        Intent intent = new Intent(activity, SelectAttentionFriendsAcitivity.class);
        intent.putExtra("other_user_id", userId);
        intent.putExtra("groupId", groupId);
        // A plain start with no result. The fragment gets a group id, and mvId stays 0.
        ActivityTransition.startWithAnimation(activity, intent);
    }

    public static void startWithSelection(Activity activity, ArrayList select)
    {
        Intent intent = new Intent(activity, SelectAttentionFriendsAcitivity.class);
        // Only a ShieldUserActivity caller sets isFromShieldUser, which becomes returnUserIds. The
        // current user's id from AppSettings is used as other_user_id, and the result returns
        // under request code 300.
        if((activity instanceof ShieldUserActivity))
            intent.putExtra("isFromShieldUser", true);
        intent.putExtra("other_user_id", AppSettings.settingsModel.getUserId());
        // select must hold Integers, because createFragment reads it back with
        // getIntegerArrayListExtra.
        intent.putExtra("select", select);
        ActivityTransition.startForResultWithAnimation(activity, intent, 300);
    }

    public static void startWithMv(Activity activity, int userId, int mvId)
    {
        Intent intent = new Intent(activity, SelectAttentionFriendsAcitivity.class);
        intent.putExtra("other_user_id", userId);
        intent.putExtra("mvId", mvId);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment()
    {
        GroupInviteFragment inviteFragment;
        Intent intent;
        inviteFragment = new GroupInviteFragment();
        intent = getIntent();
        if(intent != null)
        {
            inviteFragment.groupId = intent.getIntExtra("groupId", 0);
            inviteFragment.userId = intent.getIntExtra("other_user_id", 0);
            inviteFragment.mvId = intent.getIntExtra("mvId", 0);
            inviteFragment.singWorksMode = intent.getBooleanExtra("fromMyWorks", false);
            inviteFragment.returnUserIds = intent.getBooleanExtra("isFromShieldUser", false);
            // selectedUserIds is static, so the preselected ids are added to whatever it already
            // holds.
            if(intent.hasExtra("select"))
                GroupInviteFragment.selectedUserIds.addAll(intent.getIntegerArrayListExtra("select"));
        }
        return inviteFragment;
    }
}
