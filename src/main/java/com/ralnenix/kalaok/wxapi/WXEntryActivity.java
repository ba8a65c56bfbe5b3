package com.ralnenix.kalaok.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WXEntryActivity extends WechatHandlerActivity {
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage message) {
        this.startActivity(this.getPackageManager().getLaunchIntentForPackage(this.getPackageName()));
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMsg) {
        if (wxMsg != null && wxMsg.mediaObject != null && wxMsg.mediaObject instanceof WXAppExtendObject) {
			WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
			String extInfo = null;
			try {
				// extInfo arrives URL-encoded in UTF-8. If it is missing or decoding fails it stays
				// null, nothing is launched and this activity stays open.
				if (obj.extInfo != null) {
					extInfo = URLDecoder.decode(obj.extInfo, "UTF-8");
				}
				if (extInfo != null) {
					extInfo = extInfo.replace("angelkaraokeweb://", "");
				}
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(extInfo)) {
				String url = "angelkaraokeweb://?to=wx&extInfo=" + extInfo;
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse(url));
				WXEntryActivity.this.startActivity(intent);
				// finish with a zero animation closes this relay activity with no visible
				// transition.
				finish();
				overridePendingTransition(0, 0);
			}
        }
    }
}
