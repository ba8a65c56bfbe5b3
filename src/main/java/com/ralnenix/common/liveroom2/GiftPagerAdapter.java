/*
 * Pages the gift panel's gifts for a ViewPager, six to a page. Each page is built once, tagged
 * with a PageViewHolder of its cell views, given its position as its id and kept in the panel's
 * items list. Later requests for that position rebind the same page through GiftPanelView.bindPage
 * instead of building a new one. Because getItemPosition reports every page as gone,
 * notifyDataSetChanged drives that rebind path.
 */
package com.ralnenix.common.liveroom2;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

final class GiftPagerAdapter extends PagerAdapter {
    final GiftPanelView panel;

    GiftPagerAdapter(GiftPanelView panel) {
        this.panel = panel;
    }

    @Override
    public final int getCount() {
        // This is the gift count divided by six, rounded up: 0 gifts give 0 pages, 6 give 1, and 7
        // give (7+5)/6 = 2.
        return (panel.gifts.size() + 5) / 6;
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        // Each page object is its own view.
        return arg0 == arg1;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // reuse a page that was already built for this position
        for (int i = 0; i < panel.items.size(); i++) {
            // A page's id was set to its position when it was built; bindPage refreshes the cached
            // cell views with the current gift data.
            if (((View) panel.items.get(i)).getId() == position) {
                GiftPanelView.bindPage(panel, position, (PageViewHolder) ((View) panel.items.get(i)).getTag());
                ((ViewPager) container).addView((View) panel.items.get(i));
                return panel.items.get(i);
            }
        }
        // a page holds six gifts in two rows, filled alternately top and bottom
        PageViewHolder holder = new PageViewHolder(panel);
        LinearLayout page = new LinearLayout(panel.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(panel.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        page.addView(row);
        // For example, position 1 starts at gift 6, so gifts 6, 8 and 10 go to the top row and 7,
        // 9 and 11 to the bottom. Cells past the last gift are skipped and stay null in the
        // holder.
        int index = position * 6;
        if (index < panel.gifts.size()) {
            holder.slot1 = new PageItemViews(panel);
            row.addView(GiftPanelView.createGiftItemView(panel, index, holder.slot1));
            // Dividers follow cells 1 to 4 only, so the last column has none.
            row.addView(GiftPanelView.createVerticalDivider(panel));
        }
        index++;
        LinearLayout secondRow = new LinearLayout(panel.getContext());
        secondRow.setOrientation(LinearLayout.HORIZONTAL);
        if (index < panel.gifts.size()) {
            holder.slot2 = new PageItemViews(panel);
            secondRow.addView(GiftPanelView.createGiftItemView(panel, index, holder.slot2));
            secondRow.addView(GiftPanelView.createVerticalDivider(panel));
        }
        index++;
        if (index < panel.gifts.size()) {
            holder.slot3 = new PageItemViews(panel);
            row.addView(GiftPanelView.createGiftItemView(panel, index, holder.slot3));
            row.addView(GiftPanelView.createVerticalDivider(panel));
        }
        index++;
        if (index < panel.gifts.size()) {
            holder.slot4 = new PageItemViews(panel);
            secondRow.addView(GiftPanelView.createGiftItemView(panel, index, holder.slot4));
            secondRow.addView(GiftPanelView.createVerticalDivider(panel));
        }
        index++;
        if (index < panel.gifts.size()) {
            holder.slot5 = new PageItemViews(panel);
            row.addView(GiftPanelView.createGiftItemView(panel, index, holder.slot5));
        }
        index++;
        if (index < panel.gifts.size()) {
            holder.slot6 = new PageItemViews(panel);
            secondRow.addView(GiftPanelView.createGiftItemView(panel, index, holder.slot6));
        }
        page.addView(secondRow);
        // The id and tag let later calls find this page and rebind it.
        page.setId(position);
        page.setTag(holder);
        panel.items.add(page);
        ((ViewPager) container).addView((View) panel.items.get(position));
        return panel.items.get(position);
    }

    /**
     * The page leaves the pager but stays in items, so it can be reused.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged recreate every page through the reuse branch,
        // which rebinds the selection state.
        return POSITION_NONE;
    }
}
