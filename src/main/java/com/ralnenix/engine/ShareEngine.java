/*
 * Shares a recorded work to Renren or Sina Weibo with a link to its uploaded copy. Each share runs
 * in its own AsyncTask. The task resolves the user's name, then looks in the local original table
 * for a URL saved for the work's path. If there is none, it uploads the file as multipart POST,
 * registers it through requestUrl and saves the returned URL. It then posts message plus URL.
 * Progress goes to the ShareManager as message 0 with the percent in arg1, and onPostExecute turns
 * the task's status code into one manager callback: 0 login, 1 or 2 server error or tip, 3 network
 * error, otherwise success.
 */
package com.ralnenix.engine;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ralnenix.manager.ShareManager;
import com.ralnenix.karaoke.utils.HttpUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.AppLogger;
import com.renren.api.connect.android.exception.RenrenException;
import com.renren.api.connect.android.status.StatusSetRequestParam;
import com.renren.api.connect.android.users.UsersGetInfoRequestParam;
import com.renren.api.connect.android.users.UsersGetInfoResponseBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import weibo4android.OAuthConstant;
import weibo4android.User;
import weibo4android.WeiboException;

/**
 * 分享的引擎
 */
public class ShareEngine extends DBEngine {
	/**
	 * Gets progress and name messages and result callbacks; its model supplies the path, names and
	 * user id used throughout.
	 */
	ShareManager mManager;
	/**
	 * Starting a share of the same kind cancels an unfinished task before replacing it.
	 */
	renrenTask renrenTask;
	sinaTask sinaTask;
	/**
	 * Percent sent to the manager; both task types write this one counter.
	 */
	int progress = 0;
	/**
	 * Text set by shareToSina/shareToRenRen and read by the task when it posts.
	 */
	String message;
	int mUserType;

	public ShareEngine(ShareManager manager) {
		super();
		this.mManager = manager;
	}
	

	/**
	 * Stores the text, replaces any unfinished Sina task and starts a new one; exceptions thrown
	 * while starting are only logged.
	 */
	public void shareToSina(String Weibo) {
		
		mUserType = 2;
		message = Weibo;
		try {
			if (sinaTask != null && !sinaTask.isFinished()) {
				sinaTask.cancel(true);
				sinaTask = null;
			}
			sinaTask = new sinaTask();
			sinaTask.execute();
		} catch (Exception ex) {
			AppLogger.LogOut("uploadException:"+ex.getMessage());
		}
	}

	/**
	 * Same flow as shareToSina, for Renren.
	 */
	public void shareToRenRen(String Weibo) {
		
		mUserType = 1;
		message = Weibo;
		try {
			if (renrenTask != null && !renrenTask.isFinished()) {
				renrenTask.cancel(true);
				renrenTask = null;
			}
			renrenTask = new renrenTask();
			renrenTask.execute();
		} catch (Exception ex) {
			AppLogger.LogOut("uploadException:"+ex.getMessage());
		}
	}

	/**
	 * stop() sets the task's isStop, which is checked after the upload and before posting, then
	 * cancels the AsyncTask; a cancelled AsyncTask calls onCancelled instead of onPostExecute, so
	 * no result callback follows.
	 */
	public void cancel() {
		try {
			if (renrenTask != null && !renrenTask.isFinished()) {
				renrenTask.stop();
			}
			if(sinaTask!=null&&!sinaTask.isFinished()){
				sinaTask.stop();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * 查询数据库是否存在保存的同名作品
	 * @return
	 */
	private String queryUrl(){
		String rs=null;
		try{
			String sql="select url,songname from original where path=? order by addtime desc";
			Cursor cursor=db.rawQuery(sql, new String[]{mManager.model.path});
			while(cursor.moveToNext()){
				rs=cursor.getString(0);
				mManager.model.originalName=cursor.getString(1);
			}
			if(rs==null||(!rs.toLowerCase().startsWith("http://"))){
				rs=null;
			}
			cursor.close();
			return rs;
		}catch(Exception e){
			e.printStackTrace();
		}
		return rs; 
	}
	

	/**
	 * 保存作品的分享地址
	 */
	private void saveUrl(String url){
		try{
			// Updates every row with this path, so the next queryUrl finds the URL whichever row
			// it ends on.
			String sql="update original set url=? where path=?";
			db.execSQL(sql, new String[]{url,mManager.model.path});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a JSON description of the uploaded work from the model and the upload's filename and
	 * size, and appends it to the service path for HttpUtils.getServerString. Callers parse the
	 * returned string as JSON with result and url.
	 */
	private String requestUrl(String filename, int filelen, int usertype) {
		JsonWrapper requestJson = new JsonWrapper((byte) 0);
		requestJson.put("type", 1);// 视频mv类型
		requestJson.put("original", 1);// 设为原创
		requestJson.put("songname", mManager.model.originalName);
		requestJson.put("artist", mManager.model.artist);
		requestJson.put("des", mManager.model.name);
		requestJson.put("usertype", usertype);// 用户类型1人人2微博3第三方（先微博用自己的id也行）
		requestJson.put("userid", mManager.model.userId);// 用户id
		requestJson.put("username", mManager.model.userName);// 用户名称
		requestJson.put("url", filename);// 作品名
		requestJson.put("size", filelen);// 作品大小
		requestJson.put("private", 0);// 是否私有
		requestJson.put("userlist", new String[] {});// 用户列表
		String serverUrl = HttpUtils.getServerString(mManager.context,
				8, "/tlcy/content/MVService.action"
						+ requestJson.toString());
		return serverUrl;
	}

	/**
	 * In the background, verifies the Weibo credentials, saves the id and name in OAuthConstant,
	 * stores the name in SinaName and sends message 2. createFriend has its own catch, so its
	 * failure does not stop the name from being delivered.
	 */
	public void getSinaUserName() {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// 验证并获得用户名
					User res;
					res = OAuthConstant.getInstance(mManager.context).getWeibo().verifyCredentials();
					OAuthConstant.getInstance(mManager.context).setUserid(""+ res.getId());
					OAuthConstant.getInstance(mManager.context).setUserName(res.getName());
					OAuthConstant.getInstance(mManager.context).save();
					// 获得名字
					if (res.getName() != null) {
						mManager.SinaName = res.getName();
						mManager.sendEmptyMessage(2);
					}	
					// 关注用户
					try {
						OAuthConstant.getInstance(mManager.context).getWeibo().createFriend();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
				return null;
			}
		};
		task.execute();
	}

	/**
	 * Looks up model.userId on Renren; when at least one entry returns, the first entry's name
	 * goes to RenRenName and message 1 is sent. An empty result or any error sends nothing.
	 */
	public void getRenRenUserName() {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				UsersGetInfoRequestParam param = new UsersGetInfoRequestParam(new String[]{mManager.model.userId});
				try {
					UsersGetInfoResponseBean res = mManager.renren.getUsersInfo(param);
					int resLen = res.getUsersInfo().size();
					if (resLen > 0) {
						String username = res.getUsersInfo().get(0).getName();
						mManager.RenRenName = username;
						mManager.sendEmptyMessage(1);
					}
					return null;
				} catch (RenrenException e) {
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				return null;
			}
		};
		task.execute();
	}

	/**
	 * 新浪微博发布;
	 * 
	 * @return
	 */
	private int publishToSina(String Weibo) {
		// Starts at 3, the network-error code. A credential failure gives 0 (login). HTTP 400 from
		// Weibo gives 2. Success is 4, but only when the returned status belongs to the saved user
		// id. Any other exception leaves 3.
		int rs=3;
		try {
			// 验证并获得用户名
			User res = OAuthConstant.getInstance(mManager.context).getWeibo().verifyCredentials();
			OAuthConstant.getInstance(mManager.context).setUserid(""+ res.getId());
			OAuthConstant.getInstance(mManager.context).setUserName(res.getName());
			OAuthConstant.getInstance(mManager.context).save();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		try {
			final String encodeStr = Weibo;
			final weibo4android.Status status = OAuthConstant.getInstance(mManager.context).getWeibo().updateStatus(encodeStr);
			// Compared as strings because the id was saved as "" + id.
			if (String.valueOf(status.getUser().getId()).equals(OAuthConstant.getInstance(mManager.context).getUserid())) {
				rs=4;

			}
		} catch (WeiboException weiboException) {
			if (weiboException.getStatusCode() == 400) {
				rs=2;
			}
		} catch (Exception e) {
		}
		return rs;
	}

	/**
	 * Result codes: 0 for an invalid session or error_code 202, which also clears the saved
	 * session so the task shows login; 1 for a null status; 4 for result 1; 2 for RenrenException;
	 * 3 otherwise.
	 */
	private int publishToRenRen(StatusSetRequestParam status) {
		if (!mManager.renren.isSessionKeyValid()) {
			return 0;
		}

		if (status == null) {
			return 1;
		}
		try {
			Bundle bundle = status.getParams();
			String response = mManager.renren.requestJSON(bundle);
			JSONObject json = new JSONObject(response);
			int result = json.optInt("result");
			if (result == 1) {
				return 4;
			} else {
				int error_code = json.optInt("error_code");
				if (error_code == 202) {
					mManager.renren.clearPersistSession();
					return 0;
				}
			}
		} catch (RenrenException e) {
			return 2;
		} catch (Exception ex) {
		}
		return 3;
	}

	/**
	 * Connection and streams are fields so freeResForUploadFile can release them both before a new
	 * upload and in its finally block.
	 */
	HttpURLConnection httpConn = null;
	private static final String MULTIPART_FORM_DATA = "multipart/form-data";
	private static final String POST = "POST";
	/**
	 * Connect timeout of 300000 ms, which is five minutes.
	 */
	private static final int timeoutConnection = 300000;

	FileInputStream fileInput = null;
	OutputStream outStream = null;
	InputStream inStream = null;

	/**
	 * The copy loop runs only while this is true; freeResForUploadFile clears it.
	 */
	boolean isUpload = false;

	/**
	 * Each part starts with --BOUNDARY and the body ends with --BOUNDARY--, and these must match
	 * the boundary in the Content-Type header.
	 */
	private static final String BOUNDARY = "---------------------------7d71b526e00e4"; // 边界标识
	private static final String prefix = "--";
	private static final String newLine = "\r\n";
	/**
	 * The blank line after this header separates the part headers from the raw file bytes.
	 */
	private static final String fileContentType = "Content-Type: application/octet-stream" + newLine + newLine;

	/**
	 * Returns the server's JSON reply on status 200, or null on another status, a parse failure or
	 * an exception. Callers then read fields from it, and a null makes them throw into their
	 * catch, giving status 3.
	 */
	private JsonWrapper uploadFile(String pathUrl, String filePath) {
		JsonWrapper rs = null;
		freeResForUploadFile();
	
		try {
			isUpload = true;
			File file = new File(filePath);
			fileInput = new FileInputStream(file);
			String filename=file.getName();
			StringBuilder sb = new StringBuilder();
			sb.append(prefix).append(BOUNDARY).append(newLine);
			sb.append("Content-Disposition: form-data; name=\"").append(
					"uFile").append("\"").append("; filename=\"").append(
					filename).append("\"").append(newLine);
			sb.append(fileContentType);

			String beforeUpload = sb.toString();

			// 文件参数后
			String afterUpload = newLine + prefix + BOUNDARY + prefix + newLine;

			// 这里重点注意：
			// name里面的值为服务器端需要的key 只有这个key 才可以得到对应的文件
			// filename是文件的名字，key是自定义的
			int contentLength = beforeUpload.getBytes().length
					+ fileInput.available() + afterUpload.getBytes().length;

			// Fixed-length streaming needs the exact body size: header bytes plus available() file
			// bytes plus trailer bytes, e.g. 150 + 10000 + 50 = 10200.
			AppLogger.LogOut("fileInput.Length=" + fileInput.available()
					+ " fileLength=" + file.length());
			URL url = new URL(pathUrl);
			httpConn = (HttpURLConnection) url.openConnection();
			// 设置关键值
			httpConn.setFixedLengthStreamingMode(contentLength);// 设置内容长度
			httpConn.setConnectTimeout(timeoutConnection); // 设置连接超时时间
			httpConn.setRequestMethod(POST); // 设置请求方式
			httpConn.setRequestProperty("Content-Type",
					MULTIPART_FORM_DATA + "; boundary=" + BOUNDARY); // 设置Content-Type
			// 设置输入流
			httpConn.setDoInput(true);
			// 设置输出流
			httpConn.setDoOutput(true);
			// write
			outStream = httpConn.getOutputStream();
			outStream.write(beforeUpload.getBytes());
			// Header sent, so 5 points are added to whatever the task had already reported.
			progress += 5;
			mManager.sendMessage(mManager.obtainMessage(
					0, progress, 0));
			// write
			final int totalPro = 90;
			int nowPro = progress;
			int proLen = totalPro - nowPro;
			int cacheProgress = nowPro;
			// The file is mapped onto the remaining range up to 90. With nowPro 10, proLen 80 and
			// fileLen 1000, 250 bytes sent gives 10 + 80*250/1000 = 30.
			byte[] buffer = new byte[1024];
			int len = 0;
			int fileLen = (int) file.length();
			int readLen = 0;
			while ((len = fileInput.read(buffer)) != -1 && isUpload) {
				outStream.write(buffer, 0, len);
				readLen += len;
				// The long cast keeps proLen*readLen from overflowing int once readLen passes
				// about 25 MB.
				progress = nowPro + (int) ((long) proLen * readLen / fileLen);
				// A message is sent only when the whole percent rises, not for every 1 KB chunk.
				if (progress > cacheProgress) {
					cacheProgress = progress;
					mManager.sendMessage(mManager.obtainMessage(
							0, progress, 0));
				}
			}
			AppLogger.LogOut("file.readLength=" + readLen);
			// Writes the closing boundary; getResponseCode then completes the request.
			outStream.write(afterUpload.getBytes());
			int retCode = httpConn.getResponseCode();
			AppLogger.LogOut("upload.retCode=" + retCode);
			if (retCode == 200) {
				inStream = httpConn.getInputStream();
				String sRet = new String(readStream(inStream), "utf-8");
				try {
					AppLogger.LogOut("json",sRet);
					rs = new JsonWrapper(sRet);
				} catch (Exception e) {
					// JSON解析错误处理
					AppLogger.LogOut("getJOSN >> JSONException = "
							+ e.getMessage());
					return rs;
				}
			}
			// 95 is reported after any response, including non-200 ones where rs stays null.
			progress=95;
			mManager.sendMessage(mManager.obtainMessage(
					0, progress, 0));
			
		} catch (Exception e) {
			AppLogger.LogOut("getJOSN >> JSONException = "
					+ e.getMessage());
		} finally {
			freeResForUploadFile();
		}
		return rs;
	}

	private void freeResForUploadFile() {
		try {
			isUpload = false;
			if (null != httpConn) {
				httpConn.disconnect();
				httpConn = null;
			}
			if (null != outStream) {
				outStream.close();
				outStream = null;
			}
			if (null != inStream) {
				inStream.close();
				inStream = null;
			}
			if (null != fileInput) {
				fileInput.close();
				fileInput = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads to end of stream, then closes both streams.
	 */
	private static byte[] readStream(InputStream ins) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buff = new byte[1024];
		int len = 0;
		while ((len = ins.read(buff)) != -1) {
			bout.write(buff, 0, len);
		}
		bout.close();
		ins.close();
		return bout.toByteArray();
	}

	/**
	 * Renren share pipeline. isStop stays true until the background run starts, and stop() sets it
	 * again.
	 */
	private class renrenTask extends AsyncTask<Void, Void, Integer> {
		boolean isStop = true;

		protected Integer doInBackground(Void... params) {
			isStop = false;
			try {
				progress = 0;
				// The name is fetched only if not cached; an empty users list throws at get(0),
				// and that is caught below as status 3.
				if (mManager.RenRenName == null) {
					UsersGetInfoRequestParam param = new UsersGetInfoRequestParam(new String[]{mManager.model.userId});
					UsersGetInfoResponseBean res = mManager.renren.getUsersInfo(param);
					mManager.RenRenName = res.getUsersInfo().get(0).getName();
					progress = 5;
					mManager.sendMessage(mManager.obtainMessage(0, progress, 0));		
				}
				// requestUrl sends model.userName as the username.
				mManager.model.userName = mManager.RenRenName;
				String urlPath=null;
				urlPath=queryUrl();
				if(urlPath==null){
					// Upload and registration run only when no saved http URL exists, so a repeat
					// share of the same path reuses it.
					JsonWrapper rs = uploadFile("http://server6.example:1433/TeanaFileServer/upload.action?uType=audio",mManager.model.path);
					if (isStop) {
						return 3;
					}
					String filename = rs.getString("filename");
					int filelen = rs.getInt("filelen");
					final String serverUrl = requestUrl(filename, filelen, 1);
					JsonWrapper retjson = new JsonWrapper(serverUrl);
					int ret = retjson.getInt("result");
					progress+=5;
					mManager.sendMessage(mManager.obtainMessage(0, progress, 0));
					// Only result 1 gives a URL, which is saved for later shares; anything else
					// reports a network error.
					if (ret == 1) {
						urlPath = retjson.getString("url");
						saveUrl(urlPath);
					}else{
						return 3;
					}
				}
				if (urlPath != null) {
					if(isStop){
						return 3;
					}
					// 此处 Weibo 是带标题的。
					final String mContent = message + " " + mManager.model.name+ " " + urlPath;
					AppLogger.LogOut("zhifuchabgdu:" + mContent.length());
					final StatusSetRequestParam status = new StatusSetRequestParam(mContent);
					int rs = publishToRenRen(status);
					progress = 100;
					mManager.sendMessage(mManager.obtainMessage(0, progress, 0));
					return rs;
				}
			} catch (RenrenException e) {
				e.printStackTrace();
				// Renren error 452 clears the saved session and returns 0, so the user is asked to
				// log in.
				if(e.getErrorCode()==452){
					mManager.renren.clearPersistSession();
					return 0;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return 3;
		}

		@Override
		protected void onPostExecute(Integer state) {
			// Runs on the UI thread and adds 10 to the last progress, so a 100 is followed by 110
			// before the callback.
			progress += 10;
			mManager.sendMessage(mManager.obtainMessage(0, progress, 0));
			// 去除登陆，进行判断
			if (state == 0) {
				mManager.showLoginRenRen();
			} else if (state == 1) {
				mManager.onShareServerError();
			} else if (state == 2) {
				mManager.onShareServerError();
			} else if (state == 3) {
				mManager.onShareNetError();
			} else {
				mManager.onShareSuccessful();
			}
		}

		/**
		 * Becomes true only after onPostExecute or onCancelled has run; pending and running tasks
		 * count as unfinished.
		 */
		public boolean isFinished() {
			return getStatus() == Status.FINISHED;
		}

		public void stop() {
			isStop = true;
			cancel(true);
		}
	}

	/**
	 * Sina share pipeline. It differs from renrenTask in four ways: a failed name lookup returns
	 * 0, model.userId is set from the verified account, the title is not added to the text, and
	 * status 2 shows a tip.
	 */
	private class sinaTask extends AsyncTask<Void, Void, Integer> {
		boolean isStop = true;

		protected Integer doInBackground(Void... params) {
			isStop = false;
			try {
				progress = 0;
				if (mManager.SinaName == null) {
					try {
						// 验证并获得用户名
						User res = OAuthConstant.getInstance(mManager.context).getWeibo().verifyCredentials();
						OAuthConstant.getInstance(mManager.context).setUserid("" + res.getId());
						OAuthConstant.getInstance(mManager.context).setUserName(res.getName());
						OAuthConstant.getInstance(mManager.context).save();
						mManager.SinaName = res.getName();
						// Set here so requestUrl sends the verified Weibo id.
						mManager.model.userId = "" + res.getId();
						progress = 5;
						mManager.sendMessage(mManager.obtainMessage(0, progress, 0));		
					} catch (Exception e) {
						e.printStackTrace();
						return 0;
					}
				}
				mManager.model.userName = mManager.SinaName;
				String urlPath=null;
				urlPath=queryUrl();
				if(urlPath==null){
					JsonWrapper rs = uploadFile("http://server6.example:1433/TeanaFileServer/upload.action?uType=audio",mManager.model.path);
					if (isStop) {
						return 3;
					}
					String filename = rs.getString("filename");
					int filelen = rs.getInt("filelen");
					final String serverUrl = requestUrl(filename, filelen, 1);
					JsonWrapper retjson = new JsonWrapper(serverUrl);
					int ret = retjson.getInt("result");
					progress+=5;
					mManager.sendMessage(mManager.obtainMessage(0, progress, 0));
					if (ret == 1) {
						urlPath = retjson.getString("url");
						saveUrl(urlPath);
					}else{
						return 3;
					}
				}
				if (urlPath != null) {
					if(isStop){
						return 3;
					}
					final String mContent = message + " " + urlPath;
					int rs = publishToSina(mContent);
					progress = 100;
					mManager.sendMessage(mManager.obtainMessage(0, progress, 0));
					return rs;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return 3;
		}

		@Override
		protected void onPostExecute(Integer state) {
			progress += 10;
			mManager.sendMessage(mManager.obtainMessage(0, progress, 0));
			// 去除登陆，进行判断
			if (state == 0) {
				// Resets the Weibo client before showing the login screen.
				OAuthConstant.getInstance(mManager.context).newWeibo();
				mManager.showLoginWeibo();
			} else if (state == 1) {
				mManager.onShareServerError();
			} else if (state == 2) {
				// Status 2 comes from an HTTP 400 reply in publishToSina.
				mManager.onShareServerTip();
			} else if (state == 3) {
				mManager.onShareNetError();
			} else {
				mManager.onShareSuccessful();
			}
		}

		public boolean isFinished() {
			return getStatus() == Status.FINISHED;
		}

		public void stop() {
			isStop = true;
			cancel(true);
		}
	}

}
