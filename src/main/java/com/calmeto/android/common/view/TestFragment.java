/*
 * Shows one string array as a full-size list on a light grey background and passes taps on its
 * rows to an ItemClickListener by row position. The array comes from the constructor and is
 * written to the saved state under KEY_CONTENT, so onCreate can read it back when the fragment is
 * recreated. The listener is kept only in its field. onCreateView builds the whole layout in code
 * and hands the array to a PayModeListAdapter.
 */
package com.calmeto.android.common.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.calmeto.android.common.helper.DeviceInfo;
import com.calmeto.android.common.helper.DrawableUtil;

public final class TestFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private static final String KEY_CONTENT = "TestFragment:Content";
    private String[] mList = null;
    private ItemClickListener mListener = null;

    public TestFragment() {
    }

    public TestFragment(String[] list, ItemClickListener listener) {
        mList = list;
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved array replaces the one given to the constructor; with no saved state, the
        // constructor's array is kept.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
            mList = savedInstanceState.getStringArray(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        root.setBackgroundColor(Color.parseColor("#f2f2f2"));

        ListView mListView = new ListView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        // Two density-independent pixels of side margin on each side, turned into pixels through
        // DeviceInfo.
        params.leftMargin = DeviceInfo.getInstance().dipToPx(getActivity(), 2);
        params.rightMargin = DeviceInfo.getInstance().dipToPx(getActivity(), 2);
        mListView.setLayoutParams(params);
        mListView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        // The cache colour hint matches the background, so rows drawn from the scrolling cache
        // keep the same grey.
        mListView.setCacheColorHint(Color.parseColor("#f2f2f2"));

        // The adapter gets this fragment together with the array, which may be null when neither
        // constructor arguments nor saved state supplied it.
        PayModeListAdapter adapter = new PayModeListAdapter(this, getActivity(), mList);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);

        mListView.setDivider(DrawableUtil.getInstance().loadDrawable(getActivity(), "line2.png"));
        root.addView(mListView);
        return root;
    }

    /**
     * Both scroll callbacks are registered on the list but do nothing.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is null after the no-argument constructor, and then taps are ignored.
        if (null != mListener) {
            mListener.onItemClickInPagerListener(position);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray(KEY_CONTENT, mList);
        setUserVisibleHint(true);
    }
}
