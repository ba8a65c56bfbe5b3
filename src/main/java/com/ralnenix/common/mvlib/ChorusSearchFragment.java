/*
 * Pages through a server-side chorus search for the typed keyword. It builds each request's
 * parameters and turns each returned JSON entry into a ProgramModel row. The first page starts at
 * 0 and each later page starts at the count of rows already loaded, 30 rows per request. Rows use
 * a compact layout inside a live room and the mic layout elsewhere, and in a live room the
 * fragment registers with the live-room manager for as long as it exists.
 */
package com.ralnenix.common.mvlib;

import android.os.Bundle;

import com.ralnenix.common.live.CompactProgramItemView;
import com.ralnenix.common.liveroom.LiveRoomManager;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class ChorusSearchFragment extends BaseMvListFragment
{
	@Override
	public final ItemAdapter createViewHolder()
	{
		// Row height is 196/1920 of the screen height, which gives 196 px on a 1920 px screen.
		return inLiveRoom ? new CompactProgramItemView(getActivity(), screenWidth, screenHeight * 196 / 1920) : new MicProgramItemView(getActivity(), screenWidth, screenHeight, screenHeight * 196 / 1920);
	}

	@Override
	public final JsonWrapper getCurrentItem()
	{
		JsonWrapper params = new JsonWrapper();
		params.putObject("keyword", keyword);
		params.putInt("start", 0);
		params.putInt("length", 30);
		return params;
	}

	@Override
	public final JsonWrapper findItem(ArrayList items)
	{
		JsonWrapper params = new JsonWrapper();
		params.putObject("keyword", keyword);
		// The offset is the number of rows already loaded; with 30 loaded, the next request starts
		// at 30 and asks for up to 30 more.
		params.putInt("start", items.size());
		params.putInt("length", 30);

		return params;
	}

	@Override
	public final ArrayList getSongs(boolean clear, JsonWrapper[] ja)
	{
		ArrayList result = new ArrayList();
		for (int i = 0; i < ja.length; ++i) {
			ProgramModel item = new ProgramModel();
			item.playState = -2;
			item.applyMvListing(ja[i]);
			result.add(item);
		}

		return result;
	}

	@Override
	public final String getSearchKeyword()
	{
		// Request path of the chorus lookup, returned through the method the base class reads for
		// the search address.
		return "/tlcysns/maiba/findChorus.action";
	}

	@Override
	public final String getListType()
	{
		return "contentinfo";
	}

	@Override
	public final void goBack()
	{
		// In a live room going back only hides the keyboard and pops the room's fragments.
		if (inLiveRoom) {
			AppUtils.hideKeyboardFromFocus(getActivity());
			getActivity();
			LiveRoomManager.getInstance().reset();
		} else {
			super.goBack();
		}
	}

	@Override
	protected final String getHint()
	{
		return AppUtils.getString2(getActivity(), R.string.mv_qsrnyczdhcmc);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (inLiveRoom) {
			getActivity();
			LiveRoomManager.getInstance().register(this);
		}
	}

	@Override
	public final void onDestroy()
	{
		if (inLiveRoom) {
			getActivity();
			LiveRoomManager.getInstance().unregister(this);
		}
		super.onDestroy();
	}
}
