/*
 * Passes authorization results on to a TencentWeibo instance. On success it stores the returned
 * token, expiry, openid, name, nick and openkey in the instance's db, hands them to the
 * WeiboAuthCallback and then calls afterRegister. Cancel and error are passed to weibo.listener
 * when it is set.
 */
package cn.sharesdk.tencent.weibo;

import android.os.Bundle;

import cn.sharesdk.framework.authorize.AuthorizeListener;

////////////////////////////////////////////////////////////////////

//				 微博授权回调封装类									  //

////////////////////////////////////////////////////////////////////


class WeiboAuthListener implements AuthorizeListener {
	final TencentWeibo weibo;
	final WeiboAuthCallback callback;

	WeiboAuthListener( TencentWeibo weibo, WeiboAuthCallback callback ) {
		this.weibo = weibo;		this.callback = callback;
	}

	// 用户取消
	@Override
	public void onCancel() {
		if ( weibo.listener != null )
			weibo.listener.onCancel( weibo, TencentWeibo.ACTION_AUTHORIZING );
	}

	// 成功回调
	@Override
	public void onComplete( Bundle values ) {
		// 保存token和expires_in
		weibo.db.putToken(values.getString("access_token"));
		weibo.db.putTokenSecret("");
		int expIn = 0;
		try {
			// A missing or non-numeric expires_in leaves the expiry at 0 instead of failing
			// authorization.
			expIn = Integer.parseInt(values.getString("expires_in"));
		} catch (Throwable t) {}
		weibo.db.putExpiresIn(expIn);
		weibo.db.putUserId(values.getString("openid"));
		weibo.db.put("name", values.getString("name"));
		weibo.db.put("nick", values.getString("nick"));
		weibo.db.put("openid", values.getString("openid"));
		weibo.db.put("openkey", values.getString("openkey"));

		// 回调授权成功
		callback.onAuthComplete(weibo.db.getToken(), weibo.db.get("name"), weibo.db.getUserId(), weibo.db.get("openkey"));

		weibo.afterRegister( TencentWeibo.ACTION_AUTHORIZING, null );
	}

	// 错误回调
	@Override
	public void onError( Throwable t ) {
		if ( weibo.listener != null )
			weibo.listener.onError(weibo, TencentWeibo.ACTION_AUTHORIZING, t);
	}

}
