package weibo4android;

/**
 * Stand-in for weibo4android's User (the Weibo4Android SDK is not served by any registry).
 */
public class User {
	private final long id;
	private final String name;

	public User(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
