/*
 * Renders one grid cell: a framed white box with a square cover image on the left and a
 * single-line title to its right, all scaled from the screen width on a 1080 base. bind fills the
 * cell from a JsonWrapper item and stores that item as the container's tag, and onClick reads the
 * tag back to decide what to do. clearMode is set by the owner before bind, and for items whose
 * target type equals one special string it changes both the title shown and the click action.
 */
package com.ralnenix.common.mvlib;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ralnenix.common.liveroom.EventDispatcher;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.karaoke.pivot.DeepLinkRouter;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

public final class MvItemView2 extends ContainerView implements View.OnClickListener {
	TextView title;
	NetworkImageView cover;
	RelativeLayout container;
	public boolean clearMode;
	public MvItemView2(Context context, int screenWidth) {
		super(context);

		// 2 px at 1080 wide; the inner container is inset by this much on each side, so the outer
		// layout's line color shows as a thin frame.
		final int cellPadding = 2 * screenWidth / 1080;
		final int listViewHeight = 203 * screenWidth / 1080;

		RelativeLayout layout = new RelativeLayout(context);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, listViewHeight);
		layout.setBackgroundColor(AppUtils.getColor2(context, R.color.list_frame_line_color));
		addChildView(layout, params);

		container = new RelativeLayout(context);
		container.setBackgroundColor(AppUtils.getColor2(context, R.color.white));
		RelativeLayout.LayoutParams Containerparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, listViewHeight - 2 * cellPadding);
		Containerparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		Containerparams.leftMargin = cellPadding;
		Containerparams.rightMargin = cellPadding;
		container.setLayoutParams(Containerparams);
		container.setFocusable(true);
		layout.addView(container);

			cover = new NetworkImageView(context);
			cover.setFocusable(false);
			cover.setScaleType(ImageView.ScaleType.FIT_XY);
			final int cellPadding2 = 15 * screenWidth / 1080;
		
			// The cover is square: at 1080 wide it is 203 - 2*15 = 173 px on each side.
			final int coverHeight = listViewHeight - 2 * cellPadding2;

			RelativeLayout.LayoutParams coverlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			coverlp.width = coverHeight;
			coverlp.height = coverHeight;
			coverlp.leftMargin = cellPadding2;

			coverlp.addRule(RelativeLayout.CENTER_IN_PARENT);
			coverlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			cover.setLayoutParams(coverlp);
			container.addView(cover);

			RelativeLayout re = new RelativeLayout(context);
			re.setFocusable(false);
			RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// The text area starts right of the cover: 2 + 15 + 173 = 190 px at 1080 wide.
			relp.leftMargin = cellPadding + cellPadding2 + coverHeight;
			container.addView(re, relp);
			
			title = new TextView(context);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 56 * screenWidth / 1080);
			title.setTextColor(AppUtils.getColor2(context, R.color.main_btn_nor));
			title.setSingleLine();
			title.setFocusable(false);
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			re.addView(title, titleParams);

	}

	public final void bind(JsonWrapper object) {
		String name = object.getString("name");
	    // Only items whose toview type equals this string get a replaced title; clearMode is
	    // checked last, so its title wins over the isWorkAvailable one.
	    if(object != null && object.getObject("toview") != null && object.getObject("toview").getString("type").equals("M_ZDY_QK_SJBZ"))
	    {
	    	if (! AppUtils.isWorkAvailable()){
            	name = AppUtils.getString2(getContext(), R.string.mv_qingchang);
            }
            if(clearMode){
            	name = AppUtils.getString2(getContext(), R.string.mv_qcpm);
            }
	    }
		title.setText(name);
		
		// The default image shows until the URL's image has loaded.
		cover.setDefaultImageResId(R.drawable.k30_mxjztx);
		cover.setImageUrl(object.getString("category_img"), AppUtils.getImageLoader(getContext()));
		container.setFocusable(true);
		// onClick reads the item back from this tag rather than from a field.
		container.setTag(object);
		container.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		JsonWrapper data=(JsonWrapper)v.getTag() ;
		if(data!=null)
		{
			// With clearMode on and the special target type, the click only dispatches warning 1.
			// Every other click routes through DeepLinkRouter, which needs the view's context to
			// be an Activity because of the cast.
			if (clearMode&&data.getObject("toview")!=null&&"M_ZDY_QK_SJBZ".equals(data.getObject("toview").getString("type"))) {
				
					EventDispatcher.getInstance().dispatchWarning(Integer.parseInt("1"));

			} else
				DeepLinkRouter.route((Activity)getContext(), ((JsonWrapper)v.getTag()).getObject("toview"));

		
		}
		
	}

}
