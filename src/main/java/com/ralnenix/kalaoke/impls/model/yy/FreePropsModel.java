package com.ralnenix.kalaoke.impls.model.yy;

/**
 * A free prop of the room's gift config (free_prop): its id, name and icon.
 */
public final class FreePropsModel {
	public String id;
	public String name;
	public String iconUrl;
}
