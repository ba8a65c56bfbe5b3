/*
 * Builds a vertical scrollable menu with one clickable row per label: an icon, the label and a
 * trailing arrow, with a divider between rows. labels and icons are parallel arrays read with the
 * same index. Each row's tag is its index, which the click listener (AddFriendActivity) switches
 * on. When AppUtils.isOtherModel() is true, the last row and the divider above it are hidden.
 */
package com.ralnenix.common.profile;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class AddFriendMenuView extends ScrollContainer {
	/**
	 * This order defines the click tags 0 to 4. icons must keep the same length and order, because
	 * the loop reads icons by the label index.
	 */
	final String[] labels = new String[]{getResources2().getString(R.string.searchWithID),getResources2().getString(R.string.scanQuickMark),getResources2().getString(R.string.nearby_person),getResources2().getString(R.string.xinLangWeiBo),getResources2().getString(R.string.QQWeibo)};
	final int[] icons = new int[]{R.drawable.k30_w_zhy_tlkg,R.drawable.k30_w_zhy_smewm,R.drawable.k30_w_zhy_fjdr,R.drawable.k30_w_zhy_xlwb,R.drawable.k30_w_zhy_txwb};
	final AddFriendActivity owner;
	RowLayout container;
	View.OnClickListener clickListener;

	public AddFriendMenuView(AddFriendActivity addfriendactivity, Context context, View.OnClickListener onclicklistener) {
		super(context);
		owner = addfriendactivity;
		clickListener = onclicklistener;
		setBackgroundColor2(getResources2().getColor(R.color.content_bg));
		container = new RowLayout(getContext());
		container.setBackgroundColor2(getResources2().getColor(R.color.content_bg));
		container.setVertical(true);
		container.setMarginsDp(0, 0, -1, -2);
		addChildWidget((ListBindable) container);
		LabelView2 labelview2 = null;
		for(int i = 0; i < labels.length; i++)
		{
			ContainerView container2 = new ContainerView(getContext());
			container2.setBackgroundResource2(R.drawable.myfragment_item_click);
			container2.setOnClickListener2(clickListener);
			container2.setMarginsDp(0, 0, -1, 192);
			container.addChildWidget((ListBindable) container2);
			// The tag is the row index as an Integer; AddFriendActivity.onClick casts it back and
			// switches on it.
			container2.setTag2(Integer.valueOf(i));
			int k = icons[i];
			ArrowIcon arrowicon2 = new ArrowIcon(getContext());
			arrowicon2.setBackgroundResource2(k);
			arrowicon2.setMarginsDp(22, 0, 152, 152);
			container2.addChildWithRule(arrowicon2, RelativeLayout.CENTER_VERTICAL);
			String s = labels[i];
			LabelView2 labelview = new LabelView2(getContext());
			labelview.setMarginsDp(204, 0, -2, -2);
			labelview.setGravity3(Gravity.CENTER);
			labelview.setTextColor4(getResources2().getColor(R.color.black));
			labelview.setTextSize2(57);
			labelview.setText4(s);
			container2.addChildWithRule(labelview, RelativeLayout.CENTER_VERTICAL);
			container2.addChildWithRules(AppUtils.createArrowIcon(getContext()), RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT);
			// Dividers go only between rows, so five rows get four dividers; labelview2 always
			// holds the most recent one.
			if(i != labels.length - 1)
			{
				labelview2 = new LabelView2(getContext());
				labelview2.setBackgroundColor2(getResources2().getColor(R.color.listViewItem_line_color));
				labelview2.setMarginsDp(0, 0, -1, 2);
				container.addChildWidget(labelview2);
			}
			// At i == 3, labelview2 is the divider just added below row 3, which sits above the
			// last row. Hiding it together with row 4 leaves no stray line at the bottom.
			if(AppUtils.isOtherModel())
			{
				if(i == labels.length - 1)
					container2.setVisible(false);
				if(i == labels.length - 2 && labelview2 != null)
					labelview2.setVisible(false);
			}
		}
	}
}
