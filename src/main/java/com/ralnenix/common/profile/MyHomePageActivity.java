/*
 * Home-page screen that hosts UserSettings for the user id in "other_user_id". Activity results
 * are forwarded to that fragment after the superclass has handled them.
 */
package com.ralnenix.common.profile;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;

public class MyHomePageActivity extends BaseFragmentActivity
{
    private UserSettings fragment;

    @Override
    protected final Fragment createFragment()
    {
        fragment = new UserSettings();
        final Intent intent = getIntent();
        // Unlike the other screens here, the intent is not null-checked. An absent extra gives 0.
        final int otherFriendId = intent.getIntExtra("other_user_id", 0);
        fragment.userId = otherFriendId;
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null)
        {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
