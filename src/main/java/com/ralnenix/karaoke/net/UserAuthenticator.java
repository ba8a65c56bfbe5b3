/*
 * Authenticates the client with the server, stores what the reply returns in AppSettings and
 * announces changes with broadcasts on the base broadcast action. Without a stored token it calls
 * the authentication action with empty parameters. With a token and no active login it calls the
 * token login action instead. In both paths a result of "1" updates the uuid, the server flag and
 * the host, and an update entry with a non-zero flag sends a broadcast with what 2. The raw reply
 * is then checked for adverts, and authenticate is synchronized, so calls on one instance run one
 * after another.
 */
package com.ralnenix.karaoke.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnenix.karaoke.model.ClientState;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HttpUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class UserAuthenticator {

  Context                     context;

  public UserAuthenticator(Context context) {
    this.context = context;
    com.ralnenix.common.notification.NotificationHub.instance.init();
  }

  /**
   * Only the first advert is stored, and the broadcast with what 5 is sent only when at least one
   * advert exists. Empty or advert-free data changes nothing.
   */
  private void handleAdverts(String advertData) {
    if (TextUtils.isEmpty(advertData)) {
      return;
    }
    JsonWrapper parser = new JsonWrapper(advertData);
    JsonWrapper[] adverts = parser.getArray("adverts");

    if (adverts == null || adverts.length == 0) {
      return;
    }

    AppSettings.setAd(context, adverts[0].toJsonString());
    Intent intent = new Intent("com.ralnenix.karaoke.basebroadcast");

    intent.putExtra("what", 5);
    context.sendBroadcast(intent);
  }

  private String readSetting(String url) {
    // Passes false for caching, unlike RequestTask's default of true.
    return HttpUtils.fetchWithRetry(context, url, false);
  }

  public synchronized void authenticate () {

    // Settings are initialised first so the stored token and uuid can be read.
    AppSettings.initialize(this.context);
    JsonWrapper json = new JsonWrapper();

    String token = AppSettings.getConfigToken(context.getApplicationContext());
    String uuid = AppSettings.getConfigUuid(context.getApplicationContext());
    JsonWrapper parser = null;

    if (TextUtils.isEmpty(token)) {

      String result;
      String rawData = readSetting("/tlcysns/user2/authentication.action" + json.toString());

      if ( !TextUtils.isEmpty(rawData)) {
        if (AppSettings.debugEnabled) {
          AppLogger.print(rawData);
        }
        parser = new JsonWrapper(rawData);
        result = parser.getString("result");
        // A result of "0" only logs in debug builds, and any value other than "1" leaves the
        // settings unchanged.
        if ("0".equals(result)) {
          if (AppSettings.debugEnabled) {
            AppLogger.printf("UserEngine%s", "鉴权失败,请检查您的网络设置");
          }
        } else if ("1".equals(result)) {
          uuid = parser.getString("uuid");
          if ( !TextUtils.isEmpty(uuid)) {

            AppSettings.setConfigUuid(context, uuid);
          }

          // serverEnabled becomes true only when the ring flag is "1" and false for any other
          // value.
          if ("1".equals(parser.getString("chinaunicom_ring"))) {
            AppSettings.serverEnabled = (true);
          } else {
            AppSettings.serverEnabled = (false);
          }

          if (parser.hasKey("host")) {
            AppSettings.setHost(context, parser.getString("host"));
          }

          if (parser.hasKey("update")) {
            JsonWrapper o = parser.getObject("update");
            if (o != null) {
              if (o.hasKey("flag")) {
                int flag = o.getInt("flag");
                if (flag != 0) {
                  Intent intent = new Intent("com.ralnenix.karaoke.basebroadcast");
                  intent.putExtra("what", 2);
                  intent.putExtra("flag", flag);
                  if (o.hasKey("text"))
                    intent.putExtra("msg", o.getString("text"));
                  if (o.hasKey("url"))
                    intent.putExtra("url", o.getString("url"));
                  context.sendBroadcast(intent);
                  if (AppSettings.debugEnabled) {
                    AppLogger.print("context.sendBroadcast(intent);");
                  }
                }
              }
            }
          }
        }
      }
      // Adverts are checked for any reply, even when the result was not "1".
      handleAdverts(rawData);
    } else {// 如果已经存在token

      // When a token exists but AppSettings.login is already true, no request is made at all.
      if ( !AppSettings.login && !TextUtils.isEmpty(token)) {// 且没有登陆
        parser = new JsonWrapper();
        parser.putObject("token", token);
        // is_first is "1" when no uuid has been stored yet, otherwise "0".
        parser.putObject("is_first", TextUtils.isEmpty(uuid)? "1" : "0");

        String rawData = readSetting("/tian/user/tokenlogin.action" + parser.toString());
        if ( !TextUtils.isEmpty(rawData)) {
          JsonWrapper json1 = new JsonWrapper(rawData);
          String result = json1.getString("result");

          if ("0".equals(result)) {
            if (AppSettings.debugEnabled) {
              AppLogger.printf("UserEngine%s", "鉴权失败,请检查您的网络设置");
            }
          } else if ("1".equals(result)) {
            if(json1.hasKey("uuid")) {
              uuid = json1.getString("uuid");
              if ( !TextUtils.isEmpty(uuid)) {
  
                AppSettings.setConfigUuid(context, uuid);
              }
            }
            if (json1.hasKey("chinaunicom_ring") && "1".equals(json1.getString("chinaunicom_ring"))) {
              AppSettings.serverEnabled = (true);
            } else {
              AppSettings.serverEnabled = (false);
            }

            if (json1.hasKey("host")) {
              AppSettings.setHost(context, json1.getString("host"));
            }

            JsonWrapper user = json1.getObject("user");
			// Login succeeds only when a user object is present with a non-zero userId. A userId
			// of 0 leaves login false and skips the settings update and the broadcast with what 0.
			AppSettings.login = (user != null && user.getInt("userId") != 0 ? true : false);
            if (user != null && AppSettings.login) {

              AppSettings.settingsModel.update(user, this.context);

              AppSettings.initialize(context);
              Intent intent_logon = new Intent("com.ralnenix.karaoke.basebroadcast");
              intent_logon.putExtra("what", 0);
              context.sendBroadcast(intent_logon);
            }

            // A tv object replaces the default ClientState with a newly parsed one; without it the
            // previous model stays.
            if (json1.hasKey("tv")) {
              AppSettings.defaultModel = new ClientState();
              AppSettings.defaultModel.parse(json1.getObject("tv"));
            }

            AppSettings.applyLoginPackage(json1);
            // json1 is reused for the update object, since the full reply is not needed after
            // applyLoginPackage.
            json1 = json1.getObject("update");
            if (json1 != null) {
              if (json1.hasKey("flag")) {
                int flag = json1.getInt("flag");
                if (flag != 0) {
                  Intent intent = new Intent("com.ralnenix.karaoke.basebroadcast");
                  intent.putExtra("what", 2);
                  intent.putExtra("flag", flag);
                  if (json1.hasKey("text"))
                    intent.putExtra("msg", json1.getString("text"));
                  if (json1.hasKey("url"))
                    intent.putExtra("url", json1.getString("url"));
                  context.sendBroadcast(intent);
                  if (AppSettings.debugEnabled) {
                    AppLogger.print("context.sendBroadcast(intent);");
                  }
                }
              }
            }
            // Sent after every successful token login, whether or not the user object produced a
            // login.
            Intent intent_logout = new Intent("action_broadcast_app_exit");
            intent_logout.putExtra("what", 4);
            context.sendBroadcast(intent_logout);
          }
        }
        // Runs for any reply on the token path, but never when the user was already logged in.
        handleAdverts(rawData);
      }
    }
  }
  
}
