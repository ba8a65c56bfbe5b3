package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for MobTech ShareSDK's cn.sharesdk.framework.Platform (no registry serves ShareSDK).
 * The platforms' apps and services are not available here: sign-in, share and friend-list actions
 * report the platform unavailable through the listener's onError, and no account is ever valid.
 */
public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int ACTION_GETTING_FRIEND_LIST = 2;

    protected final Context context;
    public PlatformActionListener listener;
    public final PlatformDb db = new PlatformDb();

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public boolean isValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void SSOSetting(boolean disable) {
    }

    public void authorize() {
        unavailable(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        unavailable(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        unavailable(ACTION_SHARE);
    }

    public void listFriend(int count, int page, String account) {
        unavailable(ACTION_GETTING_FRIEND_LIST);
    }

    private void unavailable(int action) {
        if (listener != null) {
            listener.onError(this, action, unavailableError());
        }
    }

    /** The error an action of this platform reports. */
    protected Throwable unavailableError() {
        return new IllegalStateException(getName() + " is not available");
    }

    /**
     * The fields of a share.
     */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private String extInfo;
        private String musicUrl;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getExtInfo() {
            return extInfo;
        }

        public void setExtInfo(String extInfo) {
            this.extInfo = extInfo;
        }

        public String getMusicUrl() {
            return musicUrl;
        }

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
