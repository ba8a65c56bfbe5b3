/*
 * Searches a category list held in memory, filtering it locally without calling a server, and
 * opens the chosen category's page. The caller supplies the list through setCategories, and each
 * search rebuilds the result list from it. When inLiveRoom is set, the fragment registers with the
 * live-room manager in onCreate and unregisters in onDestroy. In that mode going back hides the
 * keyboard and resets the live room instead of leaving the screen.
 */
package com.ralnenix.common.mvlib;

import android.os.Bundle;

import com.ralnenix.common.activity.base.BaseSearchActivity;
import com.ralnenix.common.liveroom.LiveRoomManager;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class CategoryListFragment extends BaseSearchActivity implements ItemClickListener2 {

    /**
     * Must be set through setCategories before search runs, because search iterates it directly
     * with no null check.
     */
    ArrayList categories = null;
    boolean inLiveRoom;

    @Override
    protected final void initResultList() {
        super.initResultList();
        // resultList is used only after the superclass setup call, and row taps then come back to
        // onItemClick2 on this fragment.
        resultList.setItemClickListener(this);
    }

    @Override
    public final void onItemClick2(PullListContainer list, ArrayList items, int position,
                                  ItemAdapter view) {
        // search adds only CategoryModel entries to the list, so the tapped row's item can be cast
        // straight to CategoryModel.
        CategoryModel model = (CategoryModel) items.get(position);
        CategoryActivity.launch(getActivity(), model.id, model.getName(), model.vflag, model.isCheck, false);
    }

    public final void setCategories(ArrayList c) {
        categories = c;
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
    protected final void search() {
        // The list is cleared first, so a search with no matches leaves it empty and shows only
        // the toast.
        resultList.clearItems();
        ArrayList result = new ArrayList();
        for (int i = 0; i < categories.size(); ++i) {
            final CategoryModel item = (CategoryModel) categories.get(i);
            // A category matches when its name contains the keyword anywhere or its pindex starts
            // with it; for keyword "ab", pindex "abc" matches and "cab" does not. Matching is
            // case-sensitive.
            if (item.getName().contains(keyword) || item.getPindex().startsWith(keyword)) {
                result.add(item);
            }
        }

        if (result.size() <= 0) {
            AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.myzdfhtjdgs));
        } else {
            resultList.setItems(result);
        }
    }

    @Override
    public final ItemAdapter createViewHolder() {
        return new CategoryItemView(getActivity(), screenWidth);
    }

    @Override
    protected final String getHint() {
        return AppUtils.getString2(getActivity(), R.string.mv_qsrgsmhpyszmss);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (inLiveRoom) {
            getActivity();
            LiveRoomManager.getInstance().register(this);
        }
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
