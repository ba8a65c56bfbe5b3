/*
 * Stores strings in one SharedPreferences file. getInstance keeps the context and file name in
 * static fields on its first call only, and the static getValue and saveValue rely on them, so
 * getInstance must run first.
 */
package com.calmeto.android.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {
	private static PreferenceHelper instance = null;
	private static Context context = null;
	private static String prefsName = null;
	
	private PreferenceHelper(Context context, String preferenceName){
		this.context = context;
		this.prefsName = preferenceName;
	}
	
	public static PreferenceHelper getInstance(Context context, String preferenceName){
		if(instance == null){
			instance = new PreferenceHelper(context, preferenceName);
		}
		return instance;
	}
	
	public static String getValue(String keyName){
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Gives null when the key is absent.
        return prefs.getString(keyName, null);
	}

	 public static void saveValue(String keyName, String value){
		 SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = prefs.edit();
		 editor.putString(keyName, value);
		 // commit writes synchronously before returning.
		 editor.commit();
	 } 
}
