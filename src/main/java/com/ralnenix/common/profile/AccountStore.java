package com.ralnenix.common.profile;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** 保存过的登录账号, 最近登录的在最前 */
public final class AccountStore {
	private static AccountStore instance;
	private final SharedPreferences preferences;
	private final ArrayList<AccountModel> accounts = new ArrayList<AccountModel>();

	private AccountStore(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences("ralnenix_accounts", Context.MODE_PRIVATE);
		try {
			JSONArray array = new JSONArray(preferences.getString("accounts", "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				AccountModel account = new AccountModel();
				account.accountName = item.optString("name");
				account.accountPassword = item.optString("password");
				account.avatarUrl = item.optString("avatar");
				accounts.add(account);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static synchronized AccountStore getInstance(Context context) {
		if (instance == null) {
			instance = new AccountStore(context);
		}
		return instance;
	}

	/** 没有该位置的账号时返回null */
	public final AccountModel get(int position) {
		return position >= 0 && position < accounts.size() ? accounts.get(position) : null;
	}

	public final int size() {
		return accounts.size();
	}

	public final void remove(int position) {
		if (position >= 0 && position < accounts.size()) {
			accounts.remove(position);
			commit();
		}
	}

	/** 登录成功后保存账号, 放到最前 */
	public final void save(String name, String password, String avatarUrl) {
		int index = indexOf(name);
		if (index >= 0) {
			accounts.remove(index);
		}
		AccountModel account = new AccountModel();
		account.accountName = name;
		account.accountPassword = password;
		account.avatarUrl = avatarUrl;
		accounts.add(0, account);
		commit();
	}

	public final void saveAccount(String name, String password, String avatarUrl) {
		save(name, password, avatarUrl);
	}

	/** 更新已保存账号的头像 */
	public final void saveAccount(String name, String avatarUrl) {
		int index = indexOf(name);
		if (index >= 0) {
			accounts.get(index).avatarUrl = avatarUrl;
			commit();
		}
	}

	/** 更新已保存账号的密码 */
	public final void updatePassword(String name, String password) {
		int index = indexOf(name);
		if (index >= 0) {
			accounts.get(index).accountPassword = password;
			commit();
		}
	}

	private int indexOf(String name) {
		for (int i = 0; i < accounts.size(); i++) {
			if (accounts.get(i).accountName.equals(name)) {
				return i;
			}
		}
		return -1;
	}

	private void commit() {
		JSONArray array = new JSONArray();
		try {
			for (AccountModel account : accounts) {
				JSONObject item = new JSONObject();
				item.put("name", account.accountName);
				item.put("password", account.accountPassword);
				item.put("avatar", account.avatarUrl);
				array.put(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		preferences.edit().putString("accounts", array.toString()).commit();
	}
}
