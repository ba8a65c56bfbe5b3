/*
 * Mutable room message record exposed through setters and getters. resolveName maps targetId to an
 * image URL by finding the matching gift in RenderManager's gift list and caching the URL in
 * resolvedName.
 */
package com.ralnenix.kroom.model;

import android.content.Context;

import com.ralnenix.common.liveroom.RenderManager;
import com.ralnenix.common.particle.Particle;

public final class RoomMessage {
	int type;
	String name;
	String url;
	String resolvedName;
	int targetId;
	String content;
	String tag;
	int index;
	int count;
	String summary;
	
	int duration;
	
	/**
	 * Builds a probe Particle carrying only giftId, for example "12" for targetId 12, and finds it
	 * with indexOf, so matching relies on Particle's equals. When the list is null or has no
	 * match, it returns the earlier resolvedName, which is null if no lookup has succeeded yet.
	 */
	public final String resolveName()
	{
		// This local shadows the index field, which this method leaves unchanged.
		int index = 0;
		Particle p = new Particle();
		p.giftId = String.valueOf(targetId);
		if(RenderManager.getInstance((Context) null).getGifts()!=null)
		{
			index = RenderManager.getInstance((Context) null).getGifts().indexOf(p);
			if(index != -1)
			{
				p = (Particle) RenderManager.getInstance((Context) null).getGifts().get(index);
			
				resolvedName = p.imageUrl;
			}
		}
		
		
		return resolvedName;
	}
	public final void setDuration(int duration) {
		this.duration = duration;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final void setType(int type) {
		this.type = type;
	}

	public final void setTargetId(int targetId) {
		this.targetId = targetId;
	}
	public final String getTag() {
		return tag;
	}
	public final int getIndex() {
		return index;
	}
	public final String getName() {
		return name;
	}
	public final int getType() {
		return type;
	}
	public final String getUrl() {
		return url;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final int getCount() {
		return count;
	}
	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}	
	public final void setCount(int count) {
		this.count = count;
	}
	public final void setIndex(int index) {
		this.index = index;
	}

	byte[] data;


	public final void setData(byte[] data) {
		this.data = data;
	}

	public final String getContent() {
		return content;
	}
	public final void setContent(String content) {
		this.content = content;
	}
}
