package com.ralnenix.common.huodong.limitsong;

import android.content.Intent;
import android.os.Bundle;

import com.ralnenix.common.activity.base.BaseSearchListActivity;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

/**
 * Searches songs by keyword (the song library's search, type 2) and toggles each tapped song in
 * the picked list; going back hands the picked list to the activity form.
 */
public final class LimitSongFragment extends BaseSearchListActivity implements ItemClickListener2 {
	ArrayList selectedPrograms;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		selectedPrograms = getActivity().getIntent().getParcelableArrayListExtra("data");
		if (selectedPrograms == null) {
			selectedPrograms = new ArrayList();
		}
		super.onCreate(savedInstanceState);
	}

	final boolean isSelected(ProgramModel program) {
		for (int i = 0; i < selectedPrograms.size(); i++) {
			if (((ProgramModel) selectedPrograms.get(i)).id.equals(program.id)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final JsonWrapper getCurrentItem() {
		return findItem(new ArrayList());
	}

	@Override
	public final JsonWrapper findItem(ArrayList items) {
		JsonWrapper params = new JsonWrapper();
		params.putObject("keyWord", keyword);
		params.putInt("type", 2);
		params.putInt("firstSize", items.size());
		params.putInt("maxSize", 100);
		return params;
	}

	@Override
	public final ArrayList getSongs(boolean clear, JsonWrapper[] list) {
		ArrayList result = new ArrayList();
		for (int i = 0; i < list.length; i++) {
			ProgramModel program = new ProgramModel();
			program.applySongIds(list[i]);
			result.add(program);
		}
		return result;
	}

	@Override
	public final String getSearchKeyword() {
		return "/tlcysns/content/search.action";
	}

	@Override
	public final String getListType() {
		return "songs";
	}

	@Override
	public final ItemAdapter createViewHolder() {
		return new LimitSongItemView(this, getActivity(), screenWidth, AppUtils.scaleWidth(getActivity(), 150));
	}

	@Override
	protected final String getHint() {
		return getActivity().getIntent().getStringExtra("title");
	}

	@Override
	protected final void initResultList() {
		super.initResultList();
		resultList.setItemClickListener(this);
	}

	@Override
	public final void onItemClick2(PullListContainer container, ArrayList items, int position, ItemAdapter holder) {
		ProgramModel program = (ProgramModel) items.get(position);
		boolean removed = false;
		for (int i = selectedPrograms.size() - 1; i >= 0; i--) {
			if (((ProgramModel) selectedPrograms.get(i)).id.equals(program.id)) {
				selectedPrograms.remove(i);
				removed = true;
			}
		}
		if (!removed) {
			selectedPrograms.add(program);
		}
		holder.setData(program);
	}

	@Override
	public final void goBack() {
		Intent data = new Intent();
		data.putParcelableArrayListExtra("data", selectedPrograms);
		getActivity().setResult(44444, data);
		ActivityTransition.finishWithAnimation(getActivity());
	}
}
