/*
 * Callback that receives the JSON record of a user row.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.utils.JsonWrapper;

public interface OnUserItemClickListener {

	public void onItemClick(JsonWrapper data);
}
