package weibo4android;

/**
 * Stand-in for weibo4android's WeiboException (the Weibo4Android SDK is not served by any
 * registry): a failed API call with its HTTP status code.
 */
public class WeiboException extends Exception {
	private final int statusCode;

	public WeiboException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
