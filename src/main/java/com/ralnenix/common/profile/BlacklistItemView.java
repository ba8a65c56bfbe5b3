/*
 * A blacklist row built on UserInfoItemView that handles its own clicks. A tap reads userid and
 * nickname from the bound JsonWrapper data and opens that user's home page through ChatOpener,
 * using the owning fragment's activity.
 */
package com.ralnenix.common.profile;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 黑名单条目
 */
public final class BlacklistItemView extends UserInfoItemView implements View.OnClickListener
{

    final BlacklistFragment blacklist;

    public BlacklistItemView(BlacklistFragment blacklist, Context context, int i)
    {
        super(context, i);
        this.blacklist = blacklist;
        setOnClickListener2(this);
    }

    @Override
    public final void onClick(View view)
    {
        JsonWrapper jsonwrapper = (JsonWrapper)data;
        int i = jsonwrapper.getInt("userid");
        String s = jsonwrapper.getString("nickname");
        ChatOpener.openHomePage(blacklist.getActivity(), i, s);
    }
}
