package com.ralnenix.common.setting;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;

/**
 * 设置页
 */
public final class SettingFragment
		extends BaseListFragment
{
	public SettingFragment()
	{
		super();
	}


	@Override
	protected final void setupViews()
	{
		super.setupViews();

		mainView.setTitle( getResources().getString( R.string.settingTitle ) );

		SettingList main = new SettingList( this ,getActivity() );
		// 145 is a fixed pixel top for the title bar, where the function page uses titleBarHeight.
		main.setLayout( 0 ,145 ,-1 ,-1 ); // MATCH_PARENT
		contentView.addView( ( ListBindable ) main );
	}
}
