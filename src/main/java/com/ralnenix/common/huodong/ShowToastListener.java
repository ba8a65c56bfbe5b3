/*
 * Shows an OK dialog when the activity name field reaches its length cap. The cast requires the
 * detail view to have been built with an Activity context, which CreateActivityPage supplies.
 */
package com.ralnenix.common.huodong;

import android.app.Activity;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;
import com.ralnenix.views.OnLimitListener;

/**
 * 
 * @desc :最大活动名字输入框，弹出超出长度提示对话框
 */
final class ShowToastListener implements OnLimitListener
{
	final ActivityDetailView detailPage;

	ShowToastListener(ActivityDetailView detailView)
	{
		detailPage = detailView;
	}

	@Override
	public final void onLimitReached()
	{
		AppUtils.showOkDialog((Activity) detailPage.getContext(),
				AppUtils.getString2(detailPage.getContext(), R.string.hd_mcbcg));
	}
}
