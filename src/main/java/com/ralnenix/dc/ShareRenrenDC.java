/*
 * Form for writing a status to publish with a recording. When shown, it fills the name, the file
 * and a default text from the ShareManager's model, and it shows a character count as length/200.
 * An empty text blocks the publish click with an alert; all other clicks, and publish with text,
 * go to BaseDC.onClicked.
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

public class ShareRenrenDC extends BaseDC {

	private ProgressDialog progressDialog;

	private TextView nameText;
	private TextView chFileText;
	private TextView chCounterText;
	private EditText statusEdit;
	private Button cancelButton;
	private Button publishButton;

	ShareManager manager;
	public ShareRenrenDC(Context context, int layoutId, BaseManager m) {
		super(context, layoutId, m);

		// The BaseManager passed in must be a ShareManager, or this cast throws
		// ClassCastException.
		manager = (ShareManager)m;
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.renren_sdk_publish_status_hint));
		
		nameText = (TextView)findViewById(R.id.renren_name);
		chFileText = (TextView)findViewById(R.id.renren_file);
		chCounterText = (TextView)findViewById(R.id.renren_counter);
		
		statusEdit = (EditText)findViewById(R.id.renren_edit_text);
		cancelButton = (Button)findViewById(R.id.renren_cancel);
		publishButton = (Button)findViewById(R.id.renren_publish);
		
		cancelButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);

		statusEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the whole field on each change, so 12 characters show as 12/200; the 200
				// is only displayed, and nothing here caps the input.
				chCounterText.setText(statusEdit.getText().toString().length()
						+ "" + "/" + 200 + "");
			}
		});
	}

	@Override
	public void onClicked(View v) {
		if(v.getId()==R.id.renren_publish){
			// Empty text (length 0) shows an alert and stops here; text of only spaces passes the
			// check.
			if(statusEdit.getText().toString().length()<1){
				showAlert(context.getString(R.string.renren_sdk_publish_null_status_alert));
			}else{
				super.onClicked(v);
			}
		}else{
			super.onClicked(v);
		}
		
	}

	public String getStatusString(){
		return statusEdit.getText().toString();
	}

	
	@Override
	public void onShow() {
		super.onShow();
		nameText.setText("");
		chFileText.setText(manager.model.name);
		statusEdit.setText(
				"快来听听我用天籁K歌Android版录制的最新单曲《"+ manager.model.originalName +"》吧！");
		chCounterText.setText(statusEdit.getText().toString().length()
				+ "" + "/" + 200 + "");
	
		setTitleName();
	}
	
	public void setTitleName(){
		nameText.setText(manager.model.userName);
		AppLogger.LogOut("setTitleName="+manager.model.userName);
	}


}
