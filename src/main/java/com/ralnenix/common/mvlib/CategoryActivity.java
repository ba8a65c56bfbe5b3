package com.ralnenix.common.mvlib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.common.live.LiveRoomActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * 分类活动
 * 服务器分类页面
 */

public class CategoryActivity extends BaseFragmentActivity {

    /*启动分类活动*/
    public static void launch(Activity activity, int parentId, String keyword, int vflag, int isCheck, boolean isChorusMode) {
        //判断是不是KTV房间活动,如果是则以fragment方式打开
        if (activity instanceof LiveRoomActivity) {
            // Inside a live room the category page is added as a fragment over the current
            // activity instead of starting a new one. vflag is not passed on this path.
            CategoryFragment fragment = new CategoryFragment();
            fragment.popBackStackOnBack = true;
            fragment.parentId = parentId;
            fragment.keyword = keyword;
            // Only isCheck equal to 1 shows the search header; any other value hides it.
            fragment.hasSearchHeader = isCheck == 1 ? true : false;
            fragment.isChorusMode = isChorusMode;
            AppUtils.addFragment((FragmentActivity) activity, fragment);
        } else {
            //定义分类跳转意图
            Intent i = new Intent(activity, CategoryActivity.class);
            //id
            i.putExtra("id", parentId);
            //区域名
            i.putExtra("name", keyword);
            i.putExtra("vflag", vflag);
            // Chorus mode travels under the "isTop" key, and createFragment reads it back from
            // that same key.
            i.putExtra("isTop", isChorusMode);
            //分类大类头
            i.putExtra("isCheck", isCheck == 1 ? true : false);
            ActivityTransition.startWithAnimation(activity, i);
        }
    }

    /*创建片段*/
    @Override
    protected Fragment createFragment() {
        CategoryFragment fragment = new CategoryFragment();
        // If the extras are missing, the parent id is 0, the keyword is null, the search header is
        // hidden and chorus mode is off. popBackStackOnBack is never set on this path.
        Intent intent = getIntent();
        //父id
        fragment.parentId = intent.getIntExtra("id", 0);
        //标题名
        fragment.keyword = intent.getStringExtra("name");
        //是否显示搜索框
        fragment.hasSearchHeader = intent.getBooleanExtra("isCheck", false);
        //是否是合唱
        fragment.isChorusMode = intent.getBooleanExtra("isTop", false);
        return fragment;
    }

}
