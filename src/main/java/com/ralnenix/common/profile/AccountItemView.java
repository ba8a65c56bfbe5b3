/*
 * Builds one row of the saved-account list: an avatar box, a name label, a delete button and
 * separator lines, inside an item whose height is scaled from 170. AccountListAdapter fills
 * account, avatarView and nameView for each position, and the delete button's listener reads
 * account back on click.
 */
package com.ralnenix.common.profile;

import android.content.Context;

import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class AccountItemView extends ItemAdapter {

	final LoginFragment2 loginFragment;
	/** 账号模型 */
	AccountModel account;

	/** 头像图片框 */
	ImageBox avatarView;

	/** 账号姓名标签 */
	LabelView2 nameView;

	/** 删除按钮 */
	ImageButton deleteButton;

	/**
	 * 构造一个账号列表项视图
	 * 
	 * @param fragment
	 *            登录面板
	 * @param context
	 *            安卓上下文
	 * @param position
	 *            位置
	 */
	public AccountItemView(LoginFragment2 fragment,
			Context context, int position) {
		// The row height is scaled from 170, which matches the bottom separator placed at 169 with
		// height 1, so the separator ends exactly at the row's bottom edge.
		super(context, -1, AppUtils.scaleWidth(context, 170));
		this.loginFragment = fragment;

		// Only the first row gets a top line, and each row draws its own bottom line, so two
		// adjacent rows never show a doubled separator.
		if (position == 0) {
			MaskView tline = new MaskView(context);
			tline.setFrame(0, 0, -1, 1);
			tline.setBackgroundColor(AppUtils.getColor2(getContext(),
					R.color.listViewItem_FontColor_878787));
			addChild(tline);
		}

		avatarView = new ImageBox(context);
		avatarView.setFrame(10, 10, 200, 150);
		addChild(avatarView);

		nameView = new LabelView2(context);
		nameView.setFrame(260, 10, -1, 150);
		nameView.setTextStyle(16, 50, AppUtils.getColor2(context,
				R.color.black));
		addChild(nameView);

		deleteButton = new ImageButton(context);
		deleteButton.setFrame(0, 60, 50, 50);
		deleteButton.marginRight = AppUtils.scaleWidth(context, 20);
		deleteButton.setBackgroundResource(R.drawable.k30_w_grxx_cc);
		// The listener keeps the position given to this constructor, not the one from later
		// getView calls that reuse this row.
		deleteButton.setClickListener(new AccountDeleteListener(AccountItemView.this,
				fragment, position));
		addChildWithRule(deleteButton,
				11);

		MaskView bline = new MaskView(context);
		bline.setFrame(0, 169, -1, 1);
		bline.setBackgroundColor(AppUtils.getColor2(getContext(),
				R.color.listViewItem_FontColor_878787));
		addChild(bline);
	}

}
