package cn.sharesdk.tencent.weibo;

/**
 * Stand-in for MobTech ShareSDK's Tencent Weibo authorization callback (no registry serves
 * ShareSDK): receives the stored token, name, user id and open key once authorization completes.
 */
public interface WeiboAuthCallback {
    void onAuthComplete(String token, String name, String userId, String openKey);
}
