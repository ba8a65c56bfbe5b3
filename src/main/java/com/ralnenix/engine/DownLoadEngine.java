/*
 * Downloads a program's audio over HTTP on an AsyncTask, resuming from a partial .tmp file with a
 * Range request and reporting progress to the Handler given to the constructor as message codes
 * carrying the ProgramModel. start checks free storage, records the model and launches a DownTask;
 * stop raises the flag the task polls between steps and cancels it. The task appends to one temp
 * file, updates model.position and model.duration as bytes arrive, and renames the temp file once
 * its byte count equals the total from Content-Range. Type 3 programs are fetched segment by
 * segment from model.url, each renamed to its own file.
 */
package com.ralnenix.engine;

import android.os.AsyncTask;
import android.os.Handler;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.Configs;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.karaoke.utils.HttpUtils;
import com.ralnenix.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

public class DownLoadEngine {
	/**
	 * Receives every status; 101 is sent both when storage is not free and when a write to the
	 * temp file fails, while codes 0, 5, 6, 7 and 8 carry the model as obj.
	 */
	Handler manager;
	ProgramModel model;
	
	/**
	 * Size of the read buffer; each code 6 progress message follows one full buffer or a shorter
	 * final read.
	 */
	private final int MAX_LENGTH = 8192;
	public DownTask downTask = null;
	/**
	 * Set by start before the URL check and cleared only by stop, so it stays true after a task
	 * ends by itself.
	 */
	boolean isDowning = false;
	
	public DownLoadEngine(Handler manager) {
		this.manager = manager;
	}
	
	public boolean isDowing(){
		return isDowning;
	}

	public ProgramModel getDowing(){
		return model;
	}
	
	public boolean isDowing(ProgramModel model){
		return model.equals(this.model);
	}
	
	public void start(ProgramModel model) {
		// Checked before any state changes, so a full card leaves the previous model and task
		// untouched.
		if(!Utils.isSDCardFree()){
			manager.sendEmptyMessage(101);
			return;
		}
		
		isDowning = true;
		
		this.model = model;
			
		// A missing first URL reports code 0 and starts no task, though isDowning and model are
		// already set.
		if(this.model.url[0] == null){
				manager.sendMessage(manager.obtainMessage(0,model));
				return;
		}
		
		// An earlier task is not stopped here; any running task keeps reading the shared model
		// field.
		downTask = new DownTask();
		downTask.execute();
	}
	
	public void stop() {
		isDowning = false;
		
		model = null;
		
		if (downTask != null) {
			// Sets the task's isStop flag and cancels it with interrupt; a cancelled AsyncTask
			// skips onPostExecute, so code 8 is not sent.
			downTask.stop();
			downTask = null;
		}
	}
	
	public void setModel(ProgramModel model) {
		this.model = model;
	}
	
	
	class DownTask extends AsyncTask<Void, Void, Void> {
		HttpURLConnection conn;
		boolean isStop = false;
		byte[] data = new byte[MAX_LENGTH];
		InputStream inputStream;
		FileOutputStream writeStream;
		File tmpFile;
		/**
		 * Bytes already in finished segment files, added to the temp-file offset so model.position
		 * counts from the start of the whole program.
		 */
		long basePosition = 0;
		

		@Override
		protected Void doInBackground(Void... params) {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			
			try {
				// Type 3 stores three segment files named id_0, id_1 and id_2; finished segments
				// are skipped and their sizes added to basePosition so position covers the whole
				// program. A partial .tmp file adds nothing here: getFile counts its bytes in flag.
				if(model.type == 3){//分段下载到多个文件
					int startIndex = 0;
					File file = new File(new StringBuilder().append(Configs.tlcyMusicPath).append(model.id).append("_").append(0).append(".").append(Utils.buildFileType(model.url[0])).toString());
					if(file.exists()){
						basePosition = file.length();
						startIndex = 1;
						
						file = new File(new StringBuilder().append(Configs.tlcyMusicPath).append(model.id).append("_").append(1).append(".").append(Utils.buildFileType(model.url[1])).toString());
						if(file.exists()){
							basePosition = basePosition + file.length();
							startIndex = 2;
						}
					}
					
					// getFile returns -1 only after a segment is complete and renamed, so the loop
					// moves on; any other result ends the download.
					for (int i = startIndex; i < model.url.length; i++) {
						if(isStop)
							break;
						
						if(getFile(i) == -1){
							continue;
						}else{
							break;
						}
					}
					
				} else {
						// getFile returns -2 when the server answered 403.
						int isForbidden = getFile(0);
						if (isForbidden == -2) {
							
						}

						if (isStop) {
							return null;
						}
					}
			}catch (Exception e){
				e.printStackTrace();
			}
			
			return null;
		}



		/**
		 * Downloads url[i] into the temp file from its current size and returns -1 when the full
		 * length is saved, -2 on 403, or else the offset reached. Example: a 1000-byte temp file
		 * and a total of 5000 send Range bytes=1000- and read until flag reaches 5000.
		 */
		public int getFile(int i) {
			int flag = 0;
			int length = 0;
			try {
				
				// The name depends on id and type, not on i, so type 3 segments take turns in one
				// temp file that is renamed after each segment.
				tmpFile = new File(new StringBuilder().append(Configs.tlcyMusicPath).append(model.id).append("_").append(model.type).append(".tmp").toString());
				if (tmpFile.exists()) {
					flag = (int) tmpFile.length();
				}

				// Up to three attempts; one counts only when Content-Range yields a positive
				// total, so a response without that header is retried.
				for (int k = 0; k < 3; k++) {
					try {
						if (isStop)
							return flag;

						URL requestUrl = new URL(model.url[i]);

						getConn(requestUrl);

						conn.setRequestProperty("Range", "bytes=" + flag + "-");

						int responseCod = conn.getResponseCode();
						// 416 means the offset is past the end; getInputStream then throws for
						// this error status, so the next attempt asks from byte 0.
						if (responseCod == 416) {
							tmpFile.delete();
							flag = 0;
						}

						if (responseCod == HttpURLConnection.HTTP_FORBIDDEN) {
							return -2;
						}

						inputStream = conn.getInputStream();

						
						String str =  conn.getHeaderField("Content-Range");
						if (isStop)
							return flag;

						length = parseLength(str);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (length <= 0) {
						continue;
					}
					break;	
				}
				if (isStop)
					return flag;

				// Reached when no attempt gave a total.
				if (length == 0) {
					manager.sendMessage(manager.obtainMessage(7,model));
					return flag;
				}

				if (isStop)
					return flag;

				// A segment's length is not the program's, so type 3 sets duration only when the
				// last segment completes.
				if(model.type != 3){
					model.duration = length;
				}
			

				manager.sendMessage(manager.obtainMessage(5,model));
			
				int res = 0;

				// getData blocks until the buffer is full or the stream ends; a read of 0 bytes
				// counts in res, and the third empty read in a row ends with code 7.
				while (flag < length && !isStop) {
					int r = getData(0, MAX_LENGTH);
					if (r > 0) {
						res = 0;
						flag += r;

						if (isStop)
							return flag;

						model.position = (int) (basePosition + flag);

						if (!saveToFile(r)) {
							manager.sendEmptyMessage(101);
							break;
						}

						if (isStop)
							return flag;

						
						manager.sendMessage(manager.obtainMessage(6,model));
						continue;
					}
					if (isStop)
						return flag;
					if (++res <= 2)
						continue;

					manager.sendMessage(manager.obtainMessage(7,model));
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// A stopped or failed download leaves the temp file in place for the next resume.
			if (flag == length) {
				try {
					writeStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				writeStream = null;
				
				File file = null;
				if(model.type == 3){//分段下载到多个文件
					basePosition = basePosition + flag;
					file = new File(new StringBuilder().append(Configs.tlcyMusicPath).append(model.id).append("_").append(i).append(".").append(Utils.buildFileType(model.url[i])).toString());
					if(i == 2){
						model.duration = model.position;//最后一段完成后校正总长度
					}
				}else{
					file = new File(new StringBuilder().append(Configs.tlcyMusicPath).append(model.id).append(".").append(Utils.buildFileType(model.url[i])).toString());
					// ID3v1 tags are read from the temp file before the rename moves it.
					model.year = Utils.getId3V1Year(tmpFile);
					model.style = Utils.getId3V1Genre(tmpFile,RalnenixMainActivity.application);
				}
				
				tmpFile.renameTo(file);
				
				flag = -1;
			}
			return flag;

		}

		/**
		 * Reads the stream to its end into memory; returns null if a read fails.
		 */
		public byte[] getData(InputStream in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];

			int len = 0;
			try {
				while ((len = in.read(buffer, 0, buffer.length)) != -1) {
					out.write(buffer, 0, len);
				}

				byte[] response = out.toByteArray();
				return response;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Keeps the text after the space, then after the dash, then after the slash: "bytes
		 * 1000-4999/5000" becomes "1000-4999/5000", "4999/5000", "5000", giving 5000; a null
		 * header or non-number gives 0.
		 */
		private int parseLength(String str) {
			int r = 0;
			try {
				r = str.indexOf(" ") + 1;
				str = str.substring(r);
				r = str.indexOf("-") + 1;
				str = str.substring(r);

				r = str.indexOf("/") + 1;
				str = str.substring(r);
				int size = Integer.parseInt(str);
				return size;
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}

		/**
		 * Opens the temp file in append mode on first use so resumed bytes follow the existing
		 * ones; the stream stays open until getFile closes it on completion.
		 */
		public boolean saveToFile(int len) {
			try {
				if (writeStream == null) {
					writeStream = new FileOutputStream(tmpFile, true);
				}
				writeStream.write(data, 0, len);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// For type 3, duration equals position only after the last segment, so code 8 marks
			// the whole program as on disk.
			if (!isStop && model != null && model.duration!=0 && model.position == model.duration) {
				manager.sendMessage(manager.obtainMessage(8,model));
			}
		}

		public boolean isFinished() {
			return getStatus() == Status.FINISHED;
		}

		public void stop() {
			isStop = true;
			super.cancel(true);
		}

		/**
		 * Fills data from index flag up to finallength, stopping early at end of stream or on a
		 * read error, and returns the index reached, which with flag 0 is the byte count.
		 */
		public int getData(int flag, int finallength) {
			while (flag != finallength) {
				try {
					int r = inputStream.read(data, flag, finallength - flag);
					if (r != -1) {
						flag += r;
						continue;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			return flag;
		}

		/**
		 * Replaces any previous connection; off Wi-Fi it goes through the system's default HTTP
		 * proxy when one is set.
		 */
		public void getConn(URL u) {
			if (conn != null)
				conn.disconnect();
			conn = null;

			try {
				if (HttpUtils.isWifi(RalnenixMainActivity.application)) {
					conn = (HttpURLConnection) u.openConnection();
				} else {
					String host = android.net.Proxy.getDefaultHost();
					if (host != null) {
						java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP,
								new InetSocketAddress(
										android.net.Proxy.getDefaultHost(),
										android.net.Proxy.getDefaultPort()));
						conn = (HttpURLConnection) u.openConnection(p);
					} else {
						conn = (HttpURLConnection) u.openConnection();
					}
				}

				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);

				conn.setRequestProperty("Accept", "*/*");
				conn.setRequestProperty("Accept-Language", "zh-cn");
				conn.setRequestProperty("Accept-Encoding", "");
				conn.setRequestProperty("User-Agent", "Android; Linux 2.6; Webkit");
				// Closes the previous attempt's stream so a retry reads only the new response.
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
