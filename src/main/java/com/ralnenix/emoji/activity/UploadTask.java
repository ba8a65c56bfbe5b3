/*
 * Builds a multipart request from a file or byte array plus a type field, and posts it to the
 * configured host on a background thread. It reports the outcome to the GifLoader's handler as a
 * Message. Progress goes out as broadcasts: this task first announces the content length, then
 * UploadProgressListener reports bytes written. Once cancelUpload has set cancelled, no result
 * message is sent.
 */
package com.ralnenix.emoji.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.ralnenix.karaoke.net.MultipartUploader;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.BackgroundTask;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

final class UploadTask extends BackgroundTask {
    final GifLoader owner;
    boolean cancelled = false;

    UploadTask(GifLoader gifLoader) {
        this.owner = gifLoader;
    }

    // Marks the upload as cancelled so that no result message is sent
    void cancelUpload() {
        this.cancelled = true;
        cancel(this.cancelled);
    }

    /**
     * params[0] is a File or a byte[]; with a byte[], params[1] is passed to addBytes with it.
     * params[2] is sent as uType. Any other type in params[0] adds no file part.
     */
    private JsonWrapper upload(Object... params) {
        JsonWrapper bundle = new JsonWrapper();
        Message msg = new Message();
        ProgressMultipartEntity entity = new ProgressMultipartEntity(this.owner, new
                UploadProgressListener(this));
        if (params[0] instanceof File) {
            MultipartUploader.addFile(entity, "uFile", (File)params[0]);
        }
        else if(params[0] instanceof byte[]){
              MultipartUploader.addBytes(entity, "uFile", (byte[])params[0], (String)params[1]);
        }
        Map<String, String> ps = new HashMap<String, String>();
        ps.put("uType", (String) params[2]);
        try {
            MultipartUploader.addParams(entity, ps);
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        try {
            Intent broadIntent = new Intent("UpLoadTipBroadcast");
            broadIntent.putExtra("max", entity.getContentLength());
            broadIntent.putExtra("what", 10);
            this.owner.activity.sendBroadcast(broadIntent);
            // An empty host returns after the length broadcast, so the handler gets no message at
            // all.
            if(TextUtils.isEmpty(AppSettings.getHost(owner.activity))){
                return null;
            }
            bundle = MultipartUploader.upload(AppSettings.getHost(owner.activity) + "tlcysnsFileServer/single.action" + bundle.toString(), entity);
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 10;
        }
        // Result mapping: a result of "1" gives what 11 with the JSON as obj, any other result
        // gives 10, and a null bundle gives 404. The 10 set in the catch block is overwritten
        // here.
        if (!this.cancelled) {
            if (bundle != null) {
                if ("1".equals(bundle.getString("result"))) {
                    msg.what = 11;
                    msg.obj = bundle;
                } else {
                    msg.what = 10;
                }
            } else {
                msg.what = 404;
            }
            // Checked again right before sending, so a cancel that arrives during the mapping
            // above still suppresses the message.
            if (!this.cancelled) {
                this.owner.handler.sendMessage(msg);
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        upload(params);    
        return null;
    }
}
