/*
 * Emoji store list screen: a PagedListView of packs, each drawn by EmojiListItemView, placed below
 * the base listView. The list loads once in onCreate. On resume it reloads only when the static
 * needRefresh flag is set, which StoreEmojiDetailFragment does after a download completes. The
 * flag is cleared after each load.
 */
package com.ralnenix.common.me.store;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.net.EmojiManager;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class StoreEmojiFragment extends BaseListFragment
        implements ListDataSource {

    /**
     * Controls the base listView's visibility; StoreEmojiActivity sets it right after
     * construction, before the views are built.
     */
    public boolean emojiMode = true;

    PagedListView listView3;


    /**
     * Static so another screen can ask for a reload without holding this fragment; onCreate clears
     * it so a flag left from earlier does not cause a second load on the first resume.
     */
    public static boolean needRefresh;

    EmojiManager downloader;

    @Override
    protected void setupViews() {

        super.setupViews();
        mainView.setTitle(AppUtils.getString2(this.getActivity(),R.string.wo_ttsd));

        // The base list gets an id so listView3 can be anchored BELOW it.
        listView.setId(234234);
        listView.setVisible(emojiMode);

        listView3 = new PagedListView(getActivity(), 0, this);
        listView3.setMargins(0, 0, -1, -1);
        contentView.addChildWithRuleAndAnchor(listView3, -1,
                RelativeLayout.BELOW, listView.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView3.startLoad();
        downloader = new EmojiManager(this.getActivity());
        needRefresh = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            listView3.startLoad();
            needRefresh = false;
        }
    }

    @Override
    public ItemAdapter createViewHolder() {
        ItemAdapter v;
        v = new EmojiListItemView(this, getActivity());
        return v;
    }

    @Override
    public String getSearchKeyword() {
        return "/tlcysns/maiba/getProperties.action";
    }

    @Override
    public String getListType() {
        return "properties";
    }

    @Override
    public JsonWrapper findItem(ArrayList array) {
        return null;
    }

    @Override
    public JsonWrapper getCurrentItem() {
        JsonWrapper songblock = new JsonWrapper();
        // A new item carrying only type 2 is built on each call.
        songblock.putInt("type", 2);

        return songblock;
    }

}
