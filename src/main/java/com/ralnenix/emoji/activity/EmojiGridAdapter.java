/*
 * Supplies the cells of one emoji page. Each cell is a RelativeLayout wrapping a clickable
 * ImageView that shows the item's image, decoded from its local file path. pageIndex and the pager
 * adapter's itemsPerPage map a cell position to an index in the shared item list.
 */
package com.ralnenix.emoji.activity;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.model.ResourceInfo;
import com.ralnenix.karaoke.utils.AppUtils;

final class EmojiGridAdapter extends BaseAdapter {
	final EmojiPagerAdapter pagerAdapter;
	int pageIndex = 0;
	long itemId = 0L;
	RelativeLayout.LayoutParams itemParams;

	public EmojiGridAdapter(
			EmojiPagerAdapter emojiPagerAdapter,
			int index) {
		super();
		this.pagerAdapter = emojiPagerAdapter;
		this.pageIndex = index;
		// One LayoutParams object (200 by 230 scaled units, with a top margin of 20) is shared by
		// every cell this adapter creates.
		this.itemParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleWidth(this.pagerAdapter.activity, 200),
				AppUtils.scaleWidth(this.pagerAdapter.activity, 230));
		this.itemParams.topMargin = AppUtils.scaleWidth(
				this.pagerAdapter.activity, 20);
	}

	@Override
	public final int getCount() {
		int count;
		// Full pages have itemsPerPage cells. The last page gets the remainder. For example, with
		// 19 items and 8 per page, pages 0 and 1 have 8 cells and page 2 has 19 % 8 = 3. With 16
		// items the remainder is 0, so the last page shows 8 rather than 0.
		if (this.pageIndex < this.pagerAdapter.pageCount - 1) {
			count = this.pagerAdapter.itemsPerPage;
		} else {
			count = this.pagerAdapter.items.size()
					% this.pagerAdapter.itemsPerPage == 0 ? this.pagerAdapter.itemsPerPage
					: this.pagerAdapter.items.size()
							% this.pagerAdapter.itemsPerPage;
		}

		return count;
	}

	@Override
	public final Object getItem(int paramInt) {
		return null;
	}

	@Override
	public final long getItemId(int paramInt) {
		return 0L;
	}

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		ImageView iconImageView = null;
		RelativeLayout contentLayout = null;
		RelativeLayout localRelativeLayout2;
		// A new cell is built only when there is no recycled view. A recycled view is expected to
		// be a RelativeLayout that holds the ImageView under the account_layout id.
		if (paramView == null) {
			localRelativeLayout2 = new RelativeLayout(
					this.pagerAdapter.activity);
			iconImageView = new ImageView(this.pagerAdapter.activity);
			iconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iconImageView.setId(R.id.account_layout);
			iconImageView.setOnClickListener(new EmojiClickListener(this));
			iconImageView.setBackgroundColor(this.pagerAdapter.activity
					.getResources().getColor(R.color.weibosdk_transparent));
			localRelativeLayout2.addView(iconImageView, this.itemParams);
			contentLayout = localRelativeLayout2;
		} else {
			View custom = paramView.findViewById(R.id.account_layout);
			iconImageView = (custom instanceof ImageView) ? (ImageView) custom : null;
			contentLayout = (RelativeLayout) paramView;
		}
		
		// Example: on page 2, position 1 maps to item 2 * 8 + 1 = 17.
		ResourceInfo info = (ResourceInfo) this.pagerAdapter.items
				.get(this.pageIndex * this.pagerAdapter.itemsPerPage + paramInt);
		// decodeFile runs right after this. If the file is still absent at that point, it returns
		// null and the cell shows no image.
		if (!AppUtils.fileExists(info.getUrl())) {
			this.pagerAdapter.imageLoader.loadEmojiImages(info);
		}
		// The tag carries the ResourceInfo to the click and long-click handlers, which receive
		// only the view.
		iconImageView.setTag(info);
		iconImageView.setImageBitmap(BitmapFactory.decodeFile(info.getUrl()));
		iconImageView.setOnLongClickListener(new EmojiLongClickListener(this));

		return contentLayout;
	}
}
