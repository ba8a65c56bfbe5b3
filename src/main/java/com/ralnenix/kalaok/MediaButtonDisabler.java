/*
 * Swallows media button presses while registered. One shared instance is registered at the highest
 * priority, so it sees ordered ACTION_MEDIA_BUTTON broadcasts first and aborts them. The playback
 * activity registers it on resume and unregisters it on pause, and errors from repeated calls are
 * printed and ignored.
 */
package com.ralnenix.kalaok;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralnenix.karaoke.utils.AppLogger;

public class MediaButtonDisabler extends BroadcastReceiver
{
  private static final BroadcastReceiver INSTANCE = new MediaButtonDisabler();

  /**
   * 过滤HeadsetButton
   */
  @Override
  public void onReceive(Context context, Intent intent)
  {
	  AppLogger.LogOut("Intercepted media button.");
	  // Stops delivery to lower-priority receivers.
	  abortBroadcast();
  }

  /**
   * 注册headsetButton监听
   */
  public static void register(Context context)
  {
	  try {
		  IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
		  filter.setPriority(Integer.MAX_VALUE);
		  context.registerReceiver(INSTANCE, filter);
	} catch (Exception e) {
		e.printStackTrace();
	}
    
  }

  public static void unregister(Context context)
  {
	  try {
		  context.unregisterReceiver(INSTANCE);
	} catch (Exception e) {
		e.printStackTrace();
	}
   
  }
}
