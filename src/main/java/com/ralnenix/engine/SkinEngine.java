package com.ralnenix.engine;

import android.net.Proxy;
import android.os.AsyncTask;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.Configs;
import com.ralnenix.manager.SkinManager;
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

public class SkinEngine {

	SkinManager manager;
	ProgramModel model;

	public SkinEngine(SkinManager manager) {
		this.manager = manager;
	}

	boolean isDowning = false;

	public boolean isDowing() {
		return isDowning;
	}

	public ProgramModel getDowing() {
		return model;
	}

	public boolean isDowing(ProgramModel model) {
		if (model.equals(this.model)) {
			return true;
		}
		return false;
	}

	public void start(ProgramModel model) {
		
		if(!Utils.isSDCardFree()){
			manager.sendEmptyMessage(2);
			return ;
		}
		
		this.isDowning = true;
		this.model = model;
		if (this.model.url[0] == null) {
			manager.sendMessage(manager.obtainMessage(
					0, this.model));
		} else {
			downTask = new DownTask();
			downTask.execute();
		}
	}

	public DownTask downTask = null;

	public void stop() {
		this.isDowning = false;
		this.model = null;
		if (downTask != null) {
			downTask.stop();
			downTask = null;
		}
	}

	public void setModel(ProgramModel model) {
		this.model = model;
	}

	class DownTask extends AsyncTask<Void, Void, Void> {

		HttpURLConnection conn;
		InputStream inputStream;
		boolean isStop = false;
		private final int MAX_LENGTH = 8192;
		byte[] data = new byte[MAX_LENGTH];
        long basePosition = 0;
		File file;
		FileOutputStream iWriteStream;

		@Override
		protected Void doInBackground(Void... params) {
			android.os.Process.setThreadPriority(10);
			try {
				getFile(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		public int getFile(int flag) {
			int downSize = 0;
			int totalLength = 0;
			try {
				file = new File(Configs.tlcySkinPath + model.name + ".tmp");
				if (!isInSkinPath(file)) {
					manager.sendMessage(manager.obtainMessage(
							7, model));
					return downSize;
				}
				if (file.exists()) {
					downSize = (int) file.length();
				}

				for (int i = 0; i < 3; i++) {
					try {
						if (isStop)
							return downSize;

						getConn(new URL(model.url[flag]));
						conn.setRequestProperty("Range", "bytes=" + downSize
								+ "-");
						int code = conn.getResponseCode();
						if (code == 416) { // 请求范围无效，从头重新下载
							file.delete();
							downSize = 0;
						}
						if (code == 403) {
							return -2;
						}
						inputStream = conn.getInputStream();

						String length = conn.getHeaderField("Content-Range");

						if (isStop)
							return downSize;
						totalLength = parseLength(length);
					} catch (Exception e) {

						e.printStackTrace();
					}
					if (totalLength > 0) {
						break;
					}
				}

				if (isStop)
					return downSize;

				if (totalLength == 0) {
					manager.sendMessage(manager.obtainMessage(
							7, model));
					return downSize;
				}

				if (isStop)
					return downSize;

				if(model.type!=3) model.duration = totalLength;

				manager.sendMessage(manager.obtainMessage(
						5, model));
				int j = 0;
				while (downSize < totalLength && !isStop) {
					int len = getData(0, MAX_LENGTH);
					if (len > 0) {
						j = 0;
						downSize += len;
						if (isStop)
							return downSize;
						model.position = (int) (basePosition + downSize);
						if (!saveToFile(len)) {
							manager.sendEmptyMessage(101);
							break;
						}
						if (isStop)
							return downSize;
						manager.sendMessage(manager.obtainMessage(
								6, model));
					} else {
						if (isStop)
							return downSize;
						j++;
					}
					if (j > 2) {
						manager.sendMessage(manager.obtainMessage(
								7, model));
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (downSize == totalLength) {
				try {
					iWriteStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				iWriteStream = null;
				String name = Configs.tlcySkinPath + model.name+".apk";
				file.renameTo(new File(name));
				downSize = -1;
			}
			return downSize;
		}

		private boolean isInSkinPath(File target) throws IOException {
			File base = new File(Configs.tlcySkinPath + "a").getCanonicalFile()
					.getParentFile();
			File canonical = target.getCanonicalFile();
			return base != null && base.equals(canonical.getParentFile());
		}

		public byte[] getData(InputStream in) {
			ByteArrayOutputStream bStream = new ByteArrayOutputStream();
			byte[] array = new byte[1024];
			try {
				while (true) {
					int len = in.read(array, 0, array.length);
					if (len == -1) {
						break;
					}
					bStream.write(array, 0, len);
				}
				return bStream.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		private int parseLength(String length) {
			int tlen = 0;
			try {
				int index = length.indexOf(" ") + 1;
				length = length.substring(index);
				index = length.indexOf("-") + 1;
				length = length.substring(index);
				index = length.indexOf("/") + 1;
				tlen = Integer.parseInt(length.substring(index));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return tlen;
		}

		public boolean saveToFile(int len) {
			boolean isSaved = true;

			try {
				if (iWriteStream == null)
					iWriteStream = new FileOutputStream(file, true);
				iWriteStream.write(data, 0, len);
			} catch (Exception e) {
				isSaved = false;
				e.printStackTrace();
			}
			return isSaved;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				if (inputStream != null)
					inputStream.close();
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!isStop) {
				if (model != null && model.duration != 0
						&& model.position == model.duration) {
					manager.sendMessage(manager.obtainMessage(
							8, model));
				}
			}
		}

		public boolean isFinished() {
			return getStatus() == AsyncTask.Status.FINISHED;
		}

		public void stop() {
			isStop = true;
			super.cancel(true);
		}

		public int getData(int position, int length) {
			int i = position;
			while (i != length) {
				try {
					int len = inputStream.read(data, i, length - i);
					if (len == -1) {
						break;
					}
					i += len;
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
			return i;
		}

		public void getConn(URL url) {
			if (conn != null) {
				conn.disconnect();
			}
			conn = null;
			try {

				if (HttpUtils.isWifi(RalnenixMainActivity.application)) {
					conn = (HttpURLConnection) url.openConnection();
				} else {
					String host = Proxy.getDefaultHost();
					if (host != null) {
						java.net.Proxy ps = new java.net.Proxy(
								java.net.Proxy.Type.HTTP, new InetSocketAddress(
										Proxy.getDefaultHost(), Proxy
												.getDefaultPort()));
						conn = (HttpURLConnection) url.openConnection(ps);
					} else {
						conn = (HttpURLConnection) url.openConnection();
					}
				}
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.setRequestProperty("Accept", "*/*");
				conn.setRequestProperty("Accept-Language", "zh-cn");
				conn.setRequestProperty("Accept-Encoding", "");
				conn.setRequestProperty("User-Agent",
						"Android; Linux 2.6; Webkit");
				if (inputStream != null)
					inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
