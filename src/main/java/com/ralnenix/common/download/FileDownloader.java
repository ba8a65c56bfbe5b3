/*
 * A background task downloads each non-empty resource URL of the task's model into downloadDir as
 * id_slot.extension and skips files already on disk. downloadFile fetches one file into a .tmp
 * file with an HTTP Range request that resumes from the temp file's length, reads in 8192-byte
 * chunks and renames the file when it is complete. Results go back to the task's handler as codes:
 * 4 when a file starts, 2 per chunk, 0 on failure and 1 after all parts. model.rank carries the
 * running byte count, and cancel sets a flag checked between steps.
 */
package com.ralnenix.common.download;

import android.net.Proxy;
import android.text.TextUtils;

import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.BackgroundTask;
import com.ralnenix.karaoke.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

final class FileDownloader extends BackgroundTask
{
    final DownloadTask2 task;
    /**
     * Opened lazily by writeBuffer in append mode and closed only when a part completes.
     */
    FileOutputStream output;
    File tempFile;
    HttpURLConnection connection;
    InputStream input;
    boolean cancelled = false;
    /**
     * Shared by readBuffer, which fills up to all 8192 bytes, and writeBuffer, which writes the
     * same bytes out.
     */
    byte[] buffer = new byte[8192];
    /**
     * Bytes of parts already finished or already on disk; it is added to the current part's count
     * to give model.rank.
     */
    long downloaded = 0L;

    FileDownloader(DownloadTask2 task)
    {
        this.task = task;
    }

    /**
     * Takes the text after the first space, then after the first '-', then after the first '/'.
     * For example, "bytes 300-999/1000" gives 1000. A missing header or a non-numeric total such
     * as "*" throws and yields 0.
     */
    private static int parseTotalLength(String header)
    {
        int total;
        try
        {
            String afterSpace = header.substring(header.indexOf(" ") + 1);
            String afterDash = afterSpace.substring(afterSpace.indexOf("-") + 1);
            total = Integer.parseInt(afterDash.substring(afterDash.indexOf("/") + 1));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            total = 0;
        }
        return total;
    }

    private boolean writeBuffer(int count)
    {
        boolean ok = true;
        try
        {
            if (output == null)
            {
                // Append mode keeps bytes from earlier attempts, so the temp file length stays
                // equal to the Range offset sent next time.
                output = new FileOutputStream(tempFile, true);
            }
            output.write(buffer, 0, count);
        }
        catch (Exception e)
        {
            ok = false;
            e.printStackTrace();
        }
        return ok;
    }

    private boolean downloadFile(String url, String path)
    {
        int existingLength = 0;
        int totalLength = 0;
        boolean success = false;
        try
        {
            // The temp name uses upType rather than the slot index, so every part of one model
            // passes through the same .tmp path in turn.
            tempFile = new File(AppSettings.downloadDir
                    + task.model.id + "_" + task.model.upType + ".tmp");
            if (tempFile.exists())
            {
                existingLength = (int) tempFile.length();
            }
            // Up to three attempts to get a reply with a positive total length; an exception in an
            // attempt is printed and counts as a failed try.
            int retry = 0;
            while (retry < 3)
            {
                if (cancelled)
                {
                    return success;
                }
                try
                {
                    URL obj = new URL(url);
                    if (connection != null)
                    {
                        connection.disconnect();
                    }
                    connection = null;
                    try
                    {
                        // Off Wi-Fi with a system proxy host set, the connection goes through that
                        // HTTP proxy; otherwise it connects directly.
                        if ((!HttpUtils.isWifiConnected(task.context))
                                && (Proxy.getDefaultHost() != null))
                        {
                            connection = (HttpURLConnection) obj
                                    .openConnection(new java.net.Proxy(
                                            java.net.Proxy.Type.HTTP,
                                            new InetSocketAddress(Proxy
                                                    .getDefaultHost(), Proxy
                                                    .getDefaultPort())));
                        }
                        else
                        {
                            connection = (HttpURLConnection) obj
                                    .openConnection();
                        }

                        connection.setConnectTimeout(30000);
                        connection.setReadTimeout(30000);
                        connection.setRequestProperty("Accept", "*/*");
                        connection.setRequestProperty("Accept-Language",
                                "zh-cn");
                        connection.setRequestProperty("Accept-Encoding",
                                "");
                        connection.setRequestProperty("User-Agent",
                                "Android; Linux 2.6; Webkit");
                        // Closes the stream left from the previous attempt before the new request
                        // replaces it.
                        if (input != null)
                        {
                            input.close();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // Asks for bytes from existingLength onward; a 300-byte temp file sends
                    // "bytes=300-".
                    connection
                            .setRequestProperty("Range",
                                    new StringBuilder()
                                            .append("bytes=")
                                            .append(existingLength)
                                            .append("-").toString());
                    int responseCode = connection.getResponseCode();

                    if (responseCode == 416)
                    {
                        // the stored part is not accepted: drop it and give up on this round
                        tempFile.delete();
                        existingLength = 0;
                        break;
                    }
                    // A 403 stops retrying with totalLength still 0, so the part is reported with
                    // code 0 below.
                    if (responseCode == 403)
                    {
                        break;
                    }
                    input = connection.getInputStream();
                    // Content-Range carries the full file size rather than the remaining bytes, so
                    // totalLength is compared with existingLength, which already counts stored
                    // bytes. A reply without that header gives 0 and counts as a failed try.
                    totalLength = parseTotalLength(connection
                            .getHeaderField("Content-Range"));
                    if (cancelled)
                    {
                        break;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                if (totalLength > 0)
                {
                    break;
                }
                ++retry;
            }
            if (cancelled)
            {
                return success;
            }

            // No usable length after the attempts: the part fails with code 0, and downloadParts
            // stops at this part.
            if (totalLength == 0)
            {
                task.handler.sendMessage(task.handler.obtainMessage(0,
                        task.model));
                return success;
            }
            if (cancelled)
            {
                return success;
            }
            // Sent once per part before reading; DownloadHandler delivers it as onComplete with
            // the model.
            task.handler.sendMessage(task.handler.obtainMessage(4,
                    task.model));
            int emptyReads = 0;
            // Reads until the stored length reaches the total. Three reads in a row that return no
            // bytes fail the part with code 0.
            while (existingLength < totalLength && !cancelled)
            {
                int readLength = readBuffer();
                if (readLength > 0)
                {
                    existingLength += readLength;
                    if (cancelled)
                    {
                        return success;
                    }
                    // rank is finished bytes plus this part's bytes so far; 5000 bytes from
                    // earlier parts and 300 here give 5300.
                    task.model.rank = (int) (downloaded + existingLength);
                    if (!writeBuffer(readLength))
                    {
                        // A write error sends code 5, which the handler reports as onCancel, and
                        // fails the part: the bytes read were not stored.
                        task.handler.sendEmptyMessage(5);
                        return success;
                    }

                    if (cancelled)
                    {
                        return success;
                    }
                    task.handler.sendMessage(task.handler.obtainMessage(
                            2, task.model));
                    emptyReads = 0;
                }
                else
                {
                    if (cancelled)
                    {
                        return success;
                    }
                    ++emptyReads;
                }
                if (emptyReads > 2)
                {
                    task.handler.sendMessage(task.handler.obtainMessage(0,
                            task.model));
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Only a part whose stored length equals the reported total is closed, added to downloaded
        // and renamed to its final path; otherwise the .tmp file stays where it is.
        if (existingLength == totalLength)
        {
            try
            {
                if (output != null)
                {
                    output.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            output = null;
            downloaded += existingLength;
            tempFile.renameTo(new File(path));
            success = true;
        }

        return success;
    }

    private Void downloadParts()
    {

        // 10 is Android's THREAD_PRIORITY_BACKGROUND, so the download runs below normal priority.
        android.os.Process.setThreadPriority(10);

        File file;
        boolean success;
        try
        {
            // Parts are taken in slot order. A file already on disk only adds its length to
            // downloaded, and the first part that fails ends the task without code 1.
            for (int i = 0; i < task.model.resourceUrls.length; ++i)
            {
                if (cancelled)
                {
                    return null;
                }
                if (!TextUtils.isEmpty(task.model.resourceUrls[i]))
                {
                    file = new File(AppSettings.downloadDir
                            + task.model.id + "_" + i + "."
                            + AppUtils.getFileExtension(task.model.resourceUrls[i]));
                    if (file.exists())
                    {
                        downloaded += file.length();
                    }
                    else
                    {
                        if (task.model.resourceUrls[i] == null)
                        {
                            success = true;
                        }
                        else
                        {
                            String localPath = AppSettings.downloadDir
                                    + task.model.id
                                    + "_"
                                    + i
                                    + "."
                                    + AppUtils
                                    .getFileExtension(task.model.resourceUrls[i]);
                            success = downloadFile(task.model.resourceUrls[i], localPath);
                        }
                        if (!success)
                        {
                            return null;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        // Reached only after every part exists. rank is set to the model's total size, and code 1
        // reports success.
        task.model.rank = task.model.getTotalSize();
        task.handler.sendEmptyMessage(1);

        return null;
    }

    /**
     * Keeps reading until the buffer is full or the stream ends, so a call returns 8192 except
     * near the end. A read error posts code 7 and returns the bytes read so far.
     */
    private int readBuffer()
    {
        int bytesRead = 0;
        while (bytesRead != 8192)
        {
            try
            {
                int count = input.read(buffer, bytesRead, 8192 - bytesRead);
                if (count == -1)
                {
                    break;
                }

                bytesRead += count;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                task.handler.sendMessage(task.handler.obtainMessage(7, task.model));
                break;
            }
        }
        return bytesRead;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        return downloadParts();
    }

    /**
     * Runs after downloadParts returns. It closes the stream and connection of the last part, then
     * posts code 3 if the task was cancelled.
     */
    @Override
    protected final void onPostExecute(Object result)
    {
        try
        {
            if (input != null)
            {
                input.close();
            }
            if (connection != null)
            {
                connection.disconnect();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (cancelled)
        {
            task.handler.sendMessage(task.handler.obtainMessage(3, task.model));
        }
    }

    public final void cancel()
    {
        // The flag is set before BackgroundTask.cancel(true) so the loops in downloadFile and
        // downloadParts stop at their next check.
        cancelled = true;
        super.cancel(true);
    }
}
