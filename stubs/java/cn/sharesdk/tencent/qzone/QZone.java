package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for MobTech ShareSDK's cn.sharesdk.tencent.qzone.QZone platform (unavailable here, see Platform).
 */
public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
