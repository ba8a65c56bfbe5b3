package cn.sharesdk.wechat.utils;

/**
 * Stand-in for MobTech ShareSDK's cn.sharesdk.wechat.utils.WechatClientNotExistException (no
 * registry serves ShareSDK): the error a WeChat action reports when the WeChat app is absent.
 */
public class WechatClientNotExistException extends Exception {
    public WechatClientNotExistException() {
        super("WeChat client is not installed");
    }
}
