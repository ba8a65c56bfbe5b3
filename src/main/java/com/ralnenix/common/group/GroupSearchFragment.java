/*
 * Searches groups by keyword on a BaseSearchListActivity screen, with a scan button above the
 * results that opens the zxing capture screen. getCurrentItem builds the first request, and
 * findItem later pages with start set to the rows already loaded. getSongs copies each result
 * array into a list and hides the scan button once results arrive. onSongSelected shows the button
 * again whenever the list is empty. Tapping a result opens that group's home page.
 */
package com.ralnenix.common.group;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.BaseSearchListActivity;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.CountCallback;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.kalaok.RalnenixApplication;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DrawableUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;
import com.google.zxing.client.android.CaptureActivity;

import java.util.ArrayList;

public final class GroupSearchFragment extends BaseSearchListActivity implements CountCallback,
		ItemClickListener2 {
	LabelView2 scanButton;

	@Override
	public final JsonWrapper getCurrentItem() {
		JsonWrapper jsonWrapper = new JsonWrapper();
		// First page: the keyword goes under "param" with start 0.
		jsonWrapper.putObject("param", this.keyword);
		jsonWrapper.putInt("start", 0);
		return jsonWrapper;
	}

	@Override
	public final void onSongSelected(JsonWrapper paramJsonWrapper, boolean isSelected) {
		if (this.resultList.getData().size() != 0) {
			scanButton.setVisible(false);
		} else {
			scanButton.setVisible(true);
		}

	}

	@Override
	public final JsonWrapper findItem(ArrayList arraylist) {
		JsonWrapper jsonWrapper = new JsonWrapper();
		// After 20 rows are loaded, the next request sends start 20.
		jsonWrapper.putInt("start", arraylist.size());
		jsonWrapper.putObject("param", this.keyword);
		return jsonWrapper;
	}

	@Override
	public final String getSearchKeyword() {
		return "/tlcysns/group/searchGroup.action";
	}

	@Override
	public final ArrayList getSongs(boolean isFirstPage, JsonWrapper result[]) {
		ArrayList arraylist = new ArrayList();
		if (isFirstPage) {
			arraylist.clear();
		}
		for (int j = 0; j < result.length; j++) {
			arraylist.add(result[j]);
		}
		// Only hides the button; an empty page leaves it unchanged.
		if (arraylist.size() != 0) {
			scanButton.setVisible(false);
		}
		return arraylist;
	}

	@Override
	public final String getListType() {
		return "groups";
	}

	@Override
	protected final void initResultList() {
		super.initResultList();
		// The cast assumes the base class builds resultList as a PagedListView. The rule below
		// uses scanButton's id, so scanButton must exist before this runs.
		resultList.setOnListItemClickListener(this);
		((PagedListView) resultList).setCountCallback(this);
		// place the list below the scan button
		((RelativeLayout.LayoutParams) resultList.getView().getLayoutParams()).addRule(RelativeLayout.BELOW, scanButton.getId());
	}

	@Override
	public final void onItemClick2(PullListContainer listView, ArrayList arraylist, int i, ItemAdapter listAdapter) {

		if (!AppUtils.isNetworkAvailable(getActivity())) {
			AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.network_eror));
			return;
		}

		// No header offset here: i indexes the list directly.
		JsonWrapper jsonWrapper = (JsonWrapper) arraylist.get(i);
		String groupName = jsonWrapper.getString("name");
		int groupId = jsonWrapper.getInt("id");

		// Opened with start rather than startForResult as in the group list, so no result comes
		// back to this screen.
		GroupHomePageAcitivity.start(getActivity(), groupId, groupName);

	}

	@Override
	public final void refresh() {
		AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_myssdfhtjdqz_qsrgjzcs));
	}

	@Override
	public final ItemAdapter createViewHolder() {
		return new GroupListItemView(getActivity(), this.screenWidth,
				AppUtils.scaleWidth((Context) getActivity(), 253));
	}

	@Override
	protected final String getHint() {
		return AppUtils.getString2(getActivity(), R.string.wo_qsryczdqzmc);
	}

	@Override
	public final void onClick(View v) {
		// The base handler runs for every click; the scan button additionally opens the capture
		// screen with a title string.
		super.onClick(v);
		if (v == scanButton.getView()) {
			CaptureActivity.start(getActivity(),
					AppUtils.getString2(getActivity(), R.string.wo_smewm));
		}
	}

	@Override
	protected final void setupViews() {
		super.setupViews();
		scanButton = new LabelView2(getActivity());
		// This fixed id is what initResultList uses to place the list below the button.
		scanButton.setId(1);
		scanButton.setOnClickListener(this);
		scanButton.setBackground(DrawableUtils.createResourceStateDrawable(RalnenixApplication.getInstance(),
				R.drawable.k30_an_sk1_wdj, R.drawable.k30_an_sk1_dj));
		scanButton.setText(AppUtils.getString2(getActivity(), R.string.wo_smewmss));
		scanButton.setTextSize(47);
		scanButton.setGravity(17);
		scanButton.setTextColor(-1);
		scanButton.setMargins(0, AppUtils.scaleDp(getActivity(), 160),
				AppUtils.scaleDp(getActivity(), 800), AppUtils.scaleDp(getActivity(), 120));
		this.contentView.addView(scanButton, 14);
	}
}
