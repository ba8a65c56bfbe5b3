package com.ralnenix.kalaok.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralnenix.karaoke.utils.payment.WeixinPayManager;
import com.d.a.b.g.a_2;
import com.d.a.b.g.b;
import com.d.a.b.g.c;

public class WXPayEntryActivity extends Activity implements b{
	
    private a_2 wxApi;
	
	@Override
	public final void a(com.d.a.b.d.b response) {
		// Only type 5 responses are handled; other types leave this activity open.
		int type = response.a();
		if (type == 5) {
			// Code 0 triggers a pay-state query; the activity closes either way.
			if (response.a == 0) {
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

		this.wxApi = c.a(this, "YOUR_WECHAT_APP_ID");
		wxApi.a(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replaces the stored intent so getIntent() returns the newest callback.
		setIntent(intent);
		wxApi.a(intent, this);
	}
}
