/*
 * Sends one GET or POST request and wraps the outcome in an HttpResult. The method first trims and
 * checks the URL and method, then merges any query string in the URL with the data into one form
 * string. A GET appends that string to the URL, while a POST writes it as a GBK-encoded body. Bad
 * input and unexpected exceptions return a message with status -1, timeouts and non-200 replies
 * return codes 1 and 2, and a 200 reply returns its body with status 0.
 */
package com.calmeto.android.common.http;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public final class HttpSender {
    public static HttpResult sendRequest(String url, String data, String method, String sessionId) {
	        HttpURLConnection connection = null;
	  
	        // A null or blank URL fails before any connection is opened.
	        if (url == null || url.trim().length() == 0) {
	            return new HttpResult("invalid targetUrl : " + url);
	        }
	        url = url.trim();
	        String lowerUrl = url.toLowerCase();
	        if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://")) {
	            url = "http://" + url;
	        }
	  
	        if (data != null) {
	            data = data.trim();
	        }
	        if (method != null) {
	            method = method.toUpperCase();
	        }
	        // The method is upper-cased first, so "post" is accepted. A null method or anything
	        // other than GET or POST returns an error message.
	        if (method == null || !method.equals("POST") && !method.equals("GET")) {
	            return new HttpResult("invalid http method : " + method);
	        }
	  
	        String param = "";
	        int pos = url.indexOf("?");
	        if (pos != -1) {
	            param = url.substring(pos + 1);
	            url = url.substring(0, pos);
	        }
	        if (data != null && data.trim().length() != 0) {
	            if (param.trim().length() > 0) {
	                param = param + "&" + data;
	            } else {
	                param = param + data;
	            }
	        }
	        String urlGet = url + (param.trim().length() == 0 ? "" : "?" + param);
	  
	        StringBuffer strBody = new StringBuffer(10 * 1000);
	        try {
	            connection = (HttpURLConnection)((method.equals("POST")) ? (new URL(url)).openConnection() : (new URL(urlGet)).openConnection());
	            // The declared GBK charset matches the writer and the reader used below.
	            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=GBK");
	  
	            if (sessionId != null && sessionId.length() > 0) {
	                connection.setRequestProperty("Cookie", "JSESSIONID=" + sessionId);
	            } else {
	                // With no session ID, an empty property named "set-cookie" is sent instead of
	                // a Cookie header.
	                connection.setRequestProperty("set-cookie", "");
	            }
	  
	            connection.setDoOutput(method.equals("POST"));
	            connection.setDoInput(true);
	            connection.setAllowUserInteraction(false);
	            connection.setUseCaches(false);
	            connection.setRequestMethod(method);
	            // A timeout on connect (20 s) or on read (30 s) throws SocketTimeoutException,
	            // which the first catch turns into TIMEOUT.
	            connection.setConnectTimeout(20 * 1000);
	            connection.setReadTimeout(30 * 1000);
	            if (method.equals("POST")) {
	                OutputStream os = connection.getOutputStream();
	                OutputStreamWriter wr = new OutputStreamWriter(os, "GBK");
	                wr.write(param);
	                wr.flush();
	                wr.close();
	            }
	  
	            // The status code is checked before the body is read.
	            int code = connection.getResponseCode();
	            // A 408 or 504 maps to TIMEOUT, and any other non-200 code maps to OTHER_RETURN.
	            // The body is not read in these cases, and the actual code is not kept.
	            if (code == HttpURLConnection.HTTP_CLIENT_TIMEOUT || code == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
	                return new HttpResult(HttpResult.TIMEOUT);
	            } else if (code != HttpURLConnection.HTTP_OK) {
	                return new HttpResult(HttpResult.OTHER_RETURN);
	            }
	            InputStream is = new BufferedInputStream(connection.getInputStream());
	            BufferedReader br = new BufferedReader(new InputStreamReader(is, "GBK"));
	            String inputLine;
	            // readLine drops line terminators, so lines are joined with no separator, and
	            // "a\nb" becomes "ab".
	            while ((inputLine = br.readLine()) != null) {
	                strBody.append(inputLine);
	                // 正文超过上限时停止读取
	                if (strBody.length() > 500 * 1000) {
	                    // The check runs after each append, so the body can go past 500,000
	                    // characters by up to one line.
	                    break;
	                }
	            }
	  
	            // Only a 200 response gets here; it returns the body with status 0.
	            return new HttpResult(strBody.toString(), (byte) 0);
	        } catch (SocketTimeoutException ex) {
	        	 //服务器超时
	            return new HttpResult(HttpResult.TIMEOUT);
	        } catch (Exception ex) {
	            // Any other failure, such as a malformed URL or an I/O error, returns the
	            // exception text as the body with status -1.
	            return new HttpResult(ex.toString());
	        } finally {
	            // The connection is released on every path, including the early returns on a
	            // status other than 200.
	            if (connection != null) {
	                connection.disconnect();
	            }
	        }
	    }
	    
 
}
