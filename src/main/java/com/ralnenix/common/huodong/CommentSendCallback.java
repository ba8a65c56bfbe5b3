/*
 * Posts one new comment for the activity. createParams builds the body from the activity id, type
 * 1, the content and its contentType. onFinish shows the sending dialog that the other two
 * callbacks dismiss. onResponse then refreshes the comment list so the new comment shows up.
 * onError2 shows the error text as a toast.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class CommentSendCallback implements ActionListener {
    final ActivityCommentActivity activity;
    final String content;
    final int contentType;
    
    CommentSendCallback(ActivityCommentActivity activity,
            String content, int contentType) {
        this.activity = activity;
        this.content = content;
        this.contentType = contentType;
    }
    
    @Override
    public final void onResponse(Object result, String str) {

        activity.loadingDialog.dismiss();
        activity.commentList.refresh();
    }
    
    @Override
    public final void onError2(String error) {
        activity.loadingDialog.dismiss();
        AppUtils.showToast(activity, error);
    }
    
    @Override
    public final void onFinish() {
        activity.loadingDialog.show(AppUtils.getString2(activity
                .getApplicationContext(), R.string.sx_zzfs));
        
    }
    
    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
    
    @Override
    public final JsonWrapper createParams() {
        JsonWrapper js = new JsonWrapper();
        js.putObject("id", activity.activityId);
        // Type 1 marks a post; the list requests in CommentListFragment send type 0.
        js.putInt("type", 1);
        js.putObject("content", content);
        js.putInt("contentType", contentType);
        return js;
    }
}
