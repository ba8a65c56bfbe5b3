/*
 * Searches for songs on the server page by page and shows the results as rows, using the live-room
 * row layout when inside a live room. zteMode comes from the launching intent. When it is on and
 * the keyword contains a space, the first two space-separated parts go out as singer and name to a
 * song-list request paged 20 at a time. Otherwise the whole keyword goes to the general search,
 * with firstSize as the offset and maxSize 100. In zteMode onCreateView fills the search box from
 * the intent's singer and song extras and searches at once.
 */
package com.ralnenix.common.mvlib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnenix.common.liveroom.LiveRoomManager;
import com.ralnenix.common.live.ProgramItemView;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class SongSearchFragment extends BaseMvListFragment {
    /**
     * Set in onCreate, which the fragment lifecycle runs before onCreateView, so onCreateView and
     * the request builders see its value.
     */
    boolean zteMode;

    @Override
    public final ItemAdapter createViewHolder() {
        int h = AppUtils.getScreenHeight(getActivity());
        int w = AppUtils.getScreenWidth(getActivity());
        return inLiveRoom ? new ProgramItemView(getActivity(), w, h * 196 / 1920) : new MvItemBase(getActivity(), w, h * 196 / 1920);
    }

    @Override
    public final JsonWrapper getCurrentItem() {
        JsonWrapper params = new JsonWrapper();
        // "Ann Song" gives singer Ann and name Song. "Ann Big Song" gives Ann and Big, and the
        // rest is not sent. A lone "Song" has one part and falls through to the general search.
        String[] keys = keyword.split(" ");
        if (zteMode && keys != null && keys.length > 1) {
            params.putObject("singer", keys[0]);
            params.putObject("name", keys[1]);
            params.putInt("start", 0);
            params.putInt("length", 20);
        } else {
            params.putObject("keyWord", keyword);
            params.putInt("type", 2);
            params.putInt("firstSize", 0);
            params.putInt("maxSize", 100);
        }
        return params;
    }

    @Override
    public final JsonWrapper findItem(ArrayList items) {
        JsonWrapper params = new JsonWrapper();
        String[] keys = keyword.split(" ");
        if (zteMode && keys != null && keys.length > 1) {
            params.putObject("singer", keys[0]);
            params.putObject("name", keys[1]);
            // The offset is the number of rows already loaded; with 20 loaded, the next request
            // starts at 20.
            params.putInt("start", items.size());
            params.putInt("length", 20);
        } else {
            params.putObject("keyWord", keyword);
            params.putInt("type", 2);
            // The general search uses the same paging rule: firstSize is the count of rows already
            // loaded.
            params.putInt("firstSize", items.size());
            params.putInt("maxSize", 100);
        }

        return params;
    }

    @Override
    public final ArrayList getSongs(boolean clear, JsonWrapper[] ja) {
        ArrayList result = new ArrayList();
        for (int i = 0; i < ja.length; ++i) {
            ProgramModel item = new ProgramModel();
            item.playState = -2;
            // Each JSON entry becomes a ProgramModel that starts with playState -2 before
            // applySongIds fills it.
            item.applySongIds(ja[i]);
            result.add(item);
        }

        return result;
    }

    @Override
    public final String getSearchKeyword() {
        // This repeats the same test as the parameter builders, so the request path always matches
        // the parameter set that was built.
        String[] keys = keyword.split(" ");
        if (zteMode && keys != null && keys.length > 1) {
            return "/tlcysns/content/getSongList.action";
        } else {
            return "/tlcysns/content/search.action";
        }
    }

    @Override
    public final String getListType() {
        return "songs";
    }

    @Override
    public final void goBack() {
        if (inLiveRoom) {
            AppUtils.hideKeyboardFromFocus(getActivity());
            getActivity();
            LiveRoomManager.getInstance().reset();
        } else {
            super.goBack();
        }
    }

    @Override
    protected final String getHint() {
        return AppUtils.getString2(getActivity(), R.string.mv_qsrgqmhgsm);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (inLiveRoom) {
            getActivity();
            LiveRoomManager.getInstance().register(this);
        }

        // Defaults to false when the launching intent has no isZTE extra.
        zteMode = getActivity().getIntent().getBooleanExtra("isZTE", false);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (zteMode) {
            String singer = getActivity().getIntent().getStringExtra("singer_name");
            String name = getActivity().getIntent().getStringExtra("song_name");
            // A missing extra appears as the text null, so a missing singer gives "null Song" in
            // the box.
            searchInput.setText(singer + " " + name);
            // The text is trimmed, so spaces at either end do not reach the request or the split.
            keyword = searchInput.getText().toString().trim();
            // The search runs during view creation, after super.onCreateView has created
            // searchInput.
            search();
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        if (inLiveRoom) {
            getActivity();
            LiveRoomManager.getInstance().unregister(this);
        }
        super.onDestroy();
    }
}
