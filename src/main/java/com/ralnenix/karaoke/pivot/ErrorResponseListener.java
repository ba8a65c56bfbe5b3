/*
 * Volley error callback for NetworkListLoader.fetch; whatever the error, it sends the localized
 * network-error string to the ActionListener.
 */
package com.ralnenix.karaoke.pivot;

import com.android.volley.VolleyError;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class ErrorResponseListener implements com.android.volley.Response.ErrorListener{
	final NetworkListLoader owner;
	final ActionListener callback;
	final String tag;
	
	ErrorResponseListener(NetworkListLoader owner, ActionListener callback, String tag){
		this.owner = owner;
		this.callback = callback;
		this.tag = tag;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		callback.onError2(AppUtils.getString2(owner.context, R.string.network_eror));
	}
}
