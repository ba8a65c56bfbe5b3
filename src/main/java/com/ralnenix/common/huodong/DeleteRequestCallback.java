/*
 * Handles the delete-collection request started by ActivityListFragment. createParams sends the
 * stored id as the id parameter. A response shows its text field as a toast, then clears and
 * reloads the fragment's list. An error shows the error text.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class DeleteRequestCallback implements ActionListener
{

	final int activityId;
	final ActivityListFragment mListFragment;

	DeleteRequestCallback(ActivityListFragment lstFragment, int id)
	{
		mListFragment = lstFragment;
		activityId = id;
	}

	@Override
	public void onResponse(Object response, String token)
	{
		String text = ((JsonWrapper) response).getString("text");
		AppUtils.showToast(mListFragment.getActivity(), text);
		mListFragment.contentList.clearItems();
		mListFragment.contentList.requestData();
	}

	@Override
	public void onFinish()
	{

	}

	@Override
	public void onError2(String text)
	{
		AppUtils.showToast(mListFragment.getActivity(), text);
	}

	@Override
	public JsonWrapper createParams()
	{
		JsonWrapper params = new JsonWrapper();
		params.putInt("id", activityId);
		return params;
	}

	@Override
	public JsonWrapper createEmptyParams()
	{
		return null;
	}
}
