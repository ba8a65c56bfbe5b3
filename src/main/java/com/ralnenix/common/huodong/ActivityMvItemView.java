/*
 * Renders one video tile: a cover image under a mask, a rank-numbered title, a nickname, an icon,
 * and a score badge with a crown beside it. The constructor creates the views. bind then sizes and
 * positions them from the parent width and the sameGroup flag, and fills them from a JSON item.
 */
package com.ralnenix.common.huodong;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.list.ItemViewBase;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class ActivityMvItemView extends ItemViewBase
{
	ImageBox coverImage;
	ArrowIcon maskImage;
	LabelView titleView;
	LabelView nameView;
	LabelView scoreView;
	ImageBox iconImage;
	ArrowIcon crownIcon;
	
	public ActivityMvItemView(Context context)
	{
		super(context);
		coverImage = new ImageBox(context);
		coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(coverImage);
		
		maskImage = new ArrowIcon(context);
		maskImage.setBackgroundRes(R.drawable.mask_colors);
		addView(maskImage);
		
		titleView = new LabelView(context);
		titleView.setTextColor(getResources().getColor(R.drawable.white));
		titleView.setTextSize(50);
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		addView(titleView);
		
		nameView = new LabelView(context);
		nameView.setTextColor(getResources().getColor(R.drawable.white));
		nameView.setTextSize(40);
		nameView.setSingleLine();
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		addView(nameView);
		
		iconImage = new ImageBox(context);
		iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(iconImage);
		
		scoreView = new LabelView(context);
		scoreView.setScaledBounds(0, 10, -2, 59);
		scoreView.setTextStyle(16,40,AppUtils.getColor2(context,R.drawable.white));
		scoreView.setFillColor(324032);
		scoreView.marginRight = AppUtils.scaleWidth(context,16);
		addView(scoreView, 11);
		
		crownIcon = new ArrowIcon(context);
		crownIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		crownIcon.setImageResource(R.drawable.k30_zb_rs);
		crownIcon.setScaledBounds(0, 18, 48, 43);
		crownIcon.marginRight = AppUtils.scaleWidth(context,6);
		// The crown is added with scoreView's view id, so scoreView is added before it.
		addView(crownIcon,-1, 0, scoreView.getViewId());
	}

	@Override
	public void bind(Object item, boolean sameGroup, int ViewParentWidth)
	{
		super.bind(item, sameGroup, ViewParentWidth);
		// The cover and mask span the parent width at a 4:3 ratio, e.g. 810 high for a width of
		// 1080.
		coverImage.setMargins(0,0,ViewParentWidth,ViewParentWidth * 3/4);
		maskImage.setMargins(0,0,ViewParentWidth,ViewParentWidth * 3/4);
	
		// sameGroup picks between two fixed layouts. One places the text low (title at scaled y
		// 667, name 1030 wide); the other places it high (title at 275, name 400 wide).
		if(sameGroup)
		{
			nameView.setScaledBounds(14,733,1030, LayoutParams.WRAP_CONTENT);
			titleView.setScaledBounds(14,667,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			iconImage.setScaledBounds(1016,746,50,50);
		}
		else
		{
			titleView.setScaledBounds(14,275,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			nameView.setScaledBounds(14, 338, 400, LayoutParams.WRAP_CONTENT);
			iconImage.setScaledBounds(480,345,50,50);
		}
		// A null item still gets the layout but keeps the texts and images from before.
		if(item != null)
		{
			JsonWrapper json = (JsonWrapper) item;
			coverImage.loadImage(json.getString("image_url"), R.drawable.k30_yhjztx);
			// Titles are numbered from 1: position 0 with mvname "Song" shows "1.Song".
			titleView.setText((position+1)+"."+json.getString("mvname"));
			nameView.setText(json.getString("nickname"));
			iconImage.setImageUrl(json.getString("icon"));
			scoreView.setText(json.getInt("activity_score")+"");
		}
	}
	
}
