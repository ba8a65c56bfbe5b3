/*
 * Uploads one local file to the file server as multipart POST requests on a background thread.
 * Progress and outcome go out through an UploadHandler on the main looper. A caller sets the
 * target with setUploadTarget, which picks a per-path GUID kept in preferences, and then calls
 * start. run checks the file. For a file larger than chunkSize it first asks the server how many
 * bytes it already holds. postFileChunks then sends slices of up to chunkSize bytes until the
 * server reports completion. The threads share state through fields, chiefly formParams,
 * uploadedOffset and the cancelled flag.
 */
package com.ralnenix.common.upload;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UploadEngine implements Runnable {
	private static String logTag = "UploadEngine";

	/**
	 * Multipart framing: each part starts with "--", the boundary and CRLF, and the body ends with
	 * "--", the boundary and "--".
	 */
	static String boundaryPrefix = "--";
	static String lineBreak = "\r\n";
	static String multipartType = "multipart/form-data";
	static String charset = "UTF-8";
	/**
	 * Static, so each process creates at most one Wi-Fi lock and shares it across engines;
	 * openConnection creates it only while it is null.
	 */
	public static WifiManager.WifiLock wifiLock;

	private String fileName;
	private String uploadUrl;
	private String boundary;
	String uType;
	String filePath;
	private String guid;
	/**
	 * Text fields sent before the file part of every POST. run fills GUID, uType, m_fileName and
	 * totalLen, and postFileChunks overwrites start and end for each request.
	 */
	private Map formParams = new HashMap();
	private HttpURLConnection connection;

	private long fileLength;
	/**
	 * File position where the next request starts reading. It is set from the server's mvsize and
	 * advanced by chunkSize per chunk. It is posted as an Integer progress payload, which
	 * UploadHandler relies on when it casts.
	 */
	private int uploadedOffset;
	/**
	 * Set by cancel. The worker reads it between buffers and between chunks, and UploadHandler
	 * reads it to drop progress callbacks.
	 */
	boolean cancelled;
	/**
	 * Set when the file is longer than chunkSize; the file is then split, and the start position
	 * is queried first.
	 */
	private boolean resumable;
	private File file;
	/**
	 * 1024 * 1000 = 1,024,000 bytes per request, which is exactly 100 reads of the 10,240-byte
	 * copy buffer in postBigFile.
	 */
	private long chunkSize = 1024*1000;

	private Thread worker;
	private Context context;

	UploadEvents listener;

	private Handler handler;
	private String queryUrl;
	/**
	 * Array of {path, guid} objects stored under the "guids" preference key, so that a later
	 * upload of the same path reuses its GUID.
	 */
	private JSONArray savedGuids = new JSONArray();

	public UploadEngine(Context context, UploadEvents listener) {
		this.context = context;
		this.listener = listener;
		String host = AppSettings.getHost(this.context);
		uploadUrl = host + "tlcysnsFileServer/upload2.action"+new JsonWrapper().toString();
		queryUrl = host + "tlcysnsFileServer/query.action";
		// Bound to the main looper, so every listener callback runs on the UI thread while the
		// upload runs on worker.
		handler = new UploadHandler(this, Looper.getMainLooper());
		// If the stored value cannot be parsed, the exception is only logged and savedGuids stays
		// an empty array.
		String guids = prefs().getString("guids", "");
		if (!TextUtils.isEmpty(guids)) {
			try {
				savedGuids = new JSONArray(guids);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns a configured connection, or null when parsing or opening throws, since every
	 * exception is swallowed. Callers call it inside try blocks, where a null result ends in a
	 * caught NullPointerException.
	 */
	private HttpURLConnection openConnection(String url_string) {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(url_string);
			String host = Proxy.getDefaultHost();
			// On Wi-Fi the connection is direct, and the first call also creates and acquires the
			// shared lock. Off Wi-Fi, a non-null system default proxy host sends the request
			// through that HTTP proxy; otherwise the connection is direct.
			if (getConnectState(context)) {
				if (wifiLock == null) {
					try {
						WifiManager wifiManager = ((WifiManager) context.getSystemService(context.WIFI_SERVICE));
						if (wifiManager != null) {
							wifiLock = wifiManager.createWifiLock("WifiService");
							wifiLock.setReferenceCounted(true);
							if (!wifiLock.isHeld()) {
								wifiLock.acquire();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
						Message message = new Message();
						message.what = 2;
						message.obj = context.getString(R.string.network_eror);
						handler.sendMessage(message);
					}
				}
				connection = (HttpURLConnection) url.openConnection();
			} else if (host != null) {
				java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(Proxy.getDefaultHost(), Proxy.getDefaultPort()));
				connection = (HttpURLConnection) url.openConnection(proxy);
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}

			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("Accept", "*/*");
			connection.setRequestProperty("Accept-Language", "zh-cn");
			connection.setRequestProperty("Accept-Encoding", "");
		} catch (Exception e) {
		}
		return connection;
	}

	private String httpGet(String cookieReq) {
		String cookie = null;
		String sRequest = cookieReq;

		if (URLUtil.isHttpUrl(sRequest)) {
			try {
				HttpURLConnection httpConnection = openConnection(sRequest);
				httpConnection.setRequestMethod("GET");
				httpConnection.setAllowUserInteraction(false);
				httpConnection.connect();
				int nSize = httpConnection.getContentLength();
				if (AppSettings.debugEnabled) {
					AppLogger.log("getContentLength()=" + nSize, new Object[0]);
				}

				BufferedReader in = new BufferedReader(new InputStreamReader(httpConnection.getInputStream(), "utf-8"));
				StringBuffer result = new StringBuffer();
				String line = "";
				while ((line = in.readLine()) != null) {
					result.append(line);
				}

				if (AppSettings.debugEnabled) {
					AppLogger.log("returnSize=" + result.length(), new Object[0]);
				}
				if (result.length() > 0) {
					cookie = result.toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (AppSettings.debugEnabled) {
					AppLogger.log("dataException:" + e.getMessage(), new Object[0]);
				}
			}

			if (AppSettings.debugEnabled) {
				AppLogger.log("return   " + cookie, new Object[0]);
			}
		}
		return cookie;
	}

	/**
	 * Asks the server how many bytes it already holds for this GUID and stores the answer in
	 * uploadedOffset; run must already have put GUID into formParams. Success needs result "1";
	 * any other outcome posts an error (what 2) and returns false.
	 */
	private boolean queryFilePosition() {
		boolean success = false;
		if (AppSettings.debugEnabled) {
			AppLogger.log(logTag, "----------------PostEngine 检查文件初始位置" + "mQueryUrl=" + queryUrl);
		}

		Message msg = new Message();
		msg.what = 0;
		msg.obj = uploadedOffset;
		handler.sendMessage(msg);

		String guid = formParams.get("GUID").toString();
		String data = null;
		try {
			// Up to 3 GETs are tried, with a 500 ms pause after each empty reply, the last one
			// included.
			for (int i = 0; i < 3; i++) {
				data = httpGet(queryUrl + "?GUID=" + guid);
				if (TextUtils.isEmpty(data)) {
					try {
						SystemClock.sleep(500);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					break;
				}
			}
			if (data != null) {
				JsonWrapper json = new JsonWrapper(data);
				String result = json.getString("result");
				if (result.equals("1")) {
					if (AppSettings.debugEnabled) {
						AppLogger.log(logTag, "----------------PostEngine json pos=" + json.toJsonString());
					}

					uploadedOffset = json.getInt("mvsize");
					if (AppSettings.debugEnabled) {
						AppLogger.log(logTag, "----------------PostEngine 检查文件初始位置 pos=" + uploadedOffset);
					}
					success = true;
				} else {
					success = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}

		if (!success) {
			msg = new Message();
			msg.what = 2;
			msg.obj = AppUtils.getString2(context, R.string.network_eror);
			handler.sendMessage(msg);
		}
		return success;
	}

	/**
	 * Opens the POST, writes every text field part and the file part's header, and returns the
	 * open stream. The caller must write the file bytes and the closing boundary. Each request
	 * gets a fresh random boundary. Returns null on any failure.
	 */
	private DataOutputStream openPostStream() {
		try {
			boundary = UUID.randomUUID().toString();
			connection = openConnection(uploadUrl);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("connection", "close");
			connection.setRequestProperty("Charsert", charset);
			connection.setRequestProperty("Content-Type", multipartType + ";" + "boundary=" + boundary);
			// Chunked streaming sends the body in 10 KiB pieces, so no total length has to be
			// known in advance.
			connection.setChunkedStreamingMode(1024 * 10);
			StringBuilder sb = new StringBuilder();

			// HashMap iteration order is unspecified, so the order of the field parts is not
			// fixed.
			Iterator iter = formParams.entrySet().iterator();
			while (iter.hasNext()) {
				Entry entry = (Entry) iter.next();
				String key = (String) entry.getKey();
				Object value = entry.getValue();
				sb.append(boundaryPrefix).append(boundary).append(lineBreak);
				sb.append("Content-Disposition: form-data; name=\"" + key + "\"" + lineBreak);
				sb.append("Content-Type: text/plain; charset=" + charset + lineBreak);
				sb.append("Content-Transfer-Encoding: 8bit" + lineBreak);
				sb.append(lineBreak);
				sb.append(value).append(lineBreak);

				if (AppSettings.debugEnabled) {
					AppLogger.log(logTag, " key=" + (String) entry.getKey() + ", vaule=" + entry.getValue());
				}
			}

			StringBuilder fileSb = new StringBuilder().append(boundaryPrefix).append(boundary).append(lineBreak);
			fileSb.append("Content-Disposition: form-data; name=\"uFile\"; filename=\"" + fileName + "\"" + lineBreak);
			fileSb.append("Content-Type: application/octet-stream; charset=" + charset + lineBreak);
			fileSb.append(lineBreak);

			DataOutputStream output = new DataOutputStream(connection.getOutputStream());
			output.write(sb.toString().getBytes());
			output.write(fileSb.toString().getBytes());
			return output;
		} catch (Exception ee) {
		}
		return null;
	}

	/**
	 * Sends one request carrying up to chunkSize bytes, starting at uploadedOffset, and returns
	 * the response body when the status is 200. It returns null for any other status, on
	 * cancellation, when no stream could be opened, and on any exception.
	 */
	private String postBigFile() {

		String response = null;
		try {

			int uploadedLength = 0;
			byte[] buffer = null;

			if (AppSettings.debugEnabled) {
				AppLogger.log(logTag, "----------------PostEngine mActionUrl=" + uploadUrl);
			}

			Message msg = new Message();
			msg.what = 0;
			msg.obj = uploadedOffset;
			handler.sendMessage(msg);

			DataOutputStream output = openPostStream();
			if (output != null) {
				InputStream fileInput = new FileInputStream(file);
				// Skipping to uploadedOffset makes a resumed upload continue from the server's
				// count.
				fileInput.skip(uploadedOffset);
				buffer = new byte[1024 * 10];
				int readLength;
				while ((readLength = fileInput.read(buffer)) != -1) {
					if (cancelled) {
						break;
					}
					output.write(buffer, 0, readLength);
					uploadedLength += readLength;

					msg = new Message();
					msg.what = 0;
					msg.obj = uploadedOffset + uploadedLength;
					handler.sendMessage(msg);

					// Stops after the read that brings the count to at least chunkSize; with full
					// 10,240-byte reads that is the 100th read. A file of at most chunkSize bytes
					// is therefore sent whole.
					if (uploadedLength >= chunkSize) {
						break;
					}
				}

				// On cancellation the request is abandoned without its closing boundary, and null
				// is returned.
				if (cancelled) {
					fileInput.close();
					connection.disconnect();
					return response;
				}
				fileInput.close();
				StringBuilder end = new StringBuilder().append(lineBreak).append(boundaryPrefix).append(boundary).append(boundaryPrefix).append(lineBreak);
				output.write(end.toString().getBytes());

				output.flush();
				output.close();

				if (connection.getResponseCode() == 200) {
					InputStream inputStream = connection.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset));
					StringBuilder sb2 = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb2.append(line);
					}
					response = sb2.toString();

					if (AppSettings.debugEnabled) {
						AppLogger.log(logTag, "------------ postBigFile json=" + response);
					}
					reader.close();
				}
				connection.disconnect();
				return response;
			}
		} catch (Exception e) {

		}

		return response;
	}

	/**
	 * Sends one postBigFile request per pass until success, cancellation or an unexpected reply.
	 * Only result "1" returns early, posting what 1 with the JSON. Every other exit, cancellation
	 * included, falls through to the error message (what 2) at the end.
	 */
	private void postFileChunks() {
		try {
			String data;
			if (AppSettings.debugEnabled) {
				AppLogger.log(logTag, "----------------PostEngine StartPostFile=" + uploadedOffset);
			}

			while (!cancelled) {

				long end;
				if (resumable) {
					// Example: a 2,500,000-byte file at offset 2,048,000 gives end 2,048,000 +
					// 1,024,000 − 1 = 3,071,999, which is clamped to 2,499,999.
					end = uploadedOffset + chunkSize - 1;
					if (end >= fileLength) {
						end = fileLength - 1;
					}
					formParams.put("start", uploadedOffset);
					formParams.put("end", end);
				} else {
					// Without resume the offset goes back to 0 on every pass, so each pass sends
					// the whole file.
					uploadedOffset = 0;
					end = fileLength - 1;
					formParams.put("start", 0);
					formParams.put("end", end);
				}

				data = postBigFile();
				if (data == null) {
					break;
				}

				if (AppSettings.debugEnabled) {
					AppLogger.log(logTag, "postBigFile  result=" + data);
				}
				JsonWrapper json = new JsonWrapper(data);
				if (cancelled) {
					break;
				}
				// The offset moves forward a full chunkSize before the reply is checked. On "600"
				// the loop continues and posts the new offset as progress. On "605" the server's
				// mvsize replaces the offset, and a non-positive mvsize stops the loop.
				uploadedOffset += chunkSize;
				if (AppSettings.debugEnabled) {
					AppLogger.log(logTag, "----------------PostEngine PostFile=" + uploadedOffset);
				}
				String result = json.getString("result");
				if (result.equals("600")) {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = uploadedOffset;
					handler.sendMessage(msg);
				} else if (result.equals("605")) {
					uploadedOffset = json.getInt("mvsize");
					if (uploadedOffset > 0) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = uploadedOffset;
						handler.sendMessage(msg);
					} else {
						break;
					}
				} else if (result.equals("1")) {
					Message msg = new Message();
					msg.obj = json.toJsonString();
					msg.what = 1;
					handler.sendMessage(msg);

					return;
				} else {
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		Message message = new Message();
		message.what = 2;
		message.obj = context.getString(R.string.network_eror);
		handler.sendMessage(message);

	}

	/**
	 * Sets the file and upload type and returns this for chaining. It must run before start, since
	 * run reads filePath and guid. A path already in savedGuids reuses its stored GUID; any other
	 * path gets a new random GUID, which is then saved.
	 */
	public final UploadEngine setUploadTarget(String path, String uType) {
		this.filePath = path;
		this.uType = uType;
		if (savedGuids.length() > 0) {
			for (int i = 0; i < savedGuids.length(); i++) {
				try {
					JSONObject jsonObject = savedGuids.getJSONObject(i);
					if (filePath.equals(jsonObject.get("path"))) {
						this.guid = jsonObject.getString("guid");
						return this;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		this.guid = UUID.randomUUID().toString();
		JSONObject newGuid = new JSONObject();
		try {
			newGuid.put("path", this.filePath);
			newGuid.put("guid", this.guid);
			savedGuids.put(newGuid);
			saveGuids();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * Clearing cancelled first lets the same engine start again after a cancel; each call creates
	 * a new worker thread.
	 */
	public final void start() {
		this.cancelled = false;

		worker = new Thread(this);
		worker.start();
	}
	
	/**
	 * Only sets the flag; the worker notices it at its next buffer or chunk check.
	 */
	public final void cancel() {
		this.cancelled = true;
	}

	/**
	 * Drops each saved entry whose guid equals the current one and saves the rest. When entries
	 * exist, guid must already be set by setUploadTarget, or the comparison throws
	 * NullPointerException.
	 */
	public final void removeGuid() {
		if (savedGuids.length() > 0) {
			JSONArray newArray = new JSONArray();
			for (int i = 0; i < savedGuids.length(); i++) {
				try {
					JSONObject jsonObject = savedGuids.getJSONObject(i);
					if (!guid.equals(jsonObject.get("guid"))) {
						newArray.put(jsonObject);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			savedGuids = newArray;
			saveGuids();
		}
	}

	@Override
	public final void run() {
		boolean result = true;
		if (AppSettings.debugEnabled) {
			AppLogger.log(logTag, "----------------PostEngine setDataBodyInfo");
		}
		file = new File(this.filePath);
		if (!file.exists()) {
			Message message = new Message();
			message.what = 2;
			message.obj = AppUtils.getString2(context, R.string.ugc_wjbcz_qjc);
			handler.sendMessage(message);
			result = false;
		} else {

			this.fileLength = file.length();
			// Example: a file of exactly 1,024,000 bytes is not resumable and goes in one request,
			// while 1,024,001 bytes is split.
			if (fileLength > chunkSize) {
				resumable = true;
			}
			this.fileName = getFileName(this.filePath);
			if (fileName == null) {
				Message message = new Message();
				message.what = 2;
				message.obj = AppUtils.getString2(context, R.string.ugc_wjbcz_qjc);
				handler.sendMessage(message);
				result = false;
			} else {
				formParams.put("GUID", this.guid);
				formParams.put("uType", this.uType);
				formParams.put("m_fileName", this.fileName);
				formParams.put("totalLen", this.fileLength);
				if (AppSettings.debugEnabled) {
					Iterator iter = formParams.entrySet().iterator();
					while (iter.hasNext()) {
						Entry entry = (Entry) iter.next();
						String key = (String) entry.getKey();
						Object value = entry.getValue();
						AppLogger.log("mStringBody: key=" + key +
								",   value=" + value, new Object[0]);
					}
				}
			}
		}

		if (!result) {
			Message m = new Message();
			m.what = 2;
			m.obj = context.getString(R.string.UploadFilePostEnginestartPostFile);
			handler.sendMessage(m);
		} else {

			if (resumable) {
				// When the query fails it has already posted an error; a second error follows, and
				// run returns without uploading.
				result = queryFilePosition();
				if (!result) {
					Message m = new Message();
					m.what = 2;
					m.obj = context.getString(R.string.UploadFilePostEnginestartPostFile);
					handler.sendMessage(m);
					return;
				}
			}

			postFileChunks();

			// After a cancel, what 3 follows the error message that postFileChunks already posted.
			if (cancelled) {
				Message message = new Message();
				message.what = 3;
				message.obj = context.getString(R.string.UploadFilePostEnginestartPostFile);
				handler.sendMessage(message);

			}
			if (worker != null) {
				if (worker.isInterrupted()) {
					worker.interrupt();
				}
			}

		}
	}

	private boolean getConnectState(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A device without Wi-Fi makes wifiNetInfo null here, which counts as not connected.
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetInfo != null && wifiNetInfo.getState() == NetworkInfo.State.CONNECTED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the text after the last '/'. It returns null when there is no '/', or when that '/'
	 * is at index 0 or at the end. For example, "/sdcard/a.mp4" gives "a.mp4", while "/a.mp4" and
	 * "dir/" give null.
	 */
	private static String getFileName(String path) {
		int beginIndex = path.lastIndexOf("/");
		String fileName = null;
		if (beginIndex > 0 && beginIndex < path.length() - 1) {
			fileName = path.substring(beginIndex + 1);
		}
		return fileName;
	}
	
	private SharedPreferences prefs() {
        return AppSettings.getPrefs(context, "uploadengine");
    }

    /**
     * apply writes the preference asynchronously, so a failed write is not reported here.
     */
    private void saveGuids() {
        prefs().edit().putString("guids", savedGuids.toString()).apply();
    }
}
