/*
 * Hosts two rank list pages in a pager under a two-tab switcher and keeps the tab and the page in
 * step both ways. newInstance stores the room id and type as arguments, onCreate reads them, and
 * createPage copies them into each page. Tapping a tab moves the pager through selectTab, and a
 * swipe comes back through RankPageChangeListener into selectTab2. The fragment is registered with
 * FragmentStack from onCreate until onDestroy.
 */
package com.ralnenix.common.liveroom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.activity.base.RefreshableFragment;
import com.ralnenix.common.activity.base.TabSelectListener;
import com.ralnenix.common.titlebar.TwoTabSwitcher;
import com.ralnenix.common.ui.ViewPagerWidget;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;

import java.util.List;

public final class RankTabFragment extends BaseListFragment implements TabSelectListener {

    protected List pages = null;
    protected ViewPagerWidget pager;
    TwoTabSwitcher tabs;
    MeiliTopListPage weeklyFragment;
    FlowerTopListPage totalFragment;
    int type = 0;
    int roomId = 0;

    @Override
    protected void initMainView() {
        this.tabs = new TwoTabSwitcher(getActivity(), AppUtils.scaleWidth(getActivity(), 1080), AppUtils.scaleWidth(getActivity(), 145));

        // Type 0 picks one pair of tab titles and any other type picks the second pair. The same
        // type reaches both pages as rangeType.
        if (type == 0) {
            this.tabs.showTitle("魅力榜");
            this.tabs.showSubtitle("鲜花榜");
        } else {
            this.tabs.showTitle("魅力总榜");
            this.tabs.showSubtitle("鲜花总榜");
        }

        this.tabs.setTabSelectListener(this);
        this.listView.addChildWidget(this.tabs);
    }

    public static RankTabFragment newInstance(int roomId, int type) {
        RankTabFragment f = new RankTabFragment();

        Bundle b = new Bundle();
        b.putInt("roomId", roomId);
        b.putInt("type", type);

        // createPage copies this flag to both pages.
        f.popBackStackOnBack = true;
        f.setArguments(b);
        return f;
    }

    @Override
    public void selectTab(int i) {
        pager.setCurrentItemInstant(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // These are read before the adapter is built below, so createPage sees the right type and
        // roomId. The arguments bundle must be present, as newInstance provides.
        type = getArguments().getInt("type");
        roomId = getArguments().getInt("roomId");
        super.onCreate(savedInstanceState);

        FragmentStack.getInstance().addFragment(this);

        pager = new ViewPagerWidget(getActivity());
        pager.setSizeDp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pager.marginTop = titleBarHeight;
        pager.setId(255);
        this.contentView.addChildWidget(pager);

        // The adapter's constructor calls createPage at once, so pages, weeklyFragment and
        // totalFragment are all filled during this line.
        pager.setAdapter3(new RankPagerAdapter(this, getChildFragmentManager()));

        pager.enableAnimationCache();

        RankPageChangeListener vpListener = new RankPageChangeListener(this);
        pager.setOnPageChangeListener2(vpListener);

    }

    @Override
    public void onDestroy() {
        FragmentStack.getInstance().removeFragment(this);
        super.onDestroy();
    }

    /**
     * Position 0 builds the first list page and position 1 the second, each with the room id, type
     * and back flag. Any other position builds a first-list page carrying only the back flag. Each
     * call also overwrites the matching field.
     */
    protected Fragment createPage(int position) {

        Fragment fragment;
        if (position == 0) {
            weeklyFragment = new MeiliTopListPage();
            weeklyFragment.popBackStackOnBack = this.popBackStackOnBack;
            weeklyFragment.rangeType = type;
            weeklyFragment.roomId = roomId;
            fragment = weeklyFragment;
        } else if (position == 1) {
            totalFragment = new FlowerTopListPage();
            totalFragment.popBackStackOnBack = this.popBackStackOnBack;
            totalFragment.rangeType = type;
            totalFragment.roomId = roomId;

            fragment = totalFragment;
        } else {
            weeklyFragment = new MeiliTopListPage();
            weeklyFragment.popBackStackOnBack = this.popBackStackOnBack;
            fragment = weeklyFragment;
        }
        return fragment;
    }

    /**
     * Runs on swipe: it moves the tab highlight to the page at position and calls refresh2 on that
     * page if it is a RefreshableFragment.
     */
    protected void selectTab2(int position) {
        tabs.selectTab(position);
        Fragment f = (Fragment) pages.get(position);
        if (f instanceof RefreshableFragment) {
            ((RefreshableFragment) f).refresh2();
        }
    }

    @Override
    public void onBack() {
        // Three cases, checked in order: pop the activity's back stack when popBackStackOnBack is
        // set, else hand off to backListener, else close the activity with an animation.
        if (popBackStackOnBack) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (backListener != null) {
            backListener.onBack();
        } else {
            ActivityTransition.finishWithAnimation(getActivity());
        }
    }

    @Override
    public void goBack() {
        onBack();
    }
}
