/*
 * Wraps a Volley request whose response body is decoded into a String and passed to a listener.
 * parseNetworkResponse runs first: it builds the string with the charset named in the response
 * headers and attaches cache data parsed from those headers. deliverResponse then casts the result
 * back and calls onResponse. getParams returns the form fields given through setParams.
 */
package com.android.volley.toolbox;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public final class StringRequest extends Request
{
	private final Listener listener;
	private Map params;

	public StringRequest(int method, String url, Listener listener, ErrorListener errorListener)
	{
		super(method, url, errorListener);
		this.listener = listener;
	}

	/** The form fields of a POST (method 1). */
	public final void setParams(Map params)
	{
		this.params = params;
	}

	@Override
	protected final Map getParams()
	{
		return params;
	}

	@Override
	protected final void deliverResponse(Object response)
	{
		this.listener.onResponse((String)response);
	}

	@Override
	protected final Response parseNetworkResponse(NetworkResponse response)
	{
		String str;
		try
		{
			str = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		}
		catch (UnsupportedEncodingException e)
		{
			// An unknown charset name falls back to the platform default charset.
			str = new String(response.data);
		}
		return Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
	}
}
