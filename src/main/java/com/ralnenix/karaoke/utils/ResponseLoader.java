/*
 * Uploads a local image as a multipart POST to the configured host, in three variants that differ
 * in the imagetype field, the endpoint path and the exceptions caught. Each sends userid,
 * m_fileName, uType and a uFile part. It returns null when no host is set, and otherwise what
 * MultipartUploader.upload returns.
 */
package com.ralnenix.karaoke.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ralnenix.karaoke.net.MultipartUploader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.entity.mime.MultipartEntity;

public final class ResponseLoader {

    public static JsonWrapper uploadAlbumImage( Context con, String url ) {

        JsonWrapper jw = new JsonWrapper();

        MultipartEntity entity = new MultipartEntity();

        HashMap<String, String> params = new HashMap<String, String>();

        // The current user's id from AppSettings is sent as text.
        int userId = AppSettings.settingsModel.getUserId();

        params.put( "userid", String.valueOf( userId ) );

        params.put( "imagetype", "albumimage" );

        // Every variant declares the same file name; the file part itself is built from url by
        // addFiles.
        params.put( "m_fileName", "test.png" );

        params.put( "uType", "image" );

        // If encoding a part fails, the exception is ignored and the upload still goes ahead with
        // the parts added so far.
        try {
            MultipartUploader.addParams( entity, params );
            MultipartUploader.addFiles( entity, "uFile", url );

        } catch(UnsupportedEncodingException e) {

        }

        // An empty or null host skips the upload and returns null.
        if( TextUtils.isEmpty( AppSettings.getHost( con ) ) ) {

            jw = null;

        } else {

            try {

                // The address is the host, the path, then toString() of the JsonWrapper created at
                // the top. If upload throws, that wrapper is returned, not null.
                jw = MultipartUploader.upload(
                        AppSettings.getHost( con ) + "/tlcysnsFileServer/upload2.action" + jw.toString(),
                        entity );

            } catch(IOException e) {

                e.printStackTrace();

            } catch(Exception e) {

                e.printStackTrace();
            }
        }

        return jw;
    }

    /**
     * Same as uploadAlbumImage, but with imagetype activity_img, the single.action path, and only
     * IOException caught.
     */
    public static JsonWrapper uploadActivityImage( Context con, String url ) {

        JsonWrapper jw = new JsonWrapper();

        MultipartEntity entity = new MultipartEntity();

        HashMap<String, String> params = new HashMap<String, String>();

        int userId = AppSettings.settingsModel.getUserId();

        params.put( "userid", String.valueOf( userId ) );

        params.put( "imagetype", "activity_img" );

        params.put( "m_fileName", "test.png" );

        params.put( "uType", "image" );

        try {
            MultipartUploader.addParams( entity, params );
            MultipartUploader.addFiles( entity, "uFile", url );

        } catch(UnsupportedEncodingException e) {

        }

        if( TextUtils.isEmpty( AppSettings.getHost( con ) ) ) {

            jw = null;

        } else {

            try {

                jw = MultipartUploader.upload(
                        AppSettings.getHost( con ) + "/tlcysnsFileServer/single.action" + jw.toString(),
                        entity );

            } catch(IOException e) {

                e.printStackTrace();

            }
        }

        return jw;
    }

    /**
     * Like uploadActivityImage, with the same path but no imagetype field.
     */
    public static JsonWrapper uploadSingleImage( Context con, String url ) {

        JsonWrapper jw = new JsonWrapper();

        MultipartEntity entity = new MultipartEntity();

        HashMap<String, String> params = new HashMap<String, String>();

        int userId = AppSettings.settingsModel.getUserId();

        params.put( "userid", String.valueOf( userId ) );

        params.put( "m_fileName", "test.png" );

        params.put( "uType", "image" );

        try {
            MultipartUploader.addParams( entity, params );
            MultipartUploader.addFiles( entity, "uFile", url );

        } catch(UnsupportedEncodingException e) {

        }

        if( TextUtils.isEmpty( AppSettings.getHost( con ) ) ) {

            jw = null;

        } else {

            try {

                jw = MultipartUploader.upload(
                        AppSettings.getHost( con ) + "/tlcysnsFileServer/single.action" + jw.toString(),
                        entity );

            } catch(IOException e) {

                e.printStackTrace();

            }

        }

        return jw;
    }

}
