/*
 * Draws one row of the selectable works list: a check-state icon, a one-line title and subtitle,
 * and a thin divider at the bottom. Positions scale from a 1080-pixel design by the row width.
 * setData swaps the icon by the bound WorkSelection's selected flag and shows the work's name and
 * description.
 */
package com.ralnenix.common.mvlib;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.work.WorkSelection;
import com.ralnenix.kalaok.R;

public final class MvItemView extends ItemAdapter implements View.OnClickListener {
    protected ArrowIcon thumbView;
    protected LabelView titleView;
    protected LabelView subtitleView;

    public MvItemView(Context context, int itemMaxWidth, int h) {
        super(context, itemMaxWidth, h);
        setBackgroundColor(-1);
        // At itemMaxWidth 1080, lx is 16 and ix 74, so text starts at 16 * 2 + 74 = 106, after the
        // icon and two gaps.
        int lx = (itemMaxWidth * 16) / 1080;
        int ix = (itemMaxWidth * 74) / 1080;
        this.thumbView = new ArrowIcon(context);
        this.thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.thumbView.setScaledBounds(16, 61, 74, 74);
        addChild(this.thumbView);
        int titleH = (itemMaxWidth * 55) / 1080;
        int titleY = (itemMaxWidth * 22) / 1080;
        this.titleView = new LabelView(context);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTextColor(-16711423);
        this.titleView.setTextSize(55);
        this.titleView.setMargins((lx * 2) + ix, titleY, itemMaxWidth - lx, -2);
        addChild(this.titleView);
        this.subtitleView = new LabelView(context);
        this.subtitleView.setSingleLine();
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        this.subtitleView.setTextColor(-7895161);
        this.subtitleView.setTextSize(47);
        // The subtitle shares the title's left edge and sits below it: 55 + 22 + 22 + 10 = 109 at
        // width 1080.
        this.subtitleView.setMargins(this.titleView.marginLeft, titleH + titleY + titleY + ((itemMaxWidth * 10) / 1080), itemMaxWidth - lx, -2);
        addChild(this.subtitleView);
        TextView line = new TextView(context);
        // A divider three design pixels high, pinned to the row's bottom.
        RelativeLayout.LayoutParams lpx = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (itemMaxWidth * 3) / 1080);
        lpx.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.setBackgroundColor(getColor(R.color.title_line_color));
        addView(line, lpx);
    }

    @Override
    public final void setData(Object item) {
        super.setData(item);
        WorkSelection selection = (WorkSelection) item;
        // A null item leaves the row showing whatever was bound before.
        if (selection != null) {
            // The fragment flips selected on each tap and refreshes the list, which rebinds here
            // to show the new icon.
            if (selection.selected) {
                this.thumbView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.k30_kg_xz));
            } else {
                this.thumbView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.k30_kg_wxz));
            }
            this.titleView.setText(selection.model.name);
            this.subtitleView.setText(selection.model.description);
        }
    }

    @Override
    public final void onClick(View v) {
    }
}
