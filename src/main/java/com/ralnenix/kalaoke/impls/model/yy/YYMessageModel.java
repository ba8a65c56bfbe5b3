package com.ralnenix.kalaoke.impls.model.yy;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYMessageModel;

/**
 * A gift of the room's gift config (prop), as the gift panel shows it: id, name, price, image,
 * icon, effect and description; the panel marks the chosen one selected.
 */
public final class YYMessageModel implements IYYMessageModel {
	public String id;
	public String name;
	public String price;
	public String imageUrl;
	public String iconUrl;
	public String effectUrl;
	public String description;
	private boolean selected;

	@Override
	public final String getId() {
		return id;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final String getPrice() {
		return price;
	}

	@Override
	public final String getImageUrl() {
		return imageUrl;
	}

	@Override
	public final String getIconUrl() {
		return iconUrl;
	}

	@Override
	public final String getEffectUrl() {
		return effectUrl;
	}

	@Override
	public final String getDescription() {
		return description;
	}

	@Override
	public final boolean isSelected() {
		return selected;
	}

	@Override
	public final void setSelected(boolean selected) {
		this.selected = selected;
	}
}
