/*
 * A Parcelable download record whose fields are flattened by writeToParcel and rebuilt by
 * DownModelCreator. Both sides must list the fields in the same order and with the same types,
 * because a Parcel carries no field names. A change on one side only shifts every later value.
 */
package com.ralnenix.karaoke.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载数据模型
 * 
 *
 */
public class DownModel implements Parcelable {
	/**
	 * 下载ID
	 */
	public int downloadId;

	/**
	 * 文件大小
	 */
	public int fileSize;
    /**
     * 下载的类型
     */
    public int type;
    /**
     * 下载状态
     */
    public int status = 0;
    
    /**
     * 保留参数
     */
    public String extra = "";
    
    public String extraUrl = "";
	/**
	 * 下载过程中的错误码
	 */
	int errorCode;

	/**
	 * 当前进度
	 */
	int progress;

	/**
	 * 重试次数
	 */
	int retryCount;

	/**
	 * 文件下载地址
	 */
	String url;

	/**
	 * 保存路径
	 */
	String savePath;

	/**
	 * 文件名
	 */
	String fileName;

	/**
	 * 文件Md5
	 */
	String md5;

	/**
	 * 标识符
	 */
	String tag;

	/**
	 * 下载速度
	 */
	float speed;

	/**
	 * 下载百分比
	 */
	float percent;

	/**
	 * 文件标题
	 */
	String title;

	/**
	 * 文件描述
	 */
	String subtitle = "";

	/**
	 * 文件作者
	 */
	String author;

	/**
	 * 封面地址
	 */
	String cover;

	/**
	 * 版本号
	 */
	String version;

	/**
	 * Builds DownModel instances from a Parcel, and the platform finds it by the CREATOR field
	 * name.
	 */
	public final static Parcelable.Creator CREATOR = new DownModelCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order differs from the declaration order: title, cover, author and subtitle
		// come after the two floats, and extra and extraUrl come last.
		dest.writeInt(downloadId);
		dest.writeInt(fileSize);
        dest.writeInt(type);
		dest.writeInt(status);
		dest.writeInt(progress);
		dest.writeInt(errorCode);
		dest.writeInt(retryCount);
		dest.writeString(url);
		dest.writeString(savePath);
		dest.writeString(fileName);
		dest.writeString(md5);
		dest.writeString(tag);
		dest.writeFloat(speed);
		dest.writeFloat(percent);
		dest.writeString(title);
		dest.writeString(cover);
		dest.writeString(author);
		dest.writeString(subtitle);
		dest.writeString(version);
		// A null written for extra or extraUrl reads back as null, replacing the empty-string
		// default.
		dest.writeString(extra);
		dest.writeString(extraUrl);
	}
}
