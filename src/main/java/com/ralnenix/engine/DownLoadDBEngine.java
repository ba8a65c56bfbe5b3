/*
 * Keeps the audios download list in the database opened by DBEngine: save queues songs as pending
 * rows (state 0) and getdownloadlist reads them back. onDownOver fills in file paths and marks a
 * row done (state 1), querylist reads finished rows, and delete removes checked songs' rows and
 * files. While a row is pending, its path column holds the type string from Utils.fileInt2Type,
 * which the update and delete statements match on.
 */
package com.ralnenix.engine;

import android.database.Cursor;
import android.database.SQLException;

import com.ralnenix.kalaok.Configs;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownLoadDBEngine extends DBEngine
{

    public void save(List<ProgramModel> models)
    {
        // Rows start at state 0; the path column gets the song's type string, not a file path.
        String sql = "insert into audios(musicid,name,path,artist,album,mvsize,state) "
                + "values(?,?,?,?,?,?,0)";
        db.beginTransaction();
        try {
            ProgramModel dm;
            for (int i = 0; i < models.size(); i++) {
                dm = models.get(i);
                // The sixth value is dm.duration stored in the mvsize column; getdownloadlist
                // copies it back into duration for type 3.
                db.execSQL(sql, new String[] { String.valueOf(dm.id),
                        dm.name, Utils.fileInt2Type(dm.type),
                        dm.artist, dm.album,
                        String.valueOf(dm.duration) });

            }
        } catch (SQLException e) {
            e.printStackTrace();

        } finally {
            // The transaction is marked successful in finally, so rows inserted before a failing
            // one are kept.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public ArrayList<ProgramModel> getdownloadlist()
    {
        ArrayList<ProgramModel> downmodels = new ArrayList<ProgramModel>();
        Cursor cursor = null;
        try {
            String sql = "select musicid,name,path,artist,album,mvsize from audios where state=0 order by id asc";
            cursor = db.rawQuery(sql, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ProgramModel lm = new ProgramModel();
                    lm.id = cursor.getString(cursor.getColumnIndex("musicid"));
                    lm.name = cursor.getString(cursor.getColumnIndex("name"));
                    lm.path = cursor.getString(cursor.getColumnIndex("path"));

                    lm.artist = cursor.getString(cursor
                            .getColumnIndex("artist"));
                    lm.album = cursor.getString(cursor.getColumnIndex("album"));
                    lm.mvsize = cursor.getInt(cursor.getColumnIndex("mvsize"));

                    // Pending rows store the type string itself in path, so it is converted
                    // directly, unlike in querylist.
                    lm.type = Utils.fileType2Int(lm.path);
                    if (lm.type == 3) {
                        lm.duration = lm.mvsize;
                    }
                    
                    if(lm.mvsize >0){
                        lm.hasMV = true;
                    }else{
                        lm.hasMV = false;
                    }

                    lm.checked = false;

                    downmodels.add(lm);

                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downmodels;
    }

    public ArrayList<ProgramModel> querylist()
    {
        ArrayList<ProgramModel> lists = new ArrayList<ProgramModel>();
        Cursor cursor = null;

        String sql = "select musicid,name,path,lrcpath,artist,album,style,"
                + "state,originpath,musicpath,year,mvsize from audios where state>0 order by id desc";

        cursor = db.rawQuery(sql, null);

        if (cursor.getCount() >= 1) {
            while (cursor.moveToNext()) {
                ProgramModel lm = new ProgramModel();
                lm.id = cursor.getString(cursor.getColumnIndex("musicid"));
                lm.name = cursor.getString(cursor.getColumnIndex("name"));
                lm.path = cursor.getString(cursor.getColumnIndex("path"));
                lm.lrcPath = cursor.getString(cursor.getColumnIndex("lrcpath"));
                lm.artist = cursor.getString(cursor.getColumnIndex("artist"));
                lm.album = cursor.getString(cursor.getColumnIndex("album"));
                lm.style = cursor.getString(cursor.getColumnIndex("style"));
                lm.originpath = cursor.getString(cursor
                        .getColumnIndex("originpath"));
                lm.musicpath = cursor
                        .getString(cursor.getColumnIndex("musicpath"));
                lm.year = cursor.getString(cursor.getColumnIndex("year"));
                lm.mvsize = cursor.getInt(cursor.getColumnIndex("mvsize"));
                if(lm.mvsize > 0){
                    lm.hasMV = true;
                }else{
                    lm.hasMV = false;
                }
                
                // Finished rows hold a real file path, so the file type is taken from the path
                // before it is converted to a type number.
                lm.type = Utils.fileType2Int(Utils.buildFileType(lm.path));
                lm.checked = false;
                lists.add(lm);

            }
        }
        cursor.close();

        return lists;

    }

    public void onSaveCovers(String id, ArrayList<String> paths)
    {
        // Writes one covers row per path, all with the same id.
        String sql = "insert into covers(id,url) values(?,?)";
        db.beginTransaction();
        try {
            String path;
            for (int i = 0; i < paths.size(); i++) {
                path = paths.get(i);
                db.execSQL(sql, new String[] { id, path });

            }
        } catch (SQLException e) {
            e.printStackTrace();

        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public void delete(ArrayList<ProgramModel> list)
    {
        db.beginTransaction();
        String sql = "delete from audios where musicid= ? and path = ?";
        // Walks the list backwards so that removing an entry does not shift the ones still to be
        // visited.
        for (int i = list.size() - 1; i >= 0; i--) {
            ProgramModel m = list.get(i);
            if (m.checked) {
                // Removes the partial download file named id_type.tmp, for example 42_3.tmp for id
                // 42 and type 3.
                File file = new File(Configs.tlcyMusicPath + m.id + "_"
                        + m.type + ".tmp");
                if (file.exists()) {
                    file.delete();
                }

                // Type 3 songs also have part files _0.mp3 and _1.mp3, which are deleted if
                // present.
                if (m.type == 3) {
                    File mp3File0 = new File(Configs.tlcyMusicPath + m.id
                            + "_0.mp3");
                    if (mp3File0.exists()) {
                        mp3File0.delete();
                    }
                    File mp3File1 = new File(Configs.tlcyMusicPath + m.id
                            + "_1.mp3");
                    if (mp3File1.exists()) {
                        mp3File1.delete();
                    }
                }

                // Matches by the type string, so it hits rows whose path still holds that string,
                // as pending rows do.
                db.execSQL(sql, new String[] { m.id,
                        Utils.fileInt2Type(m.type) });
                // The model is also removed from the caller's list, and the caller sees this after
                // return.
                list.remove(m);

            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public void onDownOver(ProgramModel model)
    {
        // The lyric path is kept only if that file exists; otherwise an empty string is stored.
        String lrcpath = Configs.tlcyLrcPath + model.id + "."
                + Utils.buildFileType(model.lrcUrl);
        if (!Utils.isFileExist(lrcpath)) {
            lrcpath = "";
        }

        db.beginTransaction();
        String sql = "update audios set path=?, lrcpath=?,originpath=?,musicpath=?,style=?,year=?,state=1 where musicid=? and path=?";

        String path;
        String originpath = null, musicpath = null;
        try {
            if (model.type == 3) {
                // Type 3 stores three parts: _0 as path, _1 as originpath and _2 as musicpath,
                // each with the extension of the matching url entry.
                path = Configs.tlcyMusicPath + model.id + "_0."
                        + Utils.buildFileType(model.url[0]);
                if (!Utils.isFileExist(path)) {
                    // If the _0 file is missing, path keeps the type string, so the row still
                    // matches later updates and deletes by type.
                    path = Utils.fileInt2Type(3);
                }
                originpath = Configs.tlcyMusicPath + model.id + "_1."
                        + Utils.buildFileType(model.url[1]);
                musicpath = Configs.tlcyMusicPath + model.id + "_2."
                        + Utils.buildFileType(model.url[2]);
            } else {
                // Other types have a single file named id.ext and leave originpath and musicpath
                // null.
                path = Configs.tlcyMusicPath + model.id + "."
                        + Utils.buildFileType(model.url[0]);
            }
            // The WHERE clause uses the type string that save stored in path; once updated, the
            // row holds the real path and state 1.
            db.execSQL(sql, new String[] { path, lrcpath, originpath, musicpath,
                    model.style, model.year, String.valueOf(model.id),
                    Utils.fileInt2Type(model.type) });

        } catch (Exception ee) {
            ee.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

}
