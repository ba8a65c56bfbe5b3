/*
 * Uploads an image off the UI thread while a loading dialog shows, then hands the server reply to
 * the callback on the UI thread. mode chooses the ResponseLoader upload (1, 2 or 3), and execute's
 * first argument is passed to it. mode must be set before execute, since the default 0 uploads
 * nothing and returns null.
 */
package com.ralnenix.karaoke.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.kalaok.R;

/**
 * 该类得到一个资源下载任务
 * <br> *用法：
 *   1) 指定上下文对象来new 该类对象
 *   2）如有必要，setMode()来设置具体的模式（1、2 或 3）
 *   3）指定特定的回调对象
 *   4）执行  execute()方法 来完成资源的加载
 */
public final class LoadTask extends AsyncTask<String, Integer, JsonWrapper> {

    protected Context context;

    protected int mode;
    public ResultCallback callback;
    protected LoadingDialog progressDialog;

    public LoadTask(Context context) {
        this.context = context;
        progressDialog = new LoadingDialog(context);
        progressDialog.setMessage(
                AppUtils.getString2(context, R.string.other_sctp)
        );
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected JsonWrapper doInBackground(String... params) {
        JsonWrapper wrapper = null;

        if (mode == 1) {
            // params[0] must be supplied; calling execute() with no arguments fails with an index
            // exception in the background.
            wrapper = ResponseLoader.uploadAlbumImage(context, params[0]);
        } else if (mode == 2) {
            wrapper = ResponseLoader.uploadSingleImage(context, params[0]);
        } else if (mode == 3) {
            wrapper = ResponseLoader.uploadActivityImage(context, params[0]);
        }
        return wrapper;
    }

    @Override
    protected void onPostExecute(JsonWrapper result) {
        super.onPostExecute(result);
        if (progressDialog != null &&
                progressDialog.isShowing()
                ) {
            progressDialog.dismiss();
        }
        // A null result, from a failed upload or an unknown mode, skips the callback, so the
        // caller gets no failure call.
        if (callback != null && result != null) {
            callback.onResult(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressDialog != null &&
                !progressDialog.isShowing())
            progressDialog.show();
    }
}
