/*
 * Splits an emoji item list into pages of eight and builds one four-column GridView per page up
 * front. The ViewPager is given these same views as it adds and removes pages. Each page's
 * EmojiGridAdapter reads this adapter's activity, items, page size, loader and listeners directly.
 * setPageListener must be called before any long press, because EmojiLongClickListener uses
 * pageListener without a null check.
 */
package com.ralnenix.emoji.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.ralnenix.common.dialog.EmojiPanelListener;
import com.ralnenix.common.dialog.GifPreviewPopup;
import com.ralnenix.karaoke.net.EmojiManager;

import java.util.ArrayList;

public final class EmojiPagerAdapter extends PagerAdapter {
	Activity activity;
	ArrayList pages;
	int pageCount;
	int itemsPerPage;

	EmojiManager imageLoader;
	ArrayList items;
	EmojiPanelListener selectListener;
	GifPreviewPopup pageListener;

	public EmojiPagerAdapter(Activity paramActivity,
			EmojiManager paramEmoji,
			ArrayList paramArrayList,
			EmojiPanelListener paramEmojiSelectListener) {
		this.pages = new ArrayList();

		this.pageCount = 0;
		this.itemsPerPage = 8;

		this.activity = paramActivity;
		this.imageLoader = paramEmoji;
		
		this.selectListener = paramEmojiSelectListener;
		this.items = paramArrayList;
		// Ceiling division: 17 items give 2 + 1 = 3 pages, 16 items give 2, and an empty list
		// gives 0.
		this.pageCount = (paramArrayList.size() / this.itemsPerPage
				+ (paramArrayList.size() % this.itemsPerPage != 0 ? 1
						: 0));
		buildPages();
	}

	private void buildPages() {
		for (int i = 0; i < this.pageCount; i++) {
			GridView localGridView = new GridView(this.activity);
			localGridView.setSelector(android.R.color.transparent);
			localGridView.setNumColumns(4);
			localGridView.setAdapter(new EmojiGridAdapter(this, i));
			this.pages.add(localGridView);
		}
	}

	public final void setPageListener(GifPreviewPopup popup) {
		this.pageListener = popup;
	}

	/**
	 * The grid stays in pages, so a later instantiateItem re-adds the same view instead of
	 * rebuilding it.
	 */
	@Override
	public final void destroyItem(View view, int paramInt, Object paramObject) {
		((ViewPager) view).removeView((View) this.pages.get(paramInt));
	}

	@Override
	public final int getCount() {
		return this.pageCount;
	}

	/**
	 * Width and height of -1 mean match parent. The view itself is returned as the key, which is
	 * why isViewFromObject compares by identity.
	 */
	@Override
	public final Object instantiateItem(View paramView, int paramInt) {
		((ViewPager) paramView)
				.addView((View) this.pages.get(paramInt), -1, -1);
		return this.pages.get(paramInt);
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}
}
