/*
 * Holds the signed-in user's profile and fills it from a JSON response. fillFrom accepts several
 * spellings for some keys and stores the user id in AppSettings. It then notifies the registered
 * listeners, so observers see the updated fields. Absent keys leave earlier values in place, so
 * repeated calls merge data instead of replacing it. The remaining methods are plain accessors,
 * aliases and a partial copy.
 */
package com.ralnenix.karaoke.model;

import android.content.Context;
import android.content.Intent;

import com.ralnenix.karaoke.manager.ListenerRegistry;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class UserInfo
{
  private int userId;
  private int isPrivate;
  private int coin;
  private String tag;
  private String headImage;
  private String userName;
  private int level;
  private String introduction;
  private String constellations;
  private String mail;
  private String birthday;
  private String source;
  private String nickName;
  private String homeUrl;
  private String cover;
  private int sex;
  private int flags;
  /**
   * The launch that MainActivity handles first, before its own intent; nothing in the tree sets
   * one, so it carries no action.
   */
  private Intent launchIntent = new Intent();
  
  public final UserInfo fillFrom(JsonWrapper json, Context context)
  {
    // Keys are tried in order and the first present one wins. For example, {"userid":7,"id":9}
    // sets userId to 7. If none of the three keys exists, userId keeps its previous value, which
    // is 0 on a fresh object.
    if (json.hasKey("userId"))
      this.userId = json.getInt("userId");
    else if (json.hasKey("userid"))
      this.userId = json.getInt("userid");
    else if (json.hasKey("id"))
      this.userId = json.getInt("id");
    // Runs whether or not an id key was found, so a response without one stores the old or zero
    // id.
    AppSettings.setUserId(context, this.userId);
    if (json.hasKey("level"))
      this.level = json.getInt("level");
    if (json.hasKey("nickName"))
      this.nickName = json.getString("nickName");
    else if (json.hasKey("nickname"))
      this.nickName = json.getString("nickname");
    if (json.hasKey("mail"))
      this.mail = json.getString("mail");
    if (json.hasKey("sex"))
      this.sex = json.getInt("sex");
    if (json.hasKey("birthday"))
      this.birthday = json.getString("birthday");
    // Three spellings feed headImage, with headImg first; a response carrying both "image" and
    // "headImage" uses "image".
    if (json.hasKey("headImg"))
      this.headImage = json.getString("headImg");
    else if (json.hasKey("image"))
      this.headImage = json.getString("image");
    else if (json.hasKey("headImage"))
      this.headImage = json.getString("headImage");
    if (json.hasKey("source"))
      this.source = json.getString("source");
    if (json.hasKey("coin"))
      this.coin = json.getInt("coin");
    if (json.hasKey("is_private"))
      this.isPrivate = json.getInt("is_private");
    if (json.hasKey("constellations"))
      this.constellations = json.getString("constellations");
    if (json.hasKey("introduction"))
      this.introduction = json.getString("introduction");
    if (json.hasKey("userName"))
      this.userName = json.getString("userName");
    else if (json.hasKey("username"))
      this.userName = json.getString("username");
    if (json.hasKey("home_url"))
      this.homeUrl = json.getString("home_url");
    else if (json.hasKey("homeUrl"))
      this.homeUrl = json.getString("homeUrl");
    // Listeners are told only after every field has been assigned, so they never see a half-filled
    // profile.
    ListenerRegistry.getInstance().notifyListeners();
    return this;
  }

  public final Intent getLaunchIntent() {
    return this.launchIntent;
  }

  public final String getHomeUrl() {
    return this.homeUrl;
  }

  public final void setLevel(int level) {
    this.level = level;
  }

  public final void setHeadImage(String headImage) {
    this.headImage = headImage;
  }

  public final void setCover(String cover) {
    this.cover = cover;
  }

  public final String getNickName() {
    return this.nickName;
  }

  public final void setTag(String tag) {
    this.tag = tag;
  }

  public final String getHeadImage() {
    return this.headImage;
  }

  @Override
  public final Object clone() {
    // Builds a fresh instance rather than calling super.clone. Only the fields listed below are
    // copied; tag, cover, coin, isPrivate, source and homeUrl stay at their defaults in the copy,
    // and the copy gets its own new launchIntent.
    UserInfo user = new UserInfo();
    user.userId = this.userId;
    user.nickName = this.nickName;
    user.headImage = this.headImage;
    user.mail = this.mail;
    user.introduction = this.introduction;
    user.constellations = this.constellations;
    user.sex = this.sex;
    user.flags = this.flags;
    user.level = this.level;
    user.userName = this.userName;
    user.birthday = this.birthday;
    return user;
  }

  public final int getUserId() {
    return this.userId;
  }

  public final String getBirthday() {
    return this.birthday;
  }

  public final String getUserName() {
    return this.userName;
  }

  public final String getSource() {
    return this.source;
  }

  public final String getConstellations() {
    return this.constellations;
  }

  public final int getSex() {
    return this.sex;
  }

  public final int getLevel() {
    return this.level;
  }

  public final UserInfo update(JsonWrapper json, Context context) {
    // Same as fillFrom; the name only reads better when an existing object is refreshed.
    return fillFrom(json, context);
  }

  public final String getAvatarUrl() {
    // Alias of getHeadImage, so it returns whichever of the three head-image keys fillFrom last
    // stored.
    return getHeadImage();
  }

  public final String getNickname() {
    return getNickName();
  }
}
