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
}
