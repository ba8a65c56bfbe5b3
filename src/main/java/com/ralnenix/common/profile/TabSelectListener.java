package com.ralnenix.common.profile;

public interface TabSelectListener {

   void onTabSelected(int index);
}
