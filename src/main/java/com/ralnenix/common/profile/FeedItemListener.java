/*
 * Receives a feed row's body taps and add-button taps with the row's data.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.utils.JsonWrapper;

public interface FeedItemListener {

   void onContentClick(JsonWrapper item);

   void onAddClick(JsonWrapper item);
}
