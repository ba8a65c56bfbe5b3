package com.ralnenix.common.setting;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;

/**
 * 功能设置页
 */
public final class FunctionSettingFragment
		extends BaseListFragment
{
	public FunctionSettingFragment()
	{
		super();
	}


	@Override
	protected final void setupViews()
	{
		super.setupViews();

		mainView.setTitle( getActivity().getResources().getString( R.string.functionsettingTitle ) );

		FunctionSettingList main = new FunctionSettingList( this ,getActivity() );
		// The frame starts at titleBarHeight so the list sits under the title bar; -1 for width and
		// height means fill the parent.
		main.setMargins( 0 ,titleBarHeight ,-1 ,-1 ); // MATCH_PARENT
		// The cast picks the ListBindable overload of addView.
		contentView.addView( ( ListBindable ) main );
	}
}
