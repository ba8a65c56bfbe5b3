/*
 * Serves as the base for screens with a title bar. setSkin repaints the header background, back
 * button and search button with drawables from the application's current skin context. Each view
 * is looked up by id and null-checked, so layouts without some of these views still work. The
 * skinId argument itself is not read.
 */
package com.ralnenix.dc;

import android.content.Context;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.pivot.BaseDC;
import com.ralnenix.pivot.BaseManager;

public class BaseTitleDC extends BaseDC {
	public BaseTitleDC(Context context, BaseManager manager) {
		super(context, manager);

	}

	public BaseTitleDC(Context context, int layoutId, BaseManager manager) {
		super(context, layoutId, manager);
	}

	public void setSkin(int skinId) {

		RelativeLayout head = (RelativeLayout) findViewById(R.id.head);
		if (head != null) {
			head.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin
					.getResources().getDrawable(R.drawable.head_bg));
		}
		Button back = (Button) findViewById(R.id.head_left_btn_Id);
		if (back != null) {
			back.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin
					.getResources().getDrawable(R.drawable.head_button_left));
		}
		Button seach = (Button) findViewById(R.id.cgScButton);
		if (seach != null) {
			seach.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin
					.getResources().getDrawable(R.drawable.search_button));
		}
	}
}
