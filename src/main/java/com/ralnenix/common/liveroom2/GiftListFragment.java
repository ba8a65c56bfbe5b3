/*
 * Fragment with a pull list whose rows come from ItemViewFactory, plus a centred placeholder label
 * shown until data arrives. The items are kept in the fragment's own list. If that list already
 * holds items when setupViews builds the list view, setupViews pushes them in.
 */
package com.ralnenix.common.liveroom2;

import com.ralnenix.common.activity.base.BaseFragment;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.PullListPanel;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;
import java.util.List;

public final class GiftListFragment extends BaseFragment {
    /**
     * Replaces the held items with a copy of the given list. An empty list clears the copy, but
     * the list view and the placeholder are not touched, so the view keeps whatever it showed
     * before.
     */
    public final void updateItems(List itemModels) {
        items.clear();
        items.addAll(itemModels);
        if (items.size() > 0) {
            loadingText.setVisible(false);
            list.setItems(items);
        }
    }

    @Override
    public final void setupViews() {
        list = new PullListPanel(getActivity(), new ItemViewFactory(this));
        list.setMarginsDp(0, 0, -1, -1);
        contentView.addChildWidget((ListBindable) list);
        if (items.size() > 0) {
            list.setItems(items);
        }
        loadingText = new LabelView2(getActivity());
        loadingText.setTextSizeAndColor(30, android.graphics.Color.BLACK);
        loadingText.setSizeDp(-2, -2);
        loadingText.setText4("数据加载中...");
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT.
        contentView.addChildWithRule(loadingText, 13);

        guardIcons = new int[]{R.drawable.shouhuzhe001, R.drawable.shouhuzhe002, R.drawable.shouhuzhe003};
        rankIcons = new int[]{R.drawable.wang1, R.drawable.gong1, R.drawable.hou1, R.drawable.bo1, R.drawable.zi1, R.drawable.nan1, R.drawable.xun1};
    }

    /**
     * Drawable id tables that are only filled in setupViews, so they are null until it runs.
     */
    int[] guardIcons, rankIcons;

    private LabelView2 loadingText;

    protected ArrayList items = new ArrayList();

    private PullListPanel list;

}
