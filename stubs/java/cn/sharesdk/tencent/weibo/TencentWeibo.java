package cn.sharesdk.tencent.weibo;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for MobTech ShareSDK's cn.sharesdk.tencent.weibo.TencentWeibo platform (unavailable here, see Platform).
 */
public class TencentWeibo extends Platform {
    public static final String NAME = "TencentWeibo";

    public TencentWeibo(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /** Called once an authorization has stored its account in the db: reports the action done. */
    protected void afterRegister(int action, Object extra) {
        if (listener != null) {
            listener.onComplete(this, action, new HashMap<String, Object>());
        }
    }
}
