package com.ralnenix.common.notification;

import android.database.Cursor;

import com.ralnenix.karaoke.net.DBEngine;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

/**
 * 私信的DB访问类
 */
public final class NotificationDatabase extends DBEngine
{

    /**
     * Each user has a separate table, notification<userId>. userId 0 returns an empty list without
     * touching the database. Rows come newest first by updatetime.
     */
    public static ArrayList queryNotifications(int userId)
    {
        ArrayList arrayList = new ArrayList();
        if (userId == 0)
        {
            return arrayList;
        }
        Cursor cursor = null;
        try
        {
            String sql = "select userid, isGroup, nickname, headimage, updatetime, lastmsg, unread, news from notification"
                    + userId + " order by updatetime desc";

            cursor = database.rawQuery(sql, null);
            if (cursor.getCount() > 0)
            {
                while (cursor.moveToNext())
                {
                    JsonWrapper wrapper = new JsonWrapper((byte) 0);
                    int uid = cursor.getInt(cursor.getColumnIndex("userid"));
                    String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                    String headImage = cursor.getString(cursor.getColumnIndex("headimage"));
                    String updateTime = cursor.getString(cursor.getColumnIndex("updatetime"));
                    String lastMsg = cursor.getString(cursor.getColumnIndex("lastmsg"));
                    int unread = cursor.getInt(cursor.getColumnIndex("unread"));
                    String news = cursor.getString(cursor.getColumnIndex("news"));
                    int isGroup = cursor.getInt(cursor.getColumnIndex("isGroup"));

                    wrapper.putInt("userid", uid);
                    wrapper.putObject("nickname", nickname);
                    wrapper.putObject("headimage", headImage);
                    wrapper.putObject("updatetime", updateTime);
                    wrapper.putObject("lastmsg", lastMsg);
                    wrapper.putInt("unread", unread);
                    wrapper.putObject("news", news);
                    wrapper.putInt("isGroup", isGroup);

                    arrayList.add(wrapper);
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure, such as a missing table, triggers createTable so a later query can
            // succeed. This call still returns whatever rows were read before the failure, usually
            // none.
            createTable(userId);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Deletes the conversation for hyuid from the user's table. Errors are ignored, and the method
     * returns without a result.
     */
    public static void deleteByUser(int userId, int hyuid)
    {
        if (database == null)
        {
            return;
        }
        try
        {
            database.beginTransaction();
            try
            {
                AppLogger.log("%s---------------%s", userId, hyuid);
                String sql = "delete from notification" + userId + "  where userid= ? ";
                database.execSQL(sql, new String[]{hyuid+""});
                database.setTransactionSuccessful();
            }
            finally
            {
                database.endTransaction();
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Upsert keyed on userid: count existing rows, then update all matches or insert one. unread
     * and isGroup are bound as text, and SQLite's INTEGER affinity stores them as numbers.
     */
    public static void saveNotification(int userId, int isGroup, int uid, String nickname, String headImage, String updatetime, String lastmsg,
            int unread, String news)
    {
        if (database == null)
        {
            return;
        }

        boolean inTransaction = false;
        try
        {
            String query = "select id from notification" + userId + " where userid = " + uid;
            Cursor cursor = database.rawQuery(query, null);
            int count = cursor.getCount();
            cursor.close();

            String sql;
            AppLogger.log("NotificationDBEngine beginTransaction");
            database.beginTransaction();
            inTransaction = true;
            if (count > 0)
            {
                sql = "update notification" + userId + " set nickname = ?, headimage = ?, updatetime = ?, lastmsg = ?, unread = ?, news = ?, isGroup = ?"
                        + " where userid = " + uid;
                database.execSQL(sql, new Object[]{nickname, headImage, updatetime, lastmsg, "" + unread, news, "" + isGroup});
            }
            else
            {
                sql = "insert into notification" + userId
                        + " (userid, nickname, headimage, updatetime, lastmsg, unread, news, isGroup) values(?, ?, ?, ?, ?, ?, ?, ?)";
                database.execSQL(sql, new String[]{"" + uid, nickname, headImage, updatetime, lastmsg, "" + unread, news, "" + isGroup});
            }
            AppLogger.log("NotificationDBEngine end");

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (inTransaction)
            {
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }
    }

    /**
     * Resets unread to 0 for one conversation; the quoted '0' becomes an integer through column
     * affinity.
     */
    public static void markAsRead(int userId, int uid)
    {
        if (database == null)
        {
            return;
        }
        try
        {
            database.beginTransaction();

            String sql = "update notification" + userId + " set unread = '0' where userid = " + uid;
            database.execSQL(sql, new Object[0]);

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

    /**
     * Creates notification<userId>. Returns false when execSQL fails, typically because the table
     * already exists.
     */
    private static boolean createTable(int userId)
    {
        String tableName = "notification" + userId;
        String str = "CREATE TABLE " + tableName
                + " ( id INTEGER PRIMARY KEY autoincrement , msgid INTEGER, userid INTEGER, nickname TEXT, headimage TEXT, updatetime TEXT, lastmsg TEXT, unread INTEGER, news TEXT, isGroup INTEGER);";
        boolean success = true;
        try
        {
            database.execSQL(str);
            AppLogger.logWithTag(tag, "DBEngine Create Table original ok");
        }
        catch (Exception e)
        {
            success = false;
            AppLogger.logWithTag(tag, "DBEngine Create Table original err,table exists." + e.getMessage());
        }
        return success;
    }

}
