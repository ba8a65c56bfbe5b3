package com.ralnenix.common.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralnenix.kalaok.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A share reaches the program's error path: WeChat absent, other platforms failing. */
@RunWith(RobolectricTestRunner.class)
public class ShareUnavailableTest {

    private String shareAndReadToast(Activity activity, String platformName) {
        ShareSDK.initSDK(activity);
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new ShareActionListener(activity));
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle("song");
        platform.share(params);
        shadowOf(Looper.getMainLooper()).idle();
        // AppUtils.showToast puts its text in a TextView inside the toast's own layout.
        ViewGroup layout = (ViewGroup) ShadowToast.getLatestToast().getView();
        return ((TextView) layout.getChildAt(0)).getText().toString();
    }

    @Test
    public void shareReportsPlatformUnavailable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(activity.getString(R.string.wechat_client_inavailable), shareAndReadToast(activity, Wechat.NAME));
        assertEquals(activity.getString(R.string.share_failed), shareAndReadToast(activity, SinaWeibo.NAME));
    }
}
