/*
 * Builds a playback screen that combines an embedded WebView page, play/previous/next buttons and
 * a list of ProgramModel entries inside a sliding drawer. The constructor looks up the views,
 * routes button clicks to this class, configures the WebView, and hides or shows the list as the
 * drawer opens or closes. The list stays empty until onDataReceived supplies the model list, which
 * the inner adapter reads directly. A tap on an item forwards its position to the PlayManager and
 * marks only that entry as checked. setSkin reloads the button backgrounds from the current skin
 * resources and picks header text colours by skin index.
 */
package com.ralnenix.dc;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.manager.PlayManager;
import com.ralnenix.model.Model;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.pivot.BaseManager;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.widget.TlcySlidingDrawer;

import java.util.ArrayList;
import java.util.Calendar;

public class PlayDC extends BaseTitleDC implements AdapterView.OnItemClickListener {

	public RelativeLayout	toolbar;
	public RelativeLayout	head;
	private Button			head_right_btn;
	public WebView			web;
	private WebSettings		webSet;
	private Button			pPlyPsu;
	private Button			pNext;
	private Button			pPrev;
	ListView				mainListView;
	private BaseAdapter		mySongsAdapter;
	private Button			headLeftBtn;
	private Button			html_left;
	private Button			html_right;
	private Button			toolbarBtn;
	private TlcySlidingDrawer	mdrawer;
	private Button			uphtml;
	private ArrayList<ProgramModel>	models;

	public PlayDC(Context context, int layoutId, BaseManager manager) {
		super(context, layoutId, manager);
		toolbar = (RelativeLayout) findViewById(R.id.htmltoolId);
		head = (RelativeLayout) findViewById(R.id.head);
		head_right_btn = (Button) findViewById(R.id.head_right_btn_mysongsId);
		head_right_btn.setOnClickListener(this);
		web = (WebView) findViewById(R.id.po_songsweb);
		webSet = web.getSettings();
		// Passwords are not stored, file URLs may be read, scripts run, zoom controls are shown,
		// and the cache is skipped so pages are loaded from the network.
		webSet.setSavePassword(false);
		webSet.setAllowFileAccess(true);
		webSet.setJavaScriptEnabled(true);
		webSet.setBuiltInZoomControls(true);
		webSet.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Loads http and https links inside this WebView instead of handing them to another app,
		// and ignores any other scheme; returning true tells the WebView the load was handled here.
		web.setWebViewClient(new WebViewClient() {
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
				// Any touch gives the WebView focus so fields on the page can take keyboard input;
				// returning false leaves the event to the WebView's own scrolling, taps and zoom.
				v.requestFocus();
				return false;
			}
		});
		pPlyPsu = (Button) findViewById(R.id.pPlyPsu);
		pPlyPsu.setOnClickListener(this);
		pNext = (Button) findViewById(R.id.pNext);
		pNext.setOnClickListener(this);
		pPrev = (Button) findViewById(R.id.pPrev);
		pPrev.setOnClickListener(this);
		mainListView = (ListView) findViewById(R.id.plistSongsView);
		// The adapter is created here but is only attached to the list in onDataReceived.
		mySongsAdapter = new SongsAdapter(context);
		headLeftBtn = (Button) findViewById(R.id.head_left_btn_mysongsId);
		headLeftBtn.setOnClickListener(this);
		html_left = (Button) findViewById(R.id.html_left);
		html_left.setOnClickListener(this);
		html_right = (Button) findViewById(R.id.html_right);
		html_right.setOnClickListener(this);
		toolbarBtn = (Button) findViewById(R.id.toolbar);
		mdrawer = (TlcySlidingDrawer) findViewById(R.id.slidingdrawer);
		uphtml = (Button) findViewById(R.id.html_up);
		mdrawer.setHandleId(R.id.htmltoolId);
		mdrawer.setTouchableIds(new int[] { R.id.html_left, R.id.html_right });
		mdrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				// Opening the drawer switches the arrow image to the down version and hides the
				// song list; onDrawerClosed below reverses both.
				uphtml.setBackgroundDrawable(
						RalnenixMainActivity.application.contextSkin.getResources().getDrawable(
								R.drawable.html_downbtn));
				mainListView.setVisibility(View.GONE);
				invalidate();
			}
		});
		mdrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				uphtml.setBackgroundDrawable(
						RalnenixMainActivity.application.contextSkin.getResources().getDrawable(
								R.drawable.html_upbtn));
				mainListView.setVisibility(View.VISIBLE);
				invalidate();
			}
		});
	}

	public void loadURL(String wapUrl) {
		AppLogger.LogOut("wapUrl=" + wapUrl);
		if (URLUtil.isNetworkUrl(wapUrl)) {
			if (web != null) {
				web.stopLoading();
				web.loadUrl(wapUrl);
			}
		} else {
			AppLogger.LogOut("网址不合法..URL=" + wapUrl);
		}
	}
	
   /**
    * States 1, 2 and 3 show the pause image; any other value, for example 0 or 4, shows the play
    * image.
    */
   public void setPlayStatus(int state){
	   if (state == 1||state == 2||state == 3) {
		changeStartViewCanPause();
	   }else{
		   changePauseViewCanStart();
	   }
   }
	
	/**
	 * The image comes from the current skin context, and invalidate makes the button redraw at
	 * once.
	 */
	public void changeStartViewCanPause() {
		pPlyPsu.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources()
				.getDrawable(R.drawable.button_pause));
		pPlyPsu.invalidate();
	}

	public void changePauseViewCanStart() {
		pPlyPsu.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources()
				.getDrawable(R.drawable.button_play));
		pPlyPsu.invalidate();
	}


	/**
	 * The field now refers to the caller's list, so later changes the caller makes to it show up
	 * after refreshDC; attaching the adapter and item listener here is what makes the list visible
	 * and tappable.
	 */
	public void onDataReceived(ArrayList<ProgramModel> models) {
		this.models = models;
		mainListView.setAdapter(mySongsAdapter);
		mainListView.setOnItemClickListener(this);
	}

	/**
	 * Redraws every visible row from the current models, picking up changed names, years or
	 * checked flags.
	 */
	public void refreshDC() {
		mySongsAdapter.notifyDataSetChanged();
	}

	/**
	 * A checked entry gets the pressed-style background and any other entry the normal one, so the
	 * selected row stays highlighted.
	 */
	private void updateListItemBg(View view, boolean b) {
		if (b)
			view.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(
					R.drawable.list_item_2_p));
		else
			view.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(
					R.drawable.list_item_2_bg));
	}

	/**
	 * Serves rows straight from the outer models field; while that field is null getCount returns
	 * 0 and the list shows nothing.
	 */
	class SongsAdapter extends BaseAdapter {
		private LayoutInflater	layoutInflater	= null;
		Calendar				cal				= Calendar.getInstance();

		public SongsAdapter(Context context) {
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return models == null ? 0 : (models.size());
		}

		@Override
		public Object getItem(int position) {
			return models.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A row is inflated only when convertView is null, and its two text views are cached in a
		 * ViewHolder tag so reuse skips findViewById. A reused row may still show another entry,
		 * so its background and both texts are rewritten on every call.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View v = convertView;
			if (v == null) {
				holder = new ViewHolder();
				v = layoutInflater.inflate(R.layout.mysongs_play_item, null);
				holder.title = (TextView) v.findViewById(R.id.sgItemArtist);
				holder.addtime = (TextView) v.findViewById(R.id.sgItemAlbum);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			// If models is null or shorter than position, the row is returned unchanged and keeps
			// whatever it showed before.
			if (models != null && models.size() > position
					&& models.get(position) instanceof ProgramModel) {
				ProgramModel model = models.get(position);
				updateListItemBg(v, model.checked);
				holder.model = model;
				holder.title.setText(model.name);
				holder.addtime.setText(model.year);
			}
			return v;
		}

		public final class ViewHolder {
			public Model		model;
			public TextView	title;
			public TextView	addtime;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		hideInput();
		PlayManager manager = (PlayManager) this.manager;
		manager.onItemClicked(position);
		for (int i = 0; i < models.size(); i++) {
			if (i == position) {
				models.get(i).checked = (true);
			} else {
				models.get(i).checked = (false);
			}
		}
		mySongsAdapter.notifyDataSetChanged();
	}

	/**
	 * The page back and forward buttons step through the WebView's history; every other id is
	 * handled by the superclass.
	 */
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
		default:
			super.onClicked(v);
			break;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void setSkin(int skinId) {
		super.setSkin(skinId);
		toolbarBtn.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources()
				.getDrawable(R.drawable.toolbg));
		headLeftBtn.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources()
				.getDrawable(R.drawable.head_button_left));
		uphtml.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources()
				.getDrawable(R.drawable.html_upbtn));
		html_left.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources()
				.getDrawable(R.drawable.html_leftbtn));
		html_right.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources()
				.getDrawable(R.drawable.html_rightbtn));
		pPlyPsu.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources()
				.getDrawable(R.drawable.button_pause));
		pNext.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources()
				.getDrawable(R.drawable.player_next_button));
		pPrev.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources()
				.getDrawable(R.drawable.player_prevs_button));
		head_right_btn.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources()
				.getDrawable(R.drawable.head_button_right));

		switch (skinId) {
		case 0:
			updateBtnColor(head_right_btn, R.color.head_button_text);
			updateBtnColor(headLeftBtn, R.color.head_button_text);
			break;
		case 1:
			updateBtnColor(head_right_btn, R.color.s1_head_button_text);
			updateBtnColor(headLeftBtn, R.color.s1_head_button_text);
			break;
		case 2:
			updateBtnColor(head_right_btn, R.color.s2_head_button_text);
			updateBtnColor(headLeftBtn, R.color.s2_head_button_text);
			break;
		}
		this.invalidate();
		mySongsAdapter.notifyDataSetChanged();
	}
}
