/*
 * Sends JSON-parameterised Volley requests and hands the replies to the ActionListener held by
 * Presenter. loadData and onClose share one currentRequest, cancel the previous one, and route
 * replies to onResponse here, which reads back a JSON tag holding loadtype and tag. A "load" reply
 * clears items and a "loadmore" reply appends to it. fetch instead makes an independent request
 * answered by ParsedResponseListener and ErrorResponseListener, leaving items untouched.
 */
package com.ralnenix.karaoke.pivot;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;
import java.util.Map;

public class NetworkListLoader extends Presenter implements Response.ErrorListener,Response.Listener
{
	/**
	 * When empty or null, onResponse passes the whole reply; otherwise it reads the array under
	 * this key into items.
	 */
	private String itemsKey = "";
	protected StringRequest currentRequest;
	public ArrayList items = new ArrayList();
	Context context;
	protected RequestQueue requestQueue;
	private String url;
	private Map requestParams;
	/**
	 * Volley method code: 0 is GET and 1 is POST, and requestParams are attached only for 1.
	 */
	private int requestMethod = 0;
	
	boolean loading = false;
	
	public NetworkListLoader(Context context)
	{
		this(context, null);
	}
	
	public NetworkListLoader(Context context, String url)
	{
		this(context, url, null);
	}
	
	public NetworkListLoader(Context context, String url, String key)
	{
		this.context = context;
		requestQueue = AppUtils.getRequestQueue(context);
		this.url = url;
		this.itemsKey = key;
	}
	
	


	private StringRequest createRequest(JsonWrapper params, String url, String tag, Response.Listener responseListener, Response.ErrorListener errorListener)
	{
		// Final URL is the API host, the path, then the params text appended.
		url = HostProvider.getHost(url) + url  + params.toString();

		if (AppSettings.debugMode) {
			try{
				AppLogger.log("before json: " + params.toJsonString(), new Object[0]);
				AppLogger.log(url, new Object[0]);
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
		// only methods 0 and 1 are supported; anything else falls back to 0
		if(requestMethod!=0&&requestMethod!=1)
			requestMethod = 0;
		StringRequest localRequest = new StringRequest(requestMethod, url, responseListener, errorListener);
		if(requestMethod == 1)
		    localRequest.setParams(requestParams);
		// A new policy object per request, so the attempt count in RequestRetryPolicy starts at
		// zero each time.
		localRequest.setRetryPolicy(new RequestRetryPolicy(this));

		localRequest.isCanceled();
		localRequest.setTag((Object) tag);
		requestQueue.add(localRequest);

		return localRequest;
	}

	/**
	 * An empty url reports the network-error string at once and returns null; otherwise the
	 * returned request is already queued.
	 */
	public final StringRequest fetch(String url, String tag, ActionListener listener)
	{
		StringRequest localRequest = null;

		if (TextUtils.isEmpty(url))
			listener.onError2(AppUtils.getString2(context, R.string.network_eror));
		else
		{
			JsonWrapper params = listener.createParams();
			localRequest = createRequest(params, url, tag,
									new ParsedResponseListener(this, listener, tag),
									new ErrorResponseListener(this, listener, tag));
		}
		return localRequest;
	}
	
	@Override
	public final void onOpen(){
		this.loadData("load");
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		this.currentRequest.getTag().toString();
		listener.onError2(AppUtils.getString2(context, R.string.network_eror));
	}

	@Override
	public final void onResponse(Object response) {
		String result = (String)response;
		if (currentRequest != null)
		{
			JsonWrapper retJson = new JsonWrapper(result.toString());
			JsonWrapper requestJson = new JsonWrapper(currentRequest.getTag().toString());
			String tag = requestJson.getString("tag");
			String loadType = requestJson.getString("loadtype");
			try
			{
				if(retJson.hasKey("result") && retJson.getInt("result")==0){
					//错误消息
					String strmsg = null;
					if(retJson.hasKey("msg"))
					{
					    strmsg = retJson.getString("msg");
					}
					else
					{
						strmsg = retJson.getString("text");
					}
					listener.onError2(strmsg);
				}else if(TextUtils.isEmpty(itemsKey))
					listener.onResponse(retJson, tag);
				else
				{
					
					JsonWrapper[] jsonArray = retJson.getArray(itemsKey);

					if("load".equals(loadType))
		            	items.clear();
					for(int i=0;i<jsonArray.length;i++)
						items.add(jsonArray[i]);


					listener.onResponse(items, tag);
				}
			}
			catch (Exception localException1)
			{
				listener.onError2(AppUtils.getString2(context, R.string.network_eror));
			}
		}
	}

	/**
	 * Presenter.onOpen runs first. Without network the error goes out only if a listener is set;
	 * past that check the listener must be non-null, because onFinish, createParams and the error
	 * path call it directly.
	 */
	public final void loadData(String tag){
		super.onOpen();
		if(!AppUtils.isNetworkAvailable(context))
		{
			if(listener!=null)
				listener.onError2(AppUtils.getString2(context, R.string.network_eror));
		}
		else
		{
			if(!loading)
				listener.onFinish();
			if (TextUtils.isEmpty(this.url))
				listener.onError2(AppUtils.getString2(context, R.string.other_s_cscw));
			else
			{
				// Cancelling the previous request stops Volley from delivering its reply, so an
				// older response can't overwrite items.
				if(currentRequest!=null)
					currentRequest.cancel();
				JsonWrapper requestJson = new JsonWrapper((byte) 0);
				requestJson.putObject("loadtype", "load");
				requestJson.putObject("tag", tag);
				JsonWrapper paramsJson = listener.createParams();
				// This loader acts as both the listener and the error listener, so the reply
				// reaches onResponse with the JSON tag built above.
				currentRequest = createRequest(paramsJson, this.url, requestJson.toJsonString(), this, this);
			}
		}

	}

	public final void setUrlAndKey(String url, String key)
	{
		this.url = url;
		this.itemsKey = key;
	}
	/**
	 * Sends the same request as loadData but with loadtype "loadmore" and params from
	 * createEmptyParams, so onResponse appends to items. Unlike loadData, it checks the URL before
	 * the network.
	 */
	@Override
	public final void onClose(){
		super.onClose();
		if (TextUtils.isEmpty(this.url))
			listener.onError2(AppUtils.getString2(context, R.string.other_s_cscw));
		else
		{
			if(!AppUtils.isNetworkAvailable(context))
			{
				if(listener!=null)
					listener.onError2(AppUtils.getString2(context, R.string.network_eror));
			}
			else
			{
				if(currentRequest!=null)
					currentRequest.cancel();
				JsonWrapper requestJson = new JsonWrapper((byte) 0);
				requestJson.putObject("loadtype", "loadmore");
				requestJson.putObject("tag", "loadmore");
				JsonWrapper paramsJson = listener.createEmptyParams();
				currentRequest = createRequest(paramsJson, this.url, requestJson.toJsonString(), this, this);
			}
		}
	}

	public final void cancelRequest()
	{
		if(this.currentRequest!=null)
			currentRequest.cancel();
	}

	/**
	 * execute, start and load all start a "load" request through onOpen.
	 */
	public final void execute() {
		onOpen();
	}

	public final void start() {
		onOpen();
	}

	public final void load() {
		onOpen();
	}

	/**
	 * setCallback and setActionListener both store the listener through Presenter and return this
	 * for chaining.
	 */
	public final NetworkListLoader setCallback(ActionListener listener) {
		setListener(listener);
		return this;
	}

	public final NetworkListLoader setActionListener(ActionListener listener) {
		setListener(listener);
		return this;
	}
}
