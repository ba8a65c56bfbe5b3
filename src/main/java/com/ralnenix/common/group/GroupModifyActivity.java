/*
 * Hosts a new GroupEditFragment. Both launchers pass the group id and the group data as a JSON
 * string extra. start opens the screen from an activity, and startForResult opens it from a
 * fragment with the caller's request code so that fragment receives the result.
 */
package com.ralnenix.common.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.JsonWrapper;

public class GroupModifyActivity extends BaseFragmentActivity
{

    public static void start(Activity activity, int groupId, JsonWrapper jsonWrapper)
    {
        Intent intent = new Intent(activity, GroupModifyActivity.class);
        intent.putExtra("groupId", groupId);
        // jsonWrapper must be non-null. It is flattened with toJsonString because the intent
        // carries it as a String extra.
        intent.putExtra("JsonString", jsonWrapper.toJsonString());
        ActivityTransition.startWithAnimation(activity, intent);
    }

    public static void startForResult(Fragment fragment, int groupId, JsonWrapper jsonWrapper, int requestCode)
    {
        Intent intent = new Intent(fragment.getActivity(), GroupModifyActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("JsonString", jsonWrapper.toJsonString());
        ActivityTransition.startFragmentForResult(fragment, intent, requestCode);
    }

    @Override
    protected final Fragment createFragment()
    {
        return new GroupEditFragment();
    }
}
