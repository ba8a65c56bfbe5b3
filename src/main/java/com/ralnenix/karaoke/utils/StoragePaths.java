package com.ralnenix.karaoke.utils;

import android.os.Environment;

/**
 * 存储路径及调试开关：the program's folders on the sdcard (each ends with "/") and the files it
 * writes while recording. Names that callers use for the same folder point at one path.
 */
public class StoragePaths {

    /** 调试开关: every debug and log switch reads this one flag. */
    public static boolean DEBUG = false;
    public static boolean debugEnabled = DEBUG;
    public static boolean debugLog = DEBUG;
    public static boolean logEnabled = DEBUG;
    public static boolean debugMode = DEBUG;
    public static boolean isDebug = DEBUG;
    public static boolean debugLogEnabled = DEBUG;

    public static boolean isTestMode() {
        return DEBUG;
    }

    /** 根目录 */
    public static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Kalaok/";
    public static String dataDir = storageRoot + "data/";
    public static String dbDirPath = dataDir;
    public static String cacheDir = storageRoot + "cache/";
    public static String CACHE_DIR = cacheDir;
    public static String tempDir = storageRoot + "temp/";
    public static String imageCacheDir = storageRoot + "image/";
    public static String IMAGE_DIR = imageCacheDir;
    public static String musicDir = storageRoot + "music/";
    public static String lyricDir = storageRoot + "lyric/";
    public static String downloadDir = storageRoot + "download/";
    public static String mediaDir = downloadDir;
    public static String videoDir = downloadDir;
    public static String worksDir = storageRoot + "works/";
    public static String recordDir = worksDir;
    public static String videoDirPath = worksDir + "video/";
    public static String videoFilePath = videoDirPath + "record.mp4";
    public static String MV_EXPORT_DIR = storageRoot + "export/";
    public static String emojiDirPath = storageRoot + "emoji/";
    public static String EMOJI_DIR = emojiDirPath;
    public static String voiceRecordDir = storageRoot + "voice/";
    public static String voiceCacheDir = cacheDir + "voice/";
    public static String audioCacheDir = voiceCacheDir;
    public static String audioCachePath = voiceCacheDir;
    /** 录音数据 */
    public static String recordDataFile = tempDir + "record.pcm";
    public static String tmpRevDataFile = tempDir + "record_rev.pcm";
    public static String musicDataFile = tempDir + "music.pcm";
    /** The files the save screen hands its recorder and player: the raw voice, the voice with reverb, the music, the camera video. */
    public static String audioDir = recordDataFile;
    public static String mixedDir = tmpRevDataFile;
    public static String accompanyDir = musicDataFile;
    public static String cameraDir = videoFilePath;
}
