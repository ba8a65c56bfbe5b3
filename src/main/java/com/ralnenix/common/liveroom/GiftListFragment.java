/*
 * Abstract fragment that shows a paged member list in a PagedListView, using itself as data
 * source, empty listener and header provider. Requests are key/value wrappers asking for 30 rows
 * at a time, and a label shows when the list turns out empty.
 */
package com.ralnenix.common.liveroom;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.ralnenix.common.activity.base.RefreshableFragment;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.HeaderViewProvider;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public abstract class GiftListFragment extends RefreshableFragment implements
		AdapterDataListener, HeaderViewProvider, ListDataSource {

	protected PagedListView list;

	private LabelView2 emptyView;

	protected int listType = 0;

	@Override
	public JsonWrapper findItem(ArrayList arrayList) {
		JsonWrapper wrapper = new JsonWrapper();
		wrapper.putObject("key", "hot");
		wrapper.putInt("", 0);
		wrapper.putInt("start", list.getItems().size());
		wrapper.putInt("length", 30);
		return wrapper;
	}

	@Override
	public final void refresh2() {

		// Loads only when nothing is loaded yet, hiding the empty label first; a list that already
		// has rows is left as it is.
		if (list.getItems() == null || list.getItems().size() == 0) {
			emptyView.setVisible(false);
			list.startLoad();
		}
	}

	@Override
	protected final void setupViews() {
		super.setupViews();
		list = new PagedListView(getActivity(), 1, this, this);
		list.setMarginsDp(0, 0, -1, -1);
		list.setEmptyListener(this);
		contentView.addChildWidget(list);
		emptyView = new LabelView2(getActivity());
		emptyView.setText4("还没有人赠送过鲜花和礼物");
		emptyView.setTextStyle(17, 47,
				AppUtils.getColor2(getActivity(),
						R.color.listViewItem_FontColor_878787));
		emptyView.setSizeDp(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		emptyView.setVisible(false);
		contentView.addChildWidget(emptyView);
	}

	@Override
	public JsonWrapper getCurrentItem() {
		JsonWrapper wrapper = new JsonWrapper();
		wrapper.putObject("key", "hot");
		wrapper.putInt("", 0);
		wrapper.putInt("start", 0);
		wrapper.putInt("length", 30);
		return wrapper;
	}

	@Override
	public String getListType() {
		return "contentinfo";
	}

	@Override
	public final void refresh() {
		// Shows the empty label; refresh2 hides it again before the next load.
		emptyView.setVisible(true);
	}

	@Override
	public final ItemAdapter createViewHolder() {
		// Rows are MemberItemView instances built with listType, which is 0 unless a subclass
		// changes it.
		return new MemberItemView(getActivity(), listType);
	}

	@Override
	public final View getHeaderView() {
		return null;
	}

}
