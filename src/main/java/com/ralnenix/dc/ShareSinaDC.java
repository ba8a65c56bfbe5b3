/*
 * Builds a share dialog around a status text box: it fills the box with a preset message about the
 * current song, keeps a length counter in step with edits, and stops an empty status from being
 * published before passing clicks to BaseDC. Song and user data come from the ShareManager's model
 * and are read each time the dialog is shown.
 */
package com.ralnenix.dc;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnenix.kalaok.R;
import com.ralnenix.manager.ShareManager;
import com.ralnenix.pivot.BaseDC;
import com.ralnenix.pivot.BaseManager;
import com.ralnenix.karaoke.utils.AppLogger;

public class ShareSinaDC extends BaseDC{
	/**
	 * Same object as the BaseManager passed to the constructor, cast so the song model can be
	 * read.
	 */
	ShareManager manager;
	private ProgressDialog progressDialog;
	/**
	 * Shown as the right-hand side of the counter text, for example "12/100".
	 */
	private static final int EditMaxLength = 100;
	
	
	private TextView nameText,chFileText,chCounterText;
	private EditText statusEdit;
	private  Button cancelButton,publishButton;
	
	
	public ShareSinaDC(Context context, int layoutResID,BaseManager m) {
		super(context, layoutResID,m);
		
		manager= (ShareManager) m;
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context
				.getString(R.string.renren_sdk_publish_status_hint));
	
		
		nameText = (TextView) findViewById(R.id.sina_name);
		chFileText = (TextView) findViewById(R.id.sina_file);
		chCounterText = (TextView) findViewById(R.id.sina_counter);
		statusEdit = (EditText) findViewById(R.id.sina_edit_text);
		
		cancelButton = (Button) findViewById(R.id.sina_cancel);
		publishButton = (Button) findViewById(R.id.sina_publish);
		cancelButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		
		// Recomputes the counter from the whole current text after each change, so pasting or
		// deleting several characters still gives the right count.
		statusEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				
				
				chCounterText.setText(new StringBuilder(String
						.valueOf(statusEdit.getText().toString().length()))
						.append("/").append(EditMaxLength).toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			
			}
		});
		
	}

	@Override
	public void onClicked(View v) {
		// Only the publish button is checked; with an empty status an alert is shown and the click
		// is not forwarded to the base class.
		if (v.getId() == R.id.sina_publish
				&& statusEdit.getText().toString().length() < 1) {
			showAlert(context
					.getString(R.string.renren_sdk_publish_null_status_alert));
			return;
		}
		super.onClicked(v);
	}

	public String getStatusString(){
		return statusEdit.getText().toString();
	}
	
	
	@Override
	public void onShow() {
		super.onShow();
		nameText.setText("");
		chFileText.setText(manager.model.name);
		// Setting this text fires the TextWatcher, and the counter is also set directly below.
		statusEdit.setText("快来听听我用 #天籁K歌# Android版录制的最新单曲《"+manager.model.originalName+"》吧！");
		chCounterText.setText(new StringBuilder(String
				.valueOf(statusEdit.getText().toString().length())).append("/")
				.append(EditMaxLength).toString());
		
		setTitleName();
	}

	public void setTitleName()
	{
		nameText.setText(manager.model.userName);
		AppLogger.LogOut("setTitleName="+manager.model.userName);
	}
	
	
}
