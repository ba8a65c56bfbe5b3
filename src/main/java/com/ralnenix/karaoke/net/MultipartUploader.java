/*
 * Builds and sends multipart POST uploads with the Apache HTTP client and returns the server's
 * reply as JSON. Callers fill a MultipartEntity with the add methods, which add form fields as
 * UTF-8 text, files or raw bytes, and then pass the entity to upload. Every method is static
 * synchronized on the class, so entity building and uploads from different threads never overlap.
 */
package com.ralnenix.karaoke.net;

import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class MultipartUploader {

  /**
   * Client and request from the most recent upload. They stay alive after the call and are torn
   * down at the start of the next one.
   */
  static HttpClient client;
  static HttpPost   post;

  public synchronized static JsonWrapper upload (String url, MultipartEntity entity)
      throws IOException {
    JsonWrapper json = null;

    // Any earlier request is aborted and its connection manager shut down before a new
    // DefaultHttpClient is created.
    if (client != null) {
      if (post != null) {
        post.abort();
      }
      client.getConnectionManager().shutdown();
      client = null;
    }

    if (entity != null) {
      try {
        URI uri = new URI(url);
        if (AppSettings.debugEnabled) {
          AppLogger.printf("uploadUrl:" + url);
        }
        post = new HttpPost(uri);
        post.setEntity(entity);

        client = new DefaultHttpClient();
        HttpResponse httpResponse = client.execute(post);
        int responseCode = httpResponse.getStatusLine().getStatusCode();

        // Only status 200 is parsed. Any other status, a null entity or a malformed URL returns
        // null, while I/O failures propagate as IOException.
        if (responseCode == HttpStatus.SC_OK) {
          String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
          if (AppSettings.debugEnabled) {
            AppLogger.printf("uploadResult:" + result);
          }
          json = new JsonWrapper(result);
        }
      } catch (URISyntaxException e) {
      }
    }
    return json;
  }

  public static synchronized void addFile (MultipartEntity entity, String key, File file) {

    entity.addPart(key, new FileBody(file));
  }

  public static synchronized void addBytes (MultipartEntity entity, String key, byte[] data,
      String fileName) {

    entity.addPart(key, new ByteArrayBody(data, fileName));
  }

  public synchronized static void addFiles (MultipartEntity entity, String key, String... files) {
    for (String file : files) {

      if (AppSettings.debugEnabled) {
        AppLogger.printf("file path-------------- : " + file);
      }

      File toUpload = new File(file);
      // Paths that do not exist are skipped silently, so the entity may end up with fewer parts
      // than the paths given.
      if (toUpload.exists()) {
        entity.addPart(key, new FileBody(toUpload));
      }
    }
  }

  public static synchronized void addParams (MultipartEntity entity, Map<String, String> params)
      throws UnsupportedEncodingException {

    for (Entry<String, String> entry : params.entrySet()) {

      if (AppSettings.debugEnabled) {
        AppLogger.printf(entry.getKey() + "-------------- : " + entry.getValue());
      }

      StringBody content = new StringBody(entry.getValue(), Charset.forName("UTF-8"));
      entity.addPart(entry.getKey(), content);
    }
  }
}
