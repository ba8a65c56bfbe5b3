/*
 * Builds the main settings list: two groups on the page background, each with a blue bar on the
 * left, holding clickable rows that show an icon, a label and an arrow. Rows 0 and 1 go into the
 * first group and rows 2 to 4 into the second, and each row's tag is its index. onClick switches
 * on that tag to open customer service, about, function settings, privacy settings or password
 * recovery, checking login for the first and the fourth.
 */
package com.ralnenix.common.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.notification.MsgDetailActivity;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * 设置主容器
 */
final class SettingList
		extends ScrollContainer
		implements
			View.OnClickListener
{
	final SettingFragment parent;
	/**
	 * One icon per label by index, so general_setting_arr may hold at most five labels.
	 */
	private final int[] icons = new int[] {
			R.drawable.k30_w_zxkf ,
			R.drawable.k30_w_gy ,
			R.drawable.k30_w_sz ,
			R.drawable.k30_w_yssz ,
			R.drawable.k30_w_zhmm
	};

	private final int bgColor = getResources().getColor( R.color.content_bg );

	private RowLayout container;
	private String[] labels;


	public SettingList( final SettingFragment parent ,Context context )
	{
		super( context );

		this.parent = parent;

		setBackgroundColor( bgColor );

		final int spacing = AppUtils.dpToPx( getContext() ,16 );
		setPadding( spacing ,spacing ,spacing ,spacing );

		container = new RowLayout( getContext() );
		container.setVertical( true );
		container.setLayout( 0 ,0 ,-1 ,-2 ); // MATCH_PARENT ,WRAP_CONTENT
		container.setBackgroundColor( bgColor );
		addView( ( ListBindable ) container );

		// The first group is sized by createRow( 2 ) to hold two rows, the second by createRow( 3
		// ) to hold three.
		ContainerView group = createRow( 2 );
		group.addView( createBlueBar() );
		container.addView( ( ListBindable ) group );

		ContainerView secondGroup = createRow( 3 );
		// Leaves 70dp of space below the last group.
		secondGroup.marginBottom = AppUtils.dpToPx( getContext() ,70 );
		secondGroup.addView( createBlueBar() );
		container.addView( ( ListBindable ) secondGroup );

		labels = getResources().getStringArray( R.array.general_setting_arr );

		for ( int i = 0 ; i < labels.length ; i++ )
		{
			ContainerView row = createRow( 1 );
			// onClick switches on this index.
			row.setTag( Integer.valueOf( i ) ); // index
			int currentIcon = icons[ i ];

			{ // 图标
				ArrowIcon icon = new ArrowIcon( getContext() );
				icon.setBackgroundResource( currentIcon );
				icon.setLayout( 25 ,0 ,97 ,84 );
				row.addView( icon ,RelativeLayout.CENTER_VERTICAL );
			}

			{ // 说明
				LabelView2 title = new LabelView2( getContext() );
				title.setLayout( 138 ,0 ,-2 ,-2 ); // WRAP_CONTENT
				title.setSingleLine();
				title.setEllipsize( TextUtils.TruncateAt.END );
				title.setTextSize( 57 );
				title.setTextColor( 0xff000000 );

				String text = labels[ i ];
				title.setText( text );
				row.addView( title ,RelativeLayout.CENTER_VERTICAL );
			}

			{ // ->
				ArrowIcon icon = new ArrowIcon( getContext() );
				icon.setLayout( 0 ,0 ,-2 ,-2 );
				icon.setBackgroundResource( R.drawable.k30_jt );
				icon.marginRight = AppUtils.dpToPx( getContext() ,16 );
				row.addView( icon ,RelativeLayout.CENTER_VERTICAL ,RelativeLayout.ALIGN_PARENT_RIGHT );
			}

			// Rows are stacked 132 px apart, 130 of height plus a 2 px gap. Rows 0 and 2 keep the
			// top of 0 from createRow, rows 1 and 3 move to 132 and row 4 to 264, so 262 fits two
			// rows and 394 fits three.
			if ( i < 2 )
			{
				if ( i == 1 )
					row.setLayout( 14 ,132 ,-1 ,130 );

				group.addView( ( ListBindable ) row );
			}
			else
			{
				if ( i > 2 )
				{
					if ( i == 3 )
						row.setLayout( 14 ,132 ,-1 ,130 ); // MATCH_PARENT
					if ( i == 4 )
						row.setLayout( 14 ,264 ,-1 ,130 );
				}

				secondGroup.addView( ( ListBindable ) row );
			}
		}
	}


	private LabelView2 createBlueBar()
	{
		LabelView2 title = new LabelView2( getContext() );
		title.setBackgroundColor( getResources().getColor( R.color.general_blue ) );
		title.setLayout( 0 ,0 ,14 ,-1 ); // ,MATCH_PARENT
		return title;
	}


	/**
	 * Group 1 makes a clickable 130 px row that starts right of the 14 px bar; 2 and 3 make group
	 * containers; any other value returns a view with no layout set.
	 */
	private ContainerView createRow( int group )
	{
		ContainerView row = new ContainerView( getContext() );

		switch ( group )
		{

			case 1:
			{
				row.setLayout( 14 ,0 ,-1 ,130 ); // MATCH_PARENT
				row.setBackgroundResource( R.drawable.myfragment_item_click );
				row.setOnClickListener( this );
				break;
			}

			case 2:
			{
				row.setLayout( 0 ,0 ,-1 ,262 ); // MATCH_PARENT
				row.setBackgroundColor( bgColor );
				break;
			}

			case 3:
			{
				row.setLayout( 0 ,0 ,-1 ,394 ); // MATCH_PARENT
				row.setBackgroundColor( bgColor );
				break;
			}


			default:
				break;
		}

		return row;
	}


	@Override
	public final void onClick( View v )
	{
		switch ( ( Integer ) v.getTag() )
		{

			case 0:
			{
				// Customer service needs a login; a logged-out user only gets an OK dialog.
				if ( !AppSettings.login )
				{
					AppUtils.showOkDialog( parent.getActivity() ,AppUtils.getString2( parent.getActivity() ,R.string.more_nhmydlo ) );
				}
				else
				{
					MsgDetailActivity.start( parent.getActivity() ,52902866 ,AppUtils.getString2( parent.getActivity(), R.string.wo_tl_kf ) );
				}

				break;
			}

			case 1:
			{
				AboutActivity.start( parent.getActivity() );
				break;
			}

			case 2:
			{
				FounctionSettingActivity.start( parent.getActivity() );
				break;
			}

			case 3:
			{
				// A logged-out user is sent to login instead of the privacy page.
				if ( !AppSettings.login )
					LoginActivity.startIfLoggedOut( parent.getActivity() );
				else
					PrivacySettingActivity.start( parent.getActivity() );
				break;
			}

			case 4:
			{
				FindPasswordActivity.start( parent.getActivity() );
				break;
			}

			default:
				break;
		}
	}
}
