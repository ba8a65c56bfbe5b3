package com.android.volley.toolbox;

import com.android.volley.ErrorListener;
import com.android.volley.Listener;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

public final class StringRequest extends Request
{
	private final Listener listener;

	public StringRequest(int method, String url, Listener listener, ErrorListener errorListener)
	{
		super(method, url, errorListener);
		this.listener = listener;
	}

	@Override
	protected final void deliverResponse(Object response)
	{
		// The cast matches parseNetworkResponse, which always produces a String result.
		this.listener.onResponse((String)response);
	}

	@Override
	protected final Response parseNetworkResponse(NetworkResponse response)
	{
		String str;
		try
		{
			// Decodes with the charset named in the response headers; an unsupported charset falls
			// back to the platform default.
			str = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		}
		catch (UnsupportedEncodingException e)
		{
			str = new String(response.data);
		}
		return Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
	}
}
