/*
 * Full-screen host for FriendCircleFragment; start opens it from another activity through
 * ActivityTransition's animated start.
 */
package com.ralnenix.common.community;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class FriendCircleActivty extends BaseFragmentActivity{

	public static void start(Activity activity){
		Intent intent=new Intent(activity, FriendCircleActivty.class);
		ActivityTransition.startWithAnimation(activity, intent);
	}
	@Override
	protected final Fragment createFragment() {
		return new FriendCircleFragment();
	}

}
