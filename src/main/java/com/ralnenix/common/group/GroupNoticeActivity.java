/*
 * Hosts a GroupBulletinEditFragment prefilled with the notice text from the launching fragment,
 * which gets the result back under request code 1001.
 */
package com.ralnenix.common.group;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class GroupNoticeActivity extends BaseFragmentActivity
{

    public static void startForResult(Fragment fragment, String notice)
    {
        Intent intent = new Intent(fragment.getActivity(), GroupNoticeActivity.class);
        intent.putExtra("groupNotice", notice);
        ActivityTransition.startFragmentForResult(fragment, intent, 1001);
    }

    @Override
    protected final Fragment createFragment()
    {
        GroupBulletinEditFragment fragment = new GroupBulletinEditFragment();
        // If the groupNotice extra is absent, defaultText is null.
        fragment.defaultText = getIntent().getStringExtra("groupNotice");
        return fragment;
    }
}
