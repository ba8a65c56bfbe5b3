/*
 * Holds one gift animation's settings parsed from JSON, together with the motion state that the
 * emitter and threads update. parse fills the gift and action fields. The emitter clones this
 * template and calls init with a bitmap, start point and velocities, and the threads then rewrite
 * x, y and currentFrame. playType picks the mode: 1 spawns many falling copies, 2 moves one sprite
 * from begin to finish point, and 3 plays one sprite in place.
 */
package com.ralnenix.common.particle;

import android.graphics.Bitmap;

import com.ralnenix.karaoke.utils.JsonWrapper;

public final class Particle implements Cloneable {
	int flyTime;
	int showTime;
	int singleTime;
	float beginX;
	float beginY;
	public int frameHeight;
	float finishX;
	float finishY;
	public int frameWidth;
	float movingTime;
	public int currentFrame;
	public int columns;
	public int rows;
	public String giftId;
	public String giftName;
	public int price;
	public String bigImageUrl;
	public String imageUrl;
	protected Bitmap bitmap;
	protected float x;
	protected float y;
	protected float velocityY;
	protected float velocityX;
	protected int startX;
	protected int startY;
	protected double startTime;
	/**
	 * Stays 2, the moving single-sprite mode, when the JSON has no playType.
	 */
	protected int playType = 2;

	/**
	 * Divides the bitmap size by the frame size to get the sheet grid: a 600x200 sheet with
	 * 120x100 frames gives 5 columns and 2 rows. Mode 1 skips this because it draws the whole
	 * bitmap.
	 */
	public final void init(Bitmap bitmap, float vX, float vY, int startX, int startY, double startTime) {
		this.bitmap = bitmap;
		if (bitmap != null && this.playType != 1) {
			this.columns = bitmap.getWidth() / frameWidth;
			this.rows = bitmap.getHeight() / frameHeight;
		}
		velocityY = vY;
		velocityX = vX;
		this.startX = startX;
		this.startY = startY;
		x = startX;
		y = startY;
		this.startTime = startTime;
	}

	@Override
	public final Object clone() {
		Object object = null;
		try {
			object = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return object;
	}

	public final void parse(JsonWrapper jsonObject) {
		if (jsonObject.hasKey("giftid")) {
			this.giftId = jsonObject.getString("giftid");
		}
		if (jsonObject.hasKey("giftName")) {
			this.giftName = jsonObject.getString("giftName");
		}
		if (jsonObject.hasKey("price")) {
			this.price = jsonObject.getInt("price");
		}
		if (jsonObject.hasKey("img")) {
			this.imageUrl = jsonObject.getString("img");
		}
		if (jsonObject.hasKey("playType")) {
			this.playType = jsonObject.getInt("playType");
		}
		JsonWrapper object = jsonObject.getObject("action");
		// Times under "action" are seconds written as strings: showtime and singleTime become
		// milliseconds ("0.5" gives 500), while movingtime stays in seconds.
		if (object.hasKey("showtime")) {
			this.showTime = (int) (Float.parseFloat(object.getString("showtime")) * 1000F);
		}
		if (object.hasKey("movingtime")) {
			this.movingTime = Float.parseFloat(object.getString("movingtime"));
		}
		// A pair loses its first and last characters and is split at the first comma, so
		// "(120,100)" gives 120 and 100.
		if (object.hasKey("picsize")) {
			String picSzieString = object.getString("picsize");
			int index = picSzieString.indexOf(",");
			frameWidth = Integer.parseInt(picSzieString.substring(1, index));
			frameHeight = Integer.parseInt(picSzieString.substring(index + 1, picSzieString.length() - 1));
		}
		if (object.hasKey("bigImage")) {
			bigImageUrl = object.getString("bigImage");
		}
		if (object.hasKey("singleTime")) {
			singleTime = (int) (Float.parseFloat(object.getString("singleTime")) * 1000F);
		}
		if (object.hasKey("begainpoint")) {
			String s = object.getString("begainpoint");
			int index = s.indexOf(",");
			beginX = Float.parseFloat(s.substring(1, index));
			beginY = Float.parseFloat(s.substring(index + 1, s.length() - 1));
		}
		if (object.hasKey("finishpoint")) {
			String s = object.getString("finishpoint");
			int index = s.indexOf(",");
			finishX = Float.parseFloat(s.substring(1, index));
			finishY = Float.parseFloat(s.substring(index + 1, s.length() - 1));
		}
		if (object.hasKey("flyTime")) {
			flyTime = object.getInt("flyTime");
		}
	}

	@Override
	public final boolean equals(Object obj) {
		boolean isEqual = true;
		Particle other = null;

		if (this != obj) {
			if (obj == null) {
				isEqual = false;
			} else if (this.getClass() != obj.getClass()) {
				isEqual = false;
			} else {
				other = (Particle) obj;

				if (giftId == null) {
					if (other.giftId != null) {
						isEqual = false;
					}
				} else if (!giftId.equals(other.giftId)) {
					isEqual = false;
				}
			}
		}

		return isEqual;
	}

}
