package weibo4android;

/**
 * Stand-in for weibo4android's Weibo client (the Weibo4Android SDK is not served by any registry
 * and its OAuth 1 API is closed): the platform is unavailable, so every call throws WeiboException.
 */
public class Weibo {

	public User verifyCredentials() throws WeiboException {
		throw new WeiboException("Weibo is not available", -1);
	}

	public Status updateStatus(String status) throws WeiboException {
		throw new WeiboException("Weibo is not available", -1);
	}

	public User createFriend() throws WeiboException {
		throw new WeiboException("Weibo is not available", -1);
	}
}
