/*
 * Mutable record for one song in a playlist, filled through setters. Its song id also keys a
 * lookup in the list returned by RenderManager's singleton getGifts. resolveSongName wraps the id
 * in a Particle query, finds it with the list's indexOf, and takes the matched element's imageUrl
 * as the song name. A match therefore depends on how Particle elements compare with a query that
 * has only giftId set.
 */
package com.ralnenix.kroom.model;

import com.ralnenix.common.liveroom.RenderManager;
import com.ralnenix.common.particle.Particle;

public final class PlaylistEntry {
	int songId;
	/**
	 * Has no setter; only resolveSongName assigns it, so it is null until a lookup succeeds.
	 */
	String songName;
	String lyrics;
	byte[] data;
	int sortOrder;
	String title;
	String artist;
	int duration;
	String album;
	int fileSize;
	String path;
	int status;

	public final void setSongId(final int song_id) {
		songId = song_id;
	}

	public final void setSortOrder(final int sort) {
		sortOrder = sort;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	public final void setArtist(final String artist) {
		this.artist = artist;
	}

	public final void setDuration(final int duration) {
		this.duration = duration;
	}

	public final void setAlbum(final String album) {
		this.album = album;
	}

	public final void setFileSize(final int fileSize) {
		this.fileSize = fileSize;
	}

	public final void setPath(final String path) {
		this.path = path;
	}

	public final void setStatus(final int status) {
		this.status = status;
	}

	public final int getSortOrder() {
		return sortOrder;
	}

	public final String getTitle() {
		return title;
	}

	public final String getArtist() {
		return artist;
	}

	public final int getDuration() {
		return duration;

	}

	public final int getFileSize() {
		return fileSize;
	}

	public final String getPath() {
		return path;
	}

	public final void setData(final byte[] data) {
		this.data = data;
	}

	public final String getLyrics() {
		return lyrics;
	}

	public final void setLyrics(final String lyrics) {
		this.lyrics = lyrics;
	}

	// Looks up the song name from the shared song list by song id
	public final String resolveSongName(){
		final Particle query = new Particle();
		// The id is turned into text, e.g. songId 42 becomes giftId "42"; the other Particle
		// fields keep their defaults.
		query.giftId = String.valueOf(songId);
		// getGifts is called again for each step, so the list could differ between the null
		// check and the lookup.
		if(RenderManager.getInstance(null).getGifts() != null){
		final int idx = RenderManager.getInstance(null).getGifts().indexOf(query);
		// When no element matches, indexOf gives -1 and songName keeps its earlier value, so a
		// name from a previous successful lookup can be returned.
		if(idx != -1){
			songName = ((Particle) RenderManager.getInstance(null).getGifts().get(idx)).imageUrl;
		}}
		return songName;
	}
}
