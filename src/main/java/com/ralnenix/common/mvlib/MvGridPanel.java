/*
 * Builds a two-column grid whose spacing and height scale from the screen width against a
 * 1080-pixel base. It wires the grid to an MvGridAdapter that reads screenWidth and clearMode back
 * from this panel. The grid's height is fixed to four rows, so further items scroll inside it.
 */
package com.ralnenix.common.mvlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.karaoke.utils.AppUtils;

import java.util.ArrayList;

public final class MvGridPanel extends ContainerView {

	ArrayList items;
	MvGridAdapter adapter;
	public boolean clearMode;
	int screenWidth;
	public MvGridPanel(final Context context) {
		super(context);
		screenWidth = AppUtils.getScreenWidth(context);
		// At 1080 px wide this gives a 16 px gap and a 203 px cell; at 720 px, integer division
		// gives 10 and 135.
		final int cellColMargin = screenWidth * 16 / 1080;
		final int cellHeight = screenWidth * 203 / 1080;

		// Room for four rows and four gaps: at 1080 px wide that is 4*16 + 4*203 = 876 px.
		final int listViewHeight = cellColMargin * 4 + cellHeight * 4;

		final GridView listView = new GridView(context);

		listView.setNumColumns(2);
		final int lineTotalMargin = screenWidth*14/1080;
		listView.setHorizontalSpacing(lineTotalMargin);
		listView.setVerticalSpacing(cellColMargin);
		listView.setGravity(Gravity.LEFT);
	
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listViewHeight);
		params.topMargin = cellColMargin;
		params.leftMargin = cellColMargin;
		params.rightMargin = cellColMargin;
		addChildView(listView, params);
		adapter = new MvGridAdapter(this);
		listView.setAdapter(adapter);
		listView.setFocusable(false);
		listView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// A transparent selector hides the grid's pressed and focused highlight.
		ColorDrawable mColorDrawable = new ColorDrawable(Color.TRANSPARENT);  
		listView.setSelector(mColorDrawable);
	}
}
