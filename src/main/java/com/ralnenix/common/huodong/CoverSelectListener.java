/*
 * Handles the poster source dialog: item 0 opens preset cover selection with request code 10000,
 * and other items start CropHelper image picking. coverSource tells
 * CreateActivityPage.onActivityResult whether to pass unmatched results to CropHelper.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.common.activity.SelectCoverActivity;
import com.ralnenix.crop.CropHelper;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppSettings;

/**
 * 
 * @desc :选择海报对话框的监听事件
 */
final class CoverSelectListener implements ItemClickListener
{
	final CreateActivityPage page;

	CoverSelectListener(CreateActivityPage createPage)
	{
		page = createPage;
	}
	// 获取图片的方式：选择预设图片，或通过裁剪流程获取
	@Override
	public final void onItemClick(int index)
	{
		if (index == 0)
		{
			page.coverSource = -1;
			SelectCoverActivity.start(page, AppSettings.settingsModel.getUserId(), 10000);
		}
		else if (index == 1)
		{
			page.coverSource = 0;
			CropHelper.pickImage(page, 3);

		}
		else
		{
			page.coverSource = 0;
			CropHelper.pickImage(page, 0);
		}
	}
}
