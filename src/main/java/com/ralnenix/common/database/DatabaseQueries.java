/*
 * Reads two SQLite tables into lists of model objects: the original table into WorkModel objects
 * and the audios table into ProgramModel objects. Both methods follow one pattern: run a fixed raw
 * SQL query, create one new model per cursor row, fill it column by column, and return the list
 * even on failure. A null database gives an empty list. Any exception is printed, and the rows
 * already added are kept.
 */
package com.ralnenix.common.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.work.WorkModel;

import java.util.ArrayList;

public final class DatabaseQueries {
    /**
     * Returns one WorkModel per row of original, newest addtime first, as a raw ArrayList that
     * callers must cast.
     */
    public static ArrayList queryWorks(SQLiteDatabase db) {
        String str = "select id,originid,down_id,up_resourcesid,name,path,addtime,url,songname,start_time,total_time,v_type,state,artist,up_type,artist_id,artist_type,songs_cover_url from original order by addtime desc";
        ArrayList arrayList = new ArrayList();
        if (db != null) {
            try {
                Cursor query = db.rawQuery(str, (String[]) null);
                if (query.getCount() > 0) {
                    while (query.moveToNext()) {
                        WorkModel workModel = new WorkModel();
                        workModel.id = query.getString(query.getColumnIndex("id"));
                        workModel.originId = query.getString(query.getColumnIndex("originid"));
                        // start_time and total_time are read as ints, while addtime is kept as the
                        // stored string.
                        workModel.startTime = query.getInt(query.getColumnIndex("start_time"));
                        workModel.totalTime = query.getInt(query.getColumnIndex("total_time"));
                        workModel.name = query.getString(query.getColumnIndex("name"));
                        workModel.artist = query.getString(query.getColumnIndex("artist"));
                        workModel.artistType = query.getString(query.getColumnIndex("artist_type"));
                        workModel.artistId = query.getString(query.getColumnIndex("artist_id"));
                        workModel.downId = query.getString(query.getColumnIndex("down_id"));
                        // v_type maps 0 to video and 1 to audio; every other value, for example 2
                        // or -1, becomes cameravideo.
                        int i = query.getInt(query.getColumnIndex("v_type"));
                        if (i == 0) {
                            workModel.type = "video";
                        } else if (i == 1) {
                            workModel.type = "audio";
                        } else {
                            workModel.type = "cameravideo";
                        }
                        workModel.coverUrl = query.getString(query.getColumnIndex("songs_cover_url"));
                        workModel.upType = query.getInt(query.getColumnIndex("up_type"));
                        workModel.upResourcesId = query.getString(query.getColumnIndex("up_resourcesid"));
                        workModel.addTime = query.getString(query.getColumnIndex("addtime"));
                        workModel.path = query.getString(query.getColumnIndex("path"));
                        arrayList.add(workModel);
                    }
                }
                query.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Returns one ProgramModel per audios row, highest id first; id is used only for ordering and
     * is not copied into the model.
     */
    public static ArrayList queryAudios(SQLiteDatabase db) {
        String str = "select score_url,musicid,down_type,afinish,name,resourcesid,path,lrcpath,artist,state,originpath,musicpath,mvsize,pinyin,islisten,up_type,v_type,state_time,artist_id,artist_type,ismv,ismusic,files_id ,primeId,singer_image from audios  order by id desc";
        ArrayList arrayList = new ArrayList();
        if (db != null) {
            try {
                Cursor query = db.rawQuery(str, (String[]) null);
                if (query.getCount() > 0) {
                    while (query.moveToNext()) {
                        ProgramModel programModel = new ProgramModel();
                        // primeId is read as an int and turned into text, so 42 becomes "42".
                        programModel.sourceId = "" + query.getInt(query.getColumnIndex("primeId"));
                        programModel.id = query.getString(query.getColumnIndex("musicid"));
                        programModel.name = query.getString(query.getColumnIndex("name"));
                        programModel.songPath = query.getString(query.getColumnIndex("path"));
                        programModel.lrcPath = query.getString(query.getColumnIndex("lrcpath"));
                        programModel.singer = query.getString(query.getColumnIndex("artist"));
                        // Every loaded model starts with playState -2, whatever the stored state
                        // column holds.
                        programModel.playState = -2;
                        programModel.mode = query.getInt(query.getColumnIndex("down_type"));
                        // originpath fills mvPath and musicpath fills path, while the path column
                        // goes to songPath.
                        programModel.mvPath = query.getString(query.getColumnIndex("originpath"));
                        programModel.path = query.getString(query.getColumnIndex("musicpath"));
                        programModel.onlineSize = query.getInt(query.getColumnIndex("mvsize"));
                        programModel.stateTime = query.getFloat(query.getColumnIndex("state_time"));
                        programModel.upType = query.getInt(query.getColumnIndex("up_type"));
                        // pindex is filled only when up_type is 0; for any other value this method
                        // leaves it untouched.
                        if (programModel.upType == 0) {
                            programModel.pindex = query.getString(query.getColumnIndex("pinyin"));
                        }
                        programModel.resourcesId = query.getString(query.getColumnIndex("resourcesid"));
                        programModel.isMv = query.getInt(query.getColumnIndex("ismv"));
                        programModel.singerId = query.getString(query.getColumnIndex("artist_id"));
                        programModel.isMusic = query.getInt(query.getColumnIndex("ismusic"));
                        programModel.singerImage = query.getString(query.getColumnIndex("singer_image"));
                        arrayList.add(programModel);
                    }
                }
                query.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }
}
