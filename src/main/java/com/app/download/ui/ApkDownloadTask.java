/*
 * Downloads a file over HTTP on a background thread, saves it to a chosen directory and then asks
 * the system to open it as an Android package. downloadFile picks an optional proxy through
 * getProxyHost, builds a client through createHttpClient, streams the body to disk and publishes
 * DownloadProgress snapshots along the way. onProgressUpdate turns each snapshot into changes on
 * the shared DownloadProgressDialog, and on failure it spends a retry and clicks the dialog's
 * retry button. onPostExecute receives the saved path, makes the file readable, starts a VIEW
 * intent and dismisses the dialog.
 */
package com.app.download.ui;

import android.content.Intent;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Raw AsyncTask: the execute arguments are the URL and an optional target directory, progress
 * values are DownloadProgress objects, and the result is the saved path or null.
 */
final class ApkDownloadTask extends AsyncTask {
    final DownloadProgressDialog dialog;
    /**
     * Total used for progress when the server reports no positive content length.
     */
    final int defaultFileSize;
    /**
     * Minimum number of bytes between progress publications, so the UI thread gets roughly one
     * update per 2048 bytes instead of one per read.
     */
    final int progressStep;

    private ApkDownloadTask(DownloadProgressDialog downloaddialog) {
        super();
        dialog = downloaddialog;
        defaultFileSize = 2097452;
        progressStep = 2048;

    }

    /**
     * The byte argument is ignored; it only selects this package-visible overload.
     */
    ApkDownloadTask(DownloadProgressDialog downloaddialog, byte unused) {
        this(downloaddialog);

    }

    /**
     * params[0] is the URL and must contain a '/', and params[1] is an optional directory that is
     * created if missing. Returns the written path, or null after publishing state 1 (bad status,
     * WAP content type, missing body or another I/O error) or state 2 (protocol error, socket
     * timeout or socket error). The finally block shuts down the connection manager whenever a
     * client was created and closes any stream still open.
     */
    private String downloadFile(String params[]) {
        HttpClient httpclient = null;
        String filePath = null;
        FileOutputStream outputFile = null;
        InputStream inputStream = null;
        DownloadProgress downloadprogress;
        // One DownloadProgress instance is reused and mutated for every publishProgress call in
        // this method.
        downloadprogress = new DownloadProgress(dialog);

        String args[] = params;
        String root = null;
        if (params.length > 1) {
            root = args[1];
        }
        HttpHost proxy = getProxyHost();
        String fileName = args[0].substring(args[0].lastIndexOf("/"));
        try {
            httpclient = createHttpClient();
            if (proxy != null) {
                // Routes every request of this client through the proxy chosen by getProxyHost.
                httpclient.getParams().setParameter("http.route.default-proxy", proxy);
            }
            HttpGet httpget = new HttpGet(args[0]);
            httpget.setHeader("Accept-Encoding", "deflate");
            if (proxy != null) {
                // Through a proxy, the target host taken from the request URI is also sent in
                // X-Online-Host, together with a fixed User-Agent.
                httpget.addHeader("X-Online-Host", httpget.getURI().getHost());
                httpget.addHeader("User-Agent", "Mozilla/5.0 (Macintosh; PPC Mac OS X; U; en) Opera 8.0");
            }
            HttpResponse httpresponse = httpclient.execute(httpget);
            int statusCode = httpresponse.getStatusLine().getStatusCode();
            // Only 200 and 206 count as success; any other status publishes state 1 and then
            // cancels the task, so onPostExecute is skipped.
            if (statusCode != 200 && statusCode != 206) {
                downloadprogress.state = 1;
                publishProgress(new DownloadProgress[]{
                        downloadprogress
                });
                cancel(true);
                filePath = null;
                return filePath;
            }
            // A WAP gateway answering with a WML page instead of the file
            Header header = httpresponse.getFirstHeader("Content-Type");
            // Matches only when the marker appears past the first character of the header value.
            if (header != null && header.getValue() != null && header.getValue().indexOf("wap.wml") > 0) {
                Log.d("devlog", "cmwap wap.wml content-type found");
                downloadprogress.state = 1;
                publishProgress(new DownloadProgress[]{
                        downloadprogress
                });
                cancel(true);
                filePath = null;
                return filePath;
            }
            HttpEntity httpentity = httpresponse.getEntity();
            inputStream = httpentity.getContent();
            // A response without a body is handled like a bad status: state 1, then cancel.
            if (inputStream == null) {
                downloadprogress.state = 1;
                publishProgress(new DownloadProgress[]{
                        downloadprogress
                });
                cancel(true);
                filePath = null;
                return filePath;
            }
            long contentLength = httpentity.getContentLength();
            Log.d("devlog", (new StringBuilder("mProxty =")).append(proxy).toString());
            Log.d("devlog", (new StringBuilder("mFileSize = ")).append(contentLength).toString());
            // A missing length (-1) or zero falls back to defaultFileSize, so the fraction
            // computed in onProgressUpdate never divides by zero.
            if (contentLength <= 0L) {
                contentLength = defaultFileSize;
            }
            // Directory order: the caller's directory if given, otherwise external storage when
            // the dialog reports room for contentLength bytes, otherwise the app's cache
            // directory.
            if (root != null) {
                (new File(root)).mkdirs();
            } else if (dialog.hasFreeSpace(contentLength)) {
                root = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {
                root = dialog.context.getCacheDir().getAbsolutePath();
            }
            filePath = (new StringBuilder(String.valueOf(root))).append(fileName).toString();
            File file = new File(filePath);
            // Anything already at the path is deleted so createNewFile can create a fresh, empty
            // file.
            if (file.exists() || file.isDirectory()) {
                file.delete();
            }
            // Fall back to a prefixed file name when the plain one cannot be created
            if (!file.createNewFile()) {
                // substring(1) drops the leading slash of fileName, so "/app.apk" is joined
                // directly after the fixed prefix inside root.
                filePath = (new StringBuilder(String.valueOf(root))).append("/TenpayPrefix").append(fileName.substring(1)).toString();
                file = new File(filePath);
                file.createNewFile();
            }
            Log.d("devlog", (new StringBuilder("file path= ")).append(filePath).toString());
            outputFile = new FileOutputStream(file);
            long bytesRead = 0L;
            long lastReported = 0L;
            byte buffer[] = new byte[1024];
            // Publishes a zero-progress snapshot first so the dialog shows the total before any
            // bytes arrive.
            downloadprogress.update(0L, contentLength);
            publishProgress(new DownloadProgress[]{
                    downloadprogress
            });
            // Stops on cancel or when read returns -1 or 0. Bytes written after the last
            // publication are not reported at the end: with full 1024-byte reads, 5000 bytes are
            // reported as 2048 and then 4096 only.
            for (; !isCancelled(); ) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                outputFile.write(buffer, 0, read);
                bytesRead += (long) read;
                if (bytesRead - lastReported >= progressStep) {
                    downloadprogress.update(bytesRead, contentLength);
                    publishProgress(new DownloadProgress[]{
                            downloadprogress
                    });
                    lastReported = bytesRead;
                }
            }

            // The streams are closed and nulled here so the finally block does not close them a
            // second time.
            outputFile.close();
            outputFile = null;
            inputStream.close();
            inputStream = null;
            return filePath;
        } catch (ClientProtocolException clientprotocolexception) {
            clientprotocolexception.printStackTrace();
            downloadprogress.state = 2;
            publishProgress(new DownloadProgress[]{
                    downloadprogress
            });
            filePath = null;
        } catch (SocketTimeoutException sockettimeoutexception) {
            sockettimeoutexception.printStackTrace();
            downloadprogress.state = 2;
            publishProgress(new DownloadProgress[]{
                    downloadprogress
            });
            filePath = null;
        } catch (SocketException socketexception) {
            socketexception.printStackTrace();
            downloadprogress.state = 2;
            publishProgress(new DownloadProgress[]{
                    downloadprogress
            });
            filePath = null;
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
            downloadprogress.state = 1;
            publishProgress(new DownloadProgress[]{
                    downloadprogress
            });
            filePath = null;
        } finally {
            if (httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
            try {
                if (outputFile != null) {
                    outputFile.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException closeException) {
            }
        }
        // Reached only after one of the catches above, so the value is null.
        return filePath;
    }

    // Uses the system proxy unless a connected Wi-Fi network is available
    private HttpHost getProxyHost() {
        // Wi-Fi counts as connected when it is enabled and has a non-zero IP address, or when
        // reading its connection info throws. Any failure while reaching the WifiManager leaves
        // wifiConnected false. With no default proxy host configured, the method returns null.
        boolean wifiConnected = false;
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        try {
            if (dialog.context != null) {
                WifiManager wifimanager = (WifiManager) dialog.context.getSystemService("wifi");
                if (wifimanager != null && wifimanager.isWifiEnabled()) {
                    try {
                        if (wifimanager.getConnectionInfo().getIpAddress() != 0) {
                            wifiConnected = true;
                        }
                    } catch (Exception exception) {
                        wifiConnected = true;
                    }
                }
            }
        } catch (Exception exception) {
        }
        if (!wifiConnected && host != null) {
            return new HttpHost(host, port);
        } else {
            return null;
        }
    }

    private static HttpClient createHttpClient() {
        // Sets 15-second connect and read timeouts and follows redirects. The single-connection
        // manager registers only the plain http scheme on port 80; if building it throws, a
        // default client with the same parameters is used instead.
        BasicHttpParams httpparams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpparams, 15000);
        HttpConnectionParams.setSoTimeout(httpparams, 15000);
        HttpClientParams.setRedirecting(httpparams, true);
        DefaultHttpClient defaulthttpclient;
        try {
            SchemeRegistry schemeregistry = new SchemeRegistry();
            schemeregistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            defaulthttpclient = new DefaultHttpClient(new SingleClientConnManager(httpparams, schemeregistry), httpparams);
        } catch (Exception exception) {
            defaulthttpclient = new DefaultHttpClient(httpparams);
        }
        return defaulthttpclient;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        // The path or null returned by downloadFile becomes the result passed to onPostExecute.
        return downloadFile((String[]) params);
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Only a non-empty path starts installation; a null result leaves the dialog open showing
        // whatever onProgressUpdate last set.
        if (result != null && ((String) (result)).length() != 0) {
            // Mode 644 lets other processes, such as the package installer, read the file even
            // when it was saved in the private cache directory.
            DownloadProgressDialog.chmod("644", ((String) (result)));
            File file = new File(((String) (result)));
            // The result variable is reused to hold the intent. FLAG_ACTIVITY_NEW_TASK lets
            // startActivity work from a context that is not an Activity.
            result = new Intent("android.intent.action.VIEW");
            ((Intent) (result)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Intent) (result)).setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            dialog.context.startActivity(((Intent) (result)));
            dialog.dismiss();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onProgressUpdate(Object values[]) {
        // Only values[0] is read, because every publication passes a single-element array.
        values = (DownloadProgress[]) values;
        super.onProgressUpdate(values);
        switch (((DownloadProgress[]) values)[0].state) {
            case 0: // '\0'
                DownloadProgress progress = ((DownloadProgress[]) values)[0];
                dialog.statusText.setText("\u6B63\u5728\u4E0B\u8F7D\uFF0C\u8BF7\u7A0D\u5019...");
                dialog.layout.setVisibility(View.VISIBLE);
                dialog.errorText.setVisibility(View.GONE);
                int unit;
                String unitName;
                double totalSize;
                double doneSize;
                double fraction;
                // Totals above 0x100000 bytes are shown in MB, smaller ones in KB. E.g. total
                // 3145728 and done 1048576 give 1.0 of 3.0 MB and a fraction of 0.333, so the bar
                // is set to 33.
                if (progress.totalBytes > 0x100000L) {
                    unit = 0x100000;
                    unitName = "MB";
                } else {
                    unit = 1024;
                    unitName = "KB";
                }
                totalSize = (double) progress.totalBytes / (double) unit;
                doneSize = (double) progress.bytesDone / (double) unit;
                // totalBytes is never zero here, because downloadFile replaces non-positive
                // lengths before calling update.
                fraction = (double) progress.bytesDone / (double) progress.totalBytes;
                dialog.progressBar.setProgress((int) (100D * fraction));
                dialog.sizeText.setText((new StringBuilder(String.valueOf(dialog.sizeFormat.format(doneSize)))).append(unitName).append("/").append(dialog.sizeFormat.format(totalSize)).append(unitName).toString());
                dialog.percentText.setText(dialog.percentFormat.format(fraction));
                return;

            case 1: // '\001'
                dialog.layout.setVisibility(View.GONE);
                dialog.errorText.setVisibility(View.VISIBLE);
                dialog.errorText.setText("\u4E0B\u8F7D\u51FA\u73B0\u5F02\u5E38\uFF0C\u6B63\u5728\u91CD\u8BD5...");
                // Each failure uses up one retry. While retries remain, the retry button is
                // clicked programmatically; when they reach zero, the progress views are hidden, a
                // final message is shown and the counter is reset to 3.
                dialog.retries--;
                if (dialog.retries > 0) {
                    dialog.statusText.setText("\u6B63\u5728\u83B7\u53D6\u4E0B\u8F7D\u6587\u4EF6\u5927\u5C0F\uFF0C\u8BF7\u7A0D\u5019...");
                    dialog.retryButton.performClick();
                    return;
                } else {
                    dialog.statusText.setVisibility(View.GONE);
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.layout.setVisibility(View.GONE);
                    dialog.errorText.setVisibility(View.VISIBLE);
                    dialog.errorText.setText("\u5F88\u62B1\u6B49\u4E0B\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u65B0\u4E0B\u8F7D\u3002");
                    dialog.retries = 3;
                    return;
                }

            // State 2 follows the same retry path as state 1, but with a different first message.
            case 2: // '\002'
                dialog.layout.setVisibility(View.GONE);
                dialog.errorText.setVisibility(View.VISIBLE);
                dialog.errorText.setText("\u7F51\u7EDC\u8FDE\u63A5\u8D85\u65F6\uFF0C\u6B63\u5728\u91CD\u8BD5...");
                dialog.retries--;
                if (dialog.retries > 0) {
                    dialog.statusText.setText("\u6B63\u5728\u83B7\u53D6\u4E0B\u8F7D\u6587\u4EF6\u5927\u5C0F\uFF0C\u8BF7\u7A0D\u5019...");
                    dialog.retryButton.performClick();
                    return;
                } else {
                    dialog.statusText.setVisibility(View.GONE);
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.layout.setVisibility(View.GONE);
                    dialog.errorText.setVisibility(View.VISIBLE);
                    dialog.errorText.setText("\u5F88\u62B1\u6B49\u4E0B\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u65B0\u4E0B\u8F7D\u3002");
                    dialog.retries = 3;
                    return;
                }
        }
    }

}
