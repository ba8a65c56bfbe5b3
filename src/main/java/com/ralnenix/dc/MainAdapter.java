/*
 * Supplies image cells for a gallery that appears endless: getCount returns Integer.MAX_VALUE and
 * every position wraps onto ten parallel arrays by position % imageName.length. getItem returns
 * the matching label from Text, getItemId the matching number from ids, and getView the matching
 * skin drawable sized by screen height.
 */
package com.ralnenix.dc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.utils.Utils;

public class MainAdapter extends BaseAdapter {
	int mGalleryItemBackground;
	private Context mContext;

	public MainAdapter(Context c) {
		mContext = c;
	}

	public int getCount() {
		return Integer.MAX_VALUE;
	}

	/**
	 * Example: position 23 wraps to index 3, the fourth label.
	 */
	public Object getItem(int position) {
		return Text[position % imageName.length];
	}

	/**
	 * Parses the decimal string from ids; all arrays must keep the same length, because
	 * imageName.length is the modulus for each of them.
	 */
	public long getItemId(int position) {
		return Long.parseLong(ids[position % imageName.length]);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(mContext);

		} else {
			imageView = (ImageView) convertView;
		}
		// Default cell is 190 by 220; heights over 700 and exactly 320, 240 or 640 use their own
		// sizes. These ranges do not overlap, so the order of the checks does not matter.
		int w = 190;
		int h = 220;
		if (Utils.getScreenHeight(RalnenixMainActivity.application) > 700) {
			w = 300;
			h = 360;
		}
		if (Utils.getScreenHeight(RalnenixMainActivity.application) == 320) {
			w = 150;
			h = 180;
		}
		if (Utils.getScreenHeight(RalnenixMainActivity.application) == 240) {
			w = 105;
			h = 97;
		}
		if (Utils.getScreenHeight(RalnenixMainActivity.application) == 640) {
			w = 230;
			h = 300;
		}

		imageView.setImageDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(Imgid[position % imageName.length]));
		imageView.setLayoutParams(new Gallery.LayoutParams(w, h));

		return imageView;
	}

	public void setSkinImage(int skinId) {
	}

	private Integer[] Imgid = { R.drawable.remengeshou_button, R.drawable.dalunangeshou_button, R.drawable.dalunungeshou_button, R.drawable.daluzhuhe_button,
			R.drawable.gangtainageshou_button, R.drawable.gangtainugeshou_button, R.drawable.gangtaizhuhe_button, R.drawable.oumeigeshou_button,
			R.drawable.rihangeshou_button, R.drawable.new_push_singer, };
	private String[] imageName = new String[] { "remengeshou_button", "dalunangeshou_button", "dalunungeshou_button", "daluzhuhe_button",
			"gangtainageshou_button", "gangtainugeshou_button", "gangtaizhuhe_button", "oumeigeshou_button", "rihangeshou_button", "new_push_singer", };
	/**
	 * Public and static, unlike the other arrays, so other code can read these ids without an
	 * adapter.
	 */
	public static String[] ids = new String[] { "19452", "9718", "9746", "9747", "9748", "9749", "9750", "9751", "9752", "19724" };
	private String[] Text = new String[] { "热门歌曲", "大陆男歌手", "大陆女歌手", "大陆组合", "港台男歌手", "港台女歌手", "港台组合", "欧美歌手", "日韩歌手", "新歌速递" };
}
