/*
 * Records a platform name in AppSettings when an authorization finishes with action code 1, using
 * the activity last passed to ShareHelper.authorizeDefault; cancel and error are ignored.
 */
package com.ralnenix.common.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ralnenix.karaoke.utils.AppSettings;

import java.util.HashMap;

final class DefaultShareListener implements PlatformActionListener
{



    @Override
    public final void onCancel(final Platform platform, final int action)
    {

    }

    @Override
    public final void onComplete(final Platform platform, final int action, final HashMap<String, Object> res)
    {
        // Only action code 1 is recorded; any other completed action is ignored.
        if(action == 1)
        {
            AppSettings.addSns(ShareHelper.currentActivity, platform.getName());
        }
    }

    @Override
    public final void onError(final Platform platform, final int action, final Throwable t)
    {

    }

}
