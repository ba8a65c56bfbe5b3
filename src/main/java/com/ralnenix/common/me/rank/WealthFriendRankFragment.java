/*
 * Friends wealth ranking screen. It loads rows from the caiFuFriends endpoint into
 * WealthFriendAdapter rows, and through the count callback it puts the returned count into the
 * title.
 */
package com.ralnenix.common.me.rank;

import com.ralnenix.common.ui.list.CountCallback;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class WealthFriendRankFragment extends RankListFragment implements CountCallback {
    @Override
    public final void onSongSelected(JsonWrapper json, boolean needLoad) {
        if (needLoad) {
            // The title is a prefix string, then the "count" value, then a suffix string; for
            // count 30 the 30 sits between the two texts. When needLoad is false the title is left
            // unchanged.
            mainView.setTitle(AppUtils.getString2(getActivity(), R.string.wo_hycfpm_d) + json.getInt("count") + AppUtils.getString2(getActivity(), R.string.wo_ming));
        }
    }

    @Override
    public final String getSearchKeyword() {
        return "/tlcysns/home/caiFuFriends.action";
    }

    @Override
    public final String getListType() {
        return "list";
    }

    @Override
    public final ItemAdapter createViewHolder() {
        // userId is passed on so that each row can show its follow button on that user's entry.
        return new WealthFriendAdapter(this, getActivity(), userId);
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        // This must run after super.setupViews(), because that call creates listView.
        listView.setCountCallback(this);
    }
}
