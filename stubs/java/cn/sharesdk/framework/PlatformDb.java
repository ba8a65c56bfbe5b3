package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for MobTech ShareSDK's cn.sharesdk.framework.PlatformDb: the signed-in account of a
 * platform. The stand-in never signs in, so it holds no account.
 */
public class PlatformDb {
    private String userId;
    private String userName;
    private String token;
    private String tokenSecret;
    private long expiresIn;
    private final HashMap<String, String> values = new HashMap<String, String>();

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void putUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void putToken(String token) {
        this.token = token;
    }

    public void putTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public void putExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    void clear() {
        userId = null;
        userName = null;
        token = null;
        tokenSecret = null;
        expiresIn = 0;
        values.clear();
    }
}
