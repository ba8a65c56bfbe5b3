/*
 * Client session data filled from a JsonWrapper: parseFrom copies each known key that is present,
 * and parse simply delegates to it. Keys missing from the JSON leave earlier values in place, so
 * repeated parses merge into the object rather than replace it.
 */
package com.ralnenix.karaoke.model;

import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 客户端状态数据模型
 * 
 * 
 */
public final class ClientState extends ActionModel {
	private String loginUrl;
	private String bindingUrl;
	private String homeUrl;
	private String kefuQrCode;
	private String downloadQrCode;
	private String poster;
	
	private int openId;
	private String openToken;
	
	public ClientState() {
	}
	public final String getOpenToken() {
		return openToken;
	}
	

	public final void parseFrom(JsonWrapper wrapper) {
		if (wrapper.hasKey("login_url")) {
			loginUrl = wrapper.getString("login_url");
		}
		if (wrapper.hasKey("binding_url")) {
			bindingUrl = wrapper.getString("binding_url");
		}

		if (wrapper.hasKey("home_url")) {
			homeUrl = wrapper.getString("home_url");
		}

		if (wrapper.hasKey("kefu_ewm")) {
			kefuQrCode = wrapper.getString("kefu_ewm");
		}

		if (wrapper.hasKey("down_ewm")) {
			downloadQrCode = wrapper.getString("down_ewm");
		}
		
		if (wrapper.hasKey("poster")) {
			poster = wrapper.getString("poster");
		}
		
		if (wrapper.hasKey("openToken")) {
			openToken = wrapper.getString("openToken");
		}
		if (wrapper.hasKey("openid")) {
			openId = wrapper.getInt("openid");
		}
	}
	
	public final int getOpenId() {
		return openId;
	}
	@Override
	public final Object clone() {
		ClientState state= new ClientState();
		state.openId = openId;
		state.openToken = openToken;
		return state;

	}


	public final void parse(JsonWrapper wrapper) {
		parseFrom(wrapper);
	}
}
