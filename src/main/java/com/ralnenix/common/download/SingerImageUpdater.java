/*
 * Background job started by DownloadDbHelper.updateSingerImages. For each JsonWrapper item with a
 * non-empty url, it writes that url as singer_image on every audios row whose artist_id equals the
 * item's id; items without a url are skipped.
 */
package com.ralnenix.common.download;

import android.text.TextUtils;

import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

final class SingerImageUpdater implements Runnable
{
    final DownloadDbHelper owner;
    final ArrayList items;

    SingerImageUpdater(DownloadDbHelper owner, ArrayList items)
    {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run()
    {
        String url;

        for (int i = 0; i < items.size(); ++i)
        {
            JsonWrapper item = (JsonWrapper) items.get(i);
            url = item.getString("url");
            if (!TextUtils.isEmpty(url))
            {
                DownloadDbHelper.updateSingerImage(item.getString("id"),
                        url);
            }
        }
    }
}
