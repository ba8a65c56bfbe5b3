/*
 * Shows a titled list of collected ProgramModel rows and forwards row actions to its manager as
 * messages. onDataReceived keeps the list and attaches the PgAdapter, and onShow hands the adapter
 * to the application-wide accompany manager and refreshes it. Each row is a BaseListItem filled
 * with the model returned by synProgramModel and the skin id stored by setSkin. Deleting sends
 * message 0 after a confirm dialog. Tapping a row or its download button marks the model with type
 * 3 and sends message 1.
 */
package com.ralnenix.dc;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.pivot.BaseManager;
import com.ralnenix.widget.TlcyDialog;

import java.util.ArrayList;

public class MyCollectDC extends BaseTitleDC implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView title;
	private ListView listView;
	private BaseAdapter myAdapter;
	private ArrayList<ProgramModel> models;
	Message msg = null;
	private int skinId;

	public MyCollectDC(Context context, int resource, BaseManager manager, String titleStr) {
		super(context, resource, manager);
		title = (TextView) findViewById(R.id.titleId);
		listView=(ListView)findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		title.setText(titleStr);
		myAdapter=new PgAdapter(context);
	}

	@Override
	public void onShow() {
		if(myAdapter!=null){
			// Registers with the application's accompany manager, not with the manager passed to
			// the constructor.
			RalnenixMainActivity.application.myAccompanyManager.setAdater(myAdapter);
			myAdapter.notifyDataSetChanged();
		}
	}
	public void onDataReceived(ArrayList<ProgramModel> list){
		this.models=list;
		listView.setAdapter(myAdapter);
		myAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClicked(View v) {
		switch (v.getId()) {
		case R.id.favoriteOrdel:
			ProgramModel model= (ProgramModel) v.getTag();
			msg = manager.obtainMessage(0);
			msg.obj = model;
			// The confirm listener sends the msg field as it stands when the user confirms.
			showAlert("提示",  "您确定要删除吗？", "确定", "取消", new TlcyDialog.TlcyDialogListener() {
				public void onClick(){
					manager.sendMessage(msg);
						
				}
			}, null);
			break;
		case R.id.cg2ItemDownBtn:
			ProgramModel model2= (ProgramModel) v.getTag();
			  // The type is set on the tagged model object itself, so that object keeps type 3
			  // after the message is handled.
			  model2.type = 3;
			msg = manager.obtainMessage(1);
			msg.obj = model2;
			manager.sendMessage(msg);
		}
	}
	class PgAdapter extends BaseAdapter{
		
		public PgAdapter(Context context) {
			
		}
		@Override		//子控件的个数
		public int getCount() {
			return models==null?0:models.size();
		}
		@Override
		public Object getItem(int arg0) {
			return null;
		}
		@Override
		public long getItemId(int arg0) {
			return 2;
		}
		@Override
		public View getView(int position, View v,ViewGroup parent) {
			BaseListItem item=null;

			if(v==null){
				item=new BaseListItem(context, MyCollectDC.this, 2);
			}else{
				// A recycled row is expected to carry its BaseListItem as its tag.
				item=(BaseListItem)v.getTag();
			}
			if(models!=null&&models.size()>position)
			{
				if(models.get(position) instanceof ProgramModel){
					item.setSkinid(skinId);
					ProgramModel model=models.get(position);
				    // The synced model, not the raw list entry, is what the row displays and what
				    // its buttons later see as their tag.
				    model = RalnenixMainActivity.application.myAccompanyManager.synProgramModel(model);
			    	item.updateView(model);
					v=item.getView();
				}else{
					v=item.getView();
				}
			}else{
				v=item.getView();
			}
			return v;
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		
		// Same path as the download button: the model at the tapped position gets type 3 and goes
		// out as message 1.
		ProgramModel model=models.get(position);
		model.type = 3;
		msg = manager.obtainMessage(1);
		msg.obj = model;
		manager.sendMessage(msg);
	}
	
	@Override
	public void setSkin(int skinId){
		super.setSkin(skinId);
		this.skinId = skinId;
	}
	
}
