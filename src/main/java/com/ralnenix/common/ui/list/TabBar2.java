/*
 * Row of equal-width text tabs in a LinearLayout inset inside a title-colored RelativeLayout with
 * a bottom line. The whole view is built in createView, including tabContainer, and the
 * constructor then fills that container with itemNum TextViews and highlights tab 0. Clicks report
 * the tab index to TabListener, while the highlight changes only when selectTab is called.
 */
package com.ralnenix.common.ui.list;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class TabBar2 extends ContainerView implements View.OnClickListener {
	public TabBar2(Context context, int itemNum, TabListener listener) {
		super(context);

		this.listener = listener;

		// The loop below adds to tabContainer without creating it, so it depends on createView
		// having already assigned that field.
		tabs = new TextView[itemNum];

		int screenWidth = AppUtils.getScreenWidth(getContext());
		// Example at 1080 wide: tabs 94 px tall, 3 px margins, 47 px text.
		int h = screenWidth * 94 / 1080;
		int mar = screenWidth * 3 / 1080;
		int textSize = screenWidth * 47 / 1080;
		for (int i = 0; i < tabs.length; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					-1, h);
			params.weight = 1;
			params.leftMargin = mar;
			params.rightMargin = mar;
			// Only the first tab keeps a left margin, so every gap between tabs and both outer
			// edges are one margin wide, showing the container's color as borders.
			if (i > 0 && i < tabs.length - 1) {
				params.leftMargin = 0;
				params.rightMargin = mar;
			} else if (i == tabs.length - 1) {
				params.leftMargin = 0;
				params.rightMargin = mar;
			}

			params.topMargin = mar;
			params.bottomMargin = mar;
			// text
			tabs[i] = new TextView(getContext());
			tabs[i].setGravity(Gravity.CENTER);
			tabs[i].setSingleLine();
			tabs[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tabs[i].setOnClickListener(this);
			
			tabContainer.addView(tabs[i], params);
		}

		// Tab 0 starts highlighted without notifying the listener.
		selectTab(0);
	}

	/**
	 * This method is called to instantiate the view held by your wrapper;
	 * typically this is done from within the constructor.
	 */
	@Override
	protected final View createView(Context context) {
		int screenWidth = AppUtils.getScreenWidth(context);

		RelativeLayout container = new RelativeLayout(context);
		container.setBackgroundColor(AppUtils.getColor2(context, R.color.old_title_bg_color));

		// line
		TextView tv = new TextView(context);
		RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				screenWidth * 3 / 1080);
		prms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tv.setBackgroundColor(AppUtils.getColor2(context, R.color.title_line_color));
		container.addView(tv, prms);

		tabContainer = new LinearLayout(context);
		RelativeLayout.LayoutParams prms2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Inset 37 design pixels from each side, scaled to the screen width.
		prms2.leftMargin = screenWidth * 37 / 1080;
		prms2.rightMargin = screenWidth * 37 / 1080;
		prms2.addRule(RelativeLayout.CENTER_IN_PARENT);
		// This color shows through the tab margins as separators, matching the selected-tab fill.
		tabContainer.setBackgroundColor(AppUtils.getColor2(context, R.color.main_btn_sel));
		container.addView(tabContainer, prms2);

		return container;
	}

	public final void setTabTexts(String[] texts) {
		for (int i = 0; i < tabs.length; i++) {
			// texts needs at least as many entries as there are tabs, or indexing throws.
			tabs[i].setText(texts[i]);
		}
	}

	/** Highlights the tab at the given index. */
	public final void selectTab(int nSelectedIndex) {
		for (int i = 0; i < tabs.length; i++) {
			// An index outside the tab range leaves every tab in the unselected colors.
			if (nSelectedIndex == i) {
				tabs[i].setBackgroundColor(AppUtils.getColor2(getContext(), R.color.main_btn_sel));
				tabs[i].setTextColor(AppUtils.getColor2(getContext(), R.color.white));
			} else {
				tabs[i].setBackgroundColor(AppUtils.getColor2(getContext(), R.color.white));
				tabs[i].setTextColor(AppUtils.getColor2(getContext(), R.color.main_btn_sel));
			}
		}
	}

	@Override
	public final void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			// Matches the clicked view by identity; listener is called without a null check, so
			// one must be supplied.
			if (v == tabs[i]) {
				listener.onTabSelected(i);
				break;
			}
		}
	}

	TabListener listener;

	TextView[] tabs;

	LinearLayout tabContainer;
}
