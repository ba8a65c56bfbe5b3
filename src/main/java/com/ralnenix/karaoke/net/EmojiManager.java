/*
 * Downloads, unpacks and lists emoji packs. Each pack is a zip in AppSettings.emojiDirPath named
 * md5Upper of "<id>.zip". Its images are extracted into "<emojiDirPath><id>/" under md5Upper of
 * each entry name, the same names that buildImagePath and buildSmallImagePath compute.
 * downloadEmojiPack asks the server for a pack; EmojiResponseHandler takes the returned url and
 * calls downloadZip, which streams into a .tmp file, renames it when complete and unzips it. The
 * dialog, the cancelled flag and the listener are shared with those callback classes through
 * package-private fields. Recently used packs are type-0 JSON rows in the extrasth table.
 */
package com.ralnenix.karaoke.net;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.model.PropItem;
import com.ralnenix.karaoke.model.ResourceInfo;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DialogManager;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.LoadingDialogManager;
import com.ralnenix.karaoke.utils.Md5Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class EmojiManager extends DBEngine {
    /**
     * Id of the custom-mode entry that loadRecentEmojis appends after the saved rows.
     */
    public static int customModeId = 3;
    /**
     * Set by EmojiCancelListener, reset at the start of each downloadZip, and polled once per
     * 1024-byte read.
     */
    boolean cancelled = false;
    /**
     * EmojiResultCallback calls onComplete on it after a "success" result; it may stay null.
     */
    DownloadListener listener;
    EmojiDownloadTask fetchTask;
    /**
     * A new request replaces this one on each downloadEmojiPack call.
     */
    private NetRequest httpRequest;
    Activity activity;
    /**
     * Shown when the request starts, fed progress by downloadZip and dismissed on the result;
     * cancelling it sets cancelled.
     */
    LoadingDialogManager loadingDialog;
    DialogManager toaster;
    /**
     * Becomes 1 when startFetch runs.
     */
    int fetchState = 0;
    
    public final void setListener(DownloadListener listener) {
    	this.listener=listener;
    }

    /**
     * A plain file at the emoji path is deleted first so mkdir can create the directory; mkdir
     * makes only the last level, so the parent must already exist.
     */
    public EmojiManager(Activity activity) {
        this.activity = activity;
        loadingDialog = new LoadingDialogManager(activity);
        loadingDialog.setCancelListener(new EmojiCancelListener(this));
        toaster = new DialogManager(activity);
	    File dir = new File(AppSettings.emojiDirPath);
	    if(dir.exists() && !dir.isDirectory()) dir.delete();
	    dir.mkdir();
	}
	
	/**
	 * True only for a logged-in user whose recent list contains the id and whose pack zip is on
	 * disk. For example, id 1024 matches the fixed first entry whenever the list loads, so the
	 * result then depends only on whether that zip exists.
	 */
	public static boolean isEmojiAvailable(Context context, int id) {
	    if (!AppSettings.login) {
	        return false;
	    }
	    ArrayList<PropItem> emojiArray = loadRecentEmojis(AppSettings.settingsModel.getUserId(), context);
	    if (emojiArray != null && emojiArray.size() > 0) {
	        for (int i = 0; i < emojiArray.size(); i++) {
	            if(emojiArray.get(i).getId() != id) continue;
	            if(isZipDownloaded(id)) return true;
	        }
    	}
	    return false;
	}
	
	
    /**
     * loadRecentEmojis adds its fixed first entry right after the query, so this is true for any
     * logged-in user whose query succeeds, even with no saved rows.
     */
    public static boolean hasEmojiData(Context context) {
	    boolean flag = false;
	    if (!AppSettings.login) return false;

	    ArrayList<PropItem> emojiArray = loadRecentEmojis(AppSettings.settingsModel.getUserId(), context);
	    if (emojiArray != null && emojiArray.size() > 0) flag = true;
	    
	    return flag;
	}

    /**
     * Checks only that the final file exists; a download in progress is a .tmp file, and
     * downloadZip renames it to this name only after a complete read.
     */
    public static boolean isZipDownloaded(int id) {
        String fileName = AppSettings.emojiDirPath + Md5Utils.md5Upper(id + ".zip");
        return AppUtils.fileExists(fileName);
	}
	

    /**
     * True when the emoji directory exists and lists any entry at all, whether pack zips, .tmp
     * files or extracted folders. A null path or a null listing gives false, and a missing
     * directory is created and reported as false.
     */
    public static boolean hasEmojiFiles() {
    	boolean flag = false;
        
        File originalDir = AppUtils.toFile(AppSettings.emojiDirPath);
        if (originalDir == null) {
	        return flag;
        }
        if (originalDir.exists()) {
	        String names[] = originalDir.list();
	        if (names != null) {
		        if (names.length > 0) flag = true;
		        else flag = false;
	        }
        } else {
        		originalDir.mkdirs();
	        }
    	return flag;
    }
    

    /**
     * Pulls "<type>.gif" and "<type>_small.png" out of the pack into "<emojiDirPath><id>/", where
     * they land at the paths buildImagePath and buildSmallImagePath give. A FileNotFoundException
     * from the archive or an output file starts a fresh download for a PropItem that carries only
     * the id.
     */
    public final void loadEmojiImages(ResourceInfo avatarImage) {
        
        try {
	        String path = AppSettings.emojiDirPath + Md5Utils.md5Upper(avatarImage.getId() + ".zip");
            extractEntry(new File(path), (avatarImage.getType() + ".gif"), AppSettings.emojiDirPath + avatarImage.getId() + "/");
            extractEntry(new File(path), (avatarImage.getType() + "_small.png"), AppSettings.emojiDirPath + avatarImage.getId() + "/");
	        
        } catch (FileNotFoundException e) {
        	PropItem item = new PropItem();
			item.setId(avatarImage.getId());
        	downloadEmojiPack(item);
        } catch (Exception e) {
        	e.printStackTrace();
        }
       
	}

    

    /**
     * Wires the start, resolve and result callbacks to a new request and posts the pack id.
     * EmojiResponseHandler handles the reply and may call downloadZip.
     */
    public final void downloadEmojiPack(PropItem emojiItem) {
        httpRequest = new NetRequest(activity);
        httpRequest.setStartListener(new EmojiProgressCallback(this));
        httpRequest.setResolver(new EmojiResponseHandler(this, emojiItem));
        httpRequest.setResultListener(new EmojiResultCallback(this));
        JsonWrapper params = new JsonWrapper();
        params.putInt("id", emojiItem.getId());
        httpRequest.request(0, "/tlcysns/gift/downEmoji.action", params);
	}
	
    /**
     * Streams the url held in the item's extra field into the hashed zip name plus ".tmp", then
     * renames and unzips it. Returns STATE_SUCESS after a complete, uncancelled read. Returns
     * STATE_STOP when cancelled short of the reported length, or with no length reported, and
     * deletes the .tmp file. Returns STATE_ERROR otherwise; exceptions also delete the .tmp file.
     */
    public final DownloadState downloadZip(PropItem emojiItem) {
        cancelled = false;
        DownloadState state = DownloadState.STATE_ERROR;
        try {
            URL url = new URL(emojiItem.getExtra());
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        	conn.setConnectTimeout(30000);
        	conn.setReadTimeout(30000);
	        // This is the content length, or -1 if unknown; when known, the completeness check
	        // below compares the bytes read against it.
	        int fileSize = conn.getContentLength();
	        InputStream in = conn.getInputStream();
	        File saveFile = new File(AppSettings.emojiDirPath + Md5Utils.md5Upper(emojiItem.getId() + ".zip") + ".tmp");
	        OutputStream out = new FileOutputStream(saveFile);
	        long currentSize = 0;
	        try {
	        		byte buffer[] = new byte[1024];
	            while (!cancelled) {
	                int len = in.read(buffer, 0, 1024);
	                if (len == -1) break;
	                currentSize += len;
	                out.write(buffer, 0, len);
	                // Progress is a percentage of the reported length; for example, 512 of 2048
	                // bytes gives 25. The 100L keeps the multiply in long arithmetic, and the
	                // update is skipped when the length is unknown.
	                if (loadingDialog != null && fileSize > 0) loadingDialog.updateProgress(currentSize * 100L / fileSize);
	            }
	            out.flush();
	            out.close();
	            // A known length must equal the bytes read exactly; with an unknown length (-1),
	            // any uncancelled read to the end of the stream counts as complete.
	            if (currentSize == fileSize || (fileSize < 0 && !cancelled)) {
                    if (!cancelled) {
	            		saveFile.renameTo(new File(AppSettings.emojiDirPath + Md5Utils.md5Upper(emojiItem.getId() + ".zip")));
		            	// unzipPack handles its own exceptions, so the state becomes SUCCESS once
		            	// this point is reached.
		            	unzipPack(emojiItem);
	            		state = DownloadState.STATE_SUCESS;
                    }
                } else if (cancelled) {
	            	if (saveFile.exists()) saveFile.delete();
	            	state = DownloadState.STATE_STOP;
                }
	        } catch (Exception e2) {
	            if (saveFile.exists()) saveFile.delete();
	        }
        } catch (Exception e) {
            e.printStackTrace();
	        File saveFile = new File(AppSettings.emojiDirPath + Md5Utils.md5Upper(emojiItem.getId() + ".zip") + ".tmp");
	        if (saveFile.exists()) saveFile.delete();
	        state = DownloadState.STATE_ERROR;
        }
        return state;
    }
	
    /**
     * Extracts every entry into "<emojiDirPath><id>/"; a FileNotFoundException during extraction
     * requests the pack from the server again.
     */
    public final void unzipPack(PropItem emojiItem) {
        try {
	        unzipAll(new File(AppSettings.emojiDirPath + Md5Utils.md5Upper(emojiItem.getId() + ".zip")), AppSettings.emojiDirPath + emojiItem.getId() + "/");
        } catch (FileNotFoundException fe) {
            downloadEmojiPack(emojiItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds one ResourceInfo per .gif file entry, taking the type from the entry name. For
     * example, "12.gif" gives type 12, title buildImagePath(id, 12) and url
     * buildSmallImagePath(id, 12). A zip that fails to open returns an empty list, and a
     * non-numeric name ends the scan with the items found so far.
     */
    public static ArrayList loadEmojiGroup(int id) {
    	ArrayList emojiItems = new ArrayList();
    	try {
            ZipFile zipFile = new ZipFile(AppSettings.emojiDirPath + Md5Utils.md5Upper(id + ".zip"));
    		Enumeration entries = zipFile.entries();
    		while (entries.hasMoreElements()) {
    			ZipEntry zipEntry = (ZipEntry) entries.nextElement();
    			if (zipEntry.isDirectory()) continue;
    			if (!zipEntry.getName().endsWith(".gif")) continue;
    			ResourceInfo emoji = new ResourceInfo();
    			emoji.setId(id);
    			emoji.setType(Integer.parseInt(zipEntry.getName().replace(".gif", "")));
                emoji.setTitle(buildImagePath(emoji.getId(), emoji.getType()));
                emoji.setUrl(buildSmallImagePath(emoji.getId(), emoji.getType()));
    			emojiItems.add(emoji);
    		}
            zipFile.close();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return emojiItems;
	}
    
    
    /**
     * Alternative path to downloadEmojiPack: sets fetchState to 1 and hands the item to a new
     * EmojiDownloadTask on each call.
     */
    public final void startFetch(PropItem emojiItem) {
        fetchState = 1;
        fetchTask = new EmojiDownloadTask(this);
        fetchTask.execute(emojiItem);
    }

    /**
     * Uses the same MD5-upper naming as the stored files; for example, encodeFileName(id + ".zip")
     * gives a pack's file name without the directory.
     */
    public static String encodeFileName(String name) {
        return Md5Utils.md5Upper(name);
    }

    /**
     * With no '/' in entryName, the result is simply dir/entryName. Otherwise each segment is
     * re-read from its ISO-8859-1 bytes as GB2312 and appended to new File(dir, entryName). mkdirs
     * then creates those directories, and the last segment is appended. A failed decode keeps the
     * raw segment.
     */
    private static File resolveEntryFile(String dir, String entryName) {
    	File file = null;
    	String[] filepart = entryName.split("/");
        
    	file = new File(dir, entryName);
		if(filepart.length>1){
			for (int i = 0; i < filepart.length-1; i++) {
				String path = filepart[i];
				try {
					path = new String(path.getBytes("8859_1"),"GB2312");
				} catch (Exception e) {
					e.printStackTrace();
				}
				file = new File(file,path);
			}
			if (!file.exists()) {
				file.mkdirs();
			}
			String path2 = filepart[filepart.length-1];
			try {
				path2 = new String(path2.getBytes("8859_1"),"GB2312");
			} catch (Exception e) {
				e.printStackTrace();
			}
			file = new File(file, path2);
		}
		return file;
    }

    /**
     * Copies one named entry into descdir under md5Upper of its name. For example, "5.gif" lands
     * where buildImagePath(id, 5) points when descdir is "<emojiDirPath><id>/". A missing entry
     * writes nothing, the result is 0 either way, and I/O errors reach the caller.
     */
    public static int extractEntry(File zipFilePath, String entryName, String descdir) throws IOException {
        //zipFilePath: zip archive
    	File pathFile = new File(descdir);
    	// A file standing where descdir should be is removed so mkdirs can create the directory.
    	if (pathFile.exists() && !pathFile.isDirectory()) pathFile.delete();
    	pathFile.mkdirs();
    	
        ZipFile zip = new ZipFile(zipFilePath);
        ZipEntry entry = zip.getEntry(entryName);
        if(entry!=null){
        	byte data[] = new byte[1024];
        	
            File file = resolveEntryFile(descdir, Md5Utils.md5Upper(entry.getName()));
            OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
            InputStream is = new BufferedInputStream(zip.getInputStream(entry));
    		int count = 0;
        		while ((count = is.read(data, 0, 1024)) != -1) {
        			os.write(data, 0, count);
        		}
            is.close();
            os.close();
        }
        zip.close();
        return 0;
    }
    
    
    /**
     * Writes each file entry through resolveEntryFile, named by md5Upper of its full entry name.
     * Directory entries are made at descdir plus the name, re-read from ISO-8859-1 bytes as
     * GB2312. Errors reach the caller, and the return is always 0.
     */
    private static int unzipAll(File zipFilePath, String descdir) throws IOException {
        //zipFilePath: zip archive
    	File pathFileRoot = new File(descdir);
        if (pathFileRoot.exists() && !pathFileRoot.isDirectory()) pathFileRoot.delete();
        pathFileRoot.mkdirs();
        
        ZipFile zip = new ZipFile(zipFilePath);
        Enumeration entries = zip.entries();
        byte data[] = new byte[1024];
        while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            if (entry.isDirectory()) {
                String dir = descdir + entry.getName();
                dir = new String(dir.getBytes("8859_1"),"GB2312");
                File dirFile = new File(dir);
                dirFile.mkdir();
                continue;
            } else {
	            File file = resolveEntryFile(descdir, Md5Utils.md5Upper(entry.getName()));
	            OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
	            InputStream is = new BufferedInputStream(zip.getInputStream(entry));
	    		int count = 0;
        			while ((count = is.read(data, 0, 1024)) != -1) {
        				os.write(data, 0, count);
        			}
	            is.close();
	            os.close();
            }
        }
        zip.close();
        return 0;
    }

	/**
	 * For example, packetId 4 and id 12 give emojiDirPath + "4/" + md5Upper("12.gif"), where
	 * extraction leaves that image.
	 */
	public static String buildImagePath(int packetId, int id) {
        return AppSettings.emojiDirPath + packetId + "/" + Md5Utils.md5Upper(id + ".gif");
    }
    
	
	/**
	 * Counterpart for the small PNG; for example, packetId 4 and id 12 give emojiDirPath + "4/" +
	 * md5Upper("12_small.png").
	 */
	private static String buildSmallImagePath(int packetId, int id) {
        return AppSettings.emojiDirPath + packetId + "/" + Md5Utils.md5Upper(id + "_small.png");
    }

    /**
     * Takes a comma list of "packId:emojiId" pairs and returns a ResourceInfo for each pair whose
     * pack zip opens with a .gif file as its first entry. A missing or empty zip, a pair without
     * ':' or a non-numeric part just skips that pair.
     */
    public final ArrayList parseEmojiGroups(String emojiString) {
        String emojiArray[] = emojiString.split(",");
		// With more than 24 pairs, the string is cut before the first occurrence of the 25th
		// pair's text and saved as the user's recently used list. For example, 30 distinct pairs
		// keep the first 24, and the comma left at the cut yields no empty element when re-split.
		if (emojiArray.length > 24) {
            int i = emojiString.indexOf(emojiArray[24]);
            String str = emojiString.substring(0, i);
            if (!TextUtils.isEmpty(str)) {
                AppSettings.saveRecentlyUsed(activity, str, "" + AppSettings.settingsModel.getUserId());
                emojiString = str;
                emojiArray = emojiString.split(",");
            }
	    }
	    
		ArrayList resourcePackets = new ArrayList();
    	if(emojiArray.length >0){
    		for (String str : emojiArray) {
    			String packetInfo[] = str.split(":");
    	       	try {
                    ZipFile zipFile = new ZipFile(AppSettings.emojiDirPath + Md5Utils.md5Upper(packetInfo[0] + ".zip"));
		            // Only the archive's first entry is checked.
		            ZipEntry zipEntry = (ZipEntry) zipFile.entries().nextElement();
    	            
                    if (!zipEntry.isDirectory()) {
                        if (zipEntry.getName().endsWith(".gif")) {
                            ResourceInfo emoji = new ResourceInfo();
        					emoji.setId(Integer.valueOf(packetInfo[0]).intValue());
        					emoji.setType(Integer.valueOf(packetInfo[1]).intValue());
        					emoji.setTitle(buildImagePath(emoji.getId(), emoji.getType()));
                            emoji.setUrl(buildSmallImagePath(emoji.getId(), emoji.getType()));
        					resourcePackets.add(emoji);
                        }						
                    }
	                
	    			zipFile.close();
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
        	}
    	}
        return resourcePackets;
    }

    /**
     * Inserts the item as a type-0 extrasth row with its JSON and the current time in
     * milliseconds, unless its id is already in the loaded list. When that list loads, it holds
     * ids 1024 and customModeId, so those are not inserted. Insert errors are ignored.
     */
    public static void addRecentEmoji(int usr_id, PropItem emojiItem, Context context) {
    	boolean isExist = false;
    	ArrayList<PropItem> recently = loadRecentEmojis(usr_id, context);
		for (PropItem item : recently) {
			if (item.getId() == emojiItem.getId()) {
				isExist = true;
				break;
			}
		}
    	if (!isExist) {
    		try {
				String params[] = new String[3];
				params[0] = String.valueOf(usr_id);
				params[1] = emojiItem.toParams().toJsonString();
				params[2] = String.valueOf(System.currentTimeMillis());
	    		database.execSQL("insert into extrasth(userid,type,json,addtime) values(?,0,?,?)", params);
    		} catch (Exception e) {
    		}
    	}
	}

    /**
     * Returns the fixed "recent" entry (id 1024), then the user's saved items by addtime, newest
     * first, then the custom-mode entry; for example, two saved rows give four items. An exception
     * keeps whatever was added so far, so a failed query gives an empty list.
     */
    public static ArrayList loadRecentEmojis(int usr_id, Context context) {
        String params[];
    	Cursor cursor = null;
    	ArrayList<PropItem> emojiItems = new ArrayList<PropItem>();
    	try {
    		String queryString = "select json,addtime from extrasth where type=0 and userid=? order by addtime desc";
    		params = new String[] { String.valueOf(usr_id) };
    		cursor = database.rawQuery(queryString, params);
    		PropItem item = new PropItem();  
            item.setId(1024);  
            item.setName(AppUtils.getResString(context, R.string.other_zuijin));  
            item.setDesc(context.getString(R.string.EmojiZdyEngineMoedeDesc));  
            item.setCount(1);  
			emojiItems.add(item);
			
    		if (cursor.getCount() > 0) {
    			while (cursor.moveToNext()) {
    				String json = cursor.getString(cursor.getColumnIndex("json"));
					item = new PropItem();
					item.parseShopItem(new JsonWrapper(json));
					emojiItems.add(item);
    			}
    		}
    		cursor.close();
    		
			item = new PropItem();
            item.setId(customModeId);
            item.setName(context.getString(R.string.EmojiZdyEngineMoedeName));  
            item.setDesc(context.getString(R.string.EmojiZdyEngineMoedeDesc));  
            item.setCount(1);  
			emojiItems.add(item);
			
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return emojiItems;
	}

}
