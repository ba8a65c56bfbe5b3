/*
 * Builds the scrolling function-settings list: a vertical column holding one group with a blue bar
 * at its left and one row per label, each row showing an icon, the label text and an on/off toggle
 * on the right. The constructor creates five rows when AppUtils.isFullFeatured() is true and two
 * otherwise, draws each toggle from the matching AppSettings flag and tags it with its row index.
 * onClick reads that tag back, flips the same flag through its AppSettings setter, shows a toast
 * for the new state and swaps the toggle image. The row index is the key shared by icons, labels
 * and both switches.
 */
package com.ralnenix.common.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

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
 * 功能设置主容器
 */
final class FunctionSettingList
		extends ScrollContainer
		implements
			View.OnClickListener
{
	/**
	 * Owning fragment; onClick uses it only for its activity when resolving toast strings.
	 */
	final FunctionSettingFragment parent;

	/**
	 * Page background, read once at construction and reused for the padded area, the column and
	 * the group.
	 */
	private final int bgColor = getResources().getColor( R.color.content_bg );

	private RowLayout container;
	private int[] icons;
	private String[] labels;


	public FunctionSettingList( final FunctionSettingFragment parent ,Context context )
	{
		super( context );

		this.parent = parent;

		// Full-featured builds get five icons; others get two, so founction_setting_arr2 must list
		// no more labels than that, or icons[ i ] runs past the end.
		if ( AppUtils.isFullFeatured() )
		{
			icons = new int[] {
					R.drawable.k30_w_zbyq ,
					R.drawable.k30_w_sjts ,
					R.drawable.k30_w_fr ,
					R.drawable.k30_w_jz ,
					R.drawable.k30_w_wjsb
			};

			// Labels must line up with icons by index, since the loop runs over labels and reads
			// icons[ i ] for each.
			labels = getResources().getStringArray( R.array.founction_setting_arr1 );
		}
		else
		{
			icons = new int[] {
					R.drawable.k30_w_zbyq ,
					R.drawable.k30_w_sjts
			};

			labels = getResources().getStringArray( R.array.founction_setting_arr2 );
		}

		// 15dp of padding on all four sides of the scroll area.
		final int spacing = AppUtils.dpToPx( getContext() ,15 );
		setPadding( spacing ,spacing ,spacing ,spacing );
		setBackgroundColor( bgColor );

		container = new RowLayout( getContext() );
		container.setVertical( true );
		// Full width, with a height that wraps its children (-1 and -2 are used as match and
		// wrap).
		container.setLayout( 0 ,0 ,-1 ,-2 ); // MATCH_PARENT ,WRAP_CONTENT
		container.setBackgroundColor( bgColor );
		addView( ( ListBindable ) container );

		ContainerView group = new ContainerView( getContext() );
		// Group height is 130 px per row, the same height each row is given below, so two labels
		// give 260.
		group.setLayout( 0 ,0 ,-1 ,labels.length * 130 ); // MATCH_PARENT
		group.setBackgroundColor( bgColor );

		{ // 左侧色条
			// A 14 px wide bar filling the group height; rows start at x 14 so they sit just right
			// of it.
			LabelView2 title = new LabelView2( getContext() );
			title.setBackgroundColor( getResources().getColor( R.color.general_blue ) );
			title.setLayout( 0 ,0 ,14 ,-1 ); // ,MATCH_PARENT
			group.addView( title );
		}

		container.addView( ( ListBindable ) group );

		for ( int i = 0 ; i < labels.length ; i++ )
		{
			ContainerView row = new ContainerView( getContext() );
			// Every row starts at the top; rows after the first are moved down below.
			row.setLayout( 14 ,0 ,-1 ,130 ); // MATCH_PARENT
			row.setBackgroundResource( R.drawable.myfragment_item_click );

			int currentIcon = icons[ i ];
			{
				ArrowIcon icon = new ArrowIcon( getContext() );
				icon.setBackgroundResource( currentIcon );
				icon.setLayout( 34 ,0 ,97 ,84 );
				row.addView( icon ,RelativeLayout.CENTER_VERTICAL );
			}

			{
				LabelView2 label = new LabelView2( getContext() );
				label.setLayout( 138 ,0 ,-2 ,-2 ); // WRAP_CONTENT
				label.setSingleLine();
				label.setEllipsize( TextUtils.TruncateAt.END );
				label.setTextSize( 57 );
				label.setTextColor( 0xff000000 );

				String text = labels[ i ];
				label.setText( text );
				row.addView( label ,RelativeLayout.CENTER_VERTICAL );
			}

			{ // 开关
				ArrowIcon toggle = new ArrowIcon( getContext() );
				toggle.setLayout( 0 ,0 ,156 ,79 );
				// Leaves 30dp between the toggle and the right edge of the row.
				toggle.marginRight = AppUtils.dpToPx( getContext() ,30 );
				// The row index stored here is what onClick switches on.
				toggle.setTag( Integer.valueOf( i ) );
				toggle.setOnClickListener( this );
				row.addView( toggle ,RelativeLayout.CENTER_VERTICAL ,RelativeLayout.ALIGN_PARENT_RIGHT );

				// Each later row moves down 132 px, 130 of row height plus a 2 px gap: row 1 at
				// 132, row 2 at 264.
				if ( i > 0 )
					row.setLayout( 14 ,132 * i ,-1 ,130 ); // MATCH_PARENT

				group.addView( ( ListBindable ) row );

				// Indexes with no matching case keep the off image.
				int icon = R.drawable.k30_w_off;

				// The tag was just set from i, so this is the row index: 0 autoRecord, 1 pushOpen,
				// 2 vivoSwitch, 3 noiseSuppress, 4 extSpeaker.
				switch ( ( Integer ) toggle.getTag() )
				{

					case 0:
					{
						icon = AppSettings.autoRecord ? R.drawable.k30_w_on : R.drawable.k30_w_off;
						break;
					}

					case 1:
					{
						icon = AppSettings.pushOpen ? R.drawable.k30_w_on : R.drawable.k30_w_off;
						break;
					}

					case 2:
					{
						icon = AppSettings.vivoSwitch ? R.drawable.k30_w_on : R.drawable.k30_w_off;
						break;
					}

					case 3:
					{
						icon = AppSettings.noiseSuppress ?R.drawable.k30_w_on : R.drawable.k30_w_off;
						break;
					}

					case 4:
					{
						icon = AppSettings.extSpeaker ? R.drawable.k30_w_on : R.drawable.k30_w_off;
						break;
					}

					default:
						break;
				}

				toggle.setBackgroundResource( icon );
			}
		}
	}


	/**
	 * Handles a tap on any toggle. The image starts as off and only becomes on in a branch that
	 * turns a flag on, so the picture follows the value chosen here rather than a later read of
	 * AppSettings.
	 */
	@Override
	public final void onClick( View v )
	{
		int icon = R.drawable.k30_w_off;

		switch ( ( Integer ) v.getTag() )
		{

			case 0:
			{
				// Flag is on: announce it is off, store false, and leave the icon as off.
				if ( AppSettings.autoRecord )
				{
					AppUtils.showToast( getContext() ,AppUtils.getString2( parent.getActivity() ,R.string.more_zdly_g ) );
					AppSettings.setAutoRecord( getContext() ,false );
				}
				else
				{
					AppUtils.showToast( getContext() ,AppUtils.getString2( parent.getActivity() ,R.string.more_zdly_k ) );
					AppSettings.setAutoRecord( getContext() ,true );

					icon = R.drawable.k30_w_on;
				}

				break;
			}

			case 1:
			{
				if ( AppSettings.pushOpen )
				{
					AppUtils.showToast( getContext() ,AppUtils.getString2( parent.getActivity() ,R.string.more_sjts_g ) );
					AppSettings.setPushOpen( getContext() ,false );
				}
				else
				{
					AppUtils.showToast( getContext() ,AppUtils.getString2( parent.getActivity() ,R.string.more_sjts_k ) );
					AppSettings.setPushOpen( getContext() ,true );

					icon = R.drawable.k30_w_on;
				}

				break;
			}

			case 2:
			{
				if ( AppSettings.vivoSwitch )
				{
					AppUtils.showToast( getContext() ,AppUtils.getString2( parent.getActivity() ,R.string.more_ef_g ) );
					AppSettings.setVivoSwitch( getContext() ,false );
				}
				else
				{
					AppUtils.showToast( getContext() ,AppUtils.getString2( parent.getActivity() ,R.string.more_ef_k ) );
					AppSettings.setVivoSwitch( getContext() ,true );

					icon = R.drawable.k30_w_on;
				}

				break;
			}

			case 3:
			{
				if ( AppSettings.noiseSuppress )
				{
					AppUtils.showToast( getContext() ,AppUtils.getString2( parent.getActivity() ,R.string.more_jzms_g ) );
					// The noise suppression flag is written through setDoNs rather than a setter
					// named after the flag.
					AppSettings.setDoNs( getContext() ,false );
				}
				else
				{
					AppUtils.showToast( getContext() ,AppUtils.getString2( parent.getActivity() ,R.string.more_jzms_k ) );
					AppSettings.setDoNs( getContext() ,true );

					icon = R.drawable.k30_w_on;
				}

				break;
			}

			case 4:
			{
				// Unlike the other cases, only the toast depends on the branch; the setting is
				// stored once below as the negation of the flag read before the call.
				if ( AppSettings.extSpeaker )
				{
					AppUtils.showToast( getContext() ,AppUtils.getString2( parent.getActivity() ,R.string.more_wjyxsbyjy ) );
				}
				else
				{
					icon = R.drawable.k30_w_on;
					AppUtils.showToast( getContext() ,AppUtils.getString2( parent.getActivity() ,R.string.more_wjyxsbyqy ) );
				}

				AppSettings.setExtSpeaker( getContext() ,!AppSettings.extSpeaker );

				break;
			}

			// An unknown tag changes no setting and shows the toggle as off.
			default :
			{
				break;
			}


		}

		// Applied for every tag, unknown ones included.
		v.setBackgroundResource( icon );
	}
}
