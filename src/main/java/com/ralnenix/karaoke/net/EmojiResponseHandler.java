/*
 * Turns the emoji-pack server reply into the status string that EmojiResultCallback checks. With
 * result 1, it returns "success" at once if the zip is already on disk. Otherwise it stores the
 * reply's url in the item's extra field and downloads synchronously through downloadZip, mapping
 * STATE_STOP to "cancel", STATE_ERROR to "error" and success to "success". Any other result
 * returns the server's text, or the localized network-error string when that text is empty.
 */
package com.ralnenix.karaoke.net;

import android.text.TextUtils;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.model.PropItem;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class EmojiResponseHandler implements UrlResolver {
    final EmojiManager owner;
    final PropItem item;

    EmojiResponseHandler(EmojiManager manager, PropItem propItem) {
        owner = manager;
        item = propItem;
    }

    @Override
    public final String resolve(String result) {
        String resultString;
        DownloadState ds;
        JsonWrapper jsonValue = new JsonWrapper(result);
        if (jsonValue.getInt("result") == 1) {
        	if (EmojiManager.isZipDownloaded(item.getId())) {
        		resultString = "success";
        	} else {
	            item.setExtra(jsonValue.getString("url"));
	            ds = owner.downloadZip(item);
	            if (ds == DownloadState.STATE_STOP) {
	                resultString = "cancel";
	            } else if (ds == DownloadState.STATE_ERROR) {
	                resultString = "error";
	            } else {
	                resultString = "success";
	            }
	        }	
        } else {
            String resultText = null;
            if (TextUtils.isEmpty(jsonValue.getString("text"))) {
                if (TextUtils.isEmpty(resultText)) {
                    resultText = owner.activity.getString(R.string.network_eror);
                }
            } else {
                resultText = jsonValue.getString("text");
            }
            resultString = resultText;
        }
        return resultString;
    }
}
