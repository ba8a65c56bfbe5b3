/*
 * Keeps one merged list of nobles and guardians, ordered by grade, for a pull-to-refresh list.
 * addNobles and addGuardians map incoming grades to sort grades and icon resources, add each entry
 * not already present, re-sort with NobleLevelComparator and push the list to the view.
 * removeNobles drops entries by numeric uid. Entries may arrive before setupViews; they are held
 * in nobles and shown once the list view exists.
 */
package com.ralnenix.common.liveroom2;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.BaseFragment;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.PullListPanel;
import com.ralnenix.kalaok.R;
import com.ralnenix.kalaoke.impls.model.yy.YYNoblesModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYGuardiansModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYNoblesModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NobleListFragment extends BaseFragment {
    int[] guardianIcons;
    int[] nobleIcons;
    /**
     * The shared backing list handed to the list panel; it holds only IYYNoblesModel entries.
     */
    protected ArrayList nobles = new ArrayList();
    private PullListPanel listView;
    private LabelView2 loadingView;

    /**
     * Does nothing while the list is empty, and each view is skipped while it is still null before
     * setupViews.
     */
    private void refreshList() {
        if (nobles.size() > 0) {
            if (loadingView != null) {
                loadingView.setVisible(false);
            }
            if (listView != null) {
                listView.setItems(nobles);
            }
        }
    }

    /**
     * Rewrites each model's grade in place. Noble grades 1 and 2 stay, and 3 to 7 become 6 to 10,
     * so guardians (sort grades 3 to 5) fall in between. For example, noble grade 3 becomes 6 and
     * sorts after a guardian of grade 1, which becomes 5. Other grades keep their value and level.
     */
    public final void addNobles(List nobles) {
        if (nobles == null || nobles.size() == 0) {
            return;
        }
        for (int i = 0; i < nobles.size(); i++) {
            IYYNoblesModel nobleModel = (IYYNoblesModel) nobles.get(i);
            switch (nobleModel.getGrade()) {
                case 1:
                    nobleModel.setGrade(1);
                    nobleModel.setLevel(R.drawable.wang1);
                    break;
                case 2:
                    nobleModel.setGrade(2);
                    nobleModel.setLevel(R.drawable.gong1);
                    break;
                case 3:
                    nobleModel.setGrade(6);
                    nobleModel.setLevel(R.drawable.hou1);
                    break;
                case 4:
                    nobleModel.setGrade(7);
                    nobleModel.setLevel(R.drawable.bo1);
                    break;
                case 5:
                    nobleModel.setGrade(8);
                    nobleModel.setLevel(R.drawable.zi1);
                    break;
                case 6:
                    nobleModel.setGrade(9);
                    nobleModel.setLevel(R.drawable.nan1);
                    break;
                case 7:
                    nobleModel.setGrade(10);
                    nobleModel.setLevel(R.drawable.xun1);
                    break;
                default:
                    break;
            }
            // contains relies on the model's equals, and a match is not added again.
            if (!this.nobles.contains(nobleModel)) {
                this.nobles.add(nobleModel);
            }
            // The list is re-sorted and refreshed after each item, not once at the end.
            Collections.sort(this.nobles, new NobleLevelComparator(this));
            refreshList();
        }
    }

    /**
     * Builds a new YYNoblesModel for each guardian, copying nick and uid. Guardian grade 1 maps to
     * 5, 2 to 4 and 3 to 3; other grades leave the new model's default grade and level.
     */
    public final void addGuardians(List guardians) {
        if (guardians == null || guardians.size() == 0) {
            return;
        }
        for (int i = 0; i < guardians.size(); i++) {
            IYYNoblesModel nobleModel = new YYNoblesModel();
            nobleModel.setNick(((IYYGuardiansModel) guardians.get(i)).getNick());
            switch (((IYYGuardiansModel) guardians.get(i)).getGrade()) {
                case 1:
                    nobleModel.setGrade(5);
                    nobleModel.setLevel(R.drawable.shouhuzhe001);
                    break;
                case 2:
                    nobleModel.setGrade(4);
                    nobleModel.setLevel(R.drawable.shouhuzhe002);
                    break;
                case 3:
                    nobleModel.setGrade(3);
                    nobleModel.setLevel(R.drawable.shouhuzhe003);
                    break;
                default:
                    break;
            }
            nobleModel.setUid(((IYYGuardiansModel) guardians.get(i)).getUid());
            if (!this.nobles.contains(nobleModel)) {
                this.nobles.add(nobleModel);
            }
            Collections.sort(this.nobles, new NobleLevelComparator(this));
            refreshList();
        }
    }

    /**
     * uids must not be null, because its size is read before any check, and it must hold Integer
     * values. Each model's uid is parsed with parseInt, which throws NumberFormatException for
     * non-numeric text.
     */
    public final void removeNobles(List uids) {
        for (int i = 0; i < uids.size(); i++) {
            for (int j = 0; j < nobles.size(); j++) {
                IYYNoblesModel nModel = (IYYNoblesModel) nobles.get(j);
                if (uids != null && nModel != null) {
                    if (Integer.parseInt(nModel.getUid()) == ((Integer) uids.get(i)).intValue()) {
                        nobles.remove(j);
                    }
                }
            }
        }
        // Unlike refreshList, this pushes the list to the view even when it is empty.
        if (listView != null) {
            listView.setItems(nobles);
        }
    }

    @Override
    public final void setupViews() {
        listView = new PullListPanel(getActivity(), new NobleItemFactory(this));
        listView.setMarginsDp(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.addChildWidget((ListBindable) listView);
        if (this.nobles.size() > 0) {
            listView.setItems(this.nobles);
        }
        loadingView = new LabelView2(getActivity());
        loadingView.setTextSizeAndColor(30, Color.BLACK);
        loadingView.setSizeDp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingView.setText4("数据加载中...");
        loadingView.setVisible(false);
        contentView.addChildWithRule(loadingView, RelativeLayout.CENTER_IN_PARENT);
        // Icon resources for the three guardian grades and the seven noble grades, in the same
        // order as the switch cases above.
        guardianIcons = new int[]{
                R.drawable.shouhuzhe001, R.drawable.shouhuzhe002,
                R.drawable.shouhuzhe003
        };
        nobleIcons = new int[]{
                R.drawable.wang1, R.drawable.gong1,
                R.drawable.hou1, R.drawable.bo1,
                R.drawable.zi1, R.drawable.nan1,
                R.drawable.xun1
        };
    }
}
