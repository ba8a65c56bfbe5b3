/*
 * Main dispatcher for room messages. Each msg.what code goes to a fragment helper or a direct view
 * update, and the meaning of arg1 and obj depends on the code. Codes not listed are ignored.
 */
package com.ralnenix.common.liveroom;

import android.os.Handler;
import android.os.Message;

import com.ralnenix.common.particle.Particle;
import com.ralnenix.common.particle.ParticleView;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;
import com.ralnenix.kroom.model.IndexedText;
import com.ralnenix.kroom.model.PlaylistEntry;

final class RoomMessageHandler extends Handler {
	RoomMessageHandler(LiveRoomFragment liveFragment) {
		fragment = liveFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// For code 1, obj is a PlaylistEntry and arg1 is passed along unchanged.
				LiveRoomFragment.handleChatMessage(fragment, (PlaylistEntry) msg.obj, msg.arg1);
				break;

			case 6:
				LiveRoomFragment.handleEnterResult(fragment, msg);
				break;

			case 7:
				LiveRoomFragment.showSingConfirm(fragment, msg.arg1);
				break;

			case 8:
				// The visibility value 8 matches View.GONE.
				fragment.effectView.setVisibility(8);
				break;

			case 9:
				// This is a probe for the lookup: indexOf finds a gift equal to it, so the match
				// depends on how Particle.equals compares objects that hold only giftId, here arg1
				// as a string.
				Particle storageHolder = new Particle();
				storageHolder.giftId = String.valueOf(msg.arg1);

				if (fragment.roomManager.getGifts().size() > 0) {
					int index = fragment.roomManager.getGifts().indexOf(storageHolder);
					// A gift id not in the list gives index -1 and enqueues nothing, as does an
					// empty gift list.
					if (index >= 0) {
						Particle particle = (Particle) fragment.roomManager.getGifts().get(index);
						((ParticleView) fragment.effectView.getView()).enqueue(particle);
					}
				}
				break;

			case 10:
				// The mic queue refreshes only while it is showing; then any song panel is torn
				// down by releasing the mic manager, detaching the panel and clearing it on the
				// fragment.
				if (fragment.singerQueue != null && fragment.singerQueue.isVisible()) {
					fragment.singerQueue.refreshMaiList();
				}

				if (fragment.songPanel != null) {
					fragment.micManager.release();
					fragment.rootPanel.removeChild(fragment.songPanel);
					LiveRoomFragment.clearSongPanel(fragment);
				}
				break;

			case 40:
			case 41:
				// Codes 40 and 41 both fetch the current room's info again.
				fragment.roomManager.fetchRoomInfo(fragment.roomManager.getRoomInfo().getRoomId(), 1);
				break;

			case 91:
				LiveRoomFragment.showLeaveDialog(fragment);
				break;

			case 92:
				fragment.showRelogin(AppUtils.getString2(fragment.getActivity(), R.string.live_ndzhyzbcdl));
				break;

			case 1003:
				LiveRoomFragment.stopSingIfPlaying(fragment);
				break;

			case 506:
				// Here arg1 carries the people count.
				fragment.micQueuePanel.setPeopleCount(msg.arg1);
				break;

			case 503:
				// Unlike code 7, which uses arg1, code 503 confirms singing for the logged-in
				// user's own id.
				LiveRoomFragment.showSingConfirm(fragment, AppSettings.settingsModel.getUserId());
				break;

			case 504:
				LiveRoomFragment.handleCurrentRoomJson(fragment, (String) msg.obj);
				break;

			case 502:
				LiveRoomFragment.handleActionResult(fragment, (IndexedText) msg.obj);
				break;

			case 505:
				AppUtils.showToast(fragment.getActivity(), (String) msg.obj);
				break;

			case 501:
				// When the queue is absent or hidden, the JSON in obj is dropped.
				if (fragment.singerQueue != null && fragment.singerQueue.isVisible()) {
					fragment.singerQueue.loadMaiListFromJson((String) msg.obj);
				}
				break;

			case 500:
				// When the exit request dialog is absent or hidden, the text is dropped.
				if (fragment.exitRequest != null && fragment.exitRequest.isVisible()) {
					fragment.exitRequest.setMessage((String) msg.obj);
				}
				break;
		}
	}

	final LiveRoomFragment fragment;
}
