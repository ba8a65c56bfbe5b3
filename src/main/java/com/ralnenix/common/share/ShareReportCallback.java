/*
 * Supplies the body for the share report sent from ShareHelper.share, and ignores the response,
 * errors and completion.
 */
package com.ralnenix.common.share;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class ShareReportCallback implements ActionListener
{
    /**
     * Holds the platform name, sent under the content key.
     */
    final String content;
    final String shareUrl;



    ShareReportCallback(String platform, String shareUrl)
    {
        this.content = platform;
        this.shareUrl = shareUrl;
    }

    @Override
    public final void onResponse(Object response, String errorMessage)
    {

    }

    @Override
    public final void onError2(String errorMessage)
    {

    }

    @Override
    public final void onFinish()
    {

    }

    @Override
    public final JsonWrapper createParams()
    {
        JsonWrapper jsonPost = new JsonWrapper();
        // Each report counts a single share; the type value is always -1.
        jsonPost.putInt("sharenum", 1);
        jsonPost.putObject("content", content);
        jsonPost.putObject("shareurl", shareUrl);
        jsonPost.putInt("type", -1);
        return jsonPost;
    }

    @Override
    public final JsonWrapper createEmptyParams()
    {
        return null;
    }
}
