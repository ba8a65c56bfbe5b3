/*
 * Shows a menu of five ways to find friends and routes each tapped row by its integer tag. The
 * five routes are nickname search, QR scan, nearby people (after a location check), Sina Weibo and
 * Tencent Weibo. For a weibo platform that is not yet authorized, it starts ShareSDK authorization
 * with itself as the PlatformActionListener. The platform callbacks do no view work themselves:
 * they post a message through UIHandler, and handleMessage dismisses the loading indicator and, on
 * success, opens that platform's friend list. Message 1 carries the platform name; message 0
 * stands for cancel or error.
 */
package com.ralnenix.common.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.share.ShareHelper;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.google.zxing.client.android.CaptureActivity;

import java.util.HashMap;

public final class AddFriendActivity extends BaseListFragment implements Handler.Callback, PlatformActionListener {

    @Override
    protected final void initMainView()
    {
        super.initMainView();
        mainView.setTitle(AppUtils.getString(getActivity(), R.string.wo_zhaohaoyou));
    }

    @Override
    public final boolean handleMessage(Message message)
    {
        // What 1 comes only from onComplete with obj set to the platform name; what 0 comes from
        // onCancel and onError.
        if(message.what == 1)
        {
            dismissLoading();
            String s = (String)message.obj;
            PlatformFriendsActivity.start(getActivity(), s);
        } else
        if(message.what == 0)
            dismissLoading();
        return false;
    }

    @Override
    public final void onCancel(Platform platform, int i)
    {
        UIHandler.sendEmptyMessage(0, this);
    }

    @Override
    public final void onClick(View view)
    {
        // The back button shares this listener, so it is handed to the base class first and only
        // menu rows reach the tag switch.
        if(view == backButton.getView())
        {
            super.onClick(view);
            return;
        }
        Object obj = view.getTag();
        // Tags are the row indexes set in AddFriendMenuView, in its label order: 0 search, 1 scan,
        // 2 nearby, 3 Sina Weibo, 4 Tencent Weibo.
        switch(((Integer)obj).intValue())
        {
        case 0:
            SearchFriendWithNickActivity.start(getActivity());
            break;
        case 1:
            CaptureActivity.start(getActivity(), AppUtils.getString(getActivity(), R.string.wo_sewmjhy));
            break;
        case 2:
            // With location services off, a dialog offers to open the location settings through
            // LocationSettingsListener instead of opening the nearby list.
            if(!AppUtils.isLocationEnabled(getActivity()))
            {
                AppUtils.showMessageDialog(getActivity(), AppUtils.getString(getActivity(), R.string.wo_dqdwfwbky_sfqkqdwfw), new LocationSettingsListener(this));
            } else
            {
                NearlyPersonActivity.start(getActivity());
            }
            break;
        case 3:
            SinaWeibo sinaweibo = new SinaWeibo(getActivity());
            // Sina is checked through a platform instance and Tencent through
            // ShareHelper.isAuthorized. In both cases an authorized platform goes straight to its
            // friend list, and otherwise authorization runs and onComplete opens the list later.
            if(sinaweibo.isValid())
                PlatformFriendsActivity.start(getActivity(), SinaWeibo.NAME);
            else
                ShareHelper.authorize(getActivity(), SinaWeibo.NAME, this);
            break;
        case 4:
            if(ShareHelper.isAuthorized((Context) getActivity(), TencentWeibo.NAME))
                PlatformFriendsActivity.start(getActivity(), TencentWeibo.NAME);
            else
                ShareHelper.authorize(getActivity(), TencentWeibo.NAME, this);
            break;
        }
    }


    @Override
    public final void onComplete(Platform platform, int i, HashMap hashmap)
    {
        // The platform is recorded as linked before its name is handed on in message 1.
        AppSettings.addSns(getActivity(), platform.getName());
        Message message = new Message();
        message.what = 1;
        message.obj = platform.getName();
        UIHandler.sendMessage(message, this);
    }

    @Override
    public final void onError(Platform platform, int i, Throwable throwable)
    {
        UIHandler.sendEmptyMessage(0, this);
    }


    @Override
    protected final void setupViews()
    {
        super.setupViews();
        AddFriendMenuView addfriendmenuview = new AddFriendMenuView(this, getActivity(), this);
        // Offsets the menu down by the title bar height so it starts below the title.
        addfriendmenuview.setMargins(0, titleBarHeight, -1, -1);
        contentView.addChildWidget((ListBindable) addfriendmenuview);
    }


}
