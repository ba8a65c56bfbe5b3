/*
 * A program record that extends ActionModel and is Parcelable through MicProgramModelCreator.
 * writeToParcel writes the fields in its own fixed sequence, not in declaration order. The fields
 * declared after writeToParcel (author, album, level, category, genre, lang and order) are written
 * partway through that sequence, so any reader has to follow the method line by line.
 */
package com.ralnenix.karaoke.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 节目数据模型
 * 
 * 
 */
public class MicProgramModel extends ActionModel implements Parcelable {

	public int type;

	/**
	 * 昵称
	 */
	protected String nickName;
	/**
	 * 节目ID
	 */
	int programId;

	public int status;
	/**
	 * 节目名称
	 */
	String title;

	/**
	 * 封面地址
	 */
	String cover;

	/**
	 * 时长
	 */
	int duration;
	/**
	 * 开始时间
	 */
	int startTime;
	/**
	 * 结束时间
	 */
	int endTime;
	/**
	 * Defaults to an empty string, while fields without an initializer start as null or zero.
	 */
	String remark = "";
	/**
	 * 歌手名称
	 */
	String singer;
	/**
	 * 歌词地址
	 */
	String lyricUrl;
	/**
	 * 评分
	 */
	int score;
	/**
	 * 排行
	 */
	int rank;
	/**
	 * 喜欢数量
	 */
	int likeCount;
	/**
	 * 播放量
	 */
	int playCount;
	/**
	 * 节目进度
	 */
	float progress;
	float ratio;
	/**
	 * 曲风标签
	 */
	String tag;

	String audioUrl;

	/**
	 * 音视频地址
	 */
	String videoUrl;

	/**
	 * 分享链接
	 */
	String shareUrl;

	int vipLevel;

	public int flag;

	/**
	 * 排序
	 */
	int sort;
	/**
	 * 扩展
	 */
	public String extraInfo;
	/**
	 * 额外文字
	 */
	String extraText;
	/**
	 * 来源
	 */
	public String source;
	
	public String imageUrl;
	
	public String thumbUrl;
	public int count;
	public String desc;
	public static final Parcelable.Creator CREATOR = new MicProgramModelCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!super.equals(o))
			return false;
		if (getClass() != o.getClass())
			return false;
		MicProgramModel other = (MicProgramModel) o;
		if (programId != other.programId)
			return false;
		if (sort != other.sort)
			return false;
		return true;
	}

	public final String getCover() {
		return cover;
	}

	public final int getDuration() {
		return duration;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Starts from the inherited hashCode and folds in programId, giving result = 31 *
		// super.hashCode() + programId.
		int result = super.hashCode();
		result = prime * result + programId;
		return result;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// mode from ActionModel is not written, and neither is any other inherited state.
		dest.writeString(nickName);
		dest.writeInt(programId);
		dest.writeString(title);
		dest.writeString(cover);
		dest.writeInt(duration);
		dest.writeInt(startTime);
		dest.writeInt(endTime);
		dest.writeString(remark);
		dest.writeString(singer);
		dest.writeString(lyricUrl);
		dest.writeInt(score);
		dest.writeInt(rank);
		dest.writeInt(likeCount);
		dest.writeInt(playCount);
		dest.writeFloat(progress);
		dest.writeFloat(ratio);
		dest.writeString(tag);
		dest.writeString(audioUrl);
		dest.writeString(videoUrl);
		dest.writeString(shareUrl);
		dest.writeInt(type);
		dest.writeInt(status);
		dest.writeInt(order);
		dest.writeString(author);
		dest.writeString(album);
		dest.writeInt(level);
		dest.writeInt(category);
		dest.writeString(genre);
		dest.writeString(lang);
		// The last group mixes the public fields imageUrl, thumbUrl, count, desc, flag, extraInfo
		// and source with vipLevel, sort and extraText. Moving any write here shifts every later
		// read.
		dest.writeString(imageUrl);
		dest.writeString(thumbUrl);
		dest.writeInt(count);
		dest.writeString(desc);
		dest.writeInt(flag);
		dest.writeString(extraInfo);
		dest.writeString(source);
		dest.writeInt(vipLevel);
		dest.writeInt(sort);
		dest.writeString(extraText);
	}

	/**
	 * 作者
	 */

	String author;

	/**
	 * 专辑
	 */
	String album;

	/**
	 * 等级
	 */
	int level;

	/**
	 * 类型
	 */
	int category;

	/**
	 * 风格
	 */
	String genre;

	/**
	 * 语言
	 */
	String lang;

	/**
	 * 歌曲排序
	 */
	int order;
}
