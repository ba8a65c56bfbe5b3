/*
 * Runs the inherited user search against the fans request path and shows its own hint string; all
 * list handling comes from FindUserFragment.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class FindFansFragment extends FindUserFragment {

	@Override
	public final String getSearchKeyword() {
		return "/tlcysns/attention/findFans.action";
	}

	@Override
	protected final String getHint() {
		return AppUtils.getString2(getActivity(), R.string.wo_zqbfszss);
	}
}
