/*
 * Builds the scrolling form body for creating an activity. A vertical RowLayout holds nine
 * sections in order: name input, poster, notice, password option, entry limit, upload type limit,
 * scoring rule, start time and duration. Below the stack sit a hidden footer button and a spacer.
 * The rows are package fields so CreateActivityPage can attach click listeners and write chosen
 * values into their value labels, and ActivityRequestCallback reads the name input and notice text
 * when building the request. Only the notice text has accessors here; everything else is reached
 * through the row fields.
 */
package com.ralnenix.common.huodong;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class ActivityDetailView extends ContainerView
{
	/**
	 * Name row; it is the only row given an editable summary field, and that field's text is sent
	 * as activity_name.
	 */
	ActivityRowView firstRow;

	ActivityRowView haibaoRow;
	public ContainerView noticeContainer;
	/**
	 * Holds the notice text despite its name; getActivityName and setActivityName read and write
	 * this label, not the name row.
	 */
	private LabelView nameInput;	// 公告文本

	ActivityRowView smsRow;			// 密码选项

	ActivityRowView pickRow;		// 参赛限制

	ActivityRowView limitRow;		// 上传类型限制

	ActivityRowView scoreRow;		// 得分排名规则

	ActivityRowView startRow;		// 开始时间

	ActivityRowView timeRow;		// 持续时间

	/**
	 * Hidden when built and placed below the row stack; nothing in this class shows it.
	 */
	LabelView2 footerButton;		// 底部按钮

	public ActivityDetailView(Context context)  
	{
		super(context);
		RowLayout rl = new RowLayout(context);
		// The footer button is placed BELOW this stack through rule target 456413, so this id and
		// that target must stay equal.
		rl.setId(456413);
		rl.setLayout(15, 15, 1048, -2);
		rl.setVertical(true);
		addView((ListBindable) rl);

		// 第1排：活动名称
		firstRow = new ActivityRowView(context);
		firstRow.setLayout(15, 0, 1048, 130);
		firstRow.title.setText(AppUtils.getString2(getContext(), R.string.hd_mc));
		firstRow.title.setBold(true);
		firstRow.title.setSingleLine(true);
		// addSummary must come before any summary call, since summary stays null until then; on
		// this row the summary takes the value label's place, which is hidden just after.
		firstRow.addSummary();
		firstRow.summary.setEditable();
		firstRow.summary.setInputType(0);
		firstRow.value.setVisible(false);
		firstRow.hideDivider();
		rl.addView((ListBindable) firstRow);
		// Text is capped at 10 characters; on reaching the cap ShowToastListener shows a dialog,
		// which needs this view's context to be an Activity.
		firstRow.summary.setMaxLength(10, new ShowToastListener(this));

		// 第2排：海报
		haibaoRow = new ActivityRowView(context);
		haibaoRow.setLayout(15, 15, 1048, 285);
		haibaoRow.title.setText(getResources().getString(R.string.activity)+AppUtils.getString2(getContext(), R.string.hd_haibao));
		haibaoRow.arrow.setVisible(false);
		// icon is null in a fresh row, so it is created here and added on the right, vertically
		// centred, in the space the hidden arrow would use.
		haibaoRow.icon = new ImageBox(haibaoRow.getContext());
		haibaoRow.icon.setVisible(false);
		haibaoRow.icon.setBackgroundResource(R.drawable.k30_yhjztx);
		haibaoRow.icon.setLayout(0, 0, 340, 255);
		haibaoRow.icon.marginRight = AppUtils.scaleWidth(haibaoRow.getContext(), 30);
		haibaoRow.addView(haibaoRow.icon, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT);
		haibaoRow.icon.setVisible(true);
		haibaoRow.value.setVisible(false);
		haibaoRow.hideDivider();
		rl.addView((ListBindable) haibaoRow);

		// 第3排：公告
		noticeContainer = new ContainerView(getContext());
		noticeContainer.setBackgroundColor(getResources().getColor(R.drawable.white));
		noticeContainer.setLayout(16, 16, 1048, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 1.1、左侧标题“公告”
		LabelView2 noticeTitle = new LabelView2(getContext());
		// Ids 10000, 10001 and 10002 are local to noticeContainer and chain the title, text and
		// divider vertically; the blue bar uses the first and last of them as its top and bottom
		// anchors.
		noticeTitle.setId(10000);
		noticeTitle.setText(getResources().getString(R.string.activityGonggao));
		noticeTitle.setTextStyle(57, AppUtils.getColor2(getContext(), R.drawable.tv_activity_low));
		noticeTitle.setLayout(28, 0, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		noticeContainer.addView(noticeTitle);
		// 1.2、公告内容
		nameInput = new LabelView(getContext());
		nameInput.setId(10001);
		nameInput.setSingleLine(false);
		nameInput.setLayout(28, 0, 950, RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameInput.setText(AppUtils.getString2(getContext(), R.string.hd_gonggao));
		nameInput.setTextStyle(3, 47, getResources().getColor(R.drawable.tv_gray));
		nameInput.marginRight = AppUtils.scaleWidth(getContext(), 65);
		// Placed BELOW the title through its id 10000, so the notice grows downward as multi-line
		// text wraps.
		noticeContainer.addView(nameInput, -1, RelativeLayout.BELOW,
				10000);
		// 1.3、底部横线
		MaskView divider = new MaskView(getContext());
		divider.setId(10002);
		divider.setLayout(15, 10, -1, 1);
		noticeContainer
				.addView(divider, -1, RelativeLayout.BELOW, 10001);
		// 1.4、右侧选择箭头
		ArrowIcon arrow = new ArrowIcon(getContext());
		arrow.setBackgroundResource(R.drawable.k30_jt);
		arrow.setSize(20, 30);
		arrow.marginRight = AppUtils.scaleWidth(getContext(), 30);
		noticeContainer.addView(arrow, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
		// 1.5、左侧竖蓝色
		LabelView2 bar = new LabelView2(getContext());
		bar.setBackgroundColor(getResources().getColor(R.drawable.blue));
		bar.setSize(15, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// ALIGN_TOP to the title and ALIGN_BOTTOM to the divider, so the bar's height follows the
		// notice content rather than a fixed row height.
		noticeContainer.addView(bar, RelativeLayout.ALIGN_TOP, 10000, RelativeLayout.ALIGN_BOTTOM,
				10002);
		rl.addView((ListBindable) noticeContainer);

		// 第4排：密码选项
		smsRow = new ActivityRowView(context);
		smsRow.setLayout(15, 15, 1048, 130);
		smsRow.title.setText(AppUtils.getString2(getContext(), R.string.hd_smsz));
		smsRow.value.setText(AppUtils.getString2(getContext(), R.string.hd_gkhd));
		rl.addView((ListBindable) smsRow);
		
		

		// 第5排：参赛限制
		pickRow = new ActivityRowView(context);
		pickRow.setLayout(15, 0, 1048, 130);
		pickRow.title.setText(AppUtils.getString2(getContext(), R.string.hd_zpxz));
		pickRow.value.setText(AppUtils.getString2(getContext(), R.string.hd_zpbxz));
		rl.addView((ListBindable) pickRow);

		// 第6排：上传类型限制
		limitRow = new ActivityRowView(context);
		limitRow.setLayout(15, 0, 1048, 130);
		limitRow.title.setText(AppUtils.getString2(getContext(), R.string.hd_zplx));
		limitRow.value.setText(AppUtils.getString2(getContext(), R.string.hd_zpbxz));
		limitRow.hideDivider();
		rl.addView((ListBindable) limitRow);

		// 第7排：得分排名规则
		scoreRow = new ActivityRowView(context);
		scoreRow.setLayout(15, 15, 1048, 130);
		scoreRow.title.setText(AppUtils.getString2(getContext(), R.string.hd_jfpmgz));
		scoreRow.value.setText(AppUtils.getString2(getContext(), R.string.hd_shrc));
		rl.addView((ListBindable) scoreRow);

		// 第8排： 开始时间
		startRow = new ActivityRowView(context);
		startRow.setLayout(15, 0, 1048, 130);
		startRow.title.setText(AppUtils.getString2(getContext(), R.string.hd_kssj));
		rl.addView((ListBindable) startRow);

		// 第9排： 持续时间
		timeRow = new ActivityRowView(context);
		timeRow.setLayout(15, 0, 1048, 130);
		timeRow.title.setText(AppUtils.getString2(getContext(), R.string.hd_cxsh));
		timeRow.value.setText(AppUtils.getString2(getContext(), R.string.hd_sj_y));
		timeRow.hideDivider();
		rl.addView((ListBindable) timeRow);

		// 最后：底部按钮
		footerButton = new LabelView2(context);
		footerButton.setId(423432);
		footerButton.setVisible(false);	// 默认隐藏
		footerButton.setLayout(0, 30, 760, 118);
		footerButton.setText(AppUtils.getString2(getContext(), R.string.hd_qxhd));
		// 17 is the value of Android's Gravity.CENTER.
		footerButton.setGravity(17);
		footerButton.setBackgroundResource(R.drawable.k30_an_sk1_wdj);
		footerButton.setTextStyle(57, AppUtils.getColor2(context, R.drawable.white));
		addView(footerButton, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.BELOW, 456413);
		// 底部留白
		LabelView2 hiddenView = new LabelView2(context);
		hiddenView.setLayout(0, 0, 1, 30);
		// A spacer 1 wide and 30 high, placed BELOW the footer through id 423432, keeps blank room
		// at the end of the scroll content.
		addView(hiddenView, -1, RelativeLayout.BELOW, 423432);
	}

	public final String getActivityName()
	{
		// Returns the notice text; CreateActivityPage requires it to be non-empty on submit and it
		// is sent as introduction.
		return nameInput.getText().toString();
	}

	public final void setActivityName(String name)
	{
		// Called with the text returned from the notice input screen.
		nameInput.setText(name);
	}

}
