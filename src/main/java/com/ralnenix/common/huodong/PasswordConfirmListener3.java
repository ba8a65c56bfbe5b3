/*
 * Confirms the password dialog. The first entry must be longer than 4 characters and the second
 * must match it. On a match the page is switched to password state 2 and the dialog closes. On any
 * failure a toast is shown and the dialog stays open.
 */
package com.ralnenix.common.huodong;

import android.text.TextUtils;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

/**
 * 
 * @desc :密码设置对话框的确认事件
 */
final class PasswordConfirmListener3 implements ConfirmAction
{
	final CreateActivityPage page;
	final PasswordSetDialog dialog;

	PasswordConfirmListener3(CreateActivityPage createPage, PasswordSetDialog passwordDialog)
	{
		page = createPage;
		dialog = passwordDialog;
	}

	@Override
	public final void onAction()
	{
		String inputPassword1 = dialog.getInputText();
		// page.password takes the confirm field's text before any check; it is only sent when
		// passwordState is 1 or 2.
		page.password = dialog.getConfirmText();
		if (TextUtils.isEmpty(inputPassword1)
				|| inputPassword1.length() <= 4)
		{
			AppUtils.showToast(page.getActivity(), AppUtils.getString2(
					page.getActivity(), R.string.qsr_si_wyszmm));
			return;
		}
		else
		{
			if (TextUtils.isEmpty(page.password))
			{
				AppUtils.showToast(page.getActivity(), AppUtils.getString2(
						page.getActivity(), R.string.qsr_qrmm));
			}
			else if (page.password != null)
			{
				if (inputPassword1.equals(page.password))
				{
					page.passwordState = 2;
					page.savedPickerIndex = page.pickerIndex;
					page.detailPage.smsRow.value.setText(AppUtils.getString2(
							page.getActivity(), R.string.cjhdxymm));
					dialog.dismiss();
				}
				else
				{
					AppUtils.showToast(page.getActivity(), AppUtils.getString2(
							page.getActivity(), R.string.ecmmsrbyz));
				}
			}
		}
	}
}
