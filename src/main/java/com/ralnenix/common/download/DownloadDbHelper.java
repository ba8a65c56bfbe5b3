/*
 * Static helpers read and write the audios table in the database inherited from DBEngine, which
 * holds one row per downloaded program keyed by musicid. createOriginalTable loads all rows into
 * ProgramModel objects. insertAudio adds a row, and updatePaths, updateState, updateStateAndType
 * and resetState rewrite paths and states. delete removes a row together with its files. Every
 * static method does nothing when database is null, and each write runs in its own transaction.
 * updateSingerImages hands a list to SingerImageUpdater on a new thread, which writes through
 * updateSingerImage.
 */
package com.ralnenix.common.download;

import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.karaoke.net.DBEngine;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

public final class DownloadDbHelper extends DBEngine
{
    public static ArrayList createOriginalTable()
    {
        // The list stays empty when database is null, when the table has no rows, or when the
        // query or any column read throws; the exception is swallowed, so callers cannot tell
        // these cases apart.
        ArrayList loccalList = new ArrayList();
        if (database != null)
        {
            try
            {
                Cursor cursor = null;
                // Rows come back ordered by the id column, highest first.
                cursor = database
                        .rawQuery(
                                "select score_url,musicid,down_type,afinish,name,resourcesid,path,lrcpath,artist,state,originpath,musicpath,mvsize,pinyin,islisten,up_type,v_type,state_time,artist_id,artist_type,ismv,ismusic,files_id "
                                        + ",primeId,singer_image from audios  order by id desc",
                                null);

                if (cursor.getCount() > 0)
                {
                    ProgramModel model;

                    while (cursor.moveToNext())
                    {
                        model = new ProgramModel();
                        // primeId is read as an integer and turned into a decimal string for
                        // sourceId.
                        model.sourceId = ("" + cursor.getInt(cursor.getColumnIndex("primeId")));
                        model.id = cursor.getString(cursor
                                .getColumnIndex("musicid"));
                        model.name = cursor.getString(cursor
                                .getColumnIndex("name"));
                        model.songPath = cursor.getString(cursor
                                .getColumnIndex("path"));
                        model.lrcPath = cursor.getString(cursor
                                .getColumnIndex("lrcpath"));
                        model.singer = cursor.getString(cursor
                                .getColumnIndex("artist"));
                        model.playState = cursor.getInt(cursor
                                .getColumnIndex("state"));
                        // Column and field names differ here: down_type fills mode, originpath
                        // fills mvPath, musicpath fills path and mvsize fills onlineSize.
                        // updatePaths writes back using the same pairs.
                        model.mode = cursor.getInt(cursor
                                .getColumnIndex("down_type"));
                        model.mvPath = cursor.getString(cursor
                                .getColumnIndex("originpath"));
                        model.path = cursor.getString(cursor
                                .getColumnIndex("musicpath"));
                        model.onlineSize = cursor.getInt(cursor
                                .getColumnIndex("mvsize"));
                        model.stateTime = cursor.getFloat(cursor
                                .getColumnIndex("state_time"));
                        model.upType = cursor.getInt(cursor
                                .getColumnIndex("up_type"));
                        // pinyin is loaded only for upType 0; other rows leave pindex at the
                        // model's default.
                        if (model.upType == 0)
                        {
                            model.pindex = cursor.getString(cursor
                                    .getColumnIndex("pinyin"));
                        }
                        model.resourcesId = cursor.getString(cursor
                                .getColumnIndex("resourcesid"));
                        model.singerId = cursor.getString(cursor
                                .getColumnIndex("artist_id"));
                        model.isMv = cursor.getInt(cursor
                                .getColumnIndex("ismv"));
                        model.isMusic = cursor.getInt(cursor
                                .getColumnIndex("ismusic"));
                        // Several selected columns, such as score_url, afinish and files_id, are
                        // not copied into the model.
                        model.singerImage = cursor.getString(cursor
                                .getColumnIndex("singer_image"));

                        loccalList.add(model);
                    }
                }

                cursor.close();
            }

            catch (Exception e)
            {

            }

        }
        return loccalList;
    }

    public static void insertAudio(ProgramModel programModel)
    {
        if (database != null)
        {
            try
            {
                database.beginTransaction();
                String imageUrl = programModel.singerImage;
                // For upType 1 or 3 the stored singer_image comes from imageUrl instead of
                // singerImage.
                if ((programModel.upType == 1) || (programModel.upType == 3))
                {
                    imageUrl = programModel.imageUrl;
                }

                String upType = String.valueOf(programModel.upType);
                if (upType == null)
                {
                    upType = "0";
                }
                else
                {
                    upType = String.valueOf(programModel.upType);
                }
                // A program flagged as neither MV nor music is stored as an MV, and isMv is also
                // set to 1 on the caller's model.
                if ((programModel.isMusic == 0)
                        && (programModel.isMv == 0))
                {
                    programModel.isMv = 1;
                }
                // path is inserted as an empty string, and lrcpath, originpath and musicpath are
                // left to their column defaults until updatePaths runs.
                database
                        .execSQL(
                                "insert into audios(musicid,name,path,artist,mvsize,state,pinyin,up_type,state_time,resourcesid,artist_id,ismv,ismusic,down_type,primeId,singer_image) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new String[]{
                                        String.valueOf(programModel.id), programModel.name,
                                        "", programModel.singer,
                                        String.valueOf(programModel.onlineSize),
                                        String.valueOf(programModel.playState),
                                        programModel.pindex, upType,
                                        "" + programModel.stateTime,
                                        programModel.resourcesId,
                                        programModel.singerId,
                                        String.valueOf(programModel.isMv),
                                        String.valueOf(programModel.isMusic),
                                        String.valueOf(programModel.mode),
                                        programModel.sourceId, imageUrl});
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
            finally
            {
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }
    }

    public static void updateSingerImage(String id, String url)
    {
        if (database != null)
        {
            try
            {
                database.beginTransaction();
                // Matches on artist_id, so one call updates every song row of that artist.
                String sql = "update audios set singer_image=?  where artist_id=?";

                database.execSQL(sql, new String[]{url, id});
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }
    }

    public static void resetState(ArrayList downList)
    {
        if (database != null)
        {
            try
            {
                database.beginTransaction();
                // Builds one placeholder per model, joined by ", ", so each id is bound as a
                // parameter. For three models the clause reads "in ( ?, ?, ? )".
                String placeholders = "";
                Object[] ids = new Object[downList.size()];
                for (int i = 0; i < downList.size(); i++)
                {
                    placeholders += "?";
                    ids[i] = ((ProgramModel) downList.get(i)).id;
                    if (i != downList.size() - 1)
                        placeholders += ", ";
                }
                String sql = "update audios set state = 0  where musicid in ( "
                        + placeholders + " )";

                // An empty list gives an empty in list, which SQLite accepts and which matches no
                // row.
                database.execSQL(sql, ids);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }
    }

    public static void delete(ProgramModel programModel)
    {
        // Up to three files are removed (songPath, mvPath and path) before the row; the lyric file
        // at lrcPath stays on disk. A file that fails to delete does not stop the row delete.
        if (database != null && programModel != null)
        {
            // The transaction is marked successful only after the delete statement runs. An
            // exception is not caught here, so it reaches the caller and the row delete is rolled
            // back, but files already removed stay removed.
            database.beginTransaction();
            try
            {
            if (programModel.songPath != null)
            {
                File file = new File(programModel.songPath);
                if (file.exists())
                {
                    file.delete();
                }
            }
            if (programModel.mvPath != null)
            {
                File file = new File(programModel.mvPath);
                if (file.exists())
                {
                    file.delete();
                }
            }
            if (programModel.path != null)
            {
                File file = new File(programModel.path);
                if (file.exists())
                {
                    file.delete();
                }
            }
            database.execSQL("delete from audios where musicid= ? ",
                    new String[]{programModel.id});
            database.setTransactionSuccessful();
            }
            finally
            {
                database.endTransaction();
            }
        }
    }

    public static void updatePaths(ProgramModel programModel)
    {
        if (database != null)
        {
            database.beginTransaction();
            try
            {
                // resourceUrls needs at least four slots; a shorter array or a null one throws,
                // the exception is caught below, and no update runs. Each local name is
                // downloadDir + id + "_" + slot + "." + extension, matching FileDownloader. For
                // example, id 42 with a slot-1 extension of mp3 gives downloadDir + "42_1.mp3".
                if (!TextUtils.isEmpty(programModel.resourceUrls[3]))
                {
                    String songPath = AppSettings.downloadDir
                            + programModel.id
                            + "_"
                            + 3
                            + "."
                            + AppUtils
                            .getFileExtension(programModel.resourceUrls[3]);
                    // songPath from slot 3 is replaced only when the file exists; otherwise its
                    // old value is kept. By contrast, mvPath and path below are cleared to "" when
                    // their files are missing.
                    if (new File(songPath).exists())
                    {
                        programModel.songPath = songPath;
                    }
                }

                if (!TextUtils.isEmpty(programModel.resourceUrls[0]))
                {
                    programModel.mvPath = AppSettings.downloadDir + programModel.id
                            + "_" + 0 + "."
                            + AppUtils.getFileExtension(programModel.resourceUrls[0]);
                    if (!new File(programModel.mvPath).exists())
                    {
                        programModel.mvPath = "";
                    }
                }

                if (!TextUtils.isEmpty(programModel.resourceUrls[1]))
                {
                    programModel.path = AppSettings.downloadDir + programModel.id + "_"
                            + 1 + "."
                            + AppUtils.getFileExtension(programModel.resourceUrls[1]);
                    if (!new File(programModel.path).exists())
                    {
                        programModel.path = "";
                    }
                }

                // lrcPath from slot 2 is rebuilt even when resourceUrls[2] is empty, and it is
                // checked with AppUtils.fileExists rather than File.exists.
                programModel.lrcPath = AppSettings.downloadDir + programModel.id + "_"
                        + 2 + "."
                        + AppUtils.getFileExtension(programModel.resourceUrls[2]);
                if (!AppUtils.fileExists(programModel.lrcPath))
                {
                    programModel.lrcPath = "";
                }

                // The row is matched on both musicid and name, so a model whose name differs from
                // the stored row updates nothing.
                database
                        .execSQL(
                                "update audios set path=?, lrcpath=?,originpath=?,musicpath=?,state=? ,down_type=? where musicid=? and name=?",
                                new String[]{programModel.songPath,
                                        programModel.lrcPath,
                                        programModel.mvPath, programModel.path,
                                        String.valueOf(programModel.playState),
                                        String.valueOf(programModel.mode),
                                        String.valueOf(programModel.id),
                                        programModel.name});
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }
    }

    public static void updateStateAndType(ProgramModel programModel)
    {
        if (database != null)
        {
            try
            {
                database.beginTransaction();
                // Writes playState to state and mode to down_type on every row with this musicid.
                database.execSQL(
                        "update audios set state=? , down_type=?  where musicid=?",
                        new String[]{String.valueOf(programModel.playState),
                                String.valueOf(programModel.mode),
                                String.valueOf(programModel.id)});
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }
    }

    public static void updateState(ProgramModel programModel)
    {
        if (database != null)
        {
            try
            {
                database.beginTransaction();
                database.execSQL("update audios set state=? where musicid=?",
                        new String[]{String.valueOf(programModel.playState),
                                String.valueOf(programModel.id)});
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }
    }

    public final void updateSingerImages(ArrayList items)
    {
        // Returns at once; the rows are written later on a new thread, one statement per item that
        // has a url.
        new Thread(new SingerImageUpdater(this, items)).start();
    }
}
