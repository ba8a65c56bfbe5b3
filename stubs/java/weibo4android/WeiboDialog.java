package weibo4android;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for weibo4android's WeiboDialog, the OAuth login page (the Weibo4Android SDK is not
 * served by any registry and its OAuth 1 API is closed): showing it reports the platform
 * unavailable through onReceivedError and closes it.
 */
public class WeiboDialog extends Dialog {

	public interface WeiboDialogListener {
		void onReceivedError(int errorCode, String description, String failingUrl);

		void onReceivedSuccess();
	}

	private final WeiboDialogListener listener;

	public WeiboDialog(Context context, Weibo weibo, WeiboDialogListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void show() {
		if (listener != null) {
			listener.onReceivedError(-1, "Weibo is not available", null);
		}
	}
}
