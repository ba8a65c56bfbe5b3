package com.ralnenix.common.liveroom2;

public interface OnItemClickListener {
    /*
     * YY列表item点击事件；
     *@param position 点击的item在list中位置。
     */
    public void onItemClick(int position);
}
