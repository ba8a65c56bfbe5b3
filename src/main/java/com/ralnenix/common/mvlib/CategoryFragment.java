/*
 * Shows one level of a content tree as a paged list of either subcategory rows or program rows.
 * onSongSelected reads the type and isSort flags of a JSON record into isCategoryMode and
 * isSortEnabled. setupViews builds the PagedListView with this fragment as its source, converter
 * and listener, and onViewCreated starts the first load. getSongs turns each reply's records into
 * CategoryModel or ProgramModel rows, optionally sorted by download count, and createViewHolder
 * picks the matching row view. For its lifetime the fragment sits in FragmentStack and among the
 * download observers, and it redraws rows on download events.
 */
package com.ralnenix.common.mvlib;

import android.os.Bundle;
import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.download.BaseDownloadListener;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.live.CompactProgramItemView;
import com.ralnenix.common.liveroom.FragmentStack;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.CountCallback;
import com.ralnenix.common.ui.list.HeaderViewProvider;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ListSelectionListener;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.common.ui.list.SearchBar;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;
import java.util.Collections;

public final class CategoryFragment extends BaseListFragment implements BaseDownloadListener,
        CountCallback, ListSelectionListener, HeaderViewProvider, ItemClickListener2, ListDataSource, AdapterDataListener {

    PagedListView adapter;

    SearchBar searchHeader;

    /**
     * Sent as the only field of the first-page request built by getCurrentItem.
     */
    public int parentId;

    /**
     * Set from the record's type in onSongSelected. It decides the row model, the row view and
     * item clicks, and CategorySortComparator reads it through its owner to choose its casts.
     */
    protected boolean isCategoryMode;
    protected boolean isSortEnabled;

    public String keyword;
    /**
     * When true, a search bar becomes list position 0, so onItemClick2 shifts clicked positions
     * down by one.
     */
    public boolean hasSearchHeader;
    public boolean isSingerMode;
    public boolean isChorusMode;

    @Override public final void onDownloadStart() {
        adapter.notifyDataChanged();
    }

    @Override public final String getSearchKeyword() {
        // Singer mode requests the getSongByNum path; every other mode requests getCategory.
        return isSingerMode ? "/tlcysns/content/getSongByNum.action" : "/tlcysns/content/getCategory.action";
    }

    @Override public final void onDownloadCancel() {
        adapter.notifyDataChanged();
    }

    /**
     * An empty records array yields an empty list. The model built here must match isCategoryMode,
     * because the comparator casts by the same flag.
     */
    @Override public final ArrayList getSongs(boolean isDefaultData, JsonWrapper[] records) {
        ArrayList items = new ArrayList();
        if (this.isCategoryMode) {
            for (int i = 0; i < records.length; i++) {
                CategoryModel m = new CategoryModel();
                m.loadFrom(records[i]);
                items.add(m);
            }
        } else {
            for (int i = 0; i < records.length; i++) {
                ProgramModel m = new ProgramModel();
                m.applyRecordInfo(records[i]);
                items.add(m);
            }
        }

        // Each call sorts only the records of the reply it was given.
        if (this.isSortEnabled) {
            Collections.sort(items, new CategorySortComparator(this));
        }
        return items;
    }

    @Override public final void onItemClick2(PullListContainer parent, ArrayList items, int position, ItemAdapter view) {
        // The click listener is attached only in category mode, so rows here are CategoryModel.
        // With a header, list position 1 maps to items index 0.
        CategoryModel m = (CategoryModel)items.get(this.hasSearchHeader ? position - 1 : position);
        if (this.isCategoryMode) {
            CategoryActivity.launch(getActivity(), m.id, m.getName(), m.vflag, m.isCheck, false);
        }
    }

    /**
     * An empty first page leaves the list as it is.
     */
    @Override public final void refresh() {
    }

    @Override public final void onDownloadPause() {
        adapter.notifyDataChanged();
    }

    @Override public final String getListType() {
        return "content";
    }

    @Override public final JsonWrapper findItem(ArrayList items) {
        return null;
    }

    /**
     * adapter must already exist when this runs, so it has to come after setupViews. Any type
     * other than 1 selects program mode, and any isSort other than 1 turns sorting off.
     */
    @Override public final void onSongSelected(JsonWrapper c, boolean forward) {
        if (c.getInt("type") == 1) {
            isCategoryMode = true;
            adapter.setItemClickListener(this);
        } else {
            isCategoryMode = false;
        }

        if (c.getInt("isSort") == 1) {
            isSortEnabled = true;
        } else {
            isSortEnabled = false;
        }
    }

    /**
     * Checks run in order: category mode wins, then popBackStackOnBack gives compact program rows,
     * then chorus mode. Program rows get a height of 196 scaled by AppUtils.scaleWidth.
     */
    @Override public final ItemAdapter createViewHolder() {
        if (this.isCategoryMode) {
            return new CategoryItemView(getActivity(), screenWidth);
        }

        if (popBackStackOnBack) {
            return new CompactProgramItemView(getActivity(), screenWidth, AppUtils.scaleWidth(getActivity(), 196));
        }

        if (this.isChorusMode) {
            return new MvItemBase(getActivity(), screenWidth, AppUtils.scaleWidth(getActivity(), 196));
        }

        return new UserItemView(getActivity(), screenWidth, AppUtils.scaleWidth(getActivity(), 196));
    }

    @Override public final JsonWrapper getCurrentItem() {
        JsonWrapper json = new JsonWrapper();
        json.putInt("parentId", parentId);
        return json;
    }

    @Override protected final void initMainView() {
        super.initMainView();
        mainView.setTitle(keyword);
    }

    /**
     * Without a header this returns null and searchHeader stays null, which onClick checks before
     * comparing views.
     */
    @Override public final View getHeaderView() {
        View view = null;
        if (this.hasSearchHeader) {
            searchHeader = new SearchBar(getActivity(), AppUtils.getString2(getActivity(), R.string.mv_qsrgsmhpyszmss));
            searchHeader.setOnClickListener2(this);
            view = searchHeader.getView();
        }
        return view;
    }

    /**
     * Copies every current row as a CategoryModel into a new list for SearchSingerActivity.
     * super.onClick is called for every click, including header clicks.
     */
    @Override public final void onClick(View v) {
        if (searchHeader != null && v == searchHeader.getView()) {
            ArrayList items = new ArrayList();
            for (int i = 0; i < adapter.getItems().size(); i++) {
                items.add((CategoryModel)adapter.getItems().get(i));
            }
            SearchSingerActivity.launch(getActivity(), items);
        }
        super.onClick(v);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentStack.getInstance().addFragment(this);
        DownloadController.getInstance(getActivity()).addObserver(this);
    }

    @Override public final void onDestroy() {
        FragmentStack.getInstance().removeFragment(this);
        DownloadController.getInstance(getActivity()).removeObserver(this);
        super.onDestroy();
    }

    /**
     * adapter is built in setupViews and must exist before startLoad is called here.
     */
    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.startLoad();
    }

    /**
     * The two modes differ only in the second PagedListView argument, which is 1 for singer mode
     * and 0 otherwise.
     */
    @Override protected final void setupViews() {
        super.setupViews();
        if (this.isSingerMode) {
            adapter = new PagedListView(getActivity(), 1, this, this);
        } else {
            adapter = new PagedListView(getActivity(), 0, this, this);
        }
        adapter.setMargins(0, titleBarHeight, -1, -1);
        adapter.setEmptyListener(this);
        adapter.setItemLoadListener(this);
        // getSongs turns the reply's records into the rows' models.
        adapter.setResultConverter(this);
        contentView.addChildWidget(adapter);
    }
}
