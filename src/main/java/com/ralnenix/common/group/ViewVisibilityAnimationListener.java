/*
 * Ties a view's visibility to an animation, making the view visible when the animation starts and
 * gone when it ends. GroupMemberListFragment uses it to show its success popup only while the fade
 * plays.
 */
package com.ralnenix.common.group;

import android.view.View;
import android.view.animation.Animation;

final class ViewVisibilityAnimationListener implements Animation.AnimationListener {
	final GroupMemberListFragment fragment;
	final View view;
	
	ViewVisibilityAnimationListener(GroupMemberListFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}
}
