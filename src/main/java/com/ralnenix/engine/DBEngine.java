/*
 * Opens the app's SQLite file under Configs.tlcyPath into a static handle shared by subclasses and
 * upgrades its original table by version number. If opening or upgrading throws, it builds all
 * three tables from scratch. close releases the handle.
 */
package com.ralnenix.engine;

import android.database.sqlite.SQLiteDatabase;

import com.ralnenix.kalaok.Configs;
import com.ralnenix.karaoke.utils.AppLogger;

public class DBEngine
{

    public final static String TAG = "DBEngine";
    /**
     * Shared by every DBEngine subclass; null until create() runs.
     */
    static SQLiteDatabase    db;

    public static void create()
    {

        try {

            db = SQLiteDatabase.openDatabase(Configs.tlcyPath + "tldb.db",
                    null, SQLiteDatabase.OPEN_READWRITE);
            AppLogger.LogOut("DBEngine open db");
            // Version steps run in order, so a version-0 file gets both upgrades: 0 adds url and
            // songname, then 1 adds start_time and total_time, ending at 2.
            if (db.getVersion() == 0) {
                String sql = "ALTER TABLE original ADD url TEXT";
                db.execSQL(sql);
                sql = "ALTER TABLE original ADD songname TEXT";
                db.execSQL(sql);
                db.setVersion(1);
                AppLogger.LogOut("DBEngine updated 1 db");
            }
            if (db.getVersion() == 1) {
                String sql = "ALTER TABLE original ADD start_time INTEGER";
                db.execSQL(sql);
                sql = "ALTER TABLE original ADD total_time INTEGER";
                db.execSQL(sql);
                db.setVersion(2);
                AppLogger.LogOut("DBEngine updated 2 db");
            }
        } catch (Exception e) {
            // Any failure above, such as a missing file or a failed ALTER, lands here; the file is
            // opened or created, and the create helpers skip tables that already exist.
            AppLogger.LogOut("DBEngine open db error and create db start ");
            db = SQLiteDatabase.openOrCreateDatabase(Configs.tlcyPath
                    + "tldb.db", null);

            createTableAudios();
            createTableFavorites();
            createTableOriginal();
            // Version 2 is set directly because the create statements already include every column
            // that the upgrade steps add.
            db.setVersion(2);
            AppLogger.LogOut("DBEngine open db error and create db end");
        }

    }

    private static boolean createTableAudios()
    {
        // Returns true only when the table was created; an existing table makes execSQL throw, so
        // the method returns false.
        boolean ret = false;
        try {
            String sql = "CREATE TABLE audios (id INTEGER PRIMARY KEY autoincrement, musicid text,name TEXT ,artist TEXT ,album TEXT ,style TEXT ,year INTEGER ,path TEXT ,lrcpath TEXT ,originpath TEXT ,musicpath TEXT ,state INTEGER ,mvsize INTEGER );";
            db.execSQL(sql);
            ret = true;
            AppLogger.LogOut("DBEngine Create Table audios ok");
        } catch (Exception e) {
            AppLogger.LogOut("DBEngine Create Table audios err,table exists."
                    + e.getMessage());
        }
        return ret;
    }

    private static boolean createTableOriginal()
    {
        boolean ret = false;
        try {
            String sql = "CREATE TABLE original ( id INTEGER PRIMARY KEY autoincrement ,originid text, name text,path text,addtime NUMERIC,url TEXT,songname TEXT,start_time INTEGER,total_time INTEGER);";
            db.execSQL(sql);
            ret = true;
            AppLogger.LogOut("DBEngine Create Table original ok");
        } catch (Exception e) {
            AppLogger.LogOut("DBEngine Create Table original err,table exists."
                    + e.getMessage());
        }
        return ret;
    }

    private static boolean createTableFavorites()
    {
        boolean ret = false;
        try {
            String sql = "CREATE TABLE favorites (favoriteid TEXT PRIMARY KEY,name TEXT,artist TEXT,mvsize INTEGER,addtime NUMERIC);";
            db.execSQL(sql);
            ret = true;
            AppLogger.LogOut("DBEngine Create Table Favorites ok");
        } catch (Exception e) {
            AppLogger.LogOut("DBEngine Create Table Favorites err,table exists."
                    + e.getMessage());
        }
        return ret;
    }

    public static void close()
    {
        try {
            // Asks SQLite to free spare memory before closing; errors are only printed.
            SQLiteDatabase.releaseMemory();
            if (db != null) db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
