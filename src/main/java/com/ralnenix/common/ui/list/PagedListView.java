/*
 * A pull-to-refresh list that fills its rows from JSON responses delivered by a NetworkListLoader.
 * startLoad builds the loader on first use, points it at the data source's URL, shows a loading
 * indicator and starts it. The loader reports back through onResponse or onError2; both end the
 * pull refresh and hide the indicator, and onResponse also merges the parsed rows into the shared
 * items list. Pull gestures arrive through the ImageSwitcherListener callbacks, which restart the
 * loader or, for room lists, ask RoomProxyEngine for fresh data. Optional listeners replace the
 * toast, the loading dialog and the default array-to-list conversion.
 */
package com.ralnenix.common.ui.list;

import android.content.Context;
import android.text.TextUtils;

import com.ralnenix.common.ui.ItemClickListener;
import com.ralnenix.common.widget.ImageSwitcherListener;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.LoadingDialogManager;
import com.ralnenix.kroom.engine.RoomProxyEngine;

import java.util.ArrayList;

public class PagedListView extends PullListPanel implements ItemClickListener, ImageSwitcherListener, ActionListener {
    ErrorListener errorHandler;
    String listType;
    /**
     * When true, a pull refresh goes to RoomProxyEngine instead of the loader.
     */
    boolean roomList;
    ItemMarker loadFailListener;
    /**
     * Created lazily by startLoad and then reused; until the first load it is null, so cancelLoad
     * and onImageShown do nothing.
     */
    NetworkListLoader pivotSearcher;
    /**
     * The fallback indicator, used whenever no stateListener is set.
     */
    LoadingDialogManager loadingHelper;
    ListSelectionListener resultConverter;
    VisibilityListener stateListener;
    AdapterDataListener emptyListener;
    CountCallback itemLoadListener;

    /**
     * Loading needs a ListDataSource, because startLoad and the params methods cast
     * viewHolderFactory to it; grids that only build rows may pass a plain factory.
     */
    public PagedListView(Context context, int listMode, ViewHolderFactory factory) {
        super(context, listMode, factory);
        // Pull gestures on the list call back into onImageCleared and onImageShown below.
        setRefreshListener(this);
        this.loadingHelper = new LoadingDialogManager(context);
    }

    public PagedListView(Context context, int listMode, ViewHolderFactory factory, HeaderViewProvider header) {
        super(context, listMode, factory, header);
        setRefreshListener(this);
        this.loadingHelper = new LoadingDialogManager(context);
    }

    /**
     * Copies the array into a new list in the same order; callers check the array for null before
     * calling.
     */
    private static ArrayList <JsonWrapper> toList(JsonWrapper[] arr) {
    	ArrayList<JsonWrapper> arrs = new ArrayList<JsonWrapper>();
    	for (int i = 0; i < arr.length; i++) {
    		arrs.add(arr[i]);
    	}
        return arrs;
    }

    @Override
    public final void onImageCleared() {
        // Room lists reload through RoomProxyEngine, chosen by listType, and a room list with any
        // other listType does nothing. A non-room list restarts the loader only after startLoad
        // has created it.
        if (this.roomList) {
        	if("maiListInfo".equals(this.listType)){
        		RoomProxyEngine.getMaiListNew();
        	}else if("roomUserInfoList".equals(this.listType)){
        		RoomProxyEngine.getUserList();
        	}
        } else if (this.pivotSearcher != null) {
            this.pivotSearcher.start();
        }
    }

    public final void setEmptyListener(AdapterDataListener listener) {
        this.emptyListener = listener;
    }

    public final void setStateListener(VisibilityListener listener) {
        this.stateListener = listener;
    }

    public final void setItemLoadListener(CountCallback listener) {
        this.itemLoadListener = listener;
    }

    public final void setResultConverter(ListSelectionListener converter) {
        this.resultConverter = converter;
    }

    public final void setDataSource(ListDataSource dataSource) {
        this.viewHolderFactory = dataSource;
    }

    public final void setErrorHandler(ErrorListener handler) {
        this.errorHandler = handler;
    }

    @Override
    public final void onResponse(Object result, String source) {
        // The raw response reaches itemLoadListener first; the flag is true only for the "load"
        // source, which marks a first page rather than an appended one.
        if (this.itemLoadListener != null) {
            this.itemLoadListener.onSongSelected((JsonWrapper) result, "load".equals(source));
        }
        this.pullList.finishRefresh();
        if (this.items == null) {
            this.items = new ArrayList();
        }
        JsonWrapper[] array = null;
        ArrayList songs = null;
        // The result must be a JsonWrapper or the cast throws. The rows are read from the array
        // stored under the listType key, and a null array is treated as no rows below.
        array = ((JsonWrapper) result).getArray(this.listType);
        // A "load" response replaces the list and any other source appends to it: a first page of
        // 20 leaves 20 items, and a following page of 20 makes 40.
        if ("load".equals(source)) {
            this.items.clear();
        }
        // Only an empty array with a non-empty listType counts as an empty result, and only a
        // "load" response then notifies emptyListener; a null array does not.
        if ((array != null && array.length == 0) && !TextUtils.isEmpty(this.listType)) {
            if ("load".equals(source)) {
                if (this.emptyListener != null) {
                    this.emptyListener.refresh();
                }
            } else if (this.loadFailListener != null) {
                ItemMarker itemMarker = this.loadFailListener;
            }
        }
        // The converter receives the array, which may be null, and must return a non-null list,
        // because addAll throws on null.
        if (this.resultConverter != null) {
            songs = this.resultConverter.getSongs("load".equals(source), array);
        } else {
            songs = array != null ? toList(array) : new ArrayList();
        }
        this.items.addAll(songs);
        // This dismisses whichever indicator startLoad showed.
        if (this.stateListener != null) {
            this.stateListener.onHide();
        } else {
            this.loadingHelper.dismiss();
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onError2(String error) {
        if (this.errorHandler != null) {
            this.errorHandler.onError(error);
        } else {
            AppUtils.showToast(getContext(), error);
        }
        // The items are left as they were; only the pull state and the indicator are reset.
        this.pullList.finishRefresh();
        if (this.stateListener != null) {
            this.stateListener.onHide();
        } else {
            this.loadingHelper.dismiss();
        }
    }

    @Override
    public final void onImageShown() {
        if (this.pivotSearcher != null) {
            this.pivotSearcher.onClose();
        }
    }

    public final void setListType(String listType) {
        this.listType = listType;
    }

    public final void setRoomList(boolean isRoomList) {
        this.roomList = isRoomList;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createParams() {
        // With no factory the request gets null parameters; a factory that is not a ListDataSource
        // makes the cast throw.
        if (this.viewHolderFactory != null) {
            return ((ListDataSource) this.viewHolderFactory).getCurrentItem();
        }
        return null;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        if (this.viewHolderFactory != null) {
            // The data source picks the parameters from the rows loaded so far.
            return ((ListDataSource) this.viewHolderFactory).findItem(this.items);
        }
        return null;
    }

    public final int getItemCount() {
        // Counts rows through the adapter, which reads items; returns zero before an adapter
        // exists.
        return this.adapter != null ? this.adapter.getCount() : 0;
    }

    public final void startLoad() {
        // The loader is built once and reused, so its listener is set only here.
        if (this.pivotSearcher == null) {
            this.pivotSearcher = new NetworkListLoader(getContext());
            this.pivotSearcher.setListener(this);
        }
        // The data source's search keyword becomes the loader's URL, and its list type becomes the
        // response key that onResponse reads; both are read again on every call.
        String url = ((ListDataSource) this.viewHolderFactory).getSearchKeyword();
        this.listType = null;
        this.listType = ((ListDataSource) this.viewHolderFactory).getListType();
        this.pivotSearcher.setUrlAndKey(url, "");
        if (this.stateListener != null) {
            this.stateListener.onShow();
        } else {
            this.loadingHelper.showLoading();
        }
        this.pivotSearcher.start();
    }

    public final void refresh4() {
        this.adapter.notifyDataSetChanged();
    }

    public final void cancelLoad() {
        // There is nothing to cancel before the first startLoad.
        if (this.pivotSearcher != null) {
            this.pivotSearcher.cancelRequest();
        }
    }

    // Names that callers use for the members above.
    public final void reload() { startLoad(); }
    public final void loadData() { startLoad(); }
    public final void requestData() { startLoad(); }
    public final void load() { startLoad(); }
    public final void loadFirstPage() { startLoad(); }
    public final void startLoading() { startLoad(); }
    public final void setSelectionListener(ListSelectionListener converter) { setResultConverter(converter); }
    public final void setCountCallback(CountCallback listener) { setItemLoadListener(listener); }
    public final void setResponseListener(CountCallback listener) { setItemLoadListener(listener); }
    public final void setAdapterDataListener(AdapterDataListener listener) { setEmptyListener(listener); }
    public final void setDataListener(AdapterDataListener listener) { setEmptyListener(listener); }
    public final void setAdapterListener(AdapterDataListener listener) { setEmptyListener(listener); }
    public final void setLoadListener(VisibilityListener listener) { setStateListener(listener); }
    public final void setEventListener(VisibilityListener listener) { setStateListener(listener); }
    public final void setLoadStateListener(VisibilityListener listener) { setStateListener(listener); }
    public final void setLoadingListener(VisibilityListener listener) { setStateListener(listener); }
    public final void setErrorListener(ErrorListener handler) { setErrorHandler(handler); }
    public final void setParamsProvider(ListDataSource dataSource) { setDataSource(dataSource); }
    public final void setDataKey(String listType) { setListType(listType); }
    public final void setEngineMode(boolean isRoomList) { setRoomList(isRoomList); }
    public final void applyResponse(Object result, String source) { onResponse(result, source); }
    public final void release() { cancelLoad(); }
    public final void refreshItems() { refresh4(); }
    public final void finishLoading() { refresh(); }

    public final void setItemsParser(ListSelectionListener converter) { setResultConverter(converter); }
    public final void setListener(ListSelectionListener converter) { setResultConverter(converter); }
    public final void setListener(AdapterDataListener listener) { setEmptyListener(listener); }
    public final void setItemProvider(ListDataSource dataSource) { setDataSource(dataSource); }
}
