/*
 * Handles the more menu shown by GroupInfoFragment: position 0 asks to leave or disband, 1 opens
 * the group details screen, 2 the group number screen and 3 the invite menu. It reads the
 * fragment's groupInfo at click time, so the current role decides the action.
 */
package com.ralnenix.common.group;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppUtils;

final class GroupMenuListener implements ItemClickListener {

	final GroupInfoFragment fragment;

    GroupMenuListener(GroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        switch (position) {
		
        	//	退出/解散群组（菜单）
            case 0: {
                // The owner role (1) gets the disband wording and everyone else the leave wording;
                // either dialog confirms into request 2.
                if (fragment.groupInfo.isManager == 1) {
                    fragment.showDeleteConfirm(AppUtils.getString2(fragment.getActivity(), R.string.wo_cczjjsqz));
                } else {
                    fragment.showDeleteConfirm(AppUtils.getString2(fragment.getActivity(), R.string.wo_nqdytcgqzm));
                }
                break;
            }
			
			// 群资料
            case 1: {
            	// 普通群成员
                if (fragment.groupInfo.isManager == 3) {
                    // Plain members open the screen without a result. Other roles use request code
                    // 1024, which onActivityResult turns into groupChanged when the result is
                    // 10001.
                    GroupModifyActivity.start(fragment.getActivity(), fragment.groupInfo.groupId, fragment.groupInfo.rawData);
                    break;
                }
                // 群修改界面，返回后检查结果
                GroupModifyActivity.startForResult(fragment, fragment.groupInfo.groupId, fragment.groupInfo.rawData, 1024);
                break;
            }
				
		    case 2:
				// 群号码页面-》
		        GroupNumberActivity.start(fragment.getActivity(), fragment.groupInfo.groupId, fragment.groupInfo.isManager);
			    break;
				
			// 邀请好友
			case 3:
                fragment.showInviteMenu();
                break;
        }
    }
}
