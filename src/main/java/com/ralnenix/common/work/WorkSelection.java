package com.ralnenix.common.work;

/**
 * 作品选择状态封装。
 */
public final class WorkSelection {
    /** 作品数据 */
    public WorkModel model;
    /** 是否选中 */
    public boolean selected = false;
}
