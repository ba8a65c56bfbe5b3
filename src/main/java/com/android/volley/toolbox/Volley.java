package com.android.volley.toolbox;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.ralnenix.karaoke.utils.AppSettings;

import java.io.File;

/**
 * Helper class that is used to provide references to initialized RequestQueues.
 */
public final class Volley
{
  /**
   * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
   * 
   * @param context A {@link Context} used to build the user agent.
   * @return A started {@link RequestQueue} instance.
   */
  public static RequestQueue newRequestQueue(Context context)
  {
    File cacheDir = new File(AppSettings.cacheDir);
    // A plain file at the cache path is deleted so the directory can be created in its place.
    if(!cacheDir.isDirectory())
    {
      if(cacheDir.exists())
      {
        cacheDir.delete();
      }
      cacheDir.mkdirs();
    }

    // Kept only if the package lookup below fails; otherwise it becomes packageName/versionCode.
    String userAgent = "sampleapp/0";
    try
    {
      String packageName = context.getPackageName();
      userAgent = packageName + "/" + context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
    }
    catch(PackageManager.NameNotFoundException e)
    {}

    HttpStack httpStack;
    // API 9 and above use HurlStack; older releases use AndroidHttpClient, the only stack here
    // that receives the user agent.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
    {
      httpStack = new HurlStack();
    }
    else
    {
      httpStack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
    }

    BasicNetwork network = new BasicNetwork(httpStack);
    RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
    queue.start();
    return queue;
  }
}
