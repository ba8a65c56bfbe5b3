/*
 * Bottom sheet of tappable text rows over a dim backdrop. setItems builds the rows and show slides
 * the list up. A tap on a row, the cancel row or the backdrop goes to onClick, which slides the
 * list down and posts ItemClickRunnable, while dismiss and the back key post DismissRunnable
 * instead. The animating flag, shared with those runnables, drops further taps during a closing
 * slide, and both runnables close the dialog through superDismiss so the animated dismiss is not
 * entered again.
 */
package com.ralnenix.karaoke.pivot;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class ChoiceDialog extends BaseDialog{
	public LinearLayout itemContainer;
	private RelativeLayout.LayoutParams containerParams;
	private TextView cancelButton;
	
	String[] items;
	RelativeLayout rootLayout;
	ItemClickListener itemClickListener;
	
	/**
	 * Set while a closing slide runs; DismissRunnable clears it, and onClick and the back key
	 * ignore input while it is set.
	 */
	boolean animating;
	
	/**
	 * ColorStateList takes the first state row that matches, so a pressed or focused view gets the
	 * pressed color and any other enabled view gets the normal one.
	 */
	private static ColorStateList createColorStateList(int normal,int pressed) {
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},//Pressed
                        new int[]{android.R.attr.state_focused},//Focused
                        new int[]{android.R.attr.state_enabled},//Enabled
                },
                new int[]{pressed,pressed, normal}
        );   
	}
	
	/**
	 * Lets the runnables call BaseDialog.dismiss directly, skipping the animated override below.
	 */
	void superDismiss(){
		super.dismiss();
	}
	
	public final void setItemsResource(int resourceId)
	{
		setItems(getContext().getResources().getStringArray(resourceId));
	}
	
	public final void setItemClickListener(ItemClickListener listener)
	{
		this.itemClickListener = listener;
	}
	
	public final void setItems(String[] items)
	{
		this.setItems(items, -1);
	}
	
	/**
	 * Appends a top strip, then one row per item with a thin separator before every row but the
	 * first, then the cancel row. Each row's tag is its index, and the cancel row's tag is
	 * items.length, which ItemClickRunnable treats as out of range so no item callback fires. A
	 * selIndex of -1, or any value outside the array, highlights nothing.
	 */
	public final void setItems(String[] items,int selIndex)
	{
		this.items = items;
		int width = AppUtils.getScreenWidth(getContext());
		int textSize = AppUtils.scaleWidth(getContext(), 67);
		int count = items.length;
		int height = AppUtils.scaleWidth(getContext(), 145);
		
		// Separator thickness scaled from a 720-pixel-wide layout: a 1080-pixel screen gives
		// 1080*2/720 = 3 px.
		int nnn =  width * 2 /720;
		
		int corner = AppUtils.scaleWidth(getContext(), 8);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, corner);
		TextView tv = new TextView(getContext());
		tv.setBackgroundColor(AppUtils.getColor2(getContext(), R.color.main_btn_sel));
		itemContainer.addView(tv, lp);
		
		for(int i=0;i<count;i++)
		{
			
			if(i!=0)
			{
				lp = new LinearLayout.LayoutParams(width, 1*nnn);
				tv = new TextView(getContext());
				tv.setBackgroundColor(0xffb2b2b2);
				itemContainer.addView(tv, lp);
			}
			lp = new LinearLayout.LayoutParams(width, height);
			tv = new TextView(getContext());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tv.setBackgroundColor(Color.WHITE);
			// The selected row swaps the two colors that the other rows use for normal and
			// pressed.
			if(selIndex == i)
			{
				tv.setTextColor(createColorStateList(0xFFFB5859, AppUtils.getColor2(getContext(), R.color.general_blue)));
			}
			else
			{
				tv.setTextColor(createColorStateList(AppUtils.getColor2(getContext(),R.color.general_blue), 0xFFFB5859));
			}
			tv.setGravity(Gravity.CENTER);
			tv.setText(items[i]);
			tv.setTag(i);
			tv.setOnClickListener(this);
			itemContainer.addView(tv, lp);
		}
		
		lp = new LinearLayout.LayoutParams(width, height);
		lp.topMargin = AppUtils.scaleWidth(getContext(), 15);
		cancelButton = new TextView(getContext());
		cancelButton.setText(AppUtils.getString2(getContext(), R.string.quxiao));
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		cancelButton.setTextColor(createColorStateList(AppUtils.getColor2(getContext(), R.color.general_blue), 0xFFFB5859));
		cancelButton.setBackgroundColor(Color.WHITE);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTag(count);
		cancelButton.setOnClickListener(this);
		
		itemContainer.addView(cancelButton, lp);
	}
	
	
	public ChoiceDialog(Context context) {
		super(context);
		rootLayout = new RelativeLayout(context);
		// Taps on the backdrop reach onClick; the backdrop has no tag, so the dialog just closes.
		rootLayout.setOnClickListener(this);
		rootLayout.setBackgroundColor(0x66000000);
		itemContainer = new LinearLayout(context);
		// Kept invisible until show starts its slide.
		itemContainer.setVisibility(View.INVISIBLE);
		// Clickable so taps on gaps inside the list are consumed here instead of reaching the
		// backdrop and closing the dialog.
		itemContainer.setClickable(true);
		itemContainer.setOrientation(LinearLayout.VERTICAL);
		
		this.containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		this.containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(itemContainer,containerParams);
		
		setContentView(rootLayout);
	}

	@Override
	public final void dismiss() {
		animating = true;
		rootLayout.setClickable(false);
		new Handler().postDelayed(new DismissRunnable(this),200);
		// Slides the list down by 1.1 times its own height, taking it fully below its resting
		// place at the bottom.
		TranslateAnimation an = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.1f);
		an.setDuration(200);
		itemContainer.startAnimation(an);
	}
 
	
	@Override
	public final void onClick(View v) {
		if(animating)
			return;
		animating = true;
		rootLayout.setClickable(false);
		new Handler().postDelayed(new ItemClickRunnable(this,v),220);
		TranslateAnimation an = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.1f);
		an.setDuration(250);
		itemContainer.startAnimation(an);
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed; during a slide it does nothing, otherwise it starts the
		// animated dismiss.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(!animating)
				dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public final void show() {
		super.show();
		final TranslateAnimation an = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		an.setDuration(200);

		itemContainer.setVisibility(View.VISIBLE);
		itemContainer.startAnimation(an);
	}

	
}
