/*
 * Shows the private message list. setupViews creates a NotificationAdapter, places it under the
 * title bar, registers this fragment with the NotificationManager singleton and loads the first
 * page. Each unread-count change reloads the list. onDestroyView unregisters the fragment, which
 * pairs the add in setupViews with a remove. goBack may open MainActivity before finishing.
 */
package com.ralnenix.common.notification;

import android.content.Intent;

import com.ralnenix.common.activity.MainActivity;
import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * 私信列表 Fragment
 * 显示与其他用户的私信对话列表，数据由 NotificationAdapter 负责加载。
 */
public final class PrivateMessageFragment extends BaseListFragment implements NotificationListener {

    /** 列表适配器 */
    NotificationAdapter adapter;

    /**
     * 初始化主视图（标题文本）
     */
    @Override
    protected final void initMainView() {
        super.initMainView();
        mainView.setText2(AppUtils.getString2(getActivity(), R.string.mv_sixin)); // "私信"
    }

    /**
     * 未读数量变化回调
     * @param unreadCount 未读数量
     */
    @Override
    public final void onUnreadChanged(int unreadCount) {
        // The count itself is ignored; any change simply triggers a full refresh of the adapter.
        adapter.refresh3();
    }

    /**
     * 空实现
     */
    @Override
    public final void onStateChanged(boolean flag) {
    }

    /**
     * 空实现
     */
    @Override
    public final void onVisibilityChanged(boolean visible) {
    }

    /**
     * 返回上一页
     * 如果开启了功能开关，先跳转到主页面；然后关闭当前 Activity
     */
    @Override
    public final void goBack() {
        // When the flag is on, MainActivity is started with NEW_TASK and CLEAR_TOP, and the
        // transition animation is disabled. Either way, the current activity is then finished with
        // its exit animation.
        if (AppSettings.featureFlag) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
        ActivityTransition.finishWithAnimation(getActivity());
    }

    /**
     * 视图销毁时取消通知监听
     */
    @Override
    public final void onDestroyView() {
        // The listener is removed before the base class tears down the view, so a later unread
        // change can't call refresh3 on a destroyed list.
        NotificationManager.getInstance(getActivity()).removeListener(this);
        super.onDestroyView();
    }

    /**
     * 初始化视图：创建并配置 NotificationAdapter
     */
    @Override
    protected final void setupViews() {
        super.setupViews();
        adapter = new NotificationAdapter(this, getActivity());
        // The top margin equals titleBarHeight, so the list starts just below the title bar.
        adapter.setMargins(0, titleBarHeight, -1, -1);
        contentView.addChildWidget((ListBindable) adapter);
        // 注册通知变化监听
        NotificationManager.getInstance(getActivity()).addListener(this);
        // The first load happens after the listener is registered, so a change arriving during
        // setup still triggers its own refresh.
        adapter.refresh3();
    }
}
