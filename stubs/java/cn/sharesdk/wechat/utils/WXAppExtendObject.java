package cn.sharesdk.wechat.utils;

/**
 * Stand-in for MobTech ShareSDK's cn.sharesdk.wechat.utils.WXAppExtendObject (no registry serves
 * ShareSDK): an app message whose extInfo the app put in when sharing.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
    public String filePath;

    public WXAppExtendObject() {
    }

    public WXAppExtendObject(String extInfo, String filePath) {
        this.extInfo = extInfo;
        this.filePath = filePath;
    }
}
