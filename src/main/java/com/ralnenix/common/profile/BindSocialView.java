/*
 * Lists the third-party accounts that can be bound, each row with an icon, a name and a clickable
 * status label on the right. Names come from a string array and icons come from a fixed
 * three-entry array. The status labels are kept in itemViews and carry their index as tag, so the
 * listener passed in can tell which account was tapped. The constructor leaves those labels
 * without text. refreshBindState fills them from each platform's authorization in ShareHelper,
 * with index 0, 1 and 2 mapped to QZone, SinaWeibo and TencentWeibo.
 */
package com.ralnenix.common.profile;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.ralnenix.common.share.ShareHelper;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * 绑定第三方帐号
 */
public final class BindSocialView extends ScrollContainer {

    /**
     * The array length sets the row count. It must not exceed the three entries in
     * thirdPartyIcons, or the icon lookup in the loop throws ArrayIndexOutOfBoundsException;
     * refreshBindState also needs at least three rows.
     */
    final String[] thirdPartyNames = getResources2().getStringArray(
			R.array.wo_bindsocial_item);
	final int[] thirdPartyIcons = new int[]{R.drawable.k30_w_zhy_qqkj,R.drawable.k30_w_zhy_xlwb,R.drawable.k30_w_zhy_txwb};
	/**
	 * Index i is the status label of row i; the field is public so the owner can reach the labels.
	 */
	public LabelView2[] itemViews;
	RowLayout container;
	View.OnClickListener clickListener;
    final ShareBindFragment fragment;
    public BindSocialView(ShareBindFragment fragment, Context context,
			View.OnClickListener listener) {
		super(context);
        this.fragment = fragment;
		this.clickListener = listener;
		setBackgroundColor2(getResources2().getColor(R.color.content_bg));
		container = new RowLayout(getContext());
		container.setBackgroundColor2(getResources2().getColor(
				R.color.content_bg));
		container.setVertical(true);
		container.setMarginsDp(0, 0, -1, -2);
		this.addChildWidget((ListBindable) container);

		LabelView2 lineView = null;
		itemViews = new LabelView2[thirdPartyNames.length];

		for (int i = 0; i < thirdPartyNames.length; i++) {
			ContainerView item = new ContainerView(getContext());
			item.setBackgroundResource2(R.drawable.myfragment_item_click);
			item.setMarginsDp(0, 0, -1, 192);
			container.addChildWidget((ListBindable) item);

			int iconResourceId = thirdPartyIcons[i];

			ArrowIcon iconView = new ArrowIcon(getContext());
			iconView.setBackgroundResource2(iconResourceId);
			iconView.setMarginsDp(22, 0, 152, 152);
			item.addChildWithRule(iconView, RelativeLayout.CENTER_VERTICAL);

			String textViewText = thirdPartyNames[i];
			LabelView2 textView = new LabelView2(getContext());
			textView.setMarginsDp(204, 0, -2, -2);
			textView.setGravity3(Gravity.CENTER);
			textView.setTextColor4(Color.BLACK);
			textView.setTextSize2(57);
			textView.setText4(textViewText);
			item.addChildWithRule(textView, RelativeLayout.CENTER_VERTICAL);

			LabelView2 textView2 = new LabelView2(getContext());
			textView2.setMarginsDp(0, 0, 270, 118);
			// The right margin is assigned directly, using a width scaled from 15 by
			// AppUtils.scaleWidth.
			textView2.marginRight = AppUtils.scaleWidth(getContext(), 15);
			textView2.setTextSize2(57);
			textView2.setGravity3(Gravity.CENTER);

			textView2.setTextColor4(Color.WHITE);
			// Here only the status label is clickable, not the whole row. The listener receives
			// the label, whose tag is the row index.
			textView2.setOnClickListener2(clickListener);
			textView2.setTag2(Integer.valueOf(i));
			itemViews[i] = textView2;

			item.addChildWithRules(textView2,
					RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.ALIGN_PARENT_RIGHT);

			// Dividers are added only between rows, not after the last one.
			if (i != thirdPartyNames.length - 1) {
				lineView = new LabelView2(getContext());
				lineView.setBackgroundColor2(getResources2().getColor(
						R.color.listViewItem_line_color));
				lineView.setMarginsDp(0, 0, -1, 2);
				container.addChildWidget(lineView);
			}
		}
	}
	
	/**
	 * Call this after construction and whenever authorization may have changed; it uses
	 * fragment.getActivity(), so the fragment must be attached. Example: if QZone is authorized,
	 * item 0 gets the bound string and the k30_an_sk1_wdj background; otherwise it gets the
	 * unbound string and bind_third_account.
	 */
	public final void refreshBindState(){
		if(ShareHelper.isAuthorized((Context) fragment.getActivity(),QZone.NAME)){
			itemViews[0].setText4(AppUtils.getString(fragment.getActivity(),R.string.wo_yibangding));
			itemViews[0].setBackgroundResource2(R.drawable.k30_an_sk1_wdj);
		}else{
			itemViews[0].setText4(AppUtils.getString(fragment.getActivity(),R.string.wo_weibangding));
			itemViews[0].setBackgroundResource2(R.drawable.bind_third_account);
		}
		if(ShareHelper.isAuthorized((Context) fragment.getActivity(),SinaWeibo.NAME)){
			itemViews[1].setText4(AppUtils.getString(fragment.getActivity(),R.string.wo_yibangding));
			itemViews[1].setBackgroundResource2(R.drawable.k30_an_sk1_wdj);
		}else{
			itemViews[1].setText4(AppUtils.getString(fragment.getActivity(),R.string.wo_weibangding));
			itemViews[1].setBackgroundResource2(R.drawable.bind_third_account);
		}
		if(ShareHelper.isAuthorized((Context) fragment.getActivity(),TencentWeibo.NAME)){
			itemViews[2].setText4(AppUtils.getString(fragment.getActivity(),R.string.wo_yibangding));
			itemViews[2].setBackgroundResource2(R.drawable.k30_an_sk1_wdj);
		}else{
			itemViews[2].setText4(AppUtils.getString(fragment.getActivity(),R.string.wo_weibangding));
			itemViews[2].setBackgroundResource2(R.drawable.bind_third_account);
		}
	}
}
