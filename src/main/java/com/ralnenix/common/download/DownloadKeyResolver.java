/*
 * The UrlResolver given to the feedback NetRequest; its resolve returns null for every url.
 */
package com.ralnenix.common.download;

import com.ralnenix.karaoke.net.UrlResolver;

final class DownloadKeyResolver implements UrlResolver
{
    final DownloadTask2 task;

    DownloadKeyResolver(DownloadTask2 task)
    {
        this.task = task;
    }

    @Override
    public final String resolve(String url)
    {
        return null;
    }
}
