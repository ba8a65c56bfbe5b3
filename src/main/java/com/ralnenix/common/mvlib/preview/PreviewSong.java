/*
 * Media source that carries a song id and a prime id alongside the URL held by UrlMediaSource.
 */
package com.ralnenix.common.mvlib.preview;

import com.ralnenix.common.play.UrlMediaSource;

public final class PreviewSong extends UrlMediaSource {
	private String songId;
	private String primeId;

	public final String getSongId() {
		return songId;
	}

	public final void setSongId(String songId) {
		this.songId = songId;
	}

	public final String getPrimeId() {
		return primeId;
	}

	public final void setPrimeId(String primeId) {
		// A null prime id is stored as "0", so getPrimeId returns null only if setPrimeId was
		// never called.
		this.primeId = primeId == null ? "0" : primeId;
	}
}
