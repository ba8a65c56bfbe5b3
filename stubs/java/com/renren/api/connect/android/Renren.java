package com.renren.api.connect.android;

import android.content.Context;
import android.os.Bundle;

import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.exception.RenrenException;
import com.renren.api.connect.android.users.UsersGetInfoRequestParam;
import com.renren.api.connect.android.users.UsersGetInfoResponseBean;
import com.renren.api.connect.android.view.RenrenAuthListener;

/**
 * Stand-in for Renren Connect's Renren client (the Renren SDK is not served by any registry and
 * its service is closed): the platform is unavailable, so authorization reports an error to its
 * listener, there is never a valid session, and API calls throw RenrenException.
 */
public class Renren {
	private final String apiKey;
	private final Context context;

	public Renren(String apiKey, String secret, String appId, Context context) {
		this.apiKey = apiKey;
		this.context = context;
	}

	public void authorize(Context context, RenrenAuthListener listener) {
		if (listener != null) {
			listener.onRenrenAuthError(new RenrenAuthError("Renren is not available"));
		}
	}

	public boolean isSessionKeyValid() {
		return false;
	}

	public long getCurrentUid() {
		return 0L;
	}

	public UsersGetInfoResponseBean getUsersInfo(UsersGetInfoRequestParam param) throws RenrenException {
		throw new RenrenException(-1, "Renren is not available");
	}

	public String requestJSON(Bundle params) throws RenrenException {
		throw new RenrenException(-1, "Renren is not available");
	}

	public void clearPersistSession() {
	}
}
