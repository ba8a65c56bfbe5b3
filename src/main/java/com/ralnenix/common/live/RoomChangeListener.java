/*
 * Routes an item click to RoomInfoFragment2.selectCoverSource. While LiveRoomFragment.isSinger is
 * set, it first shows a dialog warning that changing the room image ends the live broadcast. In
 * that case the selection only runs when RoomChangeConfirm is confirmed.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.liveroom.LiveRoomFragment;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppUtils;

final class RoomChangeListener  implements ItemClickListener {
        final RoomInfoFragment2 fragment;

        RoomChangeListener(RoomInfoFragment2 fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemClick(int i) {
            if (LiveRoomFragment.isSinger) {
                AppUtils.showCustomDialog(fragment.getActivity(), "您正在直播，如果修改房间图片将结束直播，是否继续？", "继续", "取消",
                        new RoomChangeConfirm(this,i));
            } else {
                RoomInfoFragment2.selectCoverSource(fragment, i);
            }
        }
    }
