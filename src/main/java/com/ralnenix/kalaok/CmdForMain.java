package com.ralnenix.kalaok;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnenix.engine.MySongsEngine;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.utils.Utils;
import com.ralnenix.widget.TlcyDialog;

public class CmdForMain extends BroadcastReceiver {
	/**
	 * Filled by case 1 and read later by the dialog's confirm callback, so it holds what the
	 * latest case 1 broadcast wrote.
	 */
	private ProgramModel model = new ProgramModel() ;
	public static String action = "com.ralnenix.kalaok.mainactivity_todo" ;
	@Override
	public void onReceive(Context ctx, Intent intent) {
		int todo = intent.getIntExtra("todo", -1) ;
		switch(todo)
		{
		case 1:
			model.id = intent.getStringExtra("id") ;
			model.name = intent.getStringExtra("name") ;
			model.path = intent.getStringExtra("path") ;
			model.originalName = intent.getStringExtra("songname") ;
			model.year = Utils.returnNowTimeForName() ;
			model.rec_start = intent.getIntExtra("rec_start", 0) ;
			model.rec_total = intent.getIntExtra("rec_total", 0) ;
			
			RalnenixMainActivity.application.myAccompanyManager.showAlert("提示", "是否保存录音？", "确定", "取消", new TlcyDialog.TlcyDialogListener(){

				@Override
				public void onClick() {
					MySongsEngine.insert(model) ;
				}}, null) ;
			break ;
		case 2:
			// This local model hides the field, so each case 2 broadcast inserts its own object.
			ProgramModel model = new ProgramModel() ;
			model.id = intent.getStringExtra("id") ;
			model.name = intent.getStringExtra("name") ;
			model.path = intent.getStringExtra("path") ;
			model.originalName = intent.getStringExtra("songname") ;
			model.year = Utils.returnNowTimeForName() ;
			model.rec_start = intent.getIntExtra("rec_start", 0) ;
			model.rec_total = intent.getIntExtra("rec_total", 0) ;
			MySongsEngine.insert(model) ;
			break ;
		}
	}

}
