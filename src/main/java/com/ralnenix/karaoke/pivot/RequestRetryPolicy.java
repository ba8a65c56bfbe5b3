package com.ralnenix.karaoke.pivot;

import com.android.volley.VolleyError;

/**
 * 30000 ms timeout and 3 retries per request; the retry hook counts attempts and gives up after the
 * third retry, and the timeout never grows between attempts.
 */
final class RequestRetryPolicy implements com.android.volley.RetryPolicy{
	
	final NetworkListLoader owner;
	
	private int attempts;
	
	RequestRetryPolicy(NetworkListLoader owner){
		this.owner = owner;
	}

	@Override
	public final int getCurrentTimeout() {
		return 30000;
	}

	@Override
	public final int getCurrentRetryCount() {
		return 3;
	}

	@Override
	public final void retry(VolleyError error) throws VolleyError {
		attempts++;
		if (attempts > getCurrentRetryCount()) {
			throw error;
		}
	}

	
}
