/*
 * Click callbacks from a FriendCircleItemView row; each receives that row's JSON item.
 */
package com.ralnenix.common.community;

import com.ralnenix.karaoke.utils.JsonWrapper;

public abstract interface FriendCircleItemListener
{
  public abstract void onAvatarClick(JsonWrapper item);
  
  public abstract void onCoverClick(JsonWrapper item);
  
  public abstract void onItemClick(JsonWrapper item);
}
