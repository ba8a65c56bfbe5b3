/*
 * Reuses the BioEditFragment editor to post an invitation message to a microblog. The editor is
 * prefilled with the friend_share text and capped at 120 characters. Submitting builds ShareParams
 * with a fixed title link, a title and the edited text. platformName selects the target, and only
 * the Sina Weibo and Tencent Weibo names start a share. The fragment is its own
 * PlatformActionListener: each ShareSDK outcome closes the loading dialog, and only success adds a
 * toast.
 */
package com.ralnenix.common.profile;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.ralnenix.common.share.ShareHelper;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

import java.util.HashMap;

/**
 * 好友分享界面Fragment
 * 
 */
public final class ShareFragment extends BioEditFragment implements
        PlatformActionListener {
    /**
     * 分享平台名称:sina腾讯
     */
    public String platformName;

    @Override
    protected final void initMainView() {
        super.initMainView();
        mainView.setText(AppUtils.getString2(getActivity(), R.string.wo_yqhy));
    }

    @Override
    public final void createDialog() {
        super.createDialog();
        dialog.setText(AppUtils.getString2(getActivity(), R.string.send_fs));
    }

    @Override
    public final void readText() {
        super.readText();
        // Empty text only shows a warning and opens no loading dialog.
        if (TextUtils.isEmpty(text)) {
            AppUtils.showToast(getActivity(),
                    AppUtils.getString2(getActivity(), R.string.sdsmb));
        } else {
            showLoadingDialog(AppUtils
                    .getString2(getActivity(), R.string.wo_fengxiangzhong));
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setTitleUrl("http://www.share-site.example");
            shareParams.setTitle(AppUtils.getString2(getActivity(), R.string.wo_tlcy));
            shareParams.setText(text);
            // equals is called on platformName, so it must be set before submitting. A name other
            // than the two handled here shares nothing.
            if (platformName.equals(SinaWeibo.NAME)) {
                ShareHelper.share(SinaWeibo.NAME, shareParams,
                        this);
            } else if (platformName.equals(TencentWeibo.NAME)) {
                ShareHelper.share(TencentWeibo.NAME,
                        shareParams, this);
            }
        }
    }

    @Override
    public final void createEditor() {
        super.createEditor();
        editor.setMaxLength(120);
        editor.setText(getResources().getString(R.string.friend_share));
    }

    @Override
    public final void onCancel(Platform arg0, int arg1) {
        dismissLoading();
    }

    @Override
    public final void onComplete(Platform arg0, int arg1, HashMap paramHashMap) {
        dismissLoading();
        AppUtils.showToast(getActivity(),
                AppUtils.getString2(getActivity(), R.string.wo_fengxiangchenggong));
    }

    @Override
    public final void onError(Platform arg0, int arg1, Throwable arg2) {
        // Errors close the loading dialog without a toast, the same as a cancel.
        dismissLoading();
    }

}
