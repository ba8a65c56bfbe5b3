package com.ralnenix.kalaoke.interfaces.model.yy;

public interface IYYGiftModel extends IModel {
    int getId();

    void setId(int id);

    /**
     * Price is a String here; parse it before doing arithmetic.
     */
    String getPrice();
    void setPrice(String price);

    int getCount();

    void setCount(int count);

    void setName(String name);

    void setImage(String image);

    void setDesc(String desc);
    String getDesc();
    String getExtra();

    void setExtra(String extra);

    String getType();
    void setType(String type);

    String getTag();
    String getLabel();

    int getGiftType();

    void setGiftType(int giftType);

    int getGiftNum();

    void setGiftNum(int giftNum);

    String getToUid();

    void setToUid(String toUid);

    String getFromName();

    void setFromName(String fromName);

    String getToName();

    void setToName(String toName);

    String getExtraText();

    void setExtraText(String extraText);

    String getExtraInfo();

    void setExtraInfo(String extraInfo);

    String getExtraData();

    void setExtraData(String extraData);

    /**
     * The channel the gift is sent in (the room's sub channel).
     */
    String getChannelId();

    void setChannelId(String channelId);

    /**
     * The order id the app's server hands out for the gift; the gateway takes it as k_ticket.
     */
    String getOrderId();

    void setOrderId(String orderId);
}
