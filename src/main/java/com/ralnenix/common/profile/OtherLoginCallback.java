/*
 * Handles the server reply to a third-party login sent by LoginFragment. It keeps the platform
 * user id, nickname, type code and optional unionId, both to build the request and to pass them on
 * for unverified accounts. A -301 result shows VerifyPromptDialog and stops. Otherwise the reply
 * is written into AppSettings: the user model, optional client state and host, the login package,
 * the token and the uuid. After AppSettings.initialize, the flow moves to FillInforActivity for
 * first-time users or sends a login broadcast for everyone else.
 */
package com.ralnenix.common.profile;

import android.text.TextUtils;

import com.ralnenix.karaoke.model.ClientState;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class OtherLoginCallback implements ActionListener {
    final LoginFragment owner;
    final String uid;
    final String nickname;
    final int type;
    final String unionId;

    OtherLoginCallback(LoginFragment owner, String uid, int type,
            String nickname, String unionId) {
        this.owner = owner;
        this.uid = uid;
        this.type = type;
        this.nickname = nickname;
        this.unionId = unionId;
    }

    @Override
    public final void onResponse(Object obj, String msg) {
        // All work is skipped, including dismissing the dialog, when the fragment has no activity
        // or the activity is finishing, because every later step uses it.
        if (owner.getActivity() == null || owner.getActivity().isFinishing()) {
            return;
        }
        owner.dismissLoading();
        JsonWrapper json = (JsonWrapper) obj;
        // 账号需要先验证
        if (json.getInt("result") == -301) {
            final VerifyPromptDialog dialog = new VerifyPromptDialog(owner
                    .getActivity());
            dialog.setCallback(new UnverifiedUserDialogListener(this, dialog));
            dialog.show();
            return;
        }
        JsonWrapper userJson = json.getObject("user");

        if (json.hasKey("tv")) {
            AppSettings.defaultModel = new ClientState();
            AppSettings.defaultModel.parse(json.getObject("tv"));
        }
        int isFirst = json.getInt("isFirst");
        AppSettings.settingsModel.update(userJson, owner.getActivity());
        AppSettings.login = true;

        if (json.hasKey("host")) {
            AppSettings.setHost(owner.getActivity(),
                    json.getString("host"));
        }

        AppSettings.applyLoginPackage(json);
        // A token inside user takes priority. The top-level token is used only when user has none,
        // and if neither is present setConfigToken is not called.
        if (userJson.hasKey("token")) {
            AppSettings.setConfigToken(owner.getActivity(),
                    userJson.getString("token"));
        } else if (json.hasKey("token")) {
            AppSettings.setConfigToken(owner.getActivity(),
                    json.getString("token"));
        }
        AppSettings.setConfigUuid(owner.getActivity(),
                json.getString("uuid"));
        AppSettings.initialize(owner.getActivity());
        AppSettings.setRalneNixLogin(owner.getActivity(), false);
        // An isFirst value of exactly 1 opens FillInforActivity instead of sending the login
        // broadcast.
        if (isFirst == 1) {
            FillInforActivity.start(owner.getActivity());
        } else {
            AppUtils.sendLoginBroadcast(owner.getActivity());
        }
    }

    @Override
    public final void onError2(String errorMessage) {
        owner.dismissLoading();
        AppUtils.showToast(owner.getActivity(), errorMessage);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper body = new JsonWrapper();
        body.putObject("uid", uid);
        body.putObject("nickname", nickname);
        // unionid is left out when it is null. The device-account route always passes null, so it
        // sends only uid, nickname and type.
        if (unionId != null) {
            body.putObject("unionid", unionId);
        }
        body.putInt("type", type);
        if (!TextUtils.isEmpty(unionId)) {
            body.putObject("unionid", unionId);
        }
        return body;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}
