/*
 * One row of the noble list: a rank number, a level icon and a nickname, above a thin separator.
 * setData fills them from an IYYNoblesModel. The rank comes from the row's position, so it follows
 * the grade order of the list.
 */
package com.ralnenix.common.liveroom2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYNoblesModel;

public final class NobleItemView extends ItemAdapter {
    final NobleListFragment fragment;
    Activity activity;
    private LabelView nameView;
    private ArrowIcon avatarView;
    private LabelView2 levelView;

    public NobleItemView(NobleListFragment fragment, Context context) {
        // Width -1 fills the parent, and the height is 160 scaled by AppUtils.scaleWidth, so it
        // follows the screen width.
        super(context, -1, AppUtils.scaleWidth(context, 160));
        this.fragment = fragment;
        // context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        setBackgroundResource2(R.drawable.myfragment_item_click);
        levelView = new LabelView2(context);
        levelView.setMarginsDp(15, 0, 80, 160);
        levelView.setTextStyle(Gravity.LEFT | Gravity.CENTER_VERTICAL, 46, Color.BLACK);
        addChildWithRule(levelView, RelativeLayout.CENTER_VERTICAL);
        avatarView = new ArrowIcon(context);
        avatarView.setId(1111);
        avatarView.setMarginsDp(65, 18, 125, 101);
        addChildWithRule(avatarView, RelativeLayout.CENTER_VERTICAL);
        nameView = new LabelView(context);
        nameView.setSingleLine2();
        nameView.setGravityAndStyle(Gravity.LEFT, 46, Color.BLACK);
        nameView.setId(2);
        nameView.setSingleLine2();
        nameView.setEllipsizeMode(TextUtils.TruncateAt.END);
        nameView.setMarginsDp(215, 16, 700, ViewGroup.LayoutParams.WRAP_CONTENT);
        addChildWithRule(nameView, RelativeLayout.CENTER_VERTICAL);
        LabelView2 underline = new LabelView2(context);
        underline.setMarginsDp(0, 10, ViewGroup.LayoutParams.MATCH_PARENT, 3);
        underline.setBackgroundColor2(context.getResources().getColor(R.color.separate_line_b2b2b2));
        addChildWithRule(underline, RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    @Override
    public final void setData(Object data) {
        super.setData(data);
        // position is zero-based, so the first row shows 1.
        levelView.setText4("" + (position + 1));
        IYYNoblesModel nobleModel = (IYYNoblesModel) data;
        // The current drawable is cleared before the level resource is applied.
        avatarView.setImageDrawable2((Drawable) null);
        // getLevel returns a drawable resource id assigned in NobleListFragment.addNobles or
        // addGuardians, not a numeric level.
        avatarView.setImageResource2(nobleModel.getLevel());
        nameView.setText2(nobleModel.getNick());
    }
}
