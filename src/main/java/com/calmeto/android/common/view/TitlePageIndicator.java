package com.calmeto.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

/**
 * A title strip for a ViewPager: the current page's title in the middle, its neighbours at the
 * sides, and a footer line in footerColor with the current title marked by footerIndicatorStyle.
 * Tapping a side title moves to that page.
 */
public class TitlePageIndicator extends View implements PageIndicator {

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage = -1;
	private float mPageOffset;
	private int mScrollState;
	private final Paint mPaintText = new Paint();
	private final Paint mPaintFooter = new Paint();
	private TitleIndicator mFooterIndicatorStyle = TitleIndicator.Underline;
	private int mColorText = Color.GRAY;
	private int mColorSelected = Color.WHITE;
	private float mFooterLineHeight;
	private float mFooterIndicatorHeight;
	private float mTitlePadding;

	public TitlePageIndicator(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		mPaintText.setAntiAlias(true);
		mPaintText.setTextAlign(Paint.Align.CENTER);
		mPaintText.setTextSize(15 * density);
		mPaintFooter.setStyle(Paint.Style.FILL);
		mFooterLineHeight = 2 * density;
		mFooterIndicatorHeight = 4 * density;
		mTitlePadding = 5 * density;
		setFooterColor(Color.GREEN);
	}

	public void setTextSize(float textSize) {
		mPaintText.setTextSize(textSize);
		requestLayout();
		invalidate();
	}

	public void setFooterColor(int footerColor) {
		mPaintFooter.setColor(footerColor);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float height = mPaintText.descent() - mPaintText.ascent() + 2 * mTitlePadding + mFooterIndicatorHeight;
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize((int) Math.ceil(height), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return;
		}
		PagerAdapter adapter = mViewPager.getAdapter();
		int count = adapter.getCount();
		if (count == 0) {
			return;
		}
		if (mCurrentPage == -1) {
			mCurrentPage = mViewPager.getCurrentItem();
		}
		int width = getWidth();
		float spacing = width / 3f;
		float baseline = mTitlePadding - mPaintText.ascent();
		float selectedLeft = 0;
		float selectedRight = 0;
		for (int i = 0; i < count; i++) {
			float center = width / 2f + (i - mCurrentPage - mPageOffset) * spacing;
			CharSequence title = adapter.getPageTitle(i);
			String text = title == null ? "" : title.toString();
			float textWidth = mPaintText.measureText(text);
			if (center + textWidth / 2 < 0 || center - textWidth / 2 > width) {
				continue;
			}
			boolean selected = i == mCurrentPage && mPageOffset <= 0.5f || i == mCurrentPage + 1 && mPageOffset > 0.5f;
			mPaintText.setColor(selected ? mColorSelected : mColorText);
			mPaintText.setFakeBoldText(selected);
			canvas.drawText(text, center, baseline, mPaintText);
			if (selected) {
				selectedLeft = center - textWidth / 2 - mTitlePadding;
				selectedRight = center + textWidth / 2 + mTitlePadding;
			}
		}
		float bottom = getHeight();
		canvas.drawRect(0, bottom - mFooterLineHeight, width, bottom, mPaintFooter);
		if (mFooterIndicatorStyle == TitleIndicator.Underline) {
			canvas.drawRect(selectedLeft, bottom - mFooterIndicatorHeight, selectedRight, bottom, mPaintFooter);
		} else if (mFooterIndicatorStyle == TitleIndicator.Triangle) {
			float center = (selectedLeft + selectedRight) / 2;
			canvas.drawRect(center - mFooterIndicatorHeight, bottom - mFooterIndicatorHeight,
					center + mFooterIndicatorHeight, bottom, mPaintFooter);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mViewPager == null || mViewPager.getAdapter() == null || mViewPager.getAdapter().getCount() == 0) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float third = getWidth() / 3f;
			if (event.getX() < third && mCurrentPage > 0) {
				mViewPager.setCurrentItem(mCurrentPage - 1);
			} else if (event.getX() > 2 * third && mCurrentPage < mViewPager.getAdapter().getCount() - 1) {
				mViewPager.setCurrentItem(mCurrentPage + 1);
			}
		}
		return true;
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			mViewPager.setOnPageChangeListener(null);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		mViewPager.setOnPageChangeListener(this);
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mCurrentPage = position;
		mPageOffset = positionOffset;
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
			mCurrentPage = position;
			mPageOffset = 0;
			invalidate();
		}
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mScrollState = state;
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState savedState = new SavedState(super.onSaveInstanceState());
		savedState.currentPage = mCurrentPage;
		return savedState;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		mCurrentPage = savedState.currentPage;
		requestLayout();
	}

	static class SavedState extends BaseSavedState {
		int currentPage;

		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, byte unused) {
			super(in);
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPage);
		}
	}
}
