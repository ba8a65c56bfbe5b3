package com.ralnenix.common.live;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ListSelectionListener;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.karaoke.model.MicHotusersModel;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kroom.engine.RoomProxyEngine;

import java.util.ArrayList;

/**
 * Audience list of a live room. The rows come from the room engine: getUserList is answered by an
 * E_USER_LIST event, which the room screen hands in through setMessage.
 */
public final class ItemRenderer extends BaseListFragment implements ListDataSource, ListSelectionListener {

	PagedListView listView;
	boolean engineMode;
	int roomId;
	int creatorId;

	public final void setEngineMode(boolean engineMode) {
		this.engineMode = engineMode;
	}

	public final void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public final void setCreatorId(int creatorId) {
		this.creatorId = creatorId;
	}

	/**
	 * The JSON of an E_USER_LIST event: its roomUserInfoList array becomes the rows.
	 */
	public final void setMessage(String json) {
		listView.setDataKey(getListType());
		listView.applyResponse(new JsonWrapper(json), "load");
	}

	public final void close() {
		goBack();
	}

	@Override
	protected final void setupViews() {
		super.setupViews();
		popBackStackOnBack = true;
		listView = new PagedListView(getActivity(), 2, this);
		listView.setEngineMode(true);
		listView.setDataSource(this);
		listView.setResultConverter(this);
		listView.setMarginsDp(0, 145, -1, -1);
		contentView.addChildWidget(listView);
		RoomProxyEngine.getUserList();
	}

	@Override
	public final ArrayList getSongs(boolean firstPage, JsonWrapper[] users) {
		ArrayList list = new ArrayList();
		if (users != null) {
			for (int i = 0; i < users.length; i++) {
				list.add(new MicHotusersModel().parseFrom(getActivity(), users[i]));
			}
		}
		return list;
	}

	@Override
	public final ItemAdapter createViewHolder() {
		MicHotUserView view = new MicHotUserView(getActivity(), AppUtils.scaleWidth(getActivity(), 1080),
				AppUtils.scaleWidth(getActivity(), 200));
		view.setHostUserId(creatorId);
		view.itemRoot = this;
		return view;
	}

	@Override
	public final JsonWrapper findItem(ArrayList items) {
		return new JsonWrapper();
	}

	@Override
	public final JsonWrapper getCurrentItem() {
		return new JsonWrapper();
	}

	@Override
	public final String getSearchKeyword() {
		return null;
	}

	@Override
	public final String getListType() {
		return "roomUserInfoList";
	}
}
