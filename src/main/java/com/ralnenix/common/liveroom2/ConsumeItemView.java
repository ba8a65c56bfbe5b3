/*
 * One row of a consumption ranking list. The constructor lays out a position number, a single-line
 * nickname, a contribution line under it and a separator at the bottom. setData then fills those
 * labels from an IYYConsumesModel. ItemViewFactory creates these rows for GiftListFragment's pull
 * list.
 */
package com.ralnenix.common.liveroom2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYConsumesModel;

public final class ConsumeItemView extends ItemAdapter {

    public ConsumeItemView(GiftListFragment glf, Context context) {
        super(context, -1, -2);
        this.owner = glf;
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        setBackgroundResource2(R.drawable.myfragment_item_click);
        setSizeDp(-1, 140);
        levelText = new LabelView2(context);
        levelText.setMarginsDp(20, 0, 80, 140);
        levelText.setTextStyle(19, 42, -687865856);
        addChildWithRule(levelText, android.widget.RelativeLayout.CENTER_VERTICAL);
        nameText = new LabelView(context);
        nameText.setSingleLine2();
        nameText.setGravityAndStyle(3, 42, -687865856);
        // Id 2 is the anchor that contributionText is placed against further down, so a change
        // here must be matched there.
        nameText.setId(2);
        nameText.setSingleLine2();
        nameText.setEllipsizeMode(TextUtils.TruncateAt.END);
        nameText.setMarginsDp(90, 16, 700, -2);
        addChildWidget(nameText);
        contributionText = new LabelView2(context);
        contributionText.setTextSizeAndColor(36, 1543503872);
        contributionText.setMarginsDp(90, 0, -1, -2);
        contributionText.setSingleLine4();
        contributionText.setRightMargin(10);
        // Anchored to id 2, the nameText, with rule 3 (RelativeLayout.BELOW), so the contribution
        // line follows the nickname rather than the row edge.
        addChildWithRuleAndAnchor(contributionText, -1, 3, 2);
        LabelView2 seprate = new LabelView2(context);
        seprate.setMarginsDp(0, 10, -1, 3);
        seprate.setBackgroundColor2(context.getResources().getColor(R.color.separate_line_b2b2b2));
        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, which pins the separator to the bottom
        // edge of the row.
        addChildWithRule(seprate, 12);
    }

    @Override
    public final void setData(Object obj) {
        super.setData(obj);
        // Every item handed to the list must be an IYYConsumesModel, or this cast fails.
        IYYConsumesModel consumes = (IYYConsumesModel) obj;
        // The label shows position plus one, so the row at position 0 reads "1". The empty-string
        // prefix turns the int into text.
        levelText.setText4("" + (position + 1));
        nameText.setText2(consumes.getNick());
        contributionText.setText4("贡献值：\t" + consumes.getConsumeTotal());
    }

    Activity activity;

    private LabelView2 levelText;

    private LabelView2 contributionText;

    private LabelView nameText;

    final GiftListFragment owner;

}
