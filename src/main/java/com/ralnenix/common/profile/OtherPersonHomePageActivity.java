package com.ralnenix.common.profile;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;

/**
 * Another user's home page (UserHomeFragment); events.ChatOpener passes "other_user_id" and
 * "other_user_name".
 */
public class OtherPersonHomePageActivity extends BaseFragmentActivity
{
    @Override
    protected final Fragment createFragment()
    {
        UserHomeFragment fragment = new UserHomeFragment();
        final Intent intent = getIntent();
        fragment.userId = intent.getIntExtra("other_user_id", 0);
        fragment.nickname = intent.getStringExtra("other_user_name");
        return fragment;
    }
}
