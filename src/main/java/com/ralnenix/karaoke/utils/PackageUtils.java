/*
 * Checks whether a package with the given name is installed, asking the application's
 * PackageManager.
 */
package com.ralnenix.karaoke.utils;

import android.content.pm.PackageManager;

import com.ralnenix.kalaok.RalnenixApplication;

public final class PackageUtils {

	
	public static boolean isPackageInstalled( final String packageName ) {

		boolean result = false;

		// Null, empty or whitespace-only names return false without querying.
		if( !( packageName == null || packageName.length() == 0 || packageName.trim().length() == 0 ) ){
			
			final PackageManager pmanager = RalnenixApplication.getInstance().getPackageManager();
			
			try{
				
				pmanager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
				
				// Reached only if getPackageInfo returns; a missing package throws
				// NameNotFoundException and leaves false.
				result = true;
				
			}catch(PackageManager.NameNotFoundException e) {
				
				/**
				 * 未发现对应包名的应用服务
				 */
			}
			
		}
		
		return result;
	}
	
}
