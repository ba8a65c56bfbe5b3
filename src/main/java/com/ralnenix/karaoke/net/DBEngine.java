/*
 * Keeps one process-wide SQLiteDatabase, set up once when the class is initialized. It first opens
 * an existing tlcydb.db read-write; if that throws, it creates the file with the audios, original
 * and extrasth tables at schema version 0. EmojiManager extends this class and uses the static
 * database field directly.
 */
package com.ralnenix.karaoke.net;

import android.database.sqlite.SQLiteDatabase;

import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;

import java.io.File;

public class DBEngine {
	/**
	 * Stays null if both opening and creating fail, so later calls on it throw.
	 */
	public static SQLiteDatabase	database;
	
	static {
	   	try {
			SQLiteDatabase.releaseMemory();
	    	if(database!=null) database.close();
    	} catch (Exception e1) {
    		e1.printStackTrace();
    	}
    	
	    try{
	    	File file = new File(AppSettings.dbDirPath);
	    	// The directory must exist before the database file can be created in it.
	    	if(!file.isDirectory()) file.mkdirs();
	    	// dbDirPath is joined without a separator, so it must end with one. OPEN_READWRITE
	    	// lacks the create flag, so a missing file throws and control moves to the create
	    	// branch.
	    	database = SQLiteDatabase.openDatabase(AppSettings.dbDirPath+"tlcydb.db", null, SQLiteDatabase.OPEN_READWRITE);
	    	AppLogger.log(DBEngine.tag,"DBEngine open db:"+database.getVersion());
	    }catch (Exception e1){
	    	try {
		    	AppLogger.log(DBEngine.tag,"DBEngine open db error and create db start ");
		    	database=SQLiteDatabase.openOrCreateDatabase(AppSettings.dbDirPath+"tlcydb.db", null);
		    	// Each helper catches its own failure, so one failed CREATE does not stop the
		    	// others, and their boolean results are ignored.
		    	createAudiosTable();
		    	createOriginalTable();
		    	createExtrasTable();
		    	database.setVersion(0);
		    	
		    	AppLogger.log(DBEngine.tag,"DBEngine open db error and create db end");
	    	} catch (Exception e) {
				e.printStackTrace();
			}
    	}
	}

	// assigned after the static block above has run
	public static String	tag	= "dayin";
    
    
    
    /**
     * Returns true only when the CREATE succeeds; any SQL error, such as an existing table, is
     * logged and gives false.
     */
    private static boolean createOriginalTable(){
    	boolean flag = false;
    	try {
    		database.execSQL("CREATE TABLE original ( id INTEGER PRIMARY KEY autoincrement, originid text,"+
    				" start_time INTEGER, total_time INTEGER, name text, v_type INTEGER, songs_cover_url TEXT,"+
    				" up_type INTEGER, up_resourcesid TEXT, addtime NUMERIC, score TEXT default '0',"+
    				" path text, songname TEXT, artist TEXT, artist_id TEXT, url TEXT, state INTEGER, down_id TEXT,"+
    				" artist_type INTEGER );");
    		AppLogger.log(tag,"DBEngine Create Table original ok");
    		flag=true;
    	} catch (Exception e) {
    		AppLogger.log(tag,"DBEngine Create Table original err,table exists."+e.getMessage());
    		flag=false;
    	}
    	return flag;
    }
    
    /**
     * Columns left out of an insert take the defaults set here, for example files_id -1 and ismv
     * 1.
     */
    private static boolean createAudiosTable(){
    	boolean result = false;
    	try {
    		database.execSQL("CREATE TABLE audios (id INTEGER PRIMARY KEY autoincrement, musicid text,name TEXT ,artist TEXT ,path TEXT ,lrcpath TEXT ,originpath TEXT "+
    				",musicpath TEXT ,up_type INTEGER ,v_type INTEGER ,state_time text ,state INTEGER ,mvsize INTEGER ,pinyin TEXT ,resourcesid TEXT "+
    				",islisten INTEGER, artist_id TEXT, files_id INTEGER default -1,down_type INTEGER default 0,ismv INTEGER default 1,afinish INTEGER default 0,"+
    				"ismusic INTEGER default 0,primeId INTEGER default 0,score_url TEXT ,artist_type INTEGER ,singer_image TEXT );");
    		AppLogger.log(tag,"DBEngine Create Table audios ok");
    		result=true;
    	} catch (Exception e) {
    		AppLogger.log(tag,"DBEngine Create Table audios err,table exists."+e.getMessage());
    	}
    	return result;
    }
    
    private static boolean createExtrasTable(){
    	boolean result = false;
    	try {
    		database.execSQL("CREATE TABLE extrasth ( id INTEGER PRIMARY KEY autoincrement ,userid text, type INTEGER,json TEXT,addtime NUMERIC);");
    		AppLogger.log(tag,"DBEngine Create Table extrasth ok");
    		result=true;
    	} catch (Exception e) {
    		AppLogger.log(tag,"DBEngine Create Table extrasth err,table exists."+e.getMessage());
    	}
    	
    	return result;
    }

}
