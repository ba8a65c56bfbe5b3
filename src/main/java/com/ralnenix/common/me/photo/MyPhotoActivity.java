/*
 * Hosts AlbumPhotoFragment for a given user and routes picked images to it. onActivityResult lets
 * CropUtils.handleResult turn the result into an image name, then hands that name to
 * loadAlbumInfo, which starts the upload.
 */
package com.ralnenix.common.me.photo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.crop.CropUtils;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * 创建修改相片界面。
 */
public class MyPhotoActivity extends BaseFragmentActivity {

    AlbumPhotoFragment photoFragment;

    public static void start(Activity parent, int userId) {
        Intent i = new Intent(parent, MyPhotoActivity.class);
        i.putExtra("other_user_id", userId);
        // Started for a result, so the setResult calls in the fragment and in DeletePhotoCallback
        // reach the caller.
        ActivityTransition.startForResultWithAnimation(parent, i, 1003);
    }

    @Override
    protected Fragment createFragment() {
        photoFragment = new AlbumPhotoFragment();
        // Falls back to user id 0 when the extra is missing.
        photoFragment.userId = getIntent().getIntExtra("other_user_id", 0);
        return photoFragment;
    }


    /**
     * 结果返回接收
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String imgName = CropUtils.handleResult(this, requestCode, resultCode, data);
        if (!TextUtils.isEmpty(imgName)) {
            //图片名称
            if (this.photoFragment != null) {
                // Skipped when photoFragment is still null because createFragment has not run.
                photoFragment.loadAlbumInfo(imgName);
            }
        }
    }
}
