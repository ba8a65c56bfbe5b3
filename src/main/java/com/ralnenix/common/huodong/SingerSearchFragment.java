/*
 * Searches artists by name and returns the tapped one to the caller. The search list posts the
 * keyword to content/search.action with type 1 and source type 1, 200 rows per block, and shows
 * each row as an ArtistItemView. A tap sets result code 55555 with the artist's id as singer_id
 * and closes the screen.
 */
package com.ralnenix.common.huodong;

import android.content.Intent;

import com.ralnenix.common.activity.base.BaseSearchListActivity;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class SingerSearchFragment extends BaseSearchListActivity implements AdapterDataListener, ItemClickListener2, ListDataSource {
	@Override
	public final JsonWrapper findItem(ArrayList items) {
		JsonWrapper params = new JsonWrapper();
		params.putObject("keyWord", keyword);
		params.putInt("type", 1);
		params.putInt("firstSize", items.size());
		params.putInt("maxSize", 200);
		params.putInt("sourceType", 1);
		return params;
	}

	@Override
	public final JsonWrapper getCurrentItem() {
		// The first block sends the same query with firstSize 0.
		JsonWrapper params = new JsonWrapper();
		params.putObject("keyWord", keyword);
		params.putInt("type", 1);
		params.putInt("firstSize", 0);
		params.putInt("maxSize", 200);
		params.putInt("sourceType", 1);
		return params;
	}

	@Override
	public final ItemAdapter createViewHolder() {
		return new ArtistItemView(getActivity(), screenWidth);
	}

	@Override
	public final String getListType() {
		return "artists";
	}

	@Override
	public final String getSearchKeyword() {
		return "/tlcysns/content/search.action";
	}

	@Override
	protected final String getHint() {
		return this.getResources().getString(R.string.singerName);
	}

	@Override
	protected final void initResultList() {
		super.initResultList();
		((PagedListView) resultList).setParamsProvider(this);
		resultList.setItemClickListener(this);
		((PagedListView) resultList).setDataListener(this);
	}

	@Override
	public final void onItemClick2(PullListContainer listView, ArrayList data, int index, ItemAdapter adapter) {
		// The rows are copied only to read the tapped one, so index must be inside data.
		ArrayList artistList = new ArrayList();
		for (int i1 = 0; i1 < data.size(); i1++) {
			JsonWrapper temp = (JsonWrapper) data.get(i1);
			artistList.add(temp);
		}
		int clickId = ((JsonWrapper) artistList.get(index)).getInt("id");
		Intent i = getActivity().getIntent();
		i.putExtra("singer_id", clickId);
		// The caller must check for 55555 and read singer_id.
		getActivity().setResult(55555, i);
		ActivityTransition.finishWithAnimation(getActivity());
	}

	@Override
	public final ArrayList getSongs(boolean firstBlock, JsonWrapper[] jsonArray) {
		ArrayList items = new ArrayList();
		for (int i1 = 0; i1 < jsonArray.length; i1++) {
			JsonWrapper temp = jsonArray[i1];
			items.add(temp);
		}
		return items;
	}

	@Override
	public final void refresh() {
		// Only shows a toast; nothing is reloaded here.
		AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.myzdfhtjdgs));
	}
}
