/*
 * Builds a modal list of choices: one centered tappable row per string, each followed by a thin
 * divider, and a final cancel row. Tapping a row dismisses the dialog and passes that row's index
 * to the listener given to setChoiceListener. Tapping the backdrop or the cancel row, or pressing
 * back, only dismisses. A null array creates no rows and no cancel row.
 */
package com.ralnenix.common.work.effect;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.kalaok.R;

public final class ChoiceDialog extends BaseDialog {

	private LabelView2 cancelButton;
	private ItemClickListener listener;
	public RowLayout panel;
	private RelativeLayout root;
	private RelativeLayout.LayoutParams panelParams;
	
	public ChoiceDialog(Context context,String[] itemStrings){
		super(context, R.style.dialog2);
		
		root = new RelativeLayout(context);
		// The full-screen root catches taps outside the panel, and onClick treats them as a
		// dismiss.
		root.setOnClickListener(this);
		
		panel = new RowLayout(context);
		panel.setBackgroundResource(R.drawable.k30_kg_yx_tck_bj);
		panel.setVertical(true);
		panel.setWrapContent(true);
		panelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		root.addView(panel.getView(), panelParams);
		setContentView(root);
		
		if(itemStrings != null)
		{
			for(int i = 0; i < itemStrings.length; i++) {
				LabelView2 label2 = new LabelView2(getContext());
				label2.setText(itemStrings[i]);
				label2.setTextStyle(Gravity.CENTER, 40, -1);
				// The tag holds the row's array index, which onClick unboxes and reports, so index
				// 2 in itemStrings arrives as onItemClick(2).
				label2.setTag(Integer.valueOf(i));
				label2.setOnClickListener(this);
				label2.setScaledSize(702, 121);
				panel.addChild(label2);
				
				// Divider rows get no click listener and no tag, so they can never reach the
				// unboxing in onClick.
				label2 = new LabelView2(getContext());
				label2.setBackgroundColor(0xFF575757);
				label2.setScaledSize(702, 3);
				panel.addChild(label2);
			}
			
			cancelButton = new LabelView2(getContext());
			cancelButton.setText("取消");
			cancelButton.setTextStyle(Gravity.CENTER, 40, -1);
			cancelButton.setOnClickListener(this);
			cancelButton.setScaledSize(702, 121);
			panel.addChild(cancelButton);
		}
	}
	
	public final void setChoiceListener(ItemClickListener l){
		listener = l;
	}
	
	/**
	 * Item taps with no listener set do nothing at all, not even dismiss.
	 */
	@Override
	public final void onClick(View v){
		// cancelButton exists only when itemStrings was non-null.
		if(v == root || (cancelButton != null && v == cancelButton.getView()))
			dismiss();
		else if(listener != null) {
			// The dialog is dismissed before the callback runs, so a listener that opens another
			// dialog does so after this one has closed.
			dismiss();
			listener.onItemClick((Integer)v.getTag());
		}
	}

	@Override
	public final boolean onKeyDown(int i,KeyEvent keyevent)
	{
		if(i == KeyEvent.KEYCODE_BACK) {
			dismiss();
			return true;
		}
		return super.onKeyDown(i, keyevent);
	}
}
