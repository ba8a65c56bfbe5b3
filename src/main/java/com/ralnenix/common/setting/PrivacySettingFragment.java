/*
 * Privacy settings page. setupViews sets the title and requests the current settings (type 10);
 * PrivacySettingCallback stores the reply in the four package fields and then calls
 * loadPrivacyViews, which adds a ShieldSettingLayout under the title bar and loads the option
 * strings. Later changes go through sendSettingRequest, and updateToggleIcon redraws a toggle from
 * the stored values.
 */
package com.ralnenix.common.setting;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * 隐私设置页
 */
public final class PrivacySettingFragment
		extends BaseListFragment
{
	/**
	 * Values as last loaded from or confirmed by the server; they stay 0 until the first load
	 * succeeds.
	 */
	int	letterPrivacy;				// 私信设置
	int commentPrivacy;				// 评论设置
	int showGift;					// 显示送礼记录
	int downloadPrivacy;			// 下载设置

	public PrivacySettingFragment()
	{
		super();
	}


	@Override
	protected final void setupViews()
	{
		super.setupViews();

		mainView.setTitle( getResources().getString( R.string.privacySettingTitle ) );

		// createParams puts nothing in the body for type 10, so the 1 passed here is not sent.
		sendSettingRequest( 10 ,1 );
	}


	/** 1 -> 4 ; 2 -> 2 ; 3 -> 3 ; 4 -> 1 ; 其他 -> 0 */
	public static int toServerValue( int clientValue )
	{
		switch ( clientValue )
		{

			case 4:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 1:
				return 4;
			default:
		}

		return 0;
	}


	public static int fromServerValue( int serverValue )
	{
		// The mapping only swaps 1 and 4 and keeps 2 and 3, so it is its own inverse: server 4
		// maps back to client 1, and 1 back to 4.
		return toServerValue( serverValue );
	}


	public final void loadPrivacyViews()
	{
		ShieldSettingLayout main = new ShieldSettingLayout( this ,getActivity() );
		main.setMargins( 0 ,titleBarHeight ,-1 ,-1 ); // MATCH_PARENT
		contentView.addView( ( ListBindable ) main );

		// These arrays are static, shared by every instance and replaced on each load.
		smsOptions = getResources().getStringArray( R.array.privacy_setting_SMS_ARR );
		commentOptions = getResources().getStringArray( R.array.privacy_setting_COMMENT_ARR );
	}


	/** 0 私信 ; 1 评论 ; 4 送礼记录 ; 5 下载 ; 6 清除提示点 ; 10 获取设置 */
	final void sendSettingRequest( final int requestType ,final int state )
	{
		// Each request type selects its own endpoint path.
		NetworkListLoader loader = null;

		switch ( requestType )
		{

			case 0:
				loader = new NetworkListLoader( getActivity() ,"/tlcysns/maiba/letterSeting.action" );
				break;
			case 1:
				loader = new NetworkListLoader( getActivity() ,"/tlcysns/maiba/commentSeting.action" );
				break;
			case 4:
				loader = new NetworkListLoader( getActivity() ,"/tlcysns/maiba/showGiftSeting.action" );
				break;
			case 5:
				loader = new NetworkListLoader( getActivity() ,"/tlcysns/maiba/downSeting.action" );
				break;
			case 6:
				loader = new NetworkListLoader( getActivity() ,"/tlcysns/point/clearPoint.action" );
				break;

			case 10:
				loader = new NetworkListLoader( getActivity() ,"/tlcysns/maiba/getUserSeting.action" );
				break;
			default :
				break;
		}

		loader.setCallback( new PrivacySettingCallback( this ,requestType ,state ) );

		// Types 4 and 5 run without the loading dialog, matching the callback, which shows no
		// toasts for them either.
		if ( ( requestType != 4 ) && ( requestType != 5 ) ) // showGift  ||  downloadPrivacy
			showLoadingDialog( AppUtils.getString2( getActivity() ,R.string.loading ) );

		loader.start();
	}


	public final void updateToggleIcon( ArrowIcon toggle )
	{
		if ( toggle != null )
		{
			int icon = -1;
			// The tag must be an Integer; only indexes 4 and 5 have stored states, where 1 means
			// on and anything else off.
			final int index = ( Integer ) toggle.getTag();
			if ( index == 4 )
				icon = ( showGift == 1 ) ? R.drawable.k30_w_on : R.drawable.k30_w_off;
			else if ( index == 5 )
				icon = ( downloadPrivacy == 1 ) ? R.drawable.k30_w_on : R.drawable.k30_w_off;
			else
				icon = R.drawable.k30_w_off;

			toggle.setBackgroundResource( icon );
		}
	}


	static String[] smsOptions;
	static String[] commentOptions;
}
