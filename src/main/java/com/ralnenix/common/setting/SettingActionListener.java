/*
 * Shows a toast from the zsccxz string when the watched input hits its limit, taking the context
 * from the form view and the activity from its owner.
 */
package com.ralnenix.common.setting;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.OnLimitListener;

/**
 * 设置页监听器
 */
final class SettingActionListener
		implements
			OnLimitListener
{
	final FindPasswordFormView parent;


	SettingActionListener( FindPasswordFormView parent )
	{
		this.parent = parent;
	}


	@Override
	public final void onLimitReached()
	{
		AppUtils.showToast( parent.getContext() ,AppUtils.getString2( parent.owner.getActivity() ,R.string.zsccxz ) );
	}
}
