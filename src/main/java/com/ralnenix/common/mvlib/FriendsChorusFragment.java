/*
 * A chorus list restricted to friends and loaded from the friendsChorus path. refresh2 reloads
 * only for a logged-in user and otherwise opens the login screen. setupViews registers this
 * fragment as the empty-list listener, so an empty result shows the toast in refresh.
 */
package com.ralnenix.common.mvlib;

import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class FriendsChorusFragment extends HotMvListFragment implements AdapterDataListener {

    @Override public final void refresh2() {
        if (!AppSettings.isLoggedIn()) {
            LoginActivity.startIfLoggedOut(getActivity());
        } else {
            super.refresh2();
        }
    }

    @Override public final String getSearchKeyword() {
        return "/tlcysns/chorus/friendsChorus.action";
    }

    @Override public final void refresh() {
        AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.mv_ndhyhmyfqghc));
    }

    @Override protected final void setupViews() {
        super.setupViews();
        contentList.setEmptyListener(this);
    }
}
