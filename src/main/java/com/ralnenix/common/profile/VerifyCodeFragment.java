/*
 * Screen where a user enters a code sent by email or SMS and logs in with it. onCreate copies the
 * mode flag, phone, email, user name and password from the activity intent, reading them before
 * super.onCreate runs. The send button requests a code through sendVerifyCode and
 * SendVerifyCodeCallback. The submit button posts the typed code with those intent values to the
 * verify-login endpoint through VerifyLoginCallback. handleLoginResult applies a successful login
 * by writing the response into AppSettings and AccountStore and broadcasting the login.
 */
package com.ralnenix.common.profile;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.choice.InputView;
import com.ralnenix.karaoke.model.ClientState;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

public final class VerifyCodeFragment extends BaseListFragment {

    /**
     * Read from the intent extra "isMail"; it selects the endpoint, request parameters, layout and
     * toasts.
     */
    boolean isEmail;
    String phoneNumber;
    InputView form;
    String email;
    String userName;
    String password;
    ContainerView contentPanel;
    ImageButton sendCodeButton;
    ImageButton submitButton;
    /**
     * Created in setupViews; started by onResume and again by SendVerifyCodeCallback on success.
     */
    ResendCountDownTimer resendTimer;

    /**
     * Expects the JsonWrapper passed on by VerifyLoginCallback, with a "user" entry holding nested
     * JSON. The login package is applied first and the user data is filled into settingsModel;
     * host, token and uuid are stored before AppSettings.initialize runs. The token comes from the
     * user object when it has one, otherwise from the top level, and is left unchanged if neither
     * has it. The account is saved with the user name and password from the intent plus the user's
     * head image.
     */
    public final void handleLoginResult(Object result) {
        JsonWrapper json = (JsonWrapper) result;
        JsonWrapper user = new JsonWrapper(json.getString("user"));
        AppSettings.applyLoginPackage(json);

        if (json.has("")) {
            AppSettings.defaultModel = new ClientState();
            AppSettings.defaultModel.parseFrom(json.getJson(""));
        }

        AppSettings.settingsModel.fillFrom(user, getActivity());
        AppSettings.login = true;
        String host = json.getString("host");
        AppSettings.setHost(getActivity(), host);

        if (user.has("token")) {
            AppSettings.setConfigToken(getActivity(), user.getString("token"));
        } else if (json.has("token")) {
            AppSettings.setConfigToken(getActivity(), json.getString("token"));
        }

        AppSettings.setConfigUuid(getActivity(), json.getString("uuid"));
        AppSettings.initialize(getActivity());
        AppSettings.setRalneNixLogin(getActivity(), true);
        Message message = Message.obtain();
        message.what = json.getInt("result");
        AccountStore.getInstance(getActivity()).saveAccount(userName, password,
                user.getString("headImage"));
        AppUtils.sendLoginBroadcast(getActivity());
    }

    public final void sendVerifyCode() {

        // Uses the same mode flag as SendVerifyCodeCallback.createParams, so the path always
        // matches the parameters sent.
        String path = isEmail ? "/tian/user/emailVerifyCode.action"
                : "/tian/user/phoneVerifyCode.action";

        NetworkListLoader request = new NetworkListLoader(getActivity(),
                path);
        SendVerifyCodeCallback l = new SendVerifyCodeCallback(this);
        request.setListener(l);
        request.execute();
        // Loading is shown after execute; SendVerifyCodeCallback dismisses it on both success and
        // error.
        showLoading();
    }

    @Override
    public final void onClick(View paramView) {
        super.onClick(paramView);
        // Only the submit button is handled here; the send button has its own
        // VerifyCodeClickListener. The code in field 0 is sent as typed.
        if (paramView == submitButton.getView()) {
            String verifyCode = this.form.getInputText(0);

            NetworkListLoader request = new NetworkListLoader(this
                    .getActivity(), "/tian/user/verifylogin.action");
            VerifyLoginCallback l = new VerifyLoginCallback(this, verifyCode);
            request.setListener(l);
            request.execute();
            showLoading();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        isEmail = getActivity().getIntent().getBooleanExtra("isMail", false);
        phoneNumber = getActivity().getIntent().getStringExtra("phoneNum");
        email = getActivity().getIntent().getStringExtra("mailNum");
        userName = getActivity().getIntent().getStringExtra("userName");
        password = getActivity().getIntent().getStringExtra("passWord");
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The countdown starts each time the screen resumes, before any code has been requested,
        // so the send button becomes locked at once.
        resendTimer.start();
    }

    @Override
    protected final void setupViews() {
        super.setupViews();

        if (isEmail) {
            mainView.setText("");
        } else {
            mainView.setText("");
        }

        ContainerView root = new ContainerView(getActivity());
        root.setLayout(0, barHeight, -1, 150 * 2);
        root.setViewId(100);
        contentView.addChild(root);

        LabelView2 hintLabel = new LabelView2(getActivity());
        hintLabel.setLayout(50 * 2, 0, -1, -2);
        hintLabel.setRightMargin(100);
        hintLabel.setTextStyle(0, 25 * 2, AppUtils.getColor2(getActivity(), R.color.font_color_4b4b4b));
        root.addChildWithRule(hintLabel, 13);

        if (isEmail) {
            hintLabel
                    .setText("验证邮件已发送到邮箱：" + email + "\n验证后原来的账号与验证过的邮箱都可登录");
        } else {
            // Visibility 8 is View.GONE; it hides the email hint in phone mode, and the checks
            // below read this state to pick layouts.
            root.setVisibility(8);
        }

        form = new InputView(getActivity());

        if (isEmail) {
            form.setLayout(15, 0, -1, 65 * 2);
        } else {
            // With the hint hidden, the form takes its offset from the bar itself.
            form.setLayout(15, barHeight + 15, -1, 65 * 2);
        }

        form.setRightMargin(15);
        form.setViewId(200);
        form.setupFields(260, 1, new String[]{},
                new String[]{}, new int[]{}, new boolean[]{},
                new boolean[]{});
        contentView.addChildWithRuleAndAnchor(form, 0, 3, root.getViewId());

        contentPanel = new ContainerView(this.getActivity());
        contentPanel.setRightMargin(15);
        contentPanel.setBackgroundColor(AppUtils.getColor2(this.getActivity(), R.color.black));

        // Panel placement follows the same mode: below the bar when the hint is gone, otherwise
        // under the hint container.
        if (root.getVisibility() == 8) {
            contentPanel.setLayout(0, barHeight + 15, 150 * 2, 65 * 2);
            contentView.addChildWithRule(contentPanel, 11);
        } else {
            contentPanel.setLayout(0, 0, 150 * 2, 65 * 2);
            contentView.addChildWithRuleAndAnchor(contentPanel, 11, 3, root.getViewId());
        }

        ContainerView sendArea = new ContainerView(getActivity());
        sendArea.setSize(148 * 2, 63 * 2);
        sendArea.setBackgroundColor(AppUtils.getColor2(this.getActivity(), R.color.white));
        contentPanel.addChildWithRule(sendArea, 13);

        sendCodeButton = new ImageButton(getActivity());
        sendCodeButton.setSize(-1, -1);
        sendCodeButton.setTextStyle(17, 20 * 2, AppUtils.getColor2(getActivity(), R.color.black));
        sendCodeButton.setClickListener(new VerifyCodeClickListener(this));
        sendArea.addChild(sendCodeButton);

        // Built here because it refers to sendCodeButton and contentPanel, which must exist before
        // the first tick.
        resendTimer = new ResendCountDownTimer(this);

        submitButton = new ImageButton(getActivity());
        submitButton.setLayout(60 * 2, 100 * 2, -1, 65 * 2);
        submitButton.setRightMargin(120);
        submitButton.setBackgroundColor(-65536);
        submitButton.setText("");
        submitButton.setTextStyle(17, 25 * 2, AppUtils.getColor2(this.getActivity(), R.color.white));
        // The fragment itself handles submit clicks in onClick.
        submitButton.setClickListener(this);
        contentView.addChildWithRuleAndAnchor(submitButton, 0, 3, form.getViewId());
    }
}
