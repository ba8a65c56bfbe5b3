/*
 * Closes the password dialog without touching the page, so passwordState and savedPickerIndex keep
 * their previous values.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ConfirmAction;

/**
 * 
 * @desc : 关闭密码对话框
 */
final class DismissListener implements ConfirmAction
{
	final CreateActivityPage page;
	final PasswordSetDialog dialog;

	DismissListener(CreateActivityPage createPage, PasswordSetDialog passwordDialog)
	{
		page = createPage;
		dialog = passwordDialog;
	}

	@Override
	public final void onAction()
	{
		dialog.dismiss();
	}
}
