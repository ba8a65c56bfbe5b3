/*
 * Background import of records from the old database that WelcomActivity opened. doInBackground
 * first sets that database to version 1, which stops handleMessage from offering the import again.
 * It then copies the file of each old work that is not already stored into the works directory and
 * saves the work. Finally it queues a download for every audio program in the old database. When
 * the work ends, onPostExecute calls navigateNext.
 */
package com.ralnenix.common.activity;

import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.work.WorkDao;
import com.ralnenix.common.work.WorkModel;
import com.ralnenix.common.database.DatabaseQueries;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.BackgroundTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

final class MigrateDataTask extends BackgroundTask {

	final WelcomActivity activity;
	/**
	 * Set to true in the constructor and passed to every downloadModel call.
	 */
	boolean autoDownload;

	public MigrateDataTask(WelcomActivity activity) {
		this.autoDownload = true;
		this.activity = activity;
	}

	// Copies the file into the given directory and returns the new path
	private static String copyFile(String targetDir, String sourcePath) {
		FileInputStream input = null;
		File source = new File(sourcePath);
		// The target is the plain string join of the directory and the file name, so targetDir
		// must end with a separator: "/w/" and "/a/b.mp3" give "/w/b.mp3".
		String targetPath = targetDir + source.getName();
		FileOutputStream output = null;
		try {
			input = new FileInputStream(source);
			output = new FileOutputStream(new File(targetPath));
			byte[] buffer = new byte[10240];

			while (true) {
				int read = input.read(buffer, 0, buffer.length);
				// read returns -1 at end of stream; each pass copies at most 10240 bytes.
				if (read == -1) {
					output.flush();
					break;
				}

				output.write(buffer, 0, read);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any copy error the source path is returned, so the work keeps pointing at its
			// original file; the finally block still runs.
			return sourcePath;
		} finally {
			try {
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return targetPath;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Version 1 keeps handleMessage, which only offers the import at version 0, from offering
		// it on a later start.
		this.activity.oldDatabase.setVersion(1);
		ArrayList existingWorks = WorkDao.loadWorks();
		Iterator workIterator = this.activity.oldWorks.iterator();

		while (true) {
			WorkModel work;
			do {
				if (!workIterator.hasNext()) {
					// The audio programs are read again from the old database before any downloads
					// are queued.
					this.activity.oldPrograms = DatabaseQueries
							.queryAudios(this.activity.oldDatabase);
					Iterator programIterator = this.activity.oldPrograms.iterator();

					while (programIterator.hasNext()) {
						ProgramModel program = (ProgramModel) programIterator.next();
						DownloadController.getInstance(
								this.activity.getApplicationContext())
								.downloadModel(program, this.autoDownload);
					}
					return null;
				}

				work = (WorkModel) workIterator.next();
			} while (existingWorks != null && existingWorks.contains(work));

			// path is replaced with the path of the copy inside worksDir.
			work.path = copyFile(AppSettings.worksDir, work.path);
			WorkDao.saveWork(work);
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		this.activity.navigateNext();
	}
}
