/*
 * Shows a paged list of nearby users that loads only once coordinates exist. onCreate takes them
 * from the static cache or starts an AMap location client polling every 5 seconds, with a
 * 12-second timeout posted to run. The first fix with a positive longitude is cached and starts
 * the list. Each page request carries the coordinates and sexFilter. The more button opens a
 * choice dialog whose SexFilterListener changes sexFilter and reloads the list.
 */
package com.ralnenix.common.profile;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.titlebar.AsyncImageView;
import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.VisibilityListener;
import com.ralnenix.common.ui.list.ListSelectionListener;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class NearlyPersonFragment extends BaseListFragment
		implements AMapLocationListener, LocationListener, VisibilityListener,
		ListSelectionListener, ItemClickListener2, ListDataSource, Runnable {

	/**
	 * Static, so a fix found by one instance is reused by later instances under the key location,
	 * stored as longitude then latitude.
	 */
	static LruCache<String, Double[]> locationCache = new LocationCache();

	private AMapLocationClient locationClient;
	private double longitude;
	private double latitude;
	Double[] coordinates;
	ContainerView header;
	PagedListView list;
	private Handler handler = new Handler();
	private AMapLocation lastLocation;
	/**
	 * Sex value sent with every page request. It is 3 until the filter dialog's rows 1 or 2 set it
	 * to 1 or 2.
	 */
	int sexFilter = 3;
	/**
	 * Cleared after the first usable fix, so later location updates don't restart the list.
	 */
	boolean needLocation = true;

	NearlyPersonFragment() {
		super();
		showMore = true;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location == null) {
			return;
		}
		lastLocation = location;
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		// Only a positive longitude counts as a fix, so a zero or negative value keeps waiting.
		// For example, longitude 116.4 is cached as {116.4, latitude}.
		if (needLocation && (longitude > 0)) {
			coordinates = new Double[2];
			coordinates[0] = longitude;
			coordinates[1] = latitude;
			locationCache.put("location", coordinates);
			needLocation = false;
			list.startLoad();
		}
	}

	/**
	 * 等待12秒，location回调失败，强制停止
	 * 
	 */
	@Override
	public void run() {
		// Any single callback sets lastLocation, even one with a non-positive longitude. After
		// that the client keeps running until onDestroy.
		if (lastLocation == null) {
			if (locationClient != null) {
				locationClient.unRegisterLocationListener(this);
				locationClient.onDestroy();
			}
			locationClient = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters before destroying the client, and nulls the field so a later run finds
		// nothing to stop.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(this);
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	protected void initMoreButton() {
		// The header is the tap target that onClick compares against to open the sex filter
		// dialog.
		header = new ContainerView(getActivity());
		header.setSize(160, -1);

		AsyncImageView titleButtonIcon = new AsyncImageView(getActivity(), 102,
				102);
		header.setClickListener(this);
		titleButtonIcon.setImageResource(R.drawable.k30_zb_pm_gd);
		header.addChildWithRule(titleButtonIcon, 13);
		listView.addChildWithRules(header, 11, 15);
	}

	@Override
	protected void setupViews() {
		super.setupViews();

		list = new PagedListView(getActivity(), 1, this);
		list.setSelectionListener(this);
		list.setStateListener(this);
		list.setEventListener(this);
		list.setItemClickListener(this);
		list.setMargins(0, titleBarHeight, -1, -1);
		contentView.addChild(list);

		// On a cache hit in onCreate, loading starts here at once. Otherwise onLocationChanged
		// starts it on the first fix.
		if (latitude != 0 && longitude != 0) {
			list.startLoad();
		}
	}

	@Override
	protected void initMainView() {
		super.initMainView();
		mainView
				.setText(AppUtils.getString2(getActivity(),
						R.string.wo_fjdr));
	}

	@Override
	public String getSearchKeyword() {
		return "/tlcysns/point/getnearpoint.action";
	}

	@Override
	public String getListType() {
		return "program";
	}

	@Override
	public JsonWrapper getCurrentItem() {
		// Parameters for the first page: id 0 and 10 rows, with the current coordinates and
		// sexFilter.
		JsonWrapper params = new JsonWrapper();
		params.putInt("isTop", 1);
		params.putInt("id", 0);
		params.putInt("length", 10);
		params.putObject("longitude", longitude);
		params.putObject("latitude", latitude);
		params.putInt("sex", sexFilter);
		return params;
	}

	@Override
	public JsonWrapper findItem(ArrayList data) {
		// The next page sends the id of the last loaded row, or 0 when nothing is loaded. For
		// example, rows ending with id 57 send id 57 with the same length, coordinates and sex.
		int index = 0;
		if (data == null || data.size() == 0) {
			index = 0;
		} else {
			index = ((JsonWrapper) data.get(data.size() - 1))
					.getInt("id");
		}
		JsonWrapper params = new JsonWrapper();
		params.putInt("isTop", 1);
		params.putInt("id", index);
		params.putInt("length", 10);
		params.putObject("longitude", longitude);
		params.putObject("latitude", latitude);
		params.putInt("sex", sexFilter);
		return params;
	}

	@Override
	public void onHide() {
		// The list's visibility callbacks drive the loading indicator: onShow shows it and onHide
		// dismisses it.
		dismissLoading();
	}

	@Override
	public ItemAdapter createViewHolder() {
		NearbyItemView ll = new NearbyItemView(this, getActivity(),
				AppUtils
						.scaleWidth(getActivity(), 202));
		return ll;
	}

	@Override
	public void onShow() {
		showLoading();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onClick(View view) {
		if (view == header.getView()) {
			onMoreClick();
		} else {
			super.onClick(view);
		}
	}

	@Override
	protected void onMoreClick() {
		super.onMoreClick();
		ChoiceDialog cd = new ChoiceDialog(getActivity());
		String[] itemData = getResources()
				.getStringArray(R.array.wo_sel_age_arr);
		int select = 0;
		// Maps sexFilter back to the dialog row to preselect. 1 and 2 map to rows 1 and 2, and 3
		// or any other value maps to row 0, which is the reverse of SexFilterListener.
		switch (sexFilter) {
		case 1:
			select = 1;
			break;
		case 2:
			select = 2;
			break;

		default:
			break;
		}
		cd.setItems(itemData, select);
		cd.setItemClickListener(new SexFilterListener(this));

		cd.show();
	}

	@Override
	public ArrayList getSongs(boolean reset, JsonWrapper[] data) {
		// Returns a new list holding the page's rows in order.
		ArrayList list = new ArrayList();
		if (reset) {
			list.clear();
		}
		for (int i = 0; i < data.length; i++) {
			list.add(data[i]);
		}
		return list;
	}

	@Override
	public void onItemClick2(PullListContainer container, ArrayList dataSource,
			int selected, ItemAdapter adapter) {
		// Without a network only a toast is shown. Otherwise the tapped row's id and nickname open
		// that user's home page.
		if (!AppUtils
				.isNetworkAvailable(getActivity())) {
			AppUtils
					.showToast(
							getActivity(),
							AppUtils
									.getString2(
											getActivity(),
											R.string.network_eror));
		} else {
			JsonWrapper model = (JsonWrapper) dataSource
					.get(selected);
			int userId = model.getInt("id");
			String nickname = model.getString("nickname");
			ChatOpener.openHomePage(getActivity(), userId, nickname);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The cache is checked before super.onCreate. On a miss the timeout is posted before the
		// client starts, so run fires 12 seconds later whether or not a fix arrives.
		coordinates = locationCache.get("location");
		if (coordinates != null) {
			longitude = coordinates[0];
			latitude = coordinates[1];
		} else {
			locationClient = new AMapLocationClient(getActivity());
			handler.postDelayed(this, 12000);
			locationClient.setLocationListener(this);
			locationClient.setLocationOption(new AMapLocationClientOption().setInterval(5000));
			locationClient.startLocation();
		}
		super.onCreate(savedInstanceState);
	}

}
