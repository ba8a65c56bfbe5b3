/*
 * A mutable holder of a resource's id, title, type and url, set one field at a time through
 * setters with no parsing or checks. title has a setter but no getter.
 */
package com.ralnenix.karaoke.model;

/**
 * 资源数据模型
 * 
 * 
 */
public final class ResourceInfo {
	private int id;
	private String title;
	private int type;
	private String url;

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getUrl() {
		return url;
	}

}
