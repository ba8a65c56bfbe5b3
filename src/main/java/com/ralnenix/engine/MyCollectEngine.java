/*
 * Manages the favorites table through the static DBEngine.db handle and looks favorites up in the
 * audios table. getFavorites lists favorite rows oldest first by addtime; addFavorite and delete
 * change one row each and report success as a boolean. find and findCategory both fill a full
 * ProgramModel from an audios row, find only when the id is also in favorites.
 */
package com.ralnenix.engine;

import android.database.Cursor;
import android.database.SQLException;

import com.ralnenix.model.ProgramModel;
import com.ralnenix.utils.Utils;

import java.util.ArrayList;

public class MyCollectEngine {

	/**
	 * A failing query is printed and whatever was read so far is returned, possibly an empty list.
	 */
	public ArrayList<ProgramModel> getFavorites() {
		ArrayList<ProgramModel> models = new ArrayList<ProgramModel>();
		try {
			String sql = "select favoriteid,name,artist,mvsize from favorites order by addtime asc";
			Cursor cursor = DBEngine.db.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					ProgramModel pm = new ProgramModel();
					// Only these four columns are read; other ProgramModel fields keep their
					// defaults.
					pm.id = cursor.getString(cursor.getColumnIndex("favoriteid"));
					pm.name = cursor.getString(cursor.getColumnIndex("name"));
					pm.artist = cursor.getString(cursor.getColumnIndex("artist"));
					pm.mvsize = cursor.getInt(cursor.getColumnIndex("mvsize"));
					models.add(pm);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return models;
	}

	public boolean addFavorite(ProgramModel model) {
		String sql = "insert into favorites(favoriteid,name,artist,mvsize,addtime) values(?,?,?,?,?)";
		boolean rs = false;
		try {
			DBEngine.db.beginTransaction();
			DBEngine.db.execSQL(sql, new String[] { model.id, model.name,
					model.artist, String.valueOf(model.mvsize),
					Utils.returnNowTime() });
			// rs becomes true only when the insert did not throw.
			rs = true;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (DBEngine.db.inTransaction()) {
				DBEngine.db.setTransactionSuccessful();
				DBEngine.db.endTransaction();
			}
		}
		return rs;
	}

	public boolean delete(ProgramModel model) {
		boolean rs = false;
		try {
			DBEngine.db.beginTransaction();
			String sql = "delete from favorites where favoriteid= ?";
			// If execSQL throws, the transaction is rolled back and false is returned.
			DBEngine.db.execSQL(sql, new String[] { model.id });
			DBEngine.db.setTransactionSuccessful();
			rs=true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Ending only when a transaction is open avoids calling endTransaction when
			// beginTransaction itself threw.
			if (DBEngine.db.inTransaction()) {
				DBEngine.db.endTransaction();
			}
		}
		return rs;

	}

	/**
	 * Joins favorites to audios on the id, so a favorite with no audios row gives no match; a new
	 * ProgramModel is returned either way, left with default fields when nothing matched, never
	 * null.
	 */
	public ProgramModel find(ProgramModel model) {
		String sql = "select musicid,audios.name,path,lrcpath,audios.artist,audios.album,style,state,originpath,musicpath,year,audios.mvsize from audios ,favorites where favorites.favoriteid=audios.musicid and favorites.favoriteid=?";
		Cursor cursor = DBEngine.db.rawQuery(sql,
				new String[] { model.id });
		ProgramModel pm = new ProgramModel();

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				pm.id = cursor.getString(cursor.getColumnIndex("musicid"));
				pm.name = cursor.getString(cursor.getColumnIndex("name"));
				pm.path = cursor.getString(cursor.getColumnIndex("path"));
				pm.lrcPath = cursor.getString(cursor.getColumnIndex("lrcpath"));
				pm.artist = cursor.getString(cursor.getColumnIndex("artist"));
				pm.album = cursor.getString(cursor.getColumnIndex("album"));
				pm.style = cursor.getString(cursor.getColumnIndex("style"));
				pm.originpath = cursor.getString(cursor
						.getColumnIndex("originpath"));
				pm.musicpath = cursor.getString(cursor
						.getColumnIndex("musicpath"));
				pm.year = cursor.getString(cursor.getColumnIndex("year"));
				pm.mvsize = cursor.getInt(cursor.getColumnIndex("mvsize"));
				pm.hasMV = (pm.mvsize > 0);
				pm.type = Utils.fileType2Int(Utils.buildFileType(pm.path));
				// checked is cleared on every returned model; the state column is read by the
				// query but not copied.
				pm.checked = false;
			}
		}
		cursor.close();
		return pm;
	}

	/**
	 * Same mapping as find without the favorites join, so any audios row with this id is found.
	 */
	public ProgramModel findCategory(ProgramModel model) {
		String sql = "select musicid,name,path,lrcpath,artist,album,style,state,originpath,musicpath,year,mvsize from audios where musicid=?";
		Cursor cursor = DBEngine.db.rawQuery(sql,
				new String[] { model.id });
		ProgramModel pm = new ProgramModel();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				pm.id = cursor.getString(cursor.getColumnIndex("musicid"));
				pm.name = cursor.getString(cursor.getColumnIndex("name"));
				pm.path = cursor.getString(cursor.getColumnIndex("path"));
				pm.lrcPath = cursor.getString(cursor.getColumnIndex("lrcpath"));
				pm.artist = cursor.getString(cursor.getColumnIndex("artist"));
				pm.album = cursor.getString(cursor.getColumnIndex("album"));
				pm.style = cursor.getString(cursor.getColumnIndex("style"));
				pm.originpath = cursor.getString(cursor
						.getColumnIndex("originpath"));
				pm.musicpath = cursor.getString(cursor
						.getColumnIndex("musicpath"));
				pm.year = cursor.getString(cursor.getColumnIndex("year"));
				pm.mvsize = cursor.getInt(cursor.getColumnIndex("mvsize"));
				pm.hasMV = (pm.mvsize > 0);
				pm.type = Utils.fileType2Int(Utils.buildFileType(pm.path));
				pm.checked = false;
			}
		}
		cursor.close();
		return pm;
	}

}
