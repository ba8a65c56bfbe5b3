/*
 * Runnable that asks the view's image loader for the url and routes the result to
 * ImageResponseListener.
 */
package com.ralnenix.common.particle;

final class BigImageLoader implements Runnable {
	ParticleView view;
	String url;
	BigImageLoader(ParticleView view, String url) {
		this.view = view;
		this.url = url;
	}
	@Override
	public final void run() {
		view.imageLoader.a(url, new ImageResponseListener(this), -1, -1);
	}

}
