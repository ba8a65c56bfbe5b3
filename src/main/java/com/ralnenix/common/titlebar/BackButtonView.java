/*
 * AsyncImageView with the values 200 and 145 and a drawable background, which TitleBarDialog uses
 * as its close button.
 */
package com.ralnenix.common.titlebar;

import android.content.Context;

import com.ralnenix.kalaok.R;

public final class BackButtonView extends AsyncImageView {

	public BackButtonView(Context context) {
		super(context, 200, 145);
	    this.setBackgroundResource2(R.drawable.k30_tetle_fh);
	}
	
}
