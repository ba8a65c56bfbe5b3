/*
 * Downloads an emoji item as a background task. doInBackground first asks the server for the
 * download address when the item has none, then hands the item to the owning EmojiManager's
 * downloadZip. The integer result tells onPostExecute which toast to show: -2 for no cache space,
 * -1 for a download error, 0 for a stop or a server rejection, and 1 for success. The message
 * field carries text from the background step to onPostExecute. It starts as the success string
 * and is replaced or cleared on failure. The task uses the manager's activity, loading dialog,
 * toaster and fetchState.
 */
package com.ralnenix.karaoke.net;

import android.net.Proxy;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.ralnenix.common.widget.UploadProgressDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.model.PropItem;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.karaoke.utils.HttpUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

/**
 * Resolves the download address of an emoji and downloads it in the background.
 */
final class EmojiDownloadTask extends com.ralnenix.karaoke.utils.BackgroundTask {

  final EmojiManager owner;
  private int           maxProgress = Integer.MAX_VALUE;
  /**
   * Text the toaster shows once the task ends; null means no message is shown.
   */
  private String        message;
  private UploadProgressDialog progressBar;

  EmojiDownloadTask(EmojiManager emojiDownloader) {
    super();
    this.owner = emojiDownloader;
    message = this.owner.activity.getString(R.string.emojizdy_download_suc);
  }

  @Override
  protected final void onPostExecute(Object result) {

    super.onPostExecute(result);
    if (this.owner.loadingDialog != null) {
      this.owner.loadingDialog.dismiss();
    }
    if (((java.lang.Integer) result).intValue() == -1) {
      AppUtils.showToast(this.owner.activity,
          AppUtils.getString2(this.owner.activity, R.string.network_eror));
    } else if (((java.lang.Integer) result).intValue() == -2) {
      AppUtils.showNoSdcardToast(this.owner.activity);
    }
    if (message != null)
      this.owner.toaster.showMessage(message);
  }

  @SuppressWarnings("unused")
  @Override
  protected final Object doInBackground(Object[] params) {

    PropItem model = (PropItem) params[0];
    this.owner.fetchState = 0;

    // Without a download address yet, it is first asked for with downEmoji.action.
    if (model.getExtra() == null) {
      // Cache space is checked only when the address must be fetched, so an item that already has
      // one goes straight to downloadZip.
      if ( !AppUtils.isCacheSpaceAvailable())
        return -2;
      JsonWrapper jParam = new JsonWrapper();
      jParam.putObject("id", model.getId());
      // The JSON parameters, here only the id, are appended directly after the action path,
      // because fetchUrl sends a POST with no body.
      String url = HostProvider.getHost("/tlcysns/gift/downEmoji.action") + "/tlcysns/gift/downEmoji.action" + jParam.toString();
      String text = this.fetchUrl(url);
      JsonWrapper jResult = null;
      if (TextUtils.isEmpty(text)) {
        message = this.owner.activity.getString(R.string.network_eror);
        return 0;
      } else { // 解析返回字符串
        jResult = new JsonWrapper(text);
        // Any result other than 1 is a rejection. The server's text becomes the message, or the
        // generic network error if the server sent none, and the task returns 0 without
        // downloading.
        if (jResult.getInt("result") != 1) {
          message = TextUtils.isEmpty(jResult.getString("text"))
              ? owner.activity.getString(R.string.network_eror)
              : jResult.getString("text");
          return 0;
        }
        // The address is stored on the item, so a later run on the same item skips the lookup.
        model.setExtra(jResult.getString("url"));
      }
    }
    // downloadZip runs within this background step. Only ERROR and STOP clear the message, and any
    // other state counts as success.
    DownloadState state = this.owner.downloadZip(model);
    if (state == DownloadState.STATE_ERROR) {
      this.message = null;
      return -1;
    } else if (state == DownloadState.STATE_STOP) {
      this.message = null;
      return 0;
    }
    return 1;
  }

  @Override
  protected final void onPreExecute() {

    super.onPreExecute();
    if (this.owner.loadingDialog != null) {
      this.owner.loadingDialog.showLoading();
    }
  }

  @Override
  protected final void onProgressUpdate(Object[] values) {

    super.onProgressUpdate(((Integer[]) values));
    Integer[] progress = (Integer[]) values;

    this.progressBar.getProgressBar().setProgress(progress[0].intValue());
    this.progressBar.getProgressBar().setMax(this.maxProgress);
  }

  private String fetchUrl(String url) {

    String result = null;
    if (URLUtil.isHttpUrl(url)) {
      try {
        URL realUrl = new URL(url);
        String host = Proxy.getDefaultHost();
        HttpURLConnection urlCon;

        // On Wi-Fi the connection is direct, and a Wi-Fi lock is taken if none is held. Otherwise
        // the system default proxy is used when one is set.
        if (HttpUtils.isWifiConnected(owner.activity)) {
          if (AppSettings.wifiLock == null) {
            HttpUtils.acquireWifiLock(owner.activity);
          }
          urlCon = (HttpURLConnection) realUrl.openConnection();
        } else if (host != null) {
          urlCon = (HttpURLConnection) realUrl.openConnection(new java.net.Proxy(
              java.net.Proxy.Type.HTTP, new InetSocketAddress(Proxy.getDefaultHost(),
                  Proxy.getDefaultPort())));
        } else {
          urlCon = (HttpURLConnection) realUrl.openConnection();
        }

        urlCon.setRequestProperty("Accept", "*/*");
        urlCon.setRequestProperty("Accept-Language", "zh-cn");
        urlCon.setRequestProperty("Accept-Encoding", "");
        urlCon.setConnectTimeout(30000);
        urlCon.setAllowUserInteraction(false);
        // Connect and read timeouts are both 30 seconds, and every parameter travels in the URL.
        urlCon.setRequestMethod("POST");

        urlCon.setDoInput(true);
        urlCon.setDoOutput(true);
        urlCon.setReadTimeout(30000);
        urlCon.connect();

        int length = urlCon.getContentLength();

        BufferedReader reader = new BufferedReader(new InputStreamReader(urlCon.getInputStream(),
            "utf-8"));
        StringBuffer sbr = new StringBuffer();
        String temp;

        // readLine drops line breaks, so a multi-line body is joined into one string.
        while ((temp = reader.readLine()) != null) {
          sbr.append(temp);
        }
        reader.close();
        urlCon.disconnect();

        // An empty body and any exception both give null, which doInBackground treats as a network
        // error.
        result = (sbr.length() > 0) ? sbr.toString() : null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return result;
  }
}
