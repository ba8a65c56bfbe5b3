/*
 * Holds one flower-gift event read from JSON and builds a display string from it with a flower
 * image at its end. parseJson fills the sender, receiver and count, giving an absent or empty
 * sender name a fixed default. buildFlowerText then composes the text once and caches it in
 * spannedText.
 */
package com.ralnenix.kalaoke.impls.model.yy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.ralnenix.kalaok.R;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYFlowersModel;

import org.json.JSONException;
import org.json.JSONObject;

public class YYFlowersModel extends YYBaseModel implements IYYFlowersModel {
	public String fromUid;
	public String toUid;
	public int flowerNum;
	public String times;
	public String fromName;
	public String toName;
	public SpannableString spannedText;

	@Override
	public final SpannableString buildFlowerText(Context context) {
		if (TextUtils.isEmpty(spannedText)) {
			// The image replaces the last 6 characters, the letters of flower, so the count and
			// the character before it stay as text.
			String giftString = fromName + "送给\t" + toName + ":"
					+ "\t" + flowerNum + "朵flower";
			spannedText = new SpannableString(giftString);
			// The flower drawable is scaled to a fixed 60 × 60 pixels.
			Bitmap emoticonBitmap = Bitmap.createScaledBitmap(BitmapFactory
					.decodeResource(context.getResources(),
							R.drawable.flower), 60, 60, true);
			ImageSpan imageSpan = new ImageSpan(context, emoticonBitmap);
			spannedText.setSpan(imageSpan, giftString.length() - 6,
					giftString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spannedText;
	}

	@Override
	public final void parseJson(JSONObject jsonObj) {
		try {
			if (!jsonObj.isNull("from_uid")) {
				fromUid = jsonObj.getString("from_uid");
			}
			if (!jsonObj.isNull("to_uid")) {
				toUid = jsonObj.getString("to_uid");
			}
			if (!jsonObj.isNull("flw_num")) {
				flowerNum = Integer.parseInt(jsonObj.getString("flw_num"));
			}
			if (!jsonObj.isNull("times")) {
				times = jsonObj.getString("times");
			}
			if (!jsonObj.isNull("from_name")) {
				fromName = jsonObj.getString("from_name");
			}
			// This runs after the from_name read, so a missing or empty sender still gets the
			// default; a non-numeric flw_num throws earlier and skips this default.
			if (fromName == null || fromName.equalsIgnoreCase("")) {
				fromName = "游客";
			}
			if (!jsonObj.isNull("to_name")) {
				toName = jsonObj.getString("to_name");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public String toString() {
		return "from_uid:" + fromUid + "to_uid:" + toUid + "flw_num:"
				+ String.valueOf(flowerNum) + "times:" + times + "from_name:"
				+ fromName + "to_name:" + toName;
	}
}
