package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for MobTech ShareSDK's cn.sharesdk.framework.ShareSDK: keeps the context and hands out
 * one Platform per name (the platforms report themselves unavailable, see Platform).
 */
public class ShareSDK {
    private static Context context;
    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

    public static void initSDK(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo(context);
            } else if (TencentWeibo.NAME.equals(name)) {
                platform = new TencentWeibo(context);
            } else if (QZone.NAME.equals(name)) {
                platform = new QZone(context);
            } else if (Wechat.NAME.equals(name)) {
                platform = new Wechat(context);
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments(context);
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ(context);
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }
}
