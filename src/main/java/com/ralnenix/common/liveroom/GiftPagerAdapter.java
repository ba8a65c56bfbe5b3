/*
 * Supplies gift pages to the panel's ViewPager, six gifts per page. Each page view is built once,
 * given its position as id and a GiftRowHolder as tag, and cached in panel.pages. Revisiting a
 * page rebinds the cached view instead of building a new one.
 */
package com.ralnenix.common.liveroom;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

final class GiftPagerAdapter extends PagerAdapter {
	final GiftPanel panel;

	GiftPagerAdapter(GiftPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public final int getCount() {
		// Pages round up: 13 gifts give (13 + 5) / 6 = 3 pages, and no gifts give 0.
		return (panel.gifts.size() + 5) / 6;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// Cached pages are found by id, which equals their position.
		for (int i = 0; i < panel.pages.size(); ++i) {
			if (((View) panel.pages.get(i)).getId() == position) {
				GiftRowHolder mgr = (GiftRowHolder) ((View) panel.pages.get(i)).getTag();
				GiftPanel.bindRow(panel, i, mgr);
				((ViewPager) container).addView((View) panel.pages.get(position));
				return panel.pages.get(position);
			}
		}
		final GiftRowHolder mgr = new GiftRowHolder(panel);

		// Gifts of a page alternate between the top and the bottom row.
		final LinearLayout contain = new LinearLayout(panel.getContext());
		contain.setOrientation(LinearLayout.VERTICAL);
		final LinearLayout top = new LinearLayout(panel.getContext());
		top.setOrientation(LinearLayout.HORIZONTAL);
		contain.addView(top);
		// Page 1 covers gifts 6 to 11. Slots 1, 3 and 5 go to the top row and slots 2, 4 and 6 to
		// the bottom row, with dividers after the first two cells of each row.
		int cIdx = position * 6;

		// A gift index past the end leaves its slot null; bindRow and GiftConfirmCallback only
		// touch the slots of existing gifts.
		if (cIdx < panel.gifts.size()) {
			mgr.slot1 = new GiftItemHolder(panel);
			top.addView(GiftPanel.createItemView(panel, cIdx, mgr.slot1));
			top.addView(GiftPanel.createDivider(panel));
		}
		++cIdx;
		final LinearLayout bottom = new LinearLayout(panel.getContext());
		bottom.setOrientation(LinearLayout.HORIZONTAL);
		if (cIdx < panel.gifts.size()) {
			mgr.slot2 = new GiftItemHolder(panel);
			bottom.addView(GiftPanel.createItemView(panel, cIdx, mgr.slot2));
			bottom.addView(GiftPanel.createDivider(panel));
		}
		++cIdx;
		if (cIdx < panel.gifts.size()) {
			mgr.slot3 = new GiftItemHolder(panel);
			top.addView(GiftPanel.createItemView(panel, cIdx, mgr.slot3));
			top.addView(GiftPanel.createDivider(panel));
		}
		++cIdx;
		if (cIdx < panel.gifts.size()) {
			mgr.slot4 = new GiftItemHolder(panel);
			bottom.addView(GiftPanel.createItemView(panel, cIdx, mgr.slot4));
			bottom.addView(GiftPanel.createDivider(panel));
		}
		++cIdx;
		if (cIdx < panel.gifts.size()) {
			mgr.slot5 = new GiftItemHolder(panel);
			top.addView(GiftPanel.createItemView(panel, cIdx, mgr.slot5));
		}
		++cIdx;
		if (cIdx < panel.gifts.size()) {
			mgr.slot6 = new GiftItemHolder(panel);
			bottom.addView(GiftPanel.createItemView(panel, cIdx, mgr.slot6));
		}
		contain.addView(bottom);
		contain.setId(position);
		contain.setTag(mgr);
		panel.pages.add(contain);

		((ViewPager) container).addView((View) panel.pages.get(position));

		return panel.pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object o) {
		return view == o;
	}
}
