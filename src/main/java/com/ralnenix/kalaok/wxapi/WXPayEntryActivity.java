/*
 * Receives WeChat Pay callbacks. onCreate and onNewIntent pass the incoming intent to the WeChat
 * API, which calls back onResp. onResp acts only on type 5 responses: it asks WeixinPayManager to
 * query the payment state when errCode is 0, then closes without animation.
 */
package com.ralnenix.kalaok.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralnenix.karaoke.utils.payment.WeixinPayManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
    private IWXAPI wxApi;
	
	@Override
	public final void onReq(BaseReq request) {
	}

	@Override
	public final void onResp(BaseResp response) {
		int type = response.getType();
		// Responses of any other type leave the activity open.
		if (type == 5) {
			if (response.errCode == 0) {
				WeixinPayManager.getInstance().queryPayState();
			}
			finish();
			overridePendingTransition(0, 0);
			return;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent keeps getIntent current when an existing instance is reused, before the new
		// intent is handled.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}
}
