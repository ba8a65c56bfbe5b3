package weibo4android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for weibo4android's OAuthConstant (the Weibo4Android SDK is not served by any
 * registry): the signed-in Weibo account kept in preferences, and the client. The stand-in never
 * signs in, so no token is ever stored.
 */
public class OAuthConstant {
	private static OAuthConstant instance;
	private final SharedPreferences prefs;
	private Weibo weibo = new Weibo();
	private String token;
	private String tokenSecret;
	private String userid;
	private String userName;

	private OAuthConstant(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("weibo_oauth", 0);
		token = prefs.getString("token", null);
		tokenSecret = prefs.getString("token_secret", null);
		userid = prefs.getString("userid", null);
		userName = prefs.getString("username", null);
	}

	public static synchronized OAuthConstant getInstance(Context context) {
		if (instance == null) {
			instance = new OAuthConstant(context);
		}
		return instance;
	}

	public Weibo getWeibo() {
		return weibo;
	}

	public void newWeibo() {
		weibo = new Weibo();
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public String getAccessToken() {
		return token;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void save() {
		prefs.edit().putString("token", token).putString("token_secret", tokenSecret).putString("userid", userid)
				.putString("username", userName).commit();
	}
}
