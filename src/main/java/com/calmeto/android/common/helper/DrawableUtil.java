/*
 * Builds drawables and styled text for the UI: loads bitmaps and nine-patch images from assets,
 * makes flat or gradient fills, and wraps four drawables into a StateListDrawable through
 * StateDrawables.createStateList, whose arguments are normal, pressed, selected and disabled.
 * loadBitmap picks a density folder from DeviceInfo's screen class, and loadDrawable and the
 * image-based state builders sit on top of it.
 */
package com.calmeto.android.common.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.IOException;
import java.io.InputStream;

/**
 * 像素工具：判断设备及Bitmap处理
 */
public final class DrawableUtil {
	private static DrawableUtil instance = null;

	private DrawableUtil() {

	}
	
	@SuppressWarnings("static-access")
	public static int getAdjustedSize(Context context, int originalSize) {
		// Adjusts dipToPx by exact density; e.g. originalSize 20 gives 24 at density 1, 30 at 1.5,
		// 34 at 2 and 68 at 3, since unlisted densities such as 0.75 or 3 take the +8 branch.
		double density = DeviceInfo.getInstance().getDensity(context);
		int result;
		if (density == 1) {
			result = DeviceInfo.getInstance().dipToPx(context, originalSize) + 4;
		} else if (density == 1.5) {
			result = DeviceInfo.getInstance().dipToPx(context, originalSize);
		} else if (density == 2) {
			result = DeviceInfo.getInstance().dipToPx(context, originalSize) - 6;
		} else {
			result = DeviceInfo.getInstance().dipToPx(context, originalSize) + 8;
		}
		return result;
	}

	/**
	 * 加载Bitmap
	 * 
	 * @param context
	 * @param fileName
	 * @return Bitmap
	 */
	@SuppressWarnings("static-access")
	public static Bitmap loadBitmap(Context context, String fileName) {
		Bitmap bitmap = null;
		InputStream inputStream = null;
		String path = "yeepay-";
		// getScreenClass only returns QVGA, HVGA or WVGA, so a density folder is always appended:
		// e.g. a 320 x 480 screen loads fileName from the mdpi folder under the fixed asset
		// prefix.
		String resolution = DeviceInfo.getInstance().getScreenClass(context);

		if (resolution.equals("QVGA")) {
			path = path + "ldpi/";
		} else if (resolution.equals("HVGA")) {
			path = path + "mdpi/";
		} else if (resolution.equals("WVGA")) {
			path = path + "hdpi/";
		}
		path = path + fileName;

		// Any exception, including a missing asset, leaves bitmap null without any report.
		try {
			inputStream = context.getResources().getAssets().open(path);
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
		}

		return bitmap;
	}

	/**
	 * 构建颜色构成线性变化
	 * 
	 * @param topColor
	 * @param bottomColor
	 * @return StateListDrawable
	 */
	public static StateListDrawable createGradientState(int topColor, int bottomColor) {
		// Three copies of one colour make each GradientDrawable a flat fill; topColor is the
		// normal state and bottomColor covers pressed, selected and disabled.
		int[] top = new int[] { topColor, topColor, topColor };
		int[] bottom = new int[] { bottomColor, bottomColor, bottomColor };
		GradientDrawable down = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, top);
		GradientDrawable overState = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bottom);
		return StateDrawables.createStateList(down, overState, overState, overState);
	}
	
	/**
	 * 构建图片输入框
	 * 
	 * @param context
	 * @return
	 */
	@SuppressWarnings("static-access")
	public static StateListDrawable createEditTextDrawable(Context context){
		// Each call loads its own copy, so the pressed, selected and disabled states get separate
		// Drawable objects from the same focused image.
		Drawable image1 = getInstance().loadDrawable(context, "edittext_normal.png");
		Drawable image2 = getInstance().loadDrawable(context, "edittext_forcus.png");
		Drawable image3 = getInstance().loadDrawable(context, "edittext_forcus.png");
		Drawable image4 = getInstance().loadDrawable(context, "edittext_forcus.png");
		return StateDrawables.createStateList(image1, image2, image3, image4);
	}
	
	public static StateListDrawable createStateDrawableFromImages(Context context, String image1, String image2, String image3, String image4){
		StateListDrawable stateDrawable = null;
		// Only image1's name picks the loader for all four. Nine-patch images come from the fixed
		// common asset folder, others from the density folder chosen by loadBitmap. The static
		// methods are reached through the instance field but bound statically, so it need not be
		// initialised.
		if(image1.indexOf(".9.png")!=-1){
			stateDrawable = StateDrawables.createStateList(instance.loadNinePatch(context, image1), instance.loadNinePatch(context,image2), instance.loadNinePatch(context,image3), instance.loadNinePatch(context,image4));
		}else{
			stateDrawable = StateDrawables.createStateList(instance.loadDrawable(context,image1), instance.loadDrawable(context,image2), instance.loadDrawable(context,image3), instance.loadDrawable(context,image4));
		}
		return stateDrawable;
	}

	public static StateListDrawable createStateDrawable(Drawable image1, Drawable image2, Drawable image3, Drawable image4){
		return StateDrawables.createStateList(image1, image2, image3, image4);
	}
	
	/**
	 * 颜色转换字符
	 * 
	 * @param colors
	 * @param strings
	 * @return SpannableStringBuilder
	 */
	@SuppressWarnings("static-access")
	public static SpannableStringBuilder buildColoredText(int[] colors, String[] strings) {
		StringBuffer settxt = new StringBuffer();
		for (int i = 0; i < strings.length; i++) {
			settxt.append(strings[i]);
		}
		// Example: strings {"ab", "cde"} with colors {c1, c2} give "abcde" with c1 on 0 to 2 and
		// c2 on 2 to 5; colors needs at least as many entries as strings, and EXCLUSIVE_INCLUSIVE
		// lets text added at a span's end take its colour.
		SpannableStringBuilder result = new SpannableStringBuilder(settxt);
		int starti = 0;
		int l = strings.length;
		int flags = result.SPAN_EXCLUSIVE_INCLUSIVE;
		for (int i = 0; i < l; i++) {
			int length = strings[i].length();
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(colors[i]);
			result.setSpan(colorSpan, starti, starti + length, flags);
			starti = starti + length;
		}
		return result;
	}
	
	public static DrawableUtil getInstance() {
		if (instance == null) {
			instance = new DrawableUtil();
		}
		return instance;
	}

	/**
	 * 创建默认背景
	 * 
	 * @return drawable
	 */
	public static Drawable createDefaultBackground() {
		// Both ends of each gradient share a colour, so both fills are flat; the first covers the
		// normal state, the second the other three.
		int topUpColor = Color.argb(255, 255, 255, 255);
		int topLowColor = Color.argb(255, 255, 255, 255);
		Drawable up = createGradient(topUpColor, topLowColor);

		int downUpColor = Color.argb(255, 208, 208, 208);
		int downLowColor = Color.argb(255, 208, 208, 208);
		Drawable down = createGradient(downUpColor, downLowColor);

		return StateDrawables.createStateList(up, down, down, down);
	}

	/**
	 * 新建线性梯度
	 * 
	 * @param startColor
	 * @param endColor
	 * @return drawable
	 */
	public static Drawable createGradient(int startColor, int endColor) {
		return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { startColor, endColor });
	}

	/**
	 * 加载Drawable
	 * 
	 * @param context
	 * @param image
	 * @return drawable
	 */
	public static Drawable loadDrawable(Context context, String image) {

		Bitmap bitmap = loadBitmap(context, image);
		// A null bitmap from loadBitmap still yields a BitmapDrawable, not null.
		Drawable back = new BitmapDrawable(context
				.getResources(), bitmap);

		return back;
	}

	/**
	 * 加载9Patch
	 * 
	 * @param context
	 * @param image
	 * @return
	 */
	public static NinePatchDrawable loadNinePatch(Context context,
			String image) {
		NinePatchDrawable d = null;
		
		// A null or empty name returns null; only an IOException from opening or reading the asset
		// is caught and printed, also giving null.
		if (!TextUtils.isEmpty(image)) {
			image = "yeepay-common/"+image;
			try {
				InputStream is = context.getAssets().open(image);
				Bitmap btm = BitmapFactory.decodeStream(is);
				// getNinePatchChunk returns null for an image without nine-patch data.
				byte[] chunks = btm.getNinePatchChunk();
				NinePatch.isNinePatchChunk(chunks);
				d = new NinePatchDrawable(btm, chunks, new Rect(), null);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return d;
	}

	/**
	 * 生成按钮StateListDrawable
	 * 
	 * @return StateListDrawable对象
	 */
	public static StateListDrawable createButtonDrawable() {
		GradientDrawable down = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffe6eed8, 0xfff6ffe7,
						0xffffffff, 0xffffffff, 0xffffffff });
		down.setCornerRadius(10f);
		down.setStroke(2, 0xff17ac4b);
		GradientDrawable overState = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffffffff, 0xffffffff,
						0xffffffff });
		overState.setCornerRadius(10f);
		overState.setStroke(2, 0xff9a9a9a);

		// Despite the names, overState is the normal look and down, with its multi-stop gradient,
		// serves pressed, selected and disabled; both have radius 10 and stroke width 2.
		return StateDrawables.createStateList(overState, down, down,
				down);
	}
}
