/*
 * Background thread that downloads one captcha image. Each run makes a fresh UUID and stores it as
 * the fragment's requestKey, so the later login request sends the same key. It then issues a GET
 * to the verifyCode URL with the key appended as JSON text. On a 200 reply it posts a
 * CaptchaDisplayTask to the UI thread unless cancel was called, and run calls cancel in its
 * finally block, which also shuts down the HTTP connection manager.
 */
package com.ralnenix.common.profile;

import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.HostProvider;

/** 验证码加载器 */
final class CaptchaLoader extends Thread implements Runnable {
	/** 登录面板 */
	final LoginFragment2 loginFragment;
	/** 是否取消 */
	private boolean cancelled = false;
	/** HTTP客户端 */
	private HttpClient httpClient;

	/**
	 * 构造一个验证码加载器
	 * 
	 * @param fragment
	 *            登录面板
	 */
	CaptchaLoader(LoginFragment2 fragment) {
		this.loginFragment = fragment;
	}

	/**
	 * 取消操作
	 */
	public final void cancel() {
		// The flag is set from the UI thread through loadCaptcha and checked by run before
		// posting, so an image that arrives after a cancel is dropped.
		cancelled = true;

		if (httpClient != null) {
			try {
				httpClient.getConnectionManager().shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void run() {
		JsonWrapper sendParams = new JsonWrapper();
		// The key is written before the request goes out, so a newer loader replaces an older
		// one's key, and the login sends whichever key was stored last.
		loginFragment.requestKey = UUID.randomUUID().toString();
		sendParams.putObject("key", loginFragment.requestKey);

		// The URL is the host returned for this path, then the path itself, then the JSON text of
		// the parameters.
		String url = HostProvider.getHost("tian/user/verifyCode.action")
				+ "/tian/user/verifyCode.action" + sendParams.toString();

		HttpGet request;

		try {
			httpClient = new DefaultHttpClient();
			request = new HttpGet(url);
			HttpResponse httpResponse = httpClient.execute(request);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				byte[] photoData = EntityUtils
						.toByteArray(httpResponse.getEntity());
				// The image is dropped without notice when the loader was cancelled or the captcha
				// view is null. Replies other than 200 and any exception also leave the old image
				// in place.
				if (!cancelled && loginFragment.captchaView != null) {
					loginFragment.contentView.getView().post(
							new CaptchaDisplayTask(CaptchaLoader.this,
									photoData));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// cancel also runs after a success, so each run ends with its HTTP client shut down
			// and the loader marked cancelled.
			cancel();
		}
	}
}
