/*
 * Parses the reply to a failed chat message. The parent reads the shared fields first. Then the
 * channel ids and a numeric reason code are read, and the code is turned into a fixed Chinese
 * message that getText returns.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发消息失败返回实体
 * 
 */
public final class ChatErrorResult extends YYResponse
		implements com.ralnenix.kalaoke.interfaces.business.ITextResponse {

	private String topSid;

	private String subSid;

	private String message2;

	@Override
	public final void parseJson(JSONObject json) {
		super.parseJson(json);
		// Stays 0 when "reason" is absent, null or not a whole number, because the parse error is
		// only printed. Such replies get the default message, and so do codes 13 to 16 and codes
		// above 20.
		int reason = 0;
		try {
			if (!json.isNull("top_sid"))
				topSid = json.getString("top_sid");
			if (!json.isNull("sub_sid"))
				subSid = json.getString("sub_sid");
			if (!json.isNull("reason"))
				reason = Integer.parseInt(json.getString("reason"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Example: reason "3" with sub_sid "12" gives "子频道不存在12". If the id was never set, string
		// concatenation appends "null" instead.
		switch (reason) {
		case 1:
			message2 = "全局禁止发言的黑名单，以频道为单位";
			break;
		case 2:
			message2 = "频道不存在" + topSid;
			break;
		case 3:
			message2 = "子频道不存在" + subSid;
			break;
		case 4:
			message2 = "用户发言子频道和实际所在子频道不一致" + subSid;
			break;
		case 5:
			message2 = "频道被禁止所有人打字";
			break;
		case 6:
			message2 = "用户被禁言";
			break;
		case 7:
			message2 = "频道被禁止游客打字";
			break;
		case 8:
			message2 = "由于直播间限制，请稍后发言";
			break;
		case 9:
			message2 = "每次发言间隔";
			break;
		case 10:
			message2 = "用户需要绑定手机才能发言";
			break;
		case 11:
			message2 = "超过后台设置的频道发言频率";
			break;
		case 12:
			message2 = "文本中含有违禁字";
			break;
		case 17:
			message2 = "禁止匿名用户发言";
			break;
		case 18:
			message2 = "超过服务器所能承受最大请求";
			break;
		case 19:
			message2 = "文本过长";
			break;
		case 20:
			message2 = "文本长度超过限制";
			break;
		default:
			message2 = "未知问题";
			break;
		}
	}

	@Override
	public final String getText() {
		return message2;
	}
}
