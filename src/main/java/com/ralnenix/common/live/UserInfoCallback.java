/*
 * Listener for the room user-info request: createParams sends the card's userId, and onResponse
 * casts the sender to the parsed JSON, stores it on the card, and fills avatar, nickname, level,
 * age and gender icon. It then records the 'attented' value and picks the follow label, saves the
 * nickname, and sets the block label from RenderManager. Errors and the finish call are ignored,
 * so a failed load leaves the card's texts empty.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.liveroom.RenderManager;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class UserInfoCallback implements ActionListener {
	final UserCardView owner;

	UserInfoCallback(UserCardView userCardView) {
		owner = userCardView;
	}

	@Override
	public final void onError2(String error) {
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onResponse(Object sender, String response) {
		owner.userInfo = (JsonWrapper) sender;
		owner.avatar.setImageUrl(owner.userInfo.getString("head_url"),AppUtils.getImageLoader(owner.activity));
		owner.nickName.setText(owner.userInfo.getString("nick_name"));
		// E.g. a level of 12 is shown as Lv12.
		owner.levelText.setText("Lv"+owner.userInfo.getInt("level"));
		owner.birthdayText.setText(AppUtils.formatAge(owner.activity,owner.userInfo.getString("birthday")));
		AppUtils.setAvatarBackground(owner.userInfo.getInt("constellation"), owner.userInfo.getInt("sex"), owner.genderIcon);
		int attentionState = owner.userInfo.getInt("attented");
		owner.attentionState = attentionState;
		// 0, 4 and any unlisted value show not followed; 2 and 3 show followed; 6 shows mutual
		// following.
		switch (attentionState) {
		case 0:
			owner.showNotFollowed();
			break;
		case 2:
			owner.showFollowed();
			break;
		case 3:
			owner.showFollowed();
			break;
		case 4:
			owner.showNotFollowed();
			break;
		case 6:
			owner.showMutualFollowed();
			break;
		default:
			owner.showNotFollowed();
			break;
		}
		owner.userNick = owner.userInfo.getString("nick_name");
		// The block label reflects RenderManager's state at the time the response arrives.
		if(RenderManager.getInstance(owner.activity).isBlocked(owner.userId)){
			owner.blockText.setText(AppUtils.getString2(owner.activity, R.string.live_jiechupingbi));
		}else{
			owner.blockText.setText(AppUtils.getString2(owner.activity, R.string.live_pingbita));
		}
	}

	@Override
	public final JsonWrapper createEmptyParams() {
		return null;
	}

	@Override
	public final JsonWrapper createParams() {
		JsonWrapper params = new JsonWrapper();
		params.putInt("userid", owner.userId);
		return params;
	}

}
