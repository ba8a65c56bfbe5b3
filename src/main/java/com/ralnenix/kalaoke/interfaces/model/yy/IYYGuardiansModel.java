package com.ralnenix.kalaoke.interfaces.model.yy;

public interface IYYGuardiansModel extends IModel {
    String getUid();
    String getNick();
    /**
     * Grade is a plain int; its ordering is up to implementations.
     */
    int getGrade();
}
