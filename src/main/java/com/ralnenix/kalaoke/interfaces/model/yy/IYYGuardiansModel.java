package com.ralnenix.kalaoke.interfaces.model.yy;

public interface IYYGuardiansModel extends IModel {
    String getAvatar();
    String getName();
    String getNick();
    String getUid();
    /**
     * Rank is a plain int; its ordering is up to implementations.
     */
    int getRank();
    int getGrade();
}
