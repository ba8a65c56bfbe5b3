package com.renren.api.connect.android.view;

import android.os.Bundle;

import com.renren.api.connect.android.exception.RenrenAuthError;

/**
 * Stand-in for Renren Connect's RenrenAuthListener (the Renren SDK is not served by any registry):
 * the outcome of an authorization.
 */
public interface RenrenAuthListener {
	void onComplete(Bundle values);

	void onRenrenAuthError(RenrenAuthError renrenAuthError);

	void onCancelAuth(Bundle values);

	void onCancelLogin();
}
