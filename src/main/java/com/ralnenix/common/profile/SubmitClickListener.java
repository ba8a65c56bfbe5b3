/*
 * Calls VerifyCodeFragment2.submit on click, the same path that the input's onDone takes.
 */
package com.ralnenix.common.profile;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	final VerifyCodeFragment2 fragment;

	SubmitClickListener(VerifyCodeFragment2 verifyCodeFragment) {
		fragment = verifyCodeFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.submit();
	}
}
