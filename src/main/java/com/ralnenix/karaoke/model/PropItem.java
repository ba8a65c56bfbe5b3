/*
 * A prop item that can be filled from two JSON shapes. parseShopItem takes the name from "name"
 * and ignores "gif", while parseProperty takes it from "property_name" and also reads "gif". Both
 * skip a null wrapper, keep fields whose keys are missing, and return this. toParams writes id,
 * name, desc, price and num into a new JsonWrapper and leaves out the image, gif and extra values.
 */
package com.ralnenix.karaoke.model;

import com.ralnenix.karaoke.utils.JsonWrapper;

import java.io.Serializable;

/**
 * 道具item
 * 
 * 
 */
public final class PropItem implements Serializable {
	private int id;
	private String name;
	private String extra;
	private int price;
	private int count;
	private String imageUrl;
	private String gifUrl;
	private String desc;

	public final PropItem parseShopItem(JsonWrapper jsonWrapper) {
		if (jsonWrapper != null) {
			if (jsonWrapper.hasKey("id")) {
				id = jsonWrapper.getInt("id");
			}
			if (jsonWrapper.hasKey("name")) {
				name = jsonWrapper.getString("name");
			}
			// 描述
			if (jsonWrapper.hasKey("desc")) {
				desc = jsonWrapper.getString("desc");
			}

			if (jsonWrapper.hasKey("img")) {
				imageUrl = jsonWrapper.getString("img");
			}

			// A failure while reading price is swallowed here, so price keeps its previous value
			// (0 for a new item) and the remaining keys are still read. parseProperty has no such
			// guard.
			if (jsonWrapper.hasKey("price")) {
				try {
					price = jsonWrapper.getInt("price");
				} catch (Exception e) {
				}
			}

			if (jsonWrapper.hasKey("num")) {
				count = jsonWrapper.getInt("num");

			}

		}
		return this;

	}

	public final JsonWrapper toParams() {
		JsonWrapper sparams = new JsonWrapper();
		sparams.putInt("id", id);
		sparams.putObject("name", name);
		sparams.putObject("desc", desc);
		sparams.putInt("price", price);
		sparams.putInt("num", count);
		return sparams;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getGifUrl() {
		return gifUrl;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final PropItem parseProperty(JsonWrapper jsonWrapper) {
		if (jsonWrapper != null) {
			if (jsonWrapper.hasKey("id")) {
				id = jsonWrapper.getInt("id");
			}
			if (jsonWrapper.hasKey("property_name")) {
				name = jsonWrapper.getString("property_name");
			}
			// 描述
			if (jsonWrapper.hasKey("desc")) {
				desc = jsonWrapper.getString("desc");
			}

			if (jsonWrapper.hasKey("img")) {
				imageUrl = jsonWrapper.getString("img");
			}
			if (jsonWrapper.hasKey("gif")) {
				gifUrl = jsonWrapper.getString("gif");
			}
			if (jsonWrapper.hasKey("price")) {
				price = jsonWrapper.getInt("price");
			}
			if (jsonWrapper.hasKey("num")) {
				count = jsonWrapper.getInt("num");
			}
		}
		return this;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setDesc(String desc) {
		this.desc = desc;
	}

	public final int getId() {
		return id;
	}

	/**
	 * extra is never parsed or written into params, so this setter is the only way it gets filled.
	 */
	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final String getName() {
		return name;
	}

	public final int getCount() {
		return count;
	}

	public final String getExtra() {

		return extra;
	}

	public final int getPrice() {
		return price;
	}

}
