package com.ralnenix.model;

/**
 * 节目（伴奏、MV 或录音）：歌曲信息、下载地址和本地路径、下载进度、录音的起止时间
 */
public class ProgramModel extends Model {
	public String album;
	public String albumid;
	public String artist;
	public String artistid;
	public String year;
	public String style;
	public String coverUrl;
	public String[] url;
	public String lrcUrl;
	public String lrcPath;
	public String path;
	public String musicpath;
	public String originpath;
	public String originalName;
	public String userId;
	public String userName;
	public int type;
	public int state;
	public int mvsize;
	public int largesize;
	public int smallsize;
	public boolean hasMV;
	public int duration;
	public int position;
	public int rec_start;
	public int rec_total;
}
