package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for MobTech ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity (no registry serves
 * ShareSDK): reads the request WeChat starts the entry activity with (the WeChat open SDK's intent
 * extras: command type 3 "get message", 4 "show message", and the app-extend object's extInfo)
 * and hands its message to the hook of that command.
 */
public class WechatHandlerActivity extends Activity {
    private static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    private static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        int command = extras.getInt("_wxapi_command_type", 0);
        WXMediaMessage message = new WXMediaMessage();
        message.title = extras.getString("_wxobject_title");
        message.description = extras.getString("_wxobject_description");
        String extInfo = extras.getString("_wxappextendobject_extInfo");
        if (extInfo != null) {
            message.mediaObject = new WXAppExtendObject(extInfo, extras.getString("_wxappextendobject_filePath"));
        }
        if (command == COMMAND_GETMESSAGE_FROM_WX) {
            onGetMessageFromWXReq(message);
        } else if (command == COMMAND_SHOWMESSAGE_FROM_WX) {
            onShowMessageFromWXReq(message);
        }
    }

    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }
}
