package com.ralnenix.model;

import java.util.ArrayList;

/**
 * 分类：子项（childType 0 为子分类，1 为歌曲）、封面、是否显示 A-Z 索引
 */
public class CategoryModel extends Model {
	public ArrayList<Model> child;
	public int childType;
	public String coverUrl;
	public boolean isCover;
	public boolean isShowIndex;
}
