/*
 * Handles the server reply for one privacy-setting request from PrivacySettingFragment, keyed by
 * the request type and value given at construction. createParams builds the request body;
 * onResponse and onError2 close the fragment's loading dialog and act on the result. A load
 * request (type 10) copies all four settings into the fragment and then builds its views, while a
 * change request stores the new value for types 0 and 1 and may show a toast.
 */
package com.ralnenix.common.setting;

import android.text.TextUtils;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 设置动作监听器
 */
final class PrivacySettingCallback
		implements
			ActionListener
{
	final PrivacySettingFragment parent;

	/**
	 * Type codes are those listed on PrivacySettingFragment.sendSettingRequest; the value is the
	 * setting sent to the server.
	 */
	final int requestType;
	final int requestValue;


	PrivacySettingCallback( PrivacySettingFragment parent ,int type ,int value )
	{
		this.parent = parent;
		requestType = type;
		requestValue = value;
	}


	@Override
	public final void onResponse( Object obj ,String info )
	{
		// Dismissed first on success and failure alike, since the fragment opened the dialog
		// before starting the request, except for types 4 and 5.
		parent.dismissLoading();

		final JsonWrapper wrapper = ( JsonWrapper ) obj;

		// Any result other than 1 is dropped without a message.
		if ( wrapper.getInt( "result" ) == 1 )
		{
			if ( requestType == 10 )
			{
				parent.letterPrivacy = wrapper.getInt( "letter_privacy" );
				parent.commentPrivacy = wrapper.getInt( "comment_privacy" );
				parent.showGift = wrapper.getInt( "show_gfit" );
				parent.downloadPrivacy = wrapper.getInt( "down" );

				parent.loadPrivacyViews();
			}
			else
			{
				// Only types 0 and 1 are mirrored into the fragment; types 4 and 5 leave its
				// fields unchanged.
				switch ( requestType )
				{

					case 0:
					{
						parent.letterPrivacy = requestValue;
						break;
					}

					case 1:
					{
						parent.commentPrivacy = requestValue;
						break;
					}

					default :
						break;
				}

				// Type 6 shows the server's own text, and nothing when it is empty; types 4 and 5
				// stay silent; all others show the generic success string.
				if ( requestType == 6 )
				{
					final String text = wrapper.getString( "text" );
					if ( !TextUtils.isEmpty( text ) )
						AppUtils.showToast( parent.getActivity() ,text );
				}
				else
				{
					if ( ( requestType != 4 ) && ( requestType != 5 ) )
						AppUtils.showToast( parent.getActivity() ,AppUtils.getString2( parent.getActivity() ,R.string.more_szcg ) );
				}
			}
		}
	}


	@Override
	public final void onFinish()
	{
	}


	@Override
	public final void onError2( String info )
	{
		parent.dismissLoading();

		if ( ( requestType != 4 ) && ( requestType != 5 ) ) // showGift || downloadPrivacy
			AppUtils.showToast( parent.getActivity() ,info );
	}


	@Override
	public final JsonWrapper createParams()
	{
		JsonWrapper params = new JsonWrapper();

		// Types 0, 1 and 5 send the value under pro_type and type 4 under show_gift; types 6 and
		// 10 send an empty body.
		switch ( requestType )
		{

			case 0:			// 私信
			case 1:			// 评论
			case 5:			// 下载
			{
				params.putInt( "pro_type" ,requestValue );
				break;
			}

			case 4:			// 显示送礼记录
			{
				params.putInt( "show_gift" ,requestValue );
				break;
			}

			default :
				break;
		}

		return params;
	}


	@Override
	public final JsonWrapper createEmptyParams()
	{
		return null;
	}
}
