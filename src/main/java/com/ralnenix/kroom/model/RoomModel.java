/*
 * Public-field room data holder with no methods or validation.
 */
package com.ralnenix.kroom.model;

public class RoomModel {
	public int id;
	public int type;
	public int cate;
	public String name;
	public String desc;
	public int size;
	public int authtype;
}
