package com.renren.api.connect.android.users;

/**
 * Stand-in for Renren Connect's UsersGetInfoRequestParam (the Renren SDK is not served by any
 * registry): the users whose information is asked for.
 */
public class UsersGetInfoRequestParam {
	private final String[] uids;

	public UsersGetInfoRequestParam(String[] uids) {
		this.uids = uids;
	}

	public String[] getUids() {
		return uids;
	}
}
