package com.ralnenix.common.profile;

import android.os.Parcel;
import android.os.Parcelable;

/** 保存的登录账号: 用户名, 密码, 头像 */
public final class AccountModel implements Parcelable {
	public static final Parcelable.Creator CREATOR = new AccountModelCreator();

	/** 用户名 */
	String accountName;
	/** 密码 */
	String accountPassword;
	/** 头像地址 */
	String avatarUrl;

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(accountName);
		dest.writeString(accountPassword);
		dest.writeString(avatarUrl);
	}
}
