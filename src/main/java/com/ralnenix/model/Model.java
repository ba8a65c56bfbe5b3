package com.ralnenix.model;

/**
 * 列表项的共同字段：编号、名称、首字母（A-Z 索引）、是否选中
 */
public class Model {
	public String id;
	public String name;
	public char initial;
	public boolean checked;
}
