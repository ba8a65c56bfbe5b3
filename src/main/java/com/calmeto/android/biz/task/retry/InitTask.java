/*
 * Repeats an init request on a fixed delay schedule until a response with rCode 0 arrives, the
 * attempts run out, the task is cancelled or an exception stops the loop. Waiting happens in
 * one-second sleeps so that cancellation is noticed within about a second. formatResult then
 * passes the last response to the listener, or an rCode -1 response in place of null.
 */
package com.calmeto.android.biz.task.retry;

import android.app.Activity;
import android.app.AlertDialog;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.api.InitRequest;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.helper.DialogTask;
import com.calmeto.android.common.helper.LogUtil;

public final class InitTask extends DialogTask
{
    public InitTask(Activity activity, AlertDialog loadingDialog)
    {
        super(activity, loadingDialog);
    }

    @Override
    protected final Object runInBackground(Object... params)
    {
        InitRequest request = (InitRequest) params[0];
        String URL_SESSION = (String) params[1];
        String DETAIL = (String) params[2];
        // params[3] must be a non-null Boolean; unboxing null throws before any request is sent.
        boolean isTest = (Boolean) params[3];

        // 生产时间间隔，测试时间间隔
        int[] totalTime = !isTest ? new int[]{10, 5, 5, 5, 5, 5, 5, 5, 5} : new int[]{1};
        // Stays null if the first request throws, and then formatResult substitutes the code -1
        // response.
        BaseResponse response = null;
        try
        {
            // Each entry is the number of seconds to wait before one attempt. Production waits 10
            // s, then 5 s eight more times: 9 attempts and 50 s of waiting. Test makes one attempt
            // after 1 s.
            for (int i = 0; i < totalTime.length; i++)
            {
                // 为了随时取消
                for (int j = 0; j < totalTime[i]; j++)
                {
                    if (isCancelled())
                    {
                        // Cancellation returns null at once and skips the remaining attempts.
                        return null;
                    }
                    else
                    {
                        Thread.sleep(1000);
                    }
                }
                response = RequestManager.getInstance().request(URL_SESSION, request, DETAIL);
                if (response != null && response.rCode == 0)
                {
                    // A code 0 response ends the retries; a non-zero response is kept and the loop
                    // moves on to the next wait.
                    return response;
                }
            }
        }
        catch (Exception e)
        {
            // An interrupted sleep or a failing request also lands here, and the last response
            // received is returned.
            LogUtil.error(e.toString());
        }
        return response;
    }

    @Override
    protected final String formatResult(Object result)
    {
        if (result == null)
        {
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.rCode = -1;
            baseResponse.errorMsg = "网络异常，请重试";
            result = baseResponse;
        }
        if (listener != null)
        {
            listener.onTaskResponseListener(result);
        }
        return null;
    }
}
