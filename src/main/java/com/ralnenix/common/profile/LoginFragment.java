/*
 * Shows the login panel and turns each choice into an action. Account login, registration and QR
 * scanning open other screens, while Sina Weibo, QZone, Tencent Weibo and Wechat go through
 * ShareSDK authorization. The ShareSDK callbacks onComplete, onError and onCancel do not log in
 * themselves. Each posts a Message through UIHandler, and handleMessage acts on its what code: 1
 * for success, -1 for error, -2 for cancel. A success extracts the platform user id and nickname
 * and calls loginWithThirdParty, which keeps the one current request in the request field. When
 * accountManager exists, the device account is an extra login route coordinated by pendingLogin
 * and refreshAccount.
 */
package com.ralnenix.common.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.share.ShareHelper;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.google.zxing.client.android.CaptureActivity;

import java.util.HashMap;

/**
 * 登录界面fragment
 * 
 */
public final class LoginFragment extends BaseListFragment
        implements
            Handler.Callback,
            PlatformActionListener,
            LoginListener {
    /**
     * Holds the latest login request. Every loginWithThirdParty call replaces it, and it is
     * cancelled when a new success message arrives and again in onDestroy.
     */
    NetworkListLoader request;

    private LoginPanelView loginView;

    /**
     * Created in onCreate only when the device check passes; otherwise it stays null, and
     * refreshAccount then does nothing.
     */
    private com.vivo.account.access.AccountHelper accountManager;
    /**
     * Set when onVivoLogin starts adding an account, so that the next refreshAccount that finds a
     * logged-in account completes the login once.
     */
    private boolean pendingLogin;

    /**
     * 第三方登陆，共用的网络请求
     * 
     * @param uid
     * @param nickname
     * @param unionId
     * @param type
     */
    private void loginWithThirdParty(String uid, String nickname, String unionId,int type) {
        // The OtherLoginCallback carries uid, type, nickname and unionId. It needs them to build
        // the request body and, for an unverified account, to pass uid and type on to the
        // phone-check screen.
        request = new NetworkListLoader(
                getActivity(), "/tian/user/otherlogin.action");
        request.setListener(new OtherLoginCallback(this, uid, type, nickname, unionId));
        request.execute();
    }

    private void authorizePlatform(String platformName) {
        boolean isAuthing = ShareHelper.authorize(
                getActivity(), platformName, this);
        // The loading dialog appears only when ShareHelper.authorize reports that authorization
        // started. handleMessage closes it on error or cancel, and OtherLoginCallback closes it
        // after a reply.
        if (isAuthing) {
            showLoadingDialog(AppUtils.getString2(getActivity(), R.string.other_zzdl));
        }
    }

    public final void refreshAccount() {
        if (accountManager != null) {
            loginView.setVivoState(accountManager.getAccountName(),
                    accountManager.isLoggedIn());
            // The flag is cleared before logging in, so later refreshes with the same logged-in
            // account send no second request. This route sends type 14 and no unionId.
            if (accountManager.isLoggedIn() && pendingLogin) {
                pendingLogin = false;
                loginWithThirdParty(accountManager.getUuid(),
                        accountManager.getAccountName(), null,
                        14);
            }
        }
    }
    @Override
    public final void onAccountLogin() {
        RalnenixLoginActivity.start(getActivity());
    }
    @Override
    public final void onScanQrLogin() {
        CaptureActivity.start(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_smtvrwmdl));
    }

    @Override
    public final void onRegister() {
        RalnenixPhoneRegisterActivity.start(getActivity());
    }

    @Override
    public final void onSinaWeiboLogin() {
        authorizePlatform(SinaWeibo.NAME);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1 :
                Object obj = msg.obj;
                Platform plat = null;
                // Any earlier login request is cancelled before a new one replaces it.
                if (request != null) {
                    request.cancelRequest();
                }
                String unionid = null;
				try {
                	String id;
                	String nickname;
                	// The payload shape must match what onComplete builds. When the device check
                	// passes and standard share mode is off, a non-Wechat result arrives as a
                	// HashMap whose platform entry names the platform and whose data entry holds
                	// id and then nickname. Every other result arrives as Object[]{platform,
                	// response}.
                	if (AppUtils.isVivoDevice()
                			&& !AppUtils.isStandardShareMode()
                			&& obj instanceof HashMap) {
                		HashMap data = (HashMap) obj;
                		plat = ShareSDK.getPlatform((String) data.get("platform"));
                		String[] arr = (String[]) data.get("data");
                		id = arr[0];
                		nickname = arr[1];
                	} else {
                		Object[] data = (Object[]) obj;
                		plat = (Platform) data[0];
                		if (plat.getName().equals(Wechat.NAME)) {
                		    try {
                		        unionid = (String) ((HashMap) data[1]).get("unionid");
                		    } catch (Exception e) {
                		        // 取不到unionid时按无unionid登录
                		    }
                		}
                		// Here the id and nickname come from the platform's stored auth data, not
                		// from the response map.
                		id = plat.getDb().getUserId();
                		nickname = plat.getDb().getUserName();
                	}
                	// flag becomes the request type. For example, QZone gives 3, Sina Weibo 2,
                	// Tencent Weibo 7 and Wechat 16; a platform that matches none of these stays
                	// 0.
                	int flag = 0;
                	if (plat.getName().equals(QZone.NAME)) {
                        flag = 3;
                    } else if (plat.getName().equals(SinaWeibo.NAME)) {
                        flag = 2;
                    } else if (plat.getName().equals(
                            TencentWeibo.NAME)) {
                        flag = 7;
                    } else if (plat.getName().equals(
                            Wechat.NAME)) {
                        flag = 16;
                    }
                    // Every platform except Wechat is recorded through AppSettings.addSns.
                    if (!plat.getName().equals(Wechat.NAME)) {
                        AppSettings.addSns(
                                getActivity(), plat.getName());
                    }
					if (AppSettings.debugMode) {
					    AppLogger.log("-----------------------id :" + id + " name: which :" + flag + ",  unionid = " + unionid);
					}
                    loginWithThirdParty(id, nickname, unionid, flag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case -1 :
                // The toast is chosen by the exception's simple class name. Both Wechat exception
                // names show the client-unavailable toast, and every other error shows the generic
                // login-failed toast.
                if ("WechatClientNotExistException".equals(msg.obj.getClass()
                        .getSimpleName())) {
                    AppUtils
                            .showToast(getActivity(),
                                    AppUtils.getString2(getActivity(), R.string.wechat_client_inavailable));
                } else if ("WechatTimelineNotSupportedException"
                        .equals(msg.obj.getClass().getSimpleName())) {
                    AppUtils
                            .showToast(getActivity(),
                                    AppUtils.getString2(getActivity(), R.string.wechat_client_inavailable));
                } else {
                    AppUtils.showToast(getActivity(), 
                            AppUtils.getString2(getActivity(), R.string.login_failed));
                }
                dismissLoading();
                return true;
            // A cancel only closes the loading dialog and shows no toast.
            case -2 :
                dismissLoading();
                return true;
        }
        // Unknown codes are still reported as handled.
        return true;
    }

    @Override
    public final void onQqLogin() {
        authorizePlatform(QZone.NAME);
    }
    @Override
    public final void onTencentWeiboLogin() {
        authorizePlatform(TencentWeibo.NAME);
    }

    @Override
    public final void onCancel(Platform arg0, int arg1) {
        // Posts code -2 so that handleMessage closes the loading dialog.
        UIHandler.sendEmptyMessage(-2, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onComplete(Platform plat, int action, HashMap res) {
        Message msg = new Message();
        msg.what = 1;
        // Builds the code-1 payload that handleMessage expects. Wechat always travels as Object[],
        // so handleMessage can read unionid from its response map.
        if (AppUtils.isVivoDevice()
        		&& !AppUtils.isStandardShareMode()) {
        	if (!plat.getName().equals(Wechat.NAME)) {
        		msg.obj = res;
        	} else {
        		 msg.obj = new Object[]{plat, res};
        	}
       } else {
       	    msg.obj = new Object[]{plat, res};
        }
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isVivoDevice()) {
            accountManager = new com.vivo.account.access.AccountHelper(
                    getActivity());
        }
        mainView.setText(AppUtils.getString2(getActivity(), R.string.login_submit));
    }

    @Override
    public final void onDestroy() {
        // Cancelling here stops a pending OtherLoginCallback request once the fragment is being
        // destroyed.
        if (request != null) {
            request.cancelRequest();
        }
        super.onDestroy();

    }

    @Override
    public final void onError(Platform arg0, int what, Throwable error) {
        Message msg = new Message();
        msg.what = -1;
        // The Throwable itself is passed so handleMessage can pick the toast by its class name.
        msg.obj = error;
        UIHandler.sendMessage(msg, this);

    }

    @Override
    public final void onWechatLogin() {
        authorizePlatform(Wechat.NAME);
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        loginView = new LoginPanelView(getActivity());
        loginView.setListener(this);
        // Places the panel below the title bar, starting at barHeight.
        loginView.setFrame(0, barHeight, -1, -1);
        contentView.addChild((ListBindable) loginView);
    }

    @Override
    public final void onVivoLogin() {
        // If no account is logged in, this starts adding one and defers the login to
        // refreshAccount. If one is logged in, it shows the loading dialog and logs in at once
        // with type 14.
        if (!accountManager.isLoggedIn()) {
            pendingLogin = true;
            accountManager.startAddAccount();
        } else {
            showLoadingDialog(AppUtils.getString2(getActivity(), R.string.other_zzdl));
            loginWithThirdParty(accountManager.getUuid(),
                    accountManager.getAccountName(), null,
                    14);
        }
    }

}
