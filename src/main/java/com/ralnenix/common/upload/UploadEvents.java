/*
 * Outcome callbacks for an UploadEngine, delivered on the main thread by UploadHandler.
 */
package com.ralnenix.common.upload;

public interface UploadEvents {

    void onProgress(long progress);

    void onError(String filePath, String uType);

    void onSuccess(String uType, String resultJson);

    void onFinished();
}
