/*
 * Connection details for joining a room, read from a JSON object by fillFrom and then exposed
 * through getters. fillFrom copies only keys that are present, so a missing key leaves its field
 * at the earlier value or at 0 or null; calling it twice merges both objects.
 */
package com.ralnenix.kroom.model;

import com.ralnenix.karaoke.utils.JsonWrapper;

public final class RoomConnectInfo {
	int roomId;
	int userid;
	String ip;
	int tcpPort;
	int udpPort;
	String sessionId;
	String roomDesc;

	public final void fillFrom(final JsonWrapper js) {
		// The key is upper-case "IP", unlike the camel-case names of the other keys.
		if (js.hasKey("IP")) {
			ip = js.getString("IP");
		}

		if (js.hasKey("sessionId")) {
			sessionId = js.getString("sessionId");
		}
		if (js.hasKey("roomId")) {
			roomId = js.getInt("roomId");
		}
		if (js.hasKey("userid")) {
			userid = js.getInt("userid");
		}
		if (js.hasKey("tcpPort")) {
			tcpPort = js.getInt("tcpPort");
		}
		if (js.hasKey("udpPort")) {
			udpPort = js.getInt("udpPort");
		}
		if (js.hasKey("roomDesc")) {
			roomDesc = js.getString("roomDesc");
		}
	}

	public final String getRoomDesc() {
		return roomDesc;
	}

	public final int getRoomId() {
		return roomId;
	}

	public final int getUserid() {
		return userid;
	}

	public final String getIp() {
		return ip;
	}

	public final int getTcpPort() {
		return tcpPort;
	}

	public final int getUdpPort() {
		return udpPort;
	}

	public final String getSessionId() {
		return sessionId;
	}


	/**
	 * Lets the user id be replaced after fillFrom has set it.
	 */
	public final void setUserid(int userid) {
		this.userid = userid;
	}

}
