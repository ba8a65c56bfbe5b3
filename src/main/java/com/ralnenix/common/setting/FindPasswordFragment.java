/*
 * Fragment for password recovery: a three-tab bar over a FindPasswordFormView, with the tab index
 * also used as the form step. Phone and email submissions go through sendVerifyCode and account
 * names through checkAccount. Both start a NetworkListLoader whose callback hides the loading
 * dialog shown here. The form's submit handler reads selectedTab, and account carries a looked-up
 * phone or email from the choosers into the next onTabSelected call.
 */
package com.ralnenix.common.setting;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.list.TabBar2;
import com.ralnenix.common.ui.list.TabListener;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;

public final class FindPasswordFragment extends BaseListFragment implements TabListener {
    private TabBar2 tabBar;
    private String[] tabTitles;
    private FindPasswordFormView formView;
    int selectedTab = 0;
    String account = "";

    @Override
    protected final void initMainView() {
        super.initMainView();
        mainView.setTitle(getResources().getText(R.string.findPassword));
        tabTitles = getResources().getStringArray(R.array.find_pass_word_tabArr);
        tabBar = new TabBar2(getActivity(), 3, this);
        tabBar.setTabTexts(tabTitles);
        tabBar.setMargins(0, titleBarHeight, -1, AppUtils.scaleWidth(getActivity(), 150));
        contentView.addChildWidget(tabBar);
        formView = new FindPasswordFormView(this, getActivity());
        // The form starts below the title bar plus the tab bar's scaled height of 150, so the two
        // do not overlap.
        formView.setMargins(0, titleBarHeight + AppUtils.scaleWidth(getActivity(), 150), -1, -1);
        contentView.addChildWidget(formView);
    }

    public final void sendVerifyCode(int by, String account) {
        NetworkListLoader findPwdLoader = new NetworkListLoader(getActivity());
        if (by == 0) {
            findPwdLoader.setUrlAndKey("/tian/user/emailVerifyCode.action", "");
        } else if (by == 1) {
            findPwdLoader.setUrlAndKey("/tian/user/phoneVerifyCode.action", "");
        }
        findPwdLoader.setCallback(new VerifyCodeCallback(this, by, account));
        findPwdLoader.execute();
        showLoadingDialog(AppUtils.getString2(getActivity(), R.string.more_tjz));
    }

    public final void checkAccount(String username) {
        NetworkListLoader loader = new NetworkListLoader(getActivity(), "/tian/user/getVerifyInfo.action");
        loader.setCallback(new AccountLookupCallback(this, username));
        loader.execute();
        showLoading();
    }

    @Override
    public final void onTabSelected(int index) {
        selectedTab = index;
        tabBar.selectTab(index);
        formView.showStep(index, account);
        // account is cleared right after use, so a prefill from the lookup reply applies once; a
        // later manual tab change passes an empty value and keeps the typed text.
        account = "";
    }
}
