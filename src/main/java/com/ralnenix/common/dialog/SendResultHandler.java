/*
 * Turns upload outcomes posted to VoiceInputView.handler into callbacks. Message 11 carries a JSON
 * reply; its "text" becomes "file", and sendType decides the rest. Type 2 adds "smallimage" and
 * type 3 adds the recorded duration as "time". The payload string then goes to callback.onSent.
 * Message 10 dismisses the dialog and shows a send-failure toast.
 */
package com.ralnenix.common.dialog;

import android.os.Handler;
import android.os.Message;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class SendResultHandler extends Handler
{

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch(msg.what)
		{
		case 11: // '\013'
			owner.progressDialog.dismiss();
			JsonWrapper json;
			json = (JsonWrapper)msg.obj;
			// For a sendType other than 2 or 3, an empty payload is still sent.
			JsonWrapper send = new JsonWrapper((byte) 0);
			if(owner.sendType == 2)
			{
				send.putObject("smallimage", json.getString("smallimage"));
				send.putObject("file", json.getString("text"));
			} else
			if(owner.sendType == 3)
			{
				send.putObject("file", json.getString("text"));
				send.putObject("time", Long.valueOf(owner.duration));
			}
			// callback must have been set through setCallback before any upload finishes.
			owner.callback.onSent(owner.sendType, send.toJsonString());
			break;

		case 10: // '\n'
			owner.progressDialog.dismiss();
			AppUtils.showToast(owner.getContext(), owner.getContext().getString(R.string.micleavelword_send_fail));
			break;
		}
	}

	final VoiceInputView owner;

	SendResultHandler(VoiceInputView voiceinputview)
	{
		super();
		owner = voiceinputview;
	}
}
