/*
 * Shows a titled list of ProgramModel rows and turns row actions into messages for its manager.
 * Data arrives through onDataReceived, which keeps the list and attaches the PgAdapter, and onShow
 * registers that same adapter with the manager and refreshes it. The adapter builds each row as a
 * BaseListItem. It first passes the row's model through synProgramModel, then applies the skin id
 * last stored by setSkin. Row taps and the download button send message 121 with the model, while
 * the delete button sends 120 only after the user confirms a dialog.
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
import com.ralnenix.manager.MyAccompanyManager;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.pivot.BaseManager;
import com.ralnenix.widget.TlcyDialog;

import java.util.ArrayList;

public class MyAccompanyDC extends BaseTitleDC implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Message msg = null;
	BaseListItem item = null;
	private TextView title;
	private ListView listView;
	private BaseAdapter myAdapter;
	private ArrayList<ProgramModel> modelList;
	private int skinId;

	public MyAccompanyDC(Context context, int resource, BaseManager manager, String titleStr) {
		super(context, resource, manager);
		this.context = context;
		title = (TextView) findViewById(R.id.titleId);
		listView=(ListView)findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		myAdapter=new PgAdapter(context);
		title.setText(titleStr);
	}

	@Override
	public void onShow() {
		((MyAccompanyManager)manager).setAdater(myAdapter);
		myAdapter.notifyDataSetChanged();
	}
	
	public void onDataReceived(ArrayList<ProgramModel> list){
		modelList=list;
		listView.setAdapter(myAdapter);
		myAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClicked(View v) {
		switch (v.getId()) {
		case R.id.favoriteOrdel:
			ProgramModel model= (ProgramModel) v.getTag();
			msg = manager.obtainMessage(120);
			msg.obj = model;
			// Only the confirm listener sends the message, and it sends whatever the msg field
			// holds at that moment.
			showAlert("提示",  "您确定要删除吗？", "确定", "取消", new TlcyDialog.TlcyDialogListener() {
				public void onClick(){
					manager.sendMessage(msg);
				}
			}, null);
			break;
		case R.id.cg2ItemDownBtn:		
            msg=manager.obtainMessage(121);
			msg.obj= v.getTag();
			manager.sendMessage(msg);
		}
	}
	class PgAdapter extends BaseAdapter{
		
		public PgAdapter(Context context) {
			
		}
		@Override		//子控件的个数
		public int getCount() {
			return modelList==null?0:modelList.size();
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
			
			if(v==null){
				item=new BaseListItem(context, MyAccompanyDC.this, 2);
			}else{
				// A recycled row must carry its BaseListItem as its tag, or this cast fails.
				item=(BaseListItem)v.getTag();
			}
			if(modelList!=null&&modelList.size()>position)
			{
				if(modelList.get(position) instanceof ProgramModel){
					ProgramModel model= modelList.get(position);
					// Each row shows the copy returned by the application's accompany manager
					// rather than the raw list entry.
					model = RalnenixMainActivity.application.myAccompanyManager.synProgramModel(model);
					
					// The skin id is applied on every bind, so a setSkin call shows up on rows at
					// the next refresh.
					item.setSkinid(skinId);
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
		msg = manager.obtainMessage(121);
		msg.obj=modelList.get(position);
		manager.sendMessage(msg);
	}
	
	@Override
	public void setSkin(int skinid){
		super.setSkin(skinid);
		this.skinId = skinid;
	}
}
