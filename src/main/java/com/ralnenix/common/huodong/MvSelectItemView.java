package com.ralnenix.common.huodong;

import android.content.Context;

import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

/**
 * A row of the submit screen: one of the user's MVs (drawn by an MvListItemView) with a check mark
 * that shows whether it is picked for submission.
 */
public final class MvSelectItemView extends ItemAdapter {
    final MvSelectFragment fragment;
    MvListItemView mvView;
    ImageBox checkView;

    public MvSelectItemView(MvSelectFragment fragment, Context context, int width, int itemHeight) {
        super(context, width, itemHeight);
        this.fragment = fragment;
        this.mvView = new MvListItemView(context, width, 1920, itemHeight);
        addChild(this.mvView);
        this.checkView = new ImageBox(context);
        this.checkView.setImageResource(R.drawable.k30_kg_xz);
        this.checkView.setMargins(width - itemHeight, 0, itemHeight, itemHeight);
        addChild(this.checkView);
        this.checkView.setVisible(false);
    }

    public final void setChecked(boolean checked) {
        this.checkView.setVisible(checked);
    }

    @Override
    public final void setData(Object data) {
        super.setData(data);
        this.mvView.setData(data);
        // Recycled rows show the pick state of the MV they now hold.
        setChecked(fragment.selectedIds.contains(Integer.valueOf(((JsonWrapper) data).getInt("id"))));
    }
}
