/*
 * Stores recorded songs in the original table, reads them back, and looks up the source audio path
 * in the audios table, all through the inherited db. insert and query() share one column mapping:
 * year is stored in addtime, originalName in songname, and rec_start/rec_total in
 * start_time/total_time. deleteMusic removes the row and then the file at its path.
 */
package com.ralnenix.engine;

import android.database.Cursor;

import com.ralnenix.model.ProgramModel;
import com.ralnenix.utils.Utils;

import java.util.ArrayList;

public class MySongsEngine extends DBEngine
{
	public static void insert(ProgramModel programModel)
	{
		String sql = "insert into original(originid, name , path , addtime , songname ,start_time , total_time) values(?,?,?,?,?,?,?)";
		db.beginTransaction();
		try
		{
			db.execSQL(
			           sql,
			           new String[] {String.valueOf(programModel.id),String.valueOf(programModel.name), programModel.path,String.valueOf(programModel.year), programModel.originalName,
			                   String.valueOf(programModel.rec_start),String.valueOf(programModel.rec_total)});

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			db.setTransactionSuccessful();
			db.endTransaction();
		}

	}

	public ArrayList<ProgramModel> query()
	{
		ArrayList<ProgramModel> lists = new ArrayList<ProgramModel>();

		String sql = "select originid,name,path,addtime,songname,start_time,total_time from original order by addtime desc";
		Cursor c = db.rawQuery(sql, null);

		// Rows come highest addtime first, and checked is reset to false for each one, so a fresh
		// list starts unselected.
		while (c.moveToNext())
		{
			ProgramModel programModel = new ProgramModel();
			programModel.id = c.getString(c.getColumnIndex("originid"));
			programModel.name = c.getString(c.getColumnIndex("name"));
			programModel.path = c.getString(c.getColumnIndex("path"));
			programModel.year = c.getString(c.getColumnIndex("addtime"));
			programModel.originalName = c.getString(c.getColumnIndex("songname"));
			programModel.rec_start = c.getInt(c.getColumnIndex("start_time"));
			programModel.rec_total = c.getInt(c.getColumnIndex("total_time"));
			programModel.checked = false;
			lists.add(programModel);
		}
		c.close();
		return lists;
	}

	public ProgramModel query(ProgramModel programModel)
	{
		// Matches audios.musicid against the program id and copies only the first row's path into
		// originpath; with no match originpath keeps its old value, and the same object is
		// returned either way.
		String sql = "select path from audios where musicid = ?";
		Cursor c = db.rawQuery(sql, new String[] {String.valueOf(programModel.id)});
		if (c.moveToNext())
		{
			programModel.originpath = c.getString(c.getColumnIndex("path"));
		}
		c.close();
		return programModel;
	}

	public boolean deleteMusic(ProgramModel programModel)
	{
		boolean rs = false;
		try
		{

			db.beginTransaction();
			// Rows are matched by path, not id, so every row sharing this path is removed.
			String sql = "delete from original where path= ?";
			// The file is removed after the row, so a failing delete statement keeps both the row
			// and its file and returns false.
			try
			{
				db.execSQL(sql, new String[] {programModel.path});
				db.setTransactionSuccessful();
			}
			finally
			{
				db.endTransaction();
			}
			Utils.deleteFile(programModel.path);
			// Set only after the delete committed and Utils.deleteFile returned without throwing.
			rs = true;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return rs;
	}
}
