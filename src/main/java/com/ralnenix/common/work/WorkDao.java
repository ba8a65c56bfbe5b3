/*
 * Maps rows of the original table in the shared DBEngine database to WorkModel objects and back,
 * covering load, insert, cover update and delete. Each method returns early, or returns an empty
 * or false result, when the database field is null. The v_type column is loaded as 0 to "video", 1
 * to "audio" and any other value to "cameravideo", and saveWork writes the same mapping back, so a
 * saved type survives a reload. After inserting, saveWork looks the row up by path to fill in the
 * model's generated id.
 */
package com.ralnenix.common.work;

import android.database.Cursor;

import com.ralnenix.karaoke.net.DBEngine;
import com.ralnenix.karaoke.utils.AppUtils;

import java.util.ArrayList;

public final class WorkDao extends DBEngine {
    /**
     * Returns works newest first, ordered by addtime; if any exception occurs, it returns the rows
     * collected so far, which may be none.
     */
    public static ArrayList loadWorks() {
        ArrayList<WorkModel> data = new ArrayList();
        if (database == null)
            return data;
        try {
            Cursor cursor = database.rawQuery("select id, originid, start_time, total_time, name, v_type, songs_cover_url, up_type, up_resourcesid, addtime, path from original order by addtime desc", null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    WorkModel model = new WorkModel();
                    model.id = cursor.getString(cursor.getColumnIndex("id"));
                    model.originId = cursor.getString(cursor.getColumnIndex("originid"));
                    // start_time and total_time are read as ints here, while the parcel creator
                    // reads these fields as floats.
                    model.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
                    model.totalTime = cursor.getInt(cursor.getColumnIndex("total_time"));
                    model.name = cursor.getString(cursor.getColumnIndex("name"));
                    // For example, a v_type of 2 or 7 both load as "cameravideo", and saveWork
                    // then stores them as 2.
                    int vType = cursor.getInt(cursor.getColumnIndex("v_type"));
                    if (vType == 0) {
                        model.type = "video";
                    } else if (vType == 1) {
                        model.type = "audio";
                    } else {
                        model.type = "cameravideo";
                    }
                    model.coverUrl = cursor.getString(cursor.getColumnIndex("songs_cover_url"));
                    model.upType = cursor.getInt(cursor.getColumnIndex("up_type"));
                    model.upResourcesId = cursor.getString(cursor.getColumnIndex("up_resourcesid"));
                    model.addTime = cursor.getString(cursor.getColumnIndex("addtime"));
                    model.path = cursor.getString(cursor.getColumnIndex("path"));
                    data.add(model);
                }
            }
            cursor.close();
            return data;
        } catch (Exception e) {
            return data;
        }
    }

    public static void saveWork(WorkModel model) {
        if (database == null)
            return;
        database.beginTransaction();
        try {
            int k = 0;
            // A null type throws here; the exception is printed by the catch block, so no row is
            // inserted.
            if (model.type.equals("video")) {
                k = 0;
            } else if (model.type.equals("audio")) {
                k = 1;
            } else {
                k = 2;
            }
            String vType = String.valueOf(k);
            // The values bind in the order of the column list below. The name is bound twice, to
            // name and songname, and state is fixed at "-1". Artist, down_id, artist_id and
            // artist_type get empty strings. A null originId becomes the text "null" through
            // String.valueOf.
            String[] args = new String[]{
                    String.valueOf(model.originId),
                    model.name,
                    model.path,
                    model.addTime,
                    model.name,
                    String.valueOf(model.startTime),
                    String.valueOf(model.totalTime),
                    vType,
                    "-1",
                    "",
                    String.valueOf(model.upType),
                    String.valueOf(""),
                    model.upResourcesId,
                    "",
                    String.valueOf(""),
                    model.coverUrl
            };
            database.execSQL("insert into original(originid, name , path , addtime , songname ,start_time , total_time ,v_type,state,artist,up_type,down_id,up_resourcesid,artist_id,artist_type,songs_cover_url) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", args);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        try {
            // The id is taken from the first row whose path matches, so when paths are duplicated
            // the model may get another row's id; any exception leaves model.id unchanged.
            Cursor cursor = database.rawQuery("select id from original where path = ?", new String[]{model.path});
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                model.id = cursor.getString(cursor.getColumnIndex("id"));
            }
            cursor.close();
        } catch (Exception exception) {
        }
    }

    public static void updateCoverUrl(WorkModel model) {
        if (database == null)
            return;
        database.beginTransaction();
        try {
            // String.valueOf stores a null coverUrl as the text "null"; the row is matched by
            // model.id, so the model must already have been saved or loaded.
            String[] args = new String[]{
                    String.valueOf(model.coverUrl),
                    model.id
            };
            database.execSQL("update original set songs_cover_url=? where id=?", args);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Returns true only when both the file deletion at model.path and the row delete by id finish
     * without throwing; it returns false when the database is null or either step throws.
     */
    public static boolean deleteWork(WorkModel model) {
        boolean flag = false;
        if (database != null) {
            try {
                database.beginTransaction();
                AppUtils.deleteFile(model.path);
                database.execSQL("delete from original where id=?", new String[]{model.id});
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return flag;
    }
}
