package cn.sharesdk.wechat.utils;

/**
 * Stand-in for MobTech ShareSDK's cn.sharesdk.wechat.utils.WXMediaMessage (no registry serves
 * ShareSDK): a message WeChat hands to the app, with its media object.
 */
public class WXMediaMessage {
    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** The content of a message. */
    public interface IMediaObject {
    }
}
