/*
 * Volley success callback for NetworkListLoader.fetch. It parses the body as JSON and passes the
 * whole object with the request tag only when result is 1; any other result is reported as an
 * error using msg, or else text.
 */
package com.ralnenix.karaoke.pivot;

import com.ralnenix.karaoke.utils.JsonWrapper;

final class ParsedResponseListener implements com.android.volley.Response.Listener{
	
	final NetworkListLoader owner;
	final ActionListener callback;
	final String tag;
	
	ParsedResponseListener(NetworkListLoader owner, ActionListener callback, String tag){
		this.owner = owner;
		this.callback = callback;
		this.tag = tag;
	}
	@Override
	public final void onResponse(Object response) {
		String result = (String)response;
		JsonWrapper retJson = new JsonWrapper(result.toString());
		int res = retJson.getInt("result");
		if(res==1)
			callback.onResponse(retJson, tag);
		else
		{
			String strmsg = null;
			if(retJson.hasKey("msg")){
				strmsg = retJson.getString("msg");
			}else{
				strmsg = retJson.getString("text");
			}
			callback.onError2(strmsg);
		}
	}

}
