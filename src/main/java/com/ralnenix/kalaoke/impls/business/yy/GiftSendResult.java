/*
 * Parses the reply to sending a gift. The gift fields are read from the same top-level object, and
 * the status code read by the parent picks a Chinese message for getValue.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import com.ralnenix.kalaoke.impls.model.yy.YYGiftModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYGiftModel;

import org.json.JSONObject;

/**
 * 礼物发送返回实体
 */
public final class GiftSendResult extends YYResponse implements
		com.ralnenix.kalaoke.interfaces.business.IStringResponse {

	private IYYGiftModel gift;

	/**
	 * Starts empty and is left unchanged for any code without a case, so on a first parse getValue
	 * returns "" for such codes.
	 */
	private String message3 = "";

	@Override
	public final void parseJson(JSONObject json) {
		super.parseJson(json);
		gift = new YYGiftModel();
		gift.parseJson(json);
		switch (getResult()) {
		case 0:
			// The gift is inserted through its toString, so the text depends on how the model
			// prints itself.
			message3 = "发送礼物" + gift + "成功";
			break;
		case 1:
			message3 = "余额不足";
			break;
		case 2:
			message3 = "尝试送给自己（失败）";
			break;
		case 3:
			message3 = "送礼物对象不在首麦";
			break;
		case 4:
			message3 = "送月票，但是对象不是歌手";
			break;
		case 5:
			message3 = "失败";
			break;
		case 6:
			message3 = "礼物已下架";
			break;
		case 7:
			message3 = "没有用到此错误码";
			break;
		case 8:
			message3 = "没有用到此错误码";
			break;
		case 9:
			message3 = "当天送礼物的数量超过限制";
			break;
		case 10:
			message3 = "操作过于频繁";
			break;
		case 11:
			message3 = "对象不足参数中";
			break;
		case 12:
			message3 = "系统错误(voteSrv错误)";
			break;
		case 13:
			message3 = "投票已经结束";
			break;
		case 14:
			message3 = "投票暂停中 ";
			break;
		default:
			break;
		}
	}

	@Override
	public final String getValue() {
		return message3;
	}
}
