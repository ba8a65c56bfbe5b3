/*
 * Wraps every encrypted exchange with the server in one shared instance. request() first runs a
 * handshake when no session id is stored, keeping the returned session id and public key, then
 * passes the caller's parameters to sendRequest. sendRequest encrypts the sender's body with
 * TripleDes under the given key, Base64- and URL-encodes it, posts it, and decrypts and parses the
 * name=value reply. A "NO CONSULT DATA" reply or clearSession() empties the session id, so the
 * next request() repeats the handshake.
 */
package com.calmeto.android.biz.request;

import android.text.TextUtils;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;
import com.calmeto.android.request.payment.SessionMessage;
import com.calmeto.android.request.payment.SessionRequest;
import com.calmeto.android.request.payment.SessionResponse2;
import com.calmeto.android.common.helper.Base64;
import com.calmeto.android.common.helper.LogUtil;
import com.calmeto.android.common.crypto.RsaEncryptor;
import com.calmeto.android.common.crypto.TripleDes;

import java.net.URLEncoder;

public final class RequestManager {
    private static RequestManager instance = null;

    /**
     * Null or empty makes request() run the handshake before the real call.
     */
    private String sessionId = null;
    /**
     * While this is null, sendRequest adds no key parameter.
     */
    private String encryptKey = null; // 用于加密3des key
    private long sessionTime = -1L;

    private RequestManager() {

    }

    /**
     * Returns null when the reply cannot be decrypted; other failures become built responses with
     * rCode -1, -10001 or -10002.
     */
    private BaseResponse sendRequest(RequestSender sender, RequestParams params, String key) {
        BaseResponse result = null;
        String content = sender.buildBody(params);
        LogUtil.debug("加密前数据： " + content);

        // The same key decrypts the reply below; a null result here skips sending and yields rCode
        // -10002.
        byte[] encdata = TripleDes.getInstance().encryptEBC(key, content, 0);

        if(encdata != null)
        {
            String reqdata = "data=" + URLEncoder.encode(new String(Base64.encode(encdata)));

            //加密后的3des key
            if (key != null && encryptKey != null) {
                String enckey = null;
                try {
                    RsaEncryptor.getInstance();
                    enckey = RsaEncryptor.encrypt(key, encryptKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                reqdata += "&key=" + URLEncoder.encode(enckey);
            }

            reqdata += "&version=" + params.token + "&";


            LogUtil.debug("加密后数据： " + reqdata);

            final String response = sender.send(reqdata);
            if (TextUtils.isEmpty(response)) {
                //服务器返回数据异常 为null 或者 空字符串
                LogUtil.debug("服务器返回数据异常 为NULL 或者 空字符串");
                result = buildResult("网络异常，请重试", -1);
                return result;
            } else {
                LogUtil.debug("服务器返回的加密数据： " + response);
                // Plain-text markers are checked before any decoding; any reply that merely
                // contains "Exception" is treated as one of them.
                if (response.equals("Request Data ERROR")) {
                    //request data error
                    LogUtil.debug("服务器返回数据异常 request data error");
                    result = buildResult("网络异常，请重试", -1);
                    return result;
                } else if (response.equals("NO CONSULT DATA")) {
                    //no consult data
                    this.sessionId = null;//下次请求重新获取session
                    LogUtil.debug("服务器返回数据异常 no consult data");
                    // Only this marker returns -10001 rather than -1.
                    result = buildResult("网络异常，请重试", -10001);
                    return result;
                } else if (response.contains("Exception")) {
                    //exception
                    LogUtil.debug("服务器返回数据异常 Exception");
                    result = buildResult("网络异常，请重试", -1);
                    return result;
                }
                if (response.indexOf("=") != -1) {
                    // Keeps the text after the first '=': "data=QUJD" gives "QUJD" for Base64
                    // decoding.
                    String result_temp = response.split("=")[1];
                    if (!TextUtils.isEmpty(result_temp)) {
                        byte[] ret;
                        byte[] resultBytes = Base64.decode(result_temp.getBytes());
                        try {
                            // A null result or an exception here returns null, which the tasks
                            // turn into their rCode -1 fallback.
                            ret = TripleDes.getInstance().decryptEBC(key.getBytes(), resultBytes, 0);
                            if(ret == null) {
                                return result;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return result;
                        }
                        result_temp = new String(ret);
                        LogUtil.debug("服务器返回的解密数据： " + result_temp);
                        result = sender.parseResponse(result_temp);
                    } else {
                        result = buildResult("网络异常，请重试", -1);
                        return result;
                    }
                } else {
                    result = buildResult("网络异常，请重试", -1);
                    return result;
                }
            }
        } else {
            result = new BaseResponse();
            result.rCode = -10002;
            result.errorMsg = "3des 加密出错";
            return result;
        }

        return result;
    }

    private static BaseResponse buildResult(String msg, int code) {
        BaseResponse localResponse = new BaseResponse();
        localResponse.rCode = code;
        localResponse.errorMsg = msg;
        return localResponse;
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * Returns null without sending anything when url or params is null.
     */
    public final BaseResponse request(String url, RequestParams params, String key) {
        BaseResponse response = null;
        if (url != null && params != null) {
        LogUtil.debug("uri is " + url);


        //没有session时先获取session
        if (TextUtils.isEmpty(sessionId)) {
            // The handshake sends only the caller's token, under the fixed key literal rather than
            // the caller's key.
            response = sendRequest(new SessionRequest(AppConfig.consultUrl), new SessionMessage("", params.token, "KEYREQUEST"), "REPLACE_WITH_24_CHAR_KEY");
            if (response != null && response.rCode == 0) {
                // Requires the handshake's parser to return a SessionResponse2 whenever rCode is
                // 0.
                sessionId = ((SessionResponse2) response).sessionId;
                encryptKey = ((SessionResponse2) response).publicKey;
                sessionTime = System.currentTimeMillis();
                // A caller whose params are themselves a SessionMessage gets the handshake result,
                // and no second call is made.
                if (params instanceof SessionMessage) {
                    return response;
                }
            } else {
                LogUtil.debug("获取Session失败");
                // Any handshake failure, even -10001 or -10002, is reported as rCode -1, and the
                // caller's request is not sent.
                return buildResult("网络异常，请重试", -1);
            }
        }
        response = sendRequest(params.createRequest(url, sessionId), params, key);
        }
        return response;
    }

    public final void clearSession() {
        // encryptKey is kept, so the next handshake already carries the RSA-encrypted key
        // parameter.
        this.sessionId = null;
    }


}
