/*
 * Handles the comment delete request. createParams sends only the comment's id. onFinish shows the
 * deleting dialog on the fragment's loadingDialog. onResponse dismisses it, shows a success toast
 * and reloads the list. onError2 only dismisses it and shows no message.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class DeleteCommentCallback2 implements ActionListener {
    final CommentListFragment fragment;
    final JsonWrapper comment;
    
    DeleteCommentCallback2(CommentListFragment fragment,
            JsonWrapper comment) {
        this.fragment = fragment;
        this.comment = comment;
    }
    
    @Override
    public final void onResponse(Object result, String str) {
        fragment.loadingDialog.dismiss();
        
        AppUtils.showToast(fragment.getContext(),AppUtils.getString2(fragment.getContext(), R.string.wo_sccg));
        // refresh clears the list and reloads from the first page, which removes the deleted row.
        fragment.refresh();
        
    }
    
    @Override
    public final void onError2(String error) {
        fragment.loadingDialog.dismiss();
        
    }
    
    @Override
    public final void onFinish() {
        fragment.loadingDialog.show(AppUtils.getString2(fragment.getContext(), R.string.zzscly));
        
    }
    
    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
    
    @Override
    public final JsonWrapper createParams() {
        JsonWrapper js = new JsonWrapper();
        js.putInt("id", comment.getInt("id"));
        return js;
    }
}
