/*
 * A search list base that keeps its result rows in step with download progress. It registers with
 * the shared DownloadController in onCreate and unregisters in onDestroy. Each start, pause or
 * cancel notice redraws resultList so that row states follow the downloads. An empty search result
 * shows a no-data toast and leaves the list unchanged.
 */
package com.ralnenix.common.mvlib;

import android.os.Bundle;

import com.ralnenix.common.activity.base.BaseSearchListActivity;
import com.ralnenix.common.download.BaseDownloadListener;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public abstract class BaseMvListFragment extends BaseSearchListActivity implements BaseDownloadListener {
    /**
     * Set by a live room that hosts the search; rows and going back follow it.
     */
    public boolean inLiveRoom;

    @Override public final void onDownloadStart() {
        resultList.notifyDataChanged();
    }

    @Override public final void onDownloadPause() {
        resultList.notifyDataChanged();
    }

    @Override public final void onDownloadCancel() {
        resultList.notifyDataChanged();
    }

    @Override public final void refresh() {
        AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.seach_no_data));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DownloadController.getInstance(getActivity()).addObserver(this);
    }

    @Override public void onDestroy() {
        // Undoes the addObserver call made in onCreate, so each registration is paired with
        // exactly one removal.
        DownloadController.getInstance(getActivity()).removeObserver(this);
        super.onDestroy();
    }
}
