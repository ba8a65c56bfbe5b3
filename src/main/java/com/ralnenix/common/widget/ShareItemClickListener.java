/*
 * Handles a tap on one share item. On the first tap it builds a cached share Bundle from the
 * owner's shareParams; it then dismisses the dialog and turns the item's tag into a target index.
 * Index -1, the leading item, cancels. Indexes 0 to 8 require login and then go either to the
 * owner's ShareActionListener or, when none is set, straight to ShareToFriendActivity with the
 * bundle. The two Weibo targets need authorization first, and index 0 in room mode opens an invite
 * confirmation instead.
 */
package com.ralnenix.common.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.share.ShareHelper;
import com.ralnenix.common.share.ShareToFriendActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralnenix.karaoke.pivot.ConfirmDialog2;

final class ShareItemClickListener implements View.OnClickListener {

	final ChoiceDialog owner;

	ShareItemClickListener(ChoiceDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// The tag is the overall item index that buildPages stored.
		int idx = ((Integer) v.getTag()).intValue();
		// The bundle is built only once, and only when shareParams is set; the URL and title are
		// cached on the owner as well.
		if (this.owner.shareBundle == null && this.owner.shareParams != null) {
			// Each field tries the camelCase key first, then the lowercase key, then a fixed
			// default.
			if (this.owner.shareParams.hasKey("shareUrl")) {
				this.owner.shareUrl = this.owner.shareParams.getString("shareUrl");
			} else if (this.owner.shareParams.hasKey("shareurl")) {
				this.owner.shareUrl = this.owner.shareParams.getString("shareurl");
			} else {
				this.owner.shareUrl = "www.karaoke-share.example";
			}

			// The title falls back from the song-name keys to the room-name keys, then to a
			// localized default string.
			if (this.owner.shareParams.hasKey("mvName")) {
				this.owner.shareTitle = this.owner.shareParams.getString("mvName");
			} else if (this.owner.shareParams.hasKey("mvname")) {
				this.owner.shareTitle = this.owner.shareParams.getString("mvname");
			} else if (this.owner.shareParams.hasKey("roomName")) {
				this.owner.shareTitle = this.owner.shareParams.getString("roomName");
			} else if (this.owner.shareParams.hasKey("roomname")) {
				this.owner.shareTitle = this.owner.shareParams.getString("roomname");
			} else {
				this.owner.shareTitle = AppUtils.getString2(this.owner.activity, R.string.wo_tlcy);
			}

			String nickName = "";
			if (this.owner.shareParams.hasKey("nickname")) {
				nickName = this.owner.shareParams.getString("nickname");
			}
			// This is checked after the lowercase key, so nickName wins when both keys exist.
			if (this.owner.shareParams.hasKey("nickName")) {
				nickName = this.owner.shareParams.getString("nickName");
			}
			String headUrl = "";
			if (this.owner.shareParams.hasKey("userinfo")) {
				JsonWrapper userInfo = this.owner.shareParams.getObject("userinfo");
				headUrl = userInfo.getString("headimage");
			}
			// A top-level userHeadingUrl overrides the head image taken from the userinfo object.
			if (this.owner.shareParams.hasKey("userHeadingUrl")) {
				headUrl = this.owner.shareParams.getString("userHeadingUrl");
			}

			String recordingDevice;

			this.owner.shareBundle = new Bundle();

			if (this.owner.shareParams.hasKey("recordingDevice")) {
				recordingDevice = this.owner.shareParams.getString("recordingDevice");
				// One recordingDevice value, compared in lower case, sets its own from value;
				// otherwise the next step may set the default one.
				if (!(TextUtils.isEmpty(recordingDevice)) && ("vivox5l".equals(recordingDevice.toLowerCase()))) {
					this.owner.shareBundle.putString("from", "vivorecord");
				}
			}

			// from is filled here only when the device check left it empty and
			// AppUtils.isWorkAvailable returns true.
			if (TextUtils.isEmpty(this.owner.shareBundle.getString("from"))) {
				if (AppUtils.isWorkAvailable()) {
					this.owner.shareBundle.putString("from", "vivoshare");
				}
			}

			this.owner.shareBundle.putString("title", this.owner.shareTitle);
			this.owner.shareBundle.putString("shareUrl", this.owner.shareUrl);
			this.owner.shareBundle.putString("imageUrl", headUrl);
			this.owner.shareBundle.putString("content", nickName);

			// An optional extra link is stored under extinfo.
			if (this.owner.shareParams.hasKey("weiXinUrl")) {
				this.owner.shareBundle.putString("extinfo", this.owner.shareParams.getString("weiXinUrl"));
			}
			// Room shares replace the nickname content with a formatted line built from roomName
			// and roomId in shareParams.
			if (this.owner.isRoom) {
				this.owner.shareBundle.putString("content", String.format(AppUtils.getString2(this.owner.activity, R.string.widget_wzztlkgzb_klhwyqkgb), AppUtils.getString2(this.owner.activity, R.string.widget_fjm) + this.owner.shareParams.getString("roomName") + "，ID：" + this.owner.shareParams.getString("roomId")));

			}
			this.owner.shareBundle.putBoolean("isRoom", this.owner.isRoom);
		}
		// Dismissal starts before dispatch, so any new screen or dialog opens while the panel
		// slides away.
		this.owner.dismiss();
		// with a leading item, that item maps to -1 and the rest keep their indexes
		if (this.owner.hasLeadingItem) {
			--idx;
		}

		// Every real target requires login; -1 skips this check, so cancel always works. For
		// example, with a leading item, tag 3 gives idx 2, and a logged-in user with no listener
		// shares to WechatMoments.
		if (idx >= 0 && !AppSettings.login) {
			Intent intent = new Intent(this.owner.activity, LoginActivity.class);
			ActivityTransition.startWithAnimation(this.owner.activity, intent);
		} else {
			// Indexes above 8 match no case and do nothing beyond the dismissal.
			switch (idx) {
			case -1:
				if (this.owner.actionListener != null) {
					this.owner.actionListener.onCancel();
				}
				break;
			case 0:
				// Room mode asks for confirmation first: the first callback invites friends and
				// the second does nothing.
				if (this.owner.requireConfirm) {
					ConfirmDialog2 confirm = new ConfirmDialog2(this.owner.activity);
					confirm.setMessage(AppUtils.getString2(this.owner.activity, R.string.widget_qdyyqndtlhyjrzbjm));
					confirm.showConfirm(new InviteFriendsCallback(this.owner), new NoopCallback(this.owner));
					confirm.show();
				} else if (this.owner.actionListener != null) {
					this.owner.actionListener.onItemSelected(idx);
				} else {
					// Without a listener, this item shares by the id field in shareParams.
					ShareToFriendActivity.startShare(this.owner.activity, this.owner.shareParams.getInt("id"));
				}

				break;
			case 1:
				if (this.owner.actionListener != null) {
					this.owner.actionListener.onItemSelected(idx);
				} else {
					ShareToFriendActivity.shareToPlatform(this.owner.activity, Wechat.NAME, this.owner.shareBundle);
				}

				break;
			case 2:
				if (this.owner.actionListener != null) {
					this.owner.actionListener.onItemSelected(idx);
				} else {
					ShareToFriendActivity.shareToPlatform(this.owner.activity, WechatMoments.NAME, this.owner.shareBundle);
				}

				break;
			case 3:
				if (this.owner.actionListener != null) {
					this.owner.actionListener.onItemSelected(idx);
				} else {
					ShareToFriendActivity.shareToPlatform(this.owner.activity, QQ.NAME, this.owner.shareBundle);
				}

				break;
			case 4:
				if (this.owner.actionListener != null) {
					this.owner.actionListener.onItemSelected(idx);
				} else {
					ShareToFriendActivity.shareToPlatform(this.owner.activity, QZone.NAME, this.owner.shareBundle);
				}

				break;
			case 5:
				// An unauthorized tap only starts authorization, so the user must tap again to
				// share.
				if (!(ShareHelper.isAuthorized((Context) this.owner.activity, SinaWeibo.NAME))) {
					ShareHelper.authorizeDefault(this.owner.activity, SinaWeibo.NAME);
				} else {
					if (this.owner.actionListener != null) {
						this.owner.actionListener.onItemSelected(idx);
					} else {
						ShareToFriendActivity.shareToPlatform(this.owner.activity, SinaWeibo.NAME, this.owner.shareBundle);
					}

				}

				break;
			case 6:
				// Follows the same authorize-first rule as case 5.
				if (!(ShareHelper.isAuthorized((Context) this.owner.activity, TencentWeibo.NAME))) {
					ShareHelper.authorizeDefault(this.owner.activity, TencentWeibo.NAME);
				} else {
					if (this.owner.actionListener != null) {
						this.owner.actionListener.onItemSelected(idx);
					} else {
						ShareToFriendActivity.shareToPlatform(this.owner.activity, TencentWeibo.NAME, this.owner.shareBundle);
					}

				}

				break;
			case 7:
				if (this.owner.actionListener != null) {
					this.owner.actionListener.onItemSelected(idx);
				} else {
					// SMS and Email pass plain platform names instead of ShareSDK NAME constants.
					ShareToFriendActivity.shareToPlatform(this.owner.activity, "SMS", this.owner.shareBundle);
				}

				break;
			case 8:
				if (this.owner.actionListener != null) {
					this.owner.actionListener.onItemSelected(idx);
				} else {
					ShareToFriendActivity.shareToPlatform(this.owner.activity, "Email", this.owner.shareBundle);
				}

			break;
			}
		}
	}
}
