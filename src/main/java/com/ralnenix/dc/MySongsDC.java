/*
 * Shows the user's songs in a list, with a web page in a sliding drawer above it, and turns row
 * buttons into messages for its manager. onDataReceived keeps the song list and attaches
 * MySongsAdapter. The adapter inflates one row per song, with play, send and delete buttons that
 * are tagged with their model and wired back to onClicked. Opening the drawer hides the list and
 * shows the WebView, closing it shows the list again, and the left and right buttons step the page
 * back and forward. Play sends message 1, send sends 2, delete sends 0 after a confirm dialog, and
 * a plain row tap sends 25 with the position in arg1.
 */
package com.ralnenix.dc;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.model.Model;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.pivot.BaseManager;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.widget.TlcyDialog;
import com.ralnenix.widget.TlcySlidingDrawer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MySongsDC extends BaseTitleDC implements AdapterView.OnItemClickListener {
	/**
	 * Only setData and setClickable use this list; the adapter reads models instead.
	 */
	private List<ProgramModel> data = new ArrayList<ProgramModel>();
	private ListView listView = null;
	private BaseAdapter mySongsAdapter;
	private Message msg = null;
	private int skinId;
	/**
	 * Rows shown by the adapter; while this is null the list reports zero rows.
	 */
	private ArrayList<ProgramModel> models;
	private WebView web;
	private WebSettings webSet;
	private Button uphtml, html_left, html_right, toolbarBtn;
	private TlcySlidingDrawer mdrawer;

	public MySongsDC(Context context, int resource, BaseManager manager, String title) {
		super(context, resource, manager);
		listView = (ListView) findViewById(R.id.listSongsView);
		listView.setOnItemClickListener(this);
		mySongsAdapter = new MySongsAdapter(context);
		web = (WebView) findViewById(R.id.po_songsweb);
		webSet = web.getSettings();
		// Settings for the embedded page: no saved passwords, file access and JavaScript on, zoom
		// controls shown, and every load goes to the network instead of the cache.
		webSet.setSavePassword(false);
		webSet.setAllowFileAccess(true);
		webSet.setJavaScriptEnabled(true);
		webSet.setBuiltInZoomControls(true);
		webSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Returning true after loading an http or https link here keeps navigation inside this
		// WebView instead of handing it to another app; any other scheme is ignored.
		web.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (URLUtil.isNetworkUrl(url)) {
					view.loadUrl(url);
				} else {
					AppLogger.LogOut("网址不合法..URL=" + url);
				}
				return true;
				}
			});
		web.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Moves focus to the WebView on each touch; returning false leaves the event
				// unconsumed, so the WebView still handles the touch itself.
				v.requestFocus();
				return false;
			}
		});
		toolbarBtn = (Button) findViewById(R.id.toolbar);
		html_left = (Button) findViewById(R.id.html_left);
		html_left.setOnClickListener(this);
		html_right = (Button) findViewById(R.id.html_right);
		html_right.setOnClickListener(this);
		mdrawer = (TlcySlidingDrawer) findViewById(R.id.slidingdrawer);
		uphtml = (Button) findViewById(R.id.html_up);
		mdrawer.setHandleId(R.id.htmltoolId);
		mdrawer.setTouchableIds(new int[]{R.id.html_left, R.id.html_right});
		mdrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				// While open, the up-arrow button shows its down image; drawables come from the
				// skin context so they follow the current skin.
				uphtml.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(R.drawable.html_downbtn));
				listView.setVisibility(View.GONE);
				web.setVisibility(View.VISIBLE);
				invalidate();
			}
		});
		mdrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				uphtml.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(R.drawable.html_upbtn));
				// Only the list is made visible again; the WebView's visibility is left as it was.
				listView.setVisibility(View.VISIBLE);
				invalidate();
			}
		});
	}
	//加载网页
	public void loadURL(String wapUrl) {
		AppLogger.LogOut("wapUrl=" + wapUrl);
		// Anything that is not an http or https address is logged and ignored; stopLoading halts
		// any page still loading before the new one starts.
		if (URLUtil.isNetworkUrl(wapUrl)) {
			if (web != null) {
				web.stopLoading();
				web.loadUrl(wapUrl);
			}
		} else {
			AppLogger.LogOut("网址不合法..URL=" + wapUrl);
		}
	}

	
	public void onDataReceived(ArrayList<ProgramModel> list) {
		models = list;
		listView.setAdapter(mySongsAdapter);
		mySongsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// A new local Message, not the msg field, so a pending delete confirmation keeps its own
		// message.
		Message msg = new Message();
		msg.arg1 = position;
		msg.what = 25;
		manager.sendMessage(msg);
	}

	public void setData(List<ProgramModel> data) {
		this.data = data;
	}

	/**
	 * Replaces the adapter with a new one, so later notifyDataSetChanged and onShow calls refresh
	 * this new instance.
	 */
	public void init() {
		mySongsAdapter = new MySongsAdapter(context);
		listView.setAdapter(mySongsAdapter);
	}

	public void notifyDataSetChanged() {
		mySongsAdapter.notifyDataSetChanged();
	}

	public void setClickable(View view) {
		// The view is clickable only when data holds at least one entry; null or empty turns
		// clicks off.
		if (data != null && data.size() != 0) {
			view.setClickable(true);
		} else {
			view.setClickable(false);
		}
	}

	@Override
	public void onShow() {
		mySongsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClicked(View v) {
		switch (v.getId()) {
			case R.id.html_left:
				AppLogger.LogOut("onClicked.R.id.html_left");
				web.goBack();
				break;
			case R.id.html_right:
				AppLogger.LogOut("onClicked.R.id.html_right");
				web.goForward();
				break;
			case R.id.sgItemDeleteBtn:
					ProgramModel model= (ProgramModel) v.getTag();
					msg = manager.obtainMessage(0);
					msg.obj = model;
					// The confirm listener sends the msg field as it stands at confirm time;
					// nothing is sent until then.
					showAlert("提示", "您确定要删除吗？", "确定", "取消", new TlcyDialog.TlcyDialogListener() {
						public void onClick(){
							manager.sendMessage(msg);
						}
					}, null);
					break;
			case R.id.sgItemSend:
					ProgramModel mod=(ProgramModel) v.getTag();
					msg = manager.obtainMessage(2);
					msg.obj = mod;
					manager.sendMessage(msg);
					break;
			case R.id.sgItemPlay:
					ProgramModel mo=(ProgramModel) v.getTag();
					msg=manager.obtainMessage(1);
					msg.obj=mo;
					manager.sendMessage(msg);
					break;
		}
	}
	
	@Override
	public void setSkin(int skinId){
		super.setSkin(skinId);
		this.skinId = skinId;
		// Toolbar and web button drawables are reloaded from the skin context here, while list
		// rows pick up the new skinId the next time they are bound.
		toolbarBtn.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(R.drawable.toolbg));
		uphtml.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(R.drawable.html_upbtn));
		html_left.setBackgroundDrawable(RalnenixMainActivity.application. contextSkin.getResources().getDrawable(R.drawable.html_leftbtn));
		html_right.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(R.drawable.html_rightbtn));
		invalidate();
	}
	
	class MySongsAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater = null;
		Calendar cal = Calendar.getInstance();

		public MySongsAdapter(Context c) {
			layoutInflater = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {
			return models==null?0:models.size();
		}

		@Override
		public Object getItem(int position) {
			return models.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// A row is inflated only when no recycled view is offered; its buttons report to
				// onClicked, and the holder is stored as the row's tag for reuse.
				convertView = layoutInflater.inflate(R.layout.mysongs_item, null);
				viewHolder.title = (TextView) convertView.findViewById(R.id.sgItemArtist);
				viewHolder.addtime = (TextView) convertView.findViewById(R.id.sgItemAlbum);
				viewHolder.sgItemDeleteBtn = (Button) convertView.findViewById(R.id.sgItemDeleteBtn);
				viewHolder.sgItemPlay = (Button) convertView.findViewById(R.id.sgItemPlay);
				viewHolder.sgItemSend = (Button) convertView.findViewById(R.id.sgItemSend);
				viewHolder.sgItemDeleteBtn.setOnClickListener(MySongsDC.this);
				viewHolder.sgItemPlay.setOnClickListener(MySongsDC.this);
				viewHolder.sgItemSend.setOnClickListener(MySongsDC.this);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// A null list or a position past its end leaves a recycled row's old contents in
			// place.
			if (models != null && models.size() > position && models.get(position) instanceof ProgramModel) {
				ProgramModel model = models.get(position);
				viewHolder.model = model;
				// Each button carries its model as a tag so onClicked can tell which song was
				// pressed.
				viewHolder.sgItemDeleteBtn.setTag(model);
				viewHolder.sgItemPlay.setTag(model);
				viewHolder.sgItemSend.setTag(model);
				viewHolder.title.setText(model.name);
				viewHolder.addtime.setText(model.year);
                // Backgrounds are reloaded from the skin context on each bind, so a skin change
                // shows up on the next refresh.
                convertView.setBackgroundDrawable( RalnenixMainActivity.application.contextSkin.getResources().getDrawable(R.drawable.list_item_2_bg));
                viewHolder.sgItemPlay.setBackgroundDrawable( RalnenixMainActivity.application.contextSkin.getResources().getDrawable(R.drawable.button_left));
                viewHolder.sgItemDeleteBtn.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(R.drawable.button_right));
                viewHolder.sgItemSend.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(R.drawable.button_center));
                // Only skin ids 0, 1 and 2 set a text color; any other id leaves the buttons with
                // whatever color they had.
                switch(skinId){
                   case 0: 
                       updateBtnColor(viewHolder.sgItemPlay,R.color.head_button_text);
                       updateBtnColor(viewHolder.sgItemDeleteBtn,R.color.head_button_text);
                       updateBtnColor(viewHolder.sgItemSend,R.color.head_button_text);
                       break;
                   case 1:
                       updateBtnColor(viewHolder.sgItemPlay,R.color.s1_head_button_text);
                       updateBtnColor(viewHolder.sgItemDeleteBtn,R.color.s1_head_button_text);
                       updateBtnColor(viewHolder.sgItemSend,R.color.s1_head_button_text);
                       break;
                   case 2:
                       updateBtnColor(viewHolder.sgItemPlay,R.color.s2_head_button_text);
                       updateBtnColor(viewHolder.sgItemDeleteBtn,R.color.s2_head_button_text);
                       updateBtnColor(viewHolder.sgItemSend,R.color.s2_head_button_text);
                       break;
                }
			}
			return convertView;
		}

		public final class ViewHolder {
			public TextView title;
			public TextView addtime;
			public Button sgItemPlay;
			public Button sgItemDeleteBtn;
			public Button sgItemSend;
			public Model model;
		}
	}
}
