/*
 * Runnable that CaptchaLoader posts to the content view to show the downloaded captcha bytes. It
 * recycles the fragment's previous captcha bitmap, decodes the new one and sets it on the captcha
 * box.
 */
package com.ralnenix.common.profile;

import android.graphics.BitmapFactory;

/** 验证码显示任务 */
final class CaptchaDisplayTask implements Runnable {
	/** 验证码加载器 */
	private final CaptchaLoader loader;
	/** 字节数组 */
	private final byte[] imageBytes;

	/**
	 * 构造一个验证码显示任务
	 * 
	 * @param loader
	 *            验证码加载器
	 * @param bytes
	 *            字节数组
	 */
	CaptchaDisplayTask(CaptchaLoader loader,
			byte[] bytes) {
		this.loader = loader;
		this.imageBytes = bytes;
	}

	@Override
	public final void run() {
		// The old bitmap is recycled before it is replaced, so only one captcha bitmap is held,
		// and the isRecycled check stops it being recycled twice.
		if (loader.loginFragment.captchaBitmap != null
				&& !loader.loginFragment.captchaBitmap.isRecycled()) {
			loader.loginFragment.captchaBitmap.recycle();
		}

		// decodeByteArray returns null for bytes it cannot decode, and in that case the box is
		// given null.
		loader.loginFragment.captchaBitmap = BitmapFactory
				.decodeByteArray(imageBytes, 0, imageBytes.length);
		loader.loginFragment.captchaView
				.setImageBitmap(loader.loginFragment.captchaBitmap);
	}

}
