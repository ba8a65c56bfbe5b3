package com.ralnenix.common.community;

import com.ralnenix.karaoke.utils.JsonData;

/**
 * Callbacks from a feed row. Each receives the row's JSON item.
 */
public abstract interface FriendCircleItemListener
{
  public abstract void onAvatarClick(JsonData item);
  
  public abstract void onCoverClick(JsonData item);
  
  public abstract void onItemClick(JsonData item);
}
