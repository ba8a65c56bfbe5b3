/*
 * Reads and writes rows of the audios table through the db handle inherited from DBEngine, and
 * deletes the song files those rows name. save inserts a row with state 2 and the type string in
 * path; onDownOver later replaces path with the downloaded file paths and sets state -1;
 * updateDatabaseForStop and updateDatabaseForStart set state to 0 or 2. querylist and
 * getProgramModel map rows to ProgramModel the same way, deriving hasMV from mvsize above 0 and
 * type from the file type of path.
 */
package com.ralnenix.engine;

import android.database.Cursor;
import android.database.SQLException;

import com.ralnenix.kalaok.Configs;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class MyAccompanyEngine extends DBEngine {

	/**
	 * Returns every row, highest id first; an empty table gives an empty list.
	 */
	public ArrayList<ProgramModel> querylist() {
		ArrayList<ProgramModel> lists = new ArrayList<ProgramModel>();
		String sql = "select musicid,name,path,lrcpath,artist,album,style,state,originpath,musicpath,year,mvsize from audios  order by id desc";
		Cursor cursor = db.rawQuery(sql, null);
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
				lm.state = cursor.getInt(cursor.getColumnIndex("state"));
				lm.originpath = cursor.getString(cursor
						.getColumnIndex("originpath"));
				lm.musicpath = cursor.getString(cursor
						.getColumnIndex("musicpath"));
				lm.year = cursor.getString(cursor.getColumnIndex("year"));
				lm.mvsize = cursor.getInt(cursor.getColumnIndex("mvsize"));
				// hasMV and type are derived here rather than read from their own columns.
				lm.hasMV = (lm.mvsize > 0);
				lm.type = Utils.fileType2Int(Utils.buildFileType(lm.path));
				lists.add(lm);
			}
		}
		cursor.close();
		return lists;
	}

	public void delete(ProgramModel model) {
		try {
			this.db.beginTransaction();
			String sql = "delete from audios where musicid= ?";
			// The row is deleted first; the files are deleted only after the transaction has ended
			// without an exception.
			try {
				this.db.execSQL(sql, new String[] { model.id });
				this.db.setTransactionSuccessful();
			} finally {
				this.db.endTransaction();
			}
			// The files are taken from the passed model, not from the deleted row, so its paths
			// must be filled in.
			Utils.deleteFile(model.path);
			Utils.deleteFile(model.originpath);
			Utils.deleteFile(model.musicpath);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void save(ProgramModel pm) {
		try {
			// The path column receives the type string from Utils.fileInt2Type, and onDownOver
			// matches on that same value, so a saved row stays updatable until its download is
			// recorded.
			String sql = "insert into audios(musicid,name,path,artist,album,mvsize,state) values(?,?,?,?,?,?,2)";
			this.db.beginTransaction();
			this.db.execSQL(sql, new String[] { String.valueOf(pm.id), pm.name,
					Utils.fileInt2Type(pm.type), pm.artist, pm.album,
					String.valueOf(pm.mvsize) });
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			this.db.setTransactionSuccessful();
			this.db.endTransaction();
		}

	}

	public void onDownOver(ProgramModel model) {
		// The lyrics path is kept only if that file exists; otherwise an empty string is stored.
		String lrcPath = Configs.tlcyLrcPath + model.id + "."
				+ Utils.buildFileType(model.lrcUrl);
		String originpath = null;
		String musicpath = null;
		if (Utils.isFileExist(lrcPath) == false) {
			lrcPath = "";
		}
		this.db.beginTransaction();
		// The where clause requires path to still equal the type string written by save, so a row
		// already given real paths is not matched again.
		String update = "update audios set path=?, lrcpath=?,originpath=?,musicpath=?,style=?,year=?,state=-1 where musicid=? and path=?";
		try {
			String path;
			// Type 3 has three files, id_0, id_1 and id_2, stored as path, originpath and
			// musicpath, so model.url needs three entries; if id_0 is missing, path keeps the type
			// string. Other types have one file, id.ext, and leave originpath and musicpath null.
			if (model.type == 3) {
				path = Configs.tlcyMusicPath + model.id + "_0."
						+ Utils.buildFileType(model.url[0]);
				if (Utils.isFileExist(path) == false) {
					path = Utils.fileInt2Type(3);
				}
				originpath = Configs.tlcyMusicPath + model.id + "_1."
						+ Utils.buildFileType(model.url[1]);
				musicpath = Configs.tlcyMusicPath + model.id + "_2."
						+ Utils.buildFileType(model.url[2]);
			} else {
				path = Configs.tlcyMusicPath + model.id + "."
						+ Utils.buildFileType(model.url[0]);
			}
			this.db.execSQL(update, new String[] { path, lrcPath, originpath,
					musicpath, model.style, model.year,
					String.valueOf(model.id), Utils.fileInt2Type(model.type) });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.db.setTransactionSuccessful();
			this.db.endTransaction();
		}
	}

	public void updateDatabaseForStop(ProgramModel model) {
		try {
			this.db.beginTransaction();
			// State 0 for this id; updateDatabaseForStart puts back state 2, the value save
			// inserts.
			String update = "update audios set state=0 where musicid=?";
			this.db.execSQL(update, new String[] { String.valueOf(model.id) });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.db.setTransactionSuccessful();
			this.db.endTransaction();
		}
	}

	public void updateDatabaseForStart(ProgramModel model) {
		try {
			this.db.beginTransaction();
			String update = "update audios set state=2 where musicid=?";
			this.db.execSQL(update, new String[] { String.valueOf(model.id) });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.db.setTransactionSuccessful();
			this.db.endTransaction();
		}
	}

	/**
	 * Returns null when no row has this id; only model.id is used for the lookup.
	 */
	public ProgramModel getProgramModel(ProgramModel model) {
		String sql = "select musicid,name,path,lrcpath,artist,album,style,state,originpath,musicpath,year,mvsize from audios  where musicid=?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(model.id) });
		ProgramModel lm = null;
		if (cursor.getCount() >= 1) {
			while (cursor.moveToNext()) {
				lm = new ProgramModel();
				lm.id = cursor.getString(cursor.getColumnIndex("musicid"));
				lm.name = cursor.getString(cursor.getColumnIndex("name"));
				lm.path = cursor.getString(cursor.getColumnIndex("path"));
				lm.lrcPath = cursor.getString(cursor.getColumnIndex("lrcpath"));
				lm.artist = cursor.getString(cursor.getColumnIndex("artist"));
				lm.album = cursor.getString(cursor.getColumnIndex("album"));
				lm.style = cursor.getString(cursor.getColumnIndex("style"));
				lm.state = cursor.getInt(cursor.getColumnIndex("state"));
				lm.originpath = cursor.getString(cursor
						.getColumnIndex("originpath"));
				lm.musicpath = cursor.getString(cursor
						.getColumnIndex("musicpath"));
				lm.year = cursor.getString(cursor.getColumnIndex("year"));
				lm.mvsize = cursor.getInt(cursor.getColumnIndex("mvsize"));
				lm.hasMV = (lm.mvsize > 0);
				lm.type = Utils.fileType2Int(Utils.buildFileType(lm.path));
			}
		}
		cursor.close();
		return lm;
	}

	public void delFileDowning(ProgramModel pm) {
		// Deletes the partial file id_type.tmp and the id_0 and id_1 files built from url[0] and
		// url[1], so url needs at least two entries; absent files are skipped.
		File fileDowning = new File(Configs.tlcyMusicPath + pm.id + "_"
				+ pm.type + ".tmp");
		if (fileDowning.exists()) {
			fileDowning.delete();
		}
		File fileOne = new File(Configs.tlcyMusicPath + pm.id + "_0"
				+ "." + Utils.buildFileType(pm.url[0]));
		if (fileOne.exists()) {
			fileOne.delete();
		}
		File fileTwo = new File(Configs.tlcyMusicPath + pm.id + "_1"
				+ "." + Utils.buildFileType(pm.url[1]));
		if (fileTwo.exists()) {
			fileTwo.delete();
		}
	}
}
