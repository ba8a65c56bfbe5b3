/*
 * Parses two string arrays from a reply. "mplist" becomes the main list returned by getItems, and
 * "chrous" becomes the second list returned by getExtraItems.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举麦用歌列表返回实体
 * 
 */
public final class PlaylistResult extends YYResponse implements
		com.ralnenix.kalaoke.interfaces.business.IMicListResponse {

	private List playlist;

	private List chorusList;

	@Override
	public final void parseJson(JSONObject json) {
		super.parseJson(json);
		// One try covers both arrays, so an error while reading "mplist" also skips "chrous".
		try {
			// Each list is only created when its key holds a non-null value. Otherwise its getter
			// returns null, or the list from an earlier parse.
			if (json.has("mplist") && !json.isNull("mplist")) {
				JSONArray mplist = json.getJSONArray("mplist");
				playlist = new ArrayList();
				if ((mplist != null) && (mplist.length() > 0)) {
					for (int i = 0; i < mplist.length(); i++) {
						String s = mplist.getString(i);
						playlist.add(s);
					}
				}
			}
			// Read under the key "chrous"; changing this string changes which field of the reply
			// is read.
			if (json.has("chrous") && !json.isNull("chrous")) {
				JSONArray chrous = json.getJSONArray("chrous");
				chorusList = new ArrayList();
				if ((chrous != null) && (chrous.length() > 0)) {
					for (int i = 0; i < chrous.length(); i++) {
						String s = chrous.getString(i);
						chorusList.add(s);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final List getItems() {
		return playlist;
	}

	@Override
	public final List getExtraItems() {
		return chorusList;
	}
}
