/*
 * Handles the invite menu: position 0 sends request 4 through the fragment, while 1 and 2 open
 * friend-selection screens with the current user id and group id. Any other position does nothing.
 */
package com.ralnenix.common.group;

import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppSettings;

final class InviteOptionListener implements ItemClickListener {
	
    final GroupInfoFragment fragment;
    
	InviteOptionListener(GroupInfoFragment fragment) {
        this.fragment = fragment;
    }

	/**
	 * 【好友邀请，Controller】
	 */
    @Override
    public final void onItemClick(int position) {
        // The group id comes from the last info reply, so the fragment's groupInfo must already be
        // loaded.
        if (position == 0) {
        	// 通过留言邀请
            fragment.sendRequest(4);
        }else if(position == 1) {
        	//选择关注的好友
            SelectAttentionFriendsAcitivity.start(fragment.getActivity(), AppSettings.settingsModel.getUserId(), fragment.groupInfo.groupId);
        }else if(position == 2){
        	//选择粉丝
            SelectFansActivity.start(fragment.getActivity(), AppSettings.settingsModel.getUserId(), fragment.groupInfo.groupId);
        }
    }
}
