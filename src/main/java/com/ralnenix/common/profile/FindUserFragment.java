/*
 * A searchable list of users. It gives the base search list a request path, row views with height
 * scaleWidth 202, and request arguments. It turns each response array into the row list and opens
 * a user's home page when a row is tapped. Every request carries the inherited keyword field and
 * asks for 100 rows.
 */
package com.ralnenix.common.profile;

import android.content.Context;

import com.ralnenix.common.activity.base.BaseSearchListActivity;
import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public class FindUserFragment extends BaseSearchListActivity implements
		ItemClickListener2 {

	@Override
	public String getSearchKeyword() {
		return "/tlcysns/attention/findUser.action";
	}

	@Override
	public final ItemAdapter createViewHolder() {
		ItemAdapter item = new UserInfoItemView(getActivity(),
				AppUtils.scaleWidth((Context) getActivity(), 202));
		return item;
	}

	@Override
	public final String getListType() {
		return "information";
	}

	/**
	 * Copies the response entries in order into the row list. When there are none it shows a toast
	 * and still returns the empty list; the success flag does not affect the result.
	 */
	@Override
	public final ArrayList getSongs(boolean success, JsonWrapper[] lis) {

		ArrayList list = new ArrayList();
		for (int i = 0; i < lis.length; i++) {
			list.add(lis[i]);
		}

		if (list.size() == 0) {
			AppUtils.showToast(getActivity(), AppUtils.getString2(
					getActivity(), R.string.wo_wssdxgnr_qsrgjzcs));
		}

		return list;
	}

	/**
	 * Next-page arguments: start is the number of rows already loaded, so after 100 rows the
	 * request asks for start 100, length 100.
	 */
	@Override
	public final JsonWrapper findItem(ArrayList list) {
		JsonWrapper argument = new JsonWrapper();

		argument.put("keyword", keyword);
		argument.put("start", list.size());
		argument.put("length", 100);

		return argument;
	}

	/**
	 * First-page arguments, which always start at offset 0.
	 */
	@Override
	public final JsonWrapper getCurrentItem() {
		JsonWrapper argument = new JsonWrapper();

		argument.put("keyword", keyword);
		argument.put("start", 0);
		argument.put("length", 100);

		return argument;
	}

	@Override
	protected final void initResultList() {
		// Registers this fragment as the row click listener after the base class has done its own
		// list setup.
		super.initResultList();

		resultList.setItemClickListener(this);
	}

	@Override
	public final void onItemClick2(PullListContainer list, ArrayList ar, int index,
			ItemAdapter view) {
		// The network check comes before the row is read, so a tap while offline only shows a
		// toast.
		if(!AppUtils.isNetworkAvailable(getActivity())){
			AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.network_eror));
			return;
		}
		JsonWrapper data = (JsonWrapper) ar.get(index);
		int userId = 0;
		String userName = null;

		// Records may spell the id key either way, and the camel-case key wins when both are
		// present. With neither key, or with null data, the home page still opens with id 0, and a
		// name missing the same way stays null.
		if (data != null) {
			if (data.has("userId")) {
				userId = data.getInt("userId");
			} else if (data.has("userid")) {
				userId = data.getInt("userid");
			}
		}

		if (data != null) {
			if (data.has("nickName")) {
				userName = data.getString("nickName");
			} else if (data.has("nickname")) {
				userName = data.getString("nickname");
			}
		}

		ChatOpener.openHomePage(getActivity(), userId, userName);
	}

	@Override
	protected String getHint() {
		return AppUtils.getString2(getActivity(), R.string.wo_zqbgzzss);
	}
}
