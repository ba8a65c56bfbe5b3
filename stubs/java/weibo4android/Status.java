package weibo4android;

/**
 * Stand-in for weibo4android's Status (the Weibo4Android SDK is not served by any registry): a
 * posted status and its author.
 */
public class Status {
	private final User user;

	public Status(User user) {
		this.user = user;
	}

	public User getUser() {
		return user;
	}
}
