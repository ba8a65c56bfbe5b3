/*
 * Model exposing a single photo URL; no setter is declared here.
 */
package com.ralnenix.kalaoke.interfaces.model.yy;

public interface IYYPhotoModel extends IModel {
    //获取头像url
    String getPhotoUrl();
}
