/*
 * Hosts a new GroupLabelFragment. start puts groupId and isManager extras on the intent, while
 * createFragment sets no fields on the fragment.
 */
package com.ralnenix.common.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.kalaok.R;

public class GroupLabelModifyActivity extends BaseFragmentActivity
{

    public static void start(Activity activity, int groupId, int isManager)
    {
        Intent intent = new Intent(activity, GroupLabelModifyActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("isManager", isManager);
        // This launcher does not use ActivityTransition. It calls startActivity and then sets the
        // slide animations itself, and overridePendingTransition must follow startActivity to take
        // effect.
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    @Override
    protected final Fragment createFragment()
    {
        return new GroupLabelFragment();
    }
}
