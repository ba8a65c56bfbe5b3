package com.ralnenix.emoji.activity;

/**
 * Sets progress to 100 and hides the bar when run.
 */
final class CompleteRunnable implements Runnable {
	final GifViewWithBar bar;

	CompleteRunnable(GifViewWithBar gifViewWithBar) {
		this.bar = gifViewWithBar;
	}

	@Override
	public final void run() {
		this.bar.setProgress(100);
		this.bar.onComplete();
	}
}
