package cn.sharesdk.framework;

/**
 * Stand-in for MobTech ShareSDK's cn.sharesdk.framework.PlatformDb: the signed-in account of a
 * platform. The stand-in never signs in, so it holds no account.
 */
public class PlatformDb {
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    void clear() {
        userId = null;
        userName = null;
    }
}
