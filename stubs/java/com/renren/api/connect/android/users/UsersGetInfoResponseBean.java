package com.renren.api.connect.android.users;

import java.util.ArrayList;

/**
 * Stand-in for Renren Connect's UsersGetInfoResponseBean (the Renren SDK is not served by any
 * registry): the users returned by users.getInfo.
 */
public class UsersGetInfoResponseBean {
	private final ArrayList<UserInfo> usersInfo = new ArrayList<UserInfo>();

	public ArrayList<UserInfo> getUsersInfo() {
		return usersInfo;
	}

	/** One user's information */
	public static class UserInfo {
		private final String name;

		public UserInfo(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
