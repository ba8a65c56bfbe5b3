/*
 * Shows a toast with the R.string.zsccxz text, using the layout's context, each time the input
 * reports that its length limit has been reached.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;
import com.ralnenix.views.OnLimitListener;

final class LimitExceededListener implements OnLimitListener {
	final LimitedTextEditLayout outer;

	LimitExceededListener(LimitedTextEditLayout layout) {
		super();
		outer = layout;
	}

	@Override
	public final void onLimitReached() {
		AppUtils.showToast(outer.getContext(), AppUtils.getString2(outer.getContext(),
				R.string.zsccxz));
	}
}
