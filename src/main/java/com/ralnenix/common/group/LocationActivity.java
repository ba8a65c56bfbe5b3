/*
 * Shows an AMap 2D map with the my-location layer and keeps the latest fix. onCreate sizes the
 * title bar and buttons and registers the activity as the map's LocationSource. When the map calls
 * activate, an AMapLocationClient starts. Each fix goes through onLocationChanged(AMapLocation),
 * which forwards it to the map and stores longitude, latitude, description and a comma-joined
 * address. onPause stops and discards both the client and the map listener. The done button shows
 * a wait dialog and posts message 1, two seconds later, to the handler created in onResume.
 */
package com.ralnenix.common.group;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public class LocationActivity extends FragmentActivity implements View.OnClickListener, AMapLocationListener,
		android.location.LocationListener, LocationSource {

	private TextView leftButton, rightButton, titleText;
	private RelativeLayout titleLayout;
	private MapView mapView;
	private AMap aMap;
	/**
	 * Supplied by the map through activate. onLocationChanged uses it both to push fixes to the
	 * map and to decide whether to record them.
	 */
	private LocationSource.OnLocationChangedListener locationListener;
	/**
	 * Null whenever no client is running. activate builds a client only while this is null, and
	 * onPause destroys it.
	 */
	private AMapLocationClient locationManager;
	LoadingDialog progressDialog;
	/**
	 * A new LocationResultHandler replaces this on every onResume, so the done button relies on
	 * onResume having run.
	 */
	private Handler handler;
	/**
	 * Written only when a fix is recorded, so both stay 0.0 until the first fix.
	 */
	double longitude, latitude;
	String description;
	/**
	 * Built from province, city and district on each recorded fix.
	 */
	String address;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			this.finish();
			break;
		case R.id.right_btn:
			// The dialog stays up while message 1 is delivered to the handler 2000 ms later.
			progressDialog.show();
			handler.sendEmptyMessageDelayed(1, 2000L);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_activity);
		mapView = (MapView) findViewById(R.id.map);
		// Sizes come from AppUtils.scaleWidth applied to fixed values. A fresh LayoutParams is
		// created before each reuse of lp, because setLayoutParams keeps the object it is given.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleWidth(this, 145));
		titleLayout = (RelativeLayout) findViewById(R.id.location_title);
		titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
		titleLayout.setLayoutParams(lp);
		lp = new RelativeLayout.LayoutParams(AppUtils.scaleWidth(this, 200), AppUtils.scaleWidth(this, 145));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = AppUtils.scaleWidth(this, 35);
		leftButton = (TextView) findViewById(R.id.left_btn);
		leftButton.setBackgroundResource(R.drawable.finish_activity);
		leftButton.setLayoutParams(lp);
		leftButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(AppUtils.getString2(this, R.string.wo_wzxx));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(this, 57));
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.rightMargin = AppUtils.scaleWidth(this, 35);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		rightButton = (TextView) findViewById(R.id.right_btn);
		rightButton.setText(AppUtils.getString2(this, R.string.wancheng));
		rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(this, 55));
		rightButton.setLayoutParams(lp);
		rightButton.setOnClickListener(this);
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage(AppUtils.getString2(this, R.string.wo_shaohou));

		// The MapView must receive onCreate with the saved state before getMap is called below.
		mapView.onCreate(savedInstanceState);

		// aMap is null on every fresh instance, so the map is set up once per onCreate.
		if (aMap == null) {
			aMap = mapView.getMap();
			MyLocationStyle myLocationStyle = new MyLocationStyle();
			myLocationStyle.myLocationIcon(BitmapDescriptorFactory.defaultMarker());
			myLocationStyle.strokeColor(Color.BLACK);
			// The accuracy circle is filled with a semi-transparent blue (alpha 100 of 255) and
			// drawn with a 1-pixel black outline.
			myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
			myLocationStyle.strokeWidth(1.0F);
			
			aMap.setMyLocationStyle(myLocationStyle);

			// Registers this activity as the location source, so the map later calls activate(listener)
			// and starts updates.
			aMap.setLocationSource(this);
			aMap.getUiSettings().setMyLocationButtonEnabled(true);
			aMap.setMyLocationEnabled(true);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		handler = new LocationResultHandler(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Dropping the listener makes any late fix be ignored by onLocationChanged(AMapLocation).
		this.locationListener = null;
		// The null check covers a pause with no running client. Unregistering before onDestroy
		// stops callbacks from the client being torn down.
		if (this.locationManager != null) {
			this.locationManager.unRegisterLocationListener(this);
			this.locationManager.onDestroy();
		}
		// Clearing the field lets a later activate build a new client.
		locationManager = null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Forwards the state so the MapView can restore itself in onCreate.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public final void onLocationChanged(AMapLocation amapLocation) {
		// A fix is recorded only while the map listener is set and the fix itself is non-null.
		if (locationListener != null && amapLocation != null) {
			locationListener.onLocationChanged(amapLocation);
			longitude = amapLocation.getLongitude();
			latitude = amapLocation.getLatitude();
			// Reset on every fix, so description stays empty when the fix has no extras.
			description = "";
			Bundle bundle = amapLocation.getExtras();
			if (bundle != null) {
				bundle.getString("citycode");
				description = bundle.getString("desc");
			}
			String str = "定位成功:(" + longitude + ","+ latitude + ")\n"
	               + "精    度    :" + amapLocation.getAccuracy() + "米\n"
	               + "定位方式:" + amapLocation.getProvider() + "\n"
	               + "定位时间:" + "\n"
	               + "城市编码:" + description + "\n"
	               + "位置描述:" + description + "\n"
	               + "省:" + amapLocation.getProvince() + "\n"
	               + "市:" + amapLocation.getCity() + "\n"
	               + "区(县):" + amapLocation.getDistrict() + "\n"
	               + "区域编码:" + amapLocation.getAdCode();
			// Without a province the address has two parts, for example city "X" and district "Y"
			// give "X,Y". With a province "P" it becomes "P,X,Y".
			if (TextUtils.isEmpty(amapLocation.getProvince())) {
				address = amapLocation.getCity() + "," + amapLocation.getDistrict(); 
			} else
				address = amapLocation.getProvince() + "," + amapLocation.getCity() + "," + amapLocation.getDistrict();
		}
	}

	@Override
	public final void activate(LocationSource.OnLocationChangedListener listener) {
		this.locationListener = listener;
		// A repeated activate only swaps the listener and keeps the single running client.
		if (this.locationManager != null) {
			return;
		}
		this.locationManager = new AMapLocationClient(this.getApplicationContext());
		// Requests network ("lbs") fixes every 2000 ms.
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		option.setInterval(2000L);
		this.locationManager.setLocationListener(this);
		this.locationManager.setLocationOption(option);
		// Starts only after the listener and options are set, so the first fix already reaches
		// this activity.
		this.locationManager.startLocation();
	}

	/**
	 * Updates stop in onPause, which also drops the map's listener.
	 */
	@Override
	public final void deactivate() {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
