package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/**
 * Stand-in for MobTech ShareSDK's cn.sharesdk.wechat.friends.Wechat platform (unavailable here, see Platform): its actions
 * report WechatClientNotExistException, as the SDK does when the WeChat app is absent.
 */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable unavailableError() {
        return new WechatClientNotExistException();
    }
}
