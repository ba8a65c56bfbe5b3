/*
 * Opens the live room behind a tapped follow-list row by parsing the row's roominfo JSON string
 * and passing its name, id and number to LiveRoomActivity.start.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

final class RoomItemClickListener implements ItemClickListener2 {
    final AttentionListFragment fragment;

    RoomItemClickListener(AttentionListFragment view) {
        this.fragment = view;
    }

    @Override
    public void onItemClick2(PullListContainer listView, ArrayList list, int position, ItemAdapter itemView) {
        // position indexes the loaded list directly, so the item must be one of the JsonWrapper
        // rows that getSongs returned.
        JsonWrapper userJson = (JsonWrapper) list.get(position);
        JsonWrapper roomJson = new JsonWrapper(userJson.getString("roominfo"));
        LiveRoomActivity.start(this.fragment.getActivity(), roomJson.getString("roomName"),
                roomJson.getInt("roomId"), roomJson.getInt("roomNumber"));
    }
}
