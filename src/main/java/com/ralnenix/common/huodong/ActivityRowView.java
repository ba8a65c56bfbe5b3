/*
 * Builds one white form row: a blue bar on the left, a title, an arrow on the right, an ellipsized
 * value label on the right and a bottom divider. Callers restyle or hide these public children.
 * They may also add an editable summary field or a custom icon, and both stay null until created.
 */
package com.ralnenix.common.huodong;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.InputField;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

/**
 * 
 * @desc :表单行视图，包括左侧一条色块、tilte标题、summary内容、右侧value值、分割线
 *       还有一个通用的右侧icon图标
 */
public final class ActivityRowView extends ContainerView
{
	public MaskView divider;
	public LabelView2 title;
	public InputField summary;
	public LabelView2 value;
	/**
	 * Never created here; callers assign it and add it to the row themselves.
	 */
	public ImageBox icon;
	public ArrowIcon arrow;

	public ActivityRowView(Context context)
	{
		super(context);
		setBackgroundColor(getResources().getColor(R.drawable.white));

		//左侧一条竖色
		MaskView bar = new MaskView(context);
		bar.setLayout(0, 0, 15, -1);
		bar.setBackgroundColor(getResources().getColor(R.drawable.blue));
		addView(bar);

		//底部分割线
		divider = new MaskView(context);
		divider.setLayout(15, 0, -1, 1);
		divider.setBackgroundColor(getResources().getColor(R.color.title_line_color));
		// 12 matches RelativeLayout.ALIGN_PARENT_BOTTOM, which pins the line to the row's bottom
		// edge.
		addView(divider, 12);

		//标题单行文本
		title = new LabelView2(context);
		title.setLayout(25, 0, -2, -2);
		title.setTextStyle(0, 57, AppUtils.getColor2(context, R.drawable.tv_activity_low));
		addView(title, RelativeLayout.CENTER_VERTICAL);

		// 右侧图标
		arrow = new ArrowIcon(context);
		arrow.setSize(20, 30);
		arrow.marginRight = AppUtils.scaleWidth(context, 30);
		arrow.setBackgroundResource(R.drawable.k30_jt);
		addView(arrow, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT);

		// 右侧文本值
		value = new LabelView2(context);
		value.setEllipsized();
		value.setLayout(0, 0, 580, -1);
		value.setTextStyle(21, 0, AppUtils.getColor2(context, R.drawable.tv_gray));
		value.setTextSize(47);
		value.marginRight = AppUtils.scaleWidth(context, 60);
		// Shares the right edge with the arrow; its right margin of 60 against the arrow's 30
		// keeps the text clear of the arrow.
		addView(value, RelativeLayout.ALIGN_PARENT_RIGHT);
	}

	//隐藏分割线
	public final void hideDivider()
	{
		divider.setVisible(false);
	}

	public final void addSummary()
	{
		// 标题内容
		summary = new InputField(getContext());
		summary.setSize(710, RelativeLayout.LayoutParams.WRAP_CONTENT);
		summary.setSingleLineInput();
		summary.setEllipsize(TextUtils.TruncateAt.END);
		summary.setTextStyle(5,47,getResources().getColor(R.drawable.tv_gray));
		summary.setBackgroundColor(getResources().getColor(R.drawable.white));
		summary.marginRight = AppUtils.scaleWidth(getContext(), 50);
		addView(summary, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);

	}

}
