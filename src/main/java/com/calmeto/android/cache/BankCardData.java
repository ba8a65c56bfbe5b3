/*
 * Caches server-delivered configuration in the private "cache" SharedPreferences file and reads it
 * back as string tables. saveConfig takes one raw JSON reply, copies its bank, game, mobile and
 * sms sections into string preferences and keeps the service section in memory. The static getters
 * later parse those stored strings: each list is a JSON object keyed "1" up to the stored count,
 * and each entry is a comma-separated row. getVersions packs the stored section versions into one
 * JSON string. init must run before any other call, because all readers and saveConfig use the
 * static preferences it sets.
 */
package com.calmeto.android.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calmeto.android.common.helper.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端下发配置的本地缓存
 */
public final class BankCardData {

    /**
     * Created on the first getInstance call; the same object is returned afterwards.
     */
    private static BankCardData instance = null;

    /**
     * Filled by saveConfig from the service section under the keys version, name, size and force.
     * It is held only in memory and is replaced, not merged, on each such save.
     */
    private HashMap serviceInfo = null;

    /**
     * Static and set only by init. Before that the getters fail with a NullPointerException and
     * saveConfig returns false.
     */
    private static SharedPreferences preferences;


    public static BankCardData getInstance() {
        if (instance == null) {
            instance = new BankCardData();
        }
        return instance;
    }
    
	public static void init(Context context) {
		preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
	}

	/**
	 * Reads count rows from bank_item by looking up the keys "1" to count. Each row is whatever
	 * split(",") yields, so it can have more or fewer than two cells: {"1":"a,b,c"} with count 1
	 * gives [[a,b,c]]. A missing key, bad JSON or a negative count logs and returns null, and
	 * count 0 gives an empty array.
	 */
	public static String[][] getBankItems(int count) {
		if (preferences.contains("bank_item")) {
			try {
				String[][] loadItems = new String[count][2];
				String itemsString =  preferences.getString("bank_item", "");
				JSONObject cardssObject = new JSONObject(itemsString);
				for (int i = 0; i< count; i++) {
					String value = cardssObject.getString("" + (i + 1));
					LogUtil.debug("loadBankItems " + i + " : " + value);
					loadItems[i] = value.split(",");
				}
				return loadItems;
			} catch (Exception e) {
				LogUtil.debug(e.toString());
			}
		}
		return null;
	}

	/**
	 * The result always holds service "1", and each section version falls back to "0" until saved.
	 * Before any save it holds bank, mobile, game and sms all set to "0". Returns null only if
	 * building the JSON fails.
	 */
	public static String getVersions() {
		String versions = null;
		try {
			JSONObject versionObject = new JSONObject();
			versionObject.put("service", "1");
			String version = preferences.getString("bank_version", "0");
			versionObject.put("bank", version);
			version = preferences.getString("mobile_version", "0");
			versionObject.put("mobile", version);
			version = preferences.getString("game_version", "0");
			versionObject.put("game", version);
			version = preferences.getString("sms_version", "0");
			versionObject.put("sms", version);
			versions = versionObject.toString();
		} catch (JSONException e) {
			LogUtil.debug(e
					.toString());
		}
		return versions;
	}

	/**
	 * position 0 selects MOBILE, 1 UNICOM and 2 TELECOM. Any other position, no stored data, or a
	 * missing carrier key logs and returns null.
	 */
	public static String getSmsAddress(int position) {
		String address = null;
		if (preferences.contains("sms_address")) {
			try {
				String smsAddress =  preferences.getString("sms_address", "");
				JSONObject addressObject = new JSONObject(smsAddress);
				// all three carriers must be present
				String[] location = new String[]{addressObject.getString("MOBILE"),
						addressObject.getString("UNICOM"), addressObject.getString("TELECOM")};
				address = location[position];
			} catch (Exception e) {
				LogUtil.debug(e.toString());
			}
		}
		return address;
	}
	
	/**
	 * Both credit_card and credit_count must be stored. saveConfig always writes credit_count, but
	 * it writes credit_card only when the count is above zero and credit is present. So after a
	 * first save with creditcount 0 this returns null rather than an empty array. A non-numeric
	 * count is caught like any other failure.
	 */
	public static String[][] getCreditCards() {
		if (preferences.contains("credit_card") 
				&& preferences.contains("credit_count")) {
			try {
				int count = Integer.valueOf(preferences.getString("credit_count", "0"));
				String[][] loadItems = new String[count][4];
				String cards =  preferences.getString("credit_card", "");
				JSONObject cardssObject = new JSONObject(cards);
				for (int i = 0; i< count; i++) {
					String value = cardssObject.getString("" + (i + 1));
					LogUtil.debug("loadCeditCards " + i + " : " + value);
					loadItems[i] = value.split(",");
				}
				return loadItems;
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.debug(e.toString());
			}
		}
		return null;
	}
	
	/**
	 * Follows the same layout and failure rules as getCreditCards, using debit_count and
	 * debit_card.
	 */
	public static String[][] getDebitCards() {
		if (preferences.contains("debit_card")
				&& preferences.contains("debit_count")) {
			try {
				int count = Integer.valueOf(preferences.getString(
						"debit_count", "0"));
				String[][] loadItems = new String[count][4];
				String cards = preferences.getString("debit_card", "");
				JSONObject cardssObject = new JSONObject(cards);
				for (int i = 0; i < count; i++) {
					String value = cardssObject.getString("" + (i + 1));
					LogUtil.debug("loadDebitCards " + i + " : " + value);
					loadItems[i] = value.split(",");
				}
				return loadItems;
			} catch (Exception e) {
				LogUtil.debug(e.toString());
			}
		}
		return null;
	}
	
	/**
	 * Rows hold three cells, and an entry with two fields is padded with an empty third, so "x,y"
	 * becomes [x, y, ""]. Any other field count replaces the row exactly as split returns it.
	 */
	public static String[][] getGameCards() {
		if (preferences.contains("game_card")
				&& preferences.contains("game_count")) {
			try {
				int count = Integer.valueOf(preferences.getString("game_count", "0"));
				String[][] loadItems = new String[count][3];
				String cards =  preferences.getString("game_card", "");
				JSONObject cardssObject = new JSONObject(cards);
				for (int i = 0; i< count; i++) {
					String value = cardssObject.getString("" + (i + 1));
					LogUtil.debug("loadGameCards " + i + " : " + value);
					String[] item = value.split(",");
					if (item.length == 2) {
						loadItems[i][0] = item[0];
						loadItems[i][1] = item[1];
						loadItems[i][2] = "";
					} else {
						loadItems[i] = item;
					}
				}
				return loadItems;
			} catch (Exception e) {
				LogUtil.debug(e.toString());
			}
		}
		return null;
	}
	
	/**
	 * Follows the same rules as the other card readers, for mobile_count and mobile_card, but rows
	 * are not logged.
	 */
	public static String[][] getMobileCards() {
		if (preferences.contains("mobile_card")
				&& preferences.contains("mobile_count")) {
			try {
				int count = Integer.valueOf(preferences.getString("mobile_count", "0"));
				String[][] loadItems = new String[count][3];
				String cards =  preferences.getString("mobile_card", "");
				JSONObject cardssObject = new JSONObject(cards);
				for (int i = 0; i< count; i++) {
					String value = cardssObject.getString("" + (i + 1));
					loadItems[i] = value.split(",");
				}
				return loadItems;
			} catch (Exception e) {
				LogUtil.debug(e.toString());
			}
		}
		return null;
	}
    
    
    /**
     * 保存数据
     */
    @SuppressWarnings("unchecked")
	public final boolean saveConfig(final String rawData) {
        // All writes go through one editor that is committed only after every present section
        // parses. Any exception, such as bad JSON, a missing required key or a non-numeric count,
        // discards the whole batch and returns false. serviceInfo, though, is set as soon as its
        // section parses and stays set even if a later section fails.
        try {
            SharedPreferences.Editor editor = preferences.edit();
            JSONObject json = new JSONObject(rawData);
            // A section is handled only if its key exists and its string form is neither empty nor
            // "null", which skips a JSON null value.
            if (json.has("service")) {
            	String value = json.getString("service");
            	if (!TextUtils.isEmpty(value)
						&& !"null".equalsIgnoreCase(value)) {
            		JSONObject jsonObject = json.getJSONObject("service");
                    serviceInfo = new HashMap();
                    serviceInfo.put("version", jsonObject.getString("ver"));
                    serviceInfo.put("name", jsonObject.getString("fn"));
                    serviceInfo.put("size", jsonObject.getString("len"));
                    serviceInfo.put("force", jsonObject.getString("force"));
				}
            }
            if (json.has("bank")) {
            	String value = json.getString("bank");
            	if (!TextUtils.isEmpty(value)
						&& !"null".equalsIgnoreCase(value)) {
            		JSONObject jsonObject = json.getJSONObject("bank");
            		editor.putString("bank_version", jsonObject.getString("version"));
            		String creditCount = jsonObject.getString("creditcount");
            		editor.putString("credit_count", creditCount);
            		// credit_count is stored even when it is zero. An earlier credit_card is left
            		// as it was when the count is zero or credit is absent.
            		if (Integer.parseInt(creditCount) > 0) {
            			if (jsonObject.has("credit"))
            				editor.putString("credit_card", jsonObject.getString("credit"));
            		}
            		String debitCount = jsonObject.getString("debitcount");
            		editor.putString("debit_count", debitCount);
            		if(Integer.parseInt(debitCount) > 0) {
            			if (jsonObject.has("debit"))
            				editor.putString("debit_card", jsonObject.getString("debit"));
            		}
            		editor.putString("bank_type", jsonObject.getString("idtype"));
            		editor.putString("bank_item", jsonObject.getString("item"));
				}
            }
            if (json.has("game")) {
            	String value = json.getString("game");
            	if (!TextUtils.isEmpty(value)
						&& !"null".equalsIgnoreCase(value)) {
            		JSONObject jsonObject = json.getJSONObject("game");
            		editor.putString("game_version", jsonObject.getString("version"));
            		String gameCount = jsonObject.getString("count");
            		editor.putString("game_count", gameCount);
            		int count = Integer.parseInt(gameCount);
            		// Unlike the bank lists, a positive game count requires the card key, or the
            		// whole save fails.
            		if(count > 0) {
            			editor.putString("game_card", jsonObject.getString("card"));
            		}
				}
            }
            if (json.has("mobile")) {
            	String value = json.getString("mobile");
            	if (!TextUtils.isEmpty(value)
						&& !"null".equalsIgnoreCase(value)) {
            		JSONObject jsonObject = json.getJSONObject("mobile");
            		editor.putString("mobile_version", jsonObject.getString("version"));
            		String mobileCount = jsonObject.getString("count");
            		editor.putString("mobile_count", mobileCount);
            		if(Integer.parseInt(mobileCount) > 0) {
            			// Mobile rows come from the agent key, and a positive count requires it.
            			editor.putString("mobile_card", jsonObject.getString("agent"));
            		}
				}
            }
            if (json.has("sms")) {
            	String value = json.getString("sms");
            	if (!TextUtils.isEmpty(value)
						&& !"null".equalsIgnoreCase(value)) {
            		JSONObject jsonObject = json.getJSONObject("sms");
            		editor.putString("sms_version", jsonObject.getString("version"));
            		// phone is stored as a string that getSmsAddress later parses for the three
            		// carrier keys.
            		editor.putString("sms_address", jsonObject.getString("phone"));
				}
            }
            editor.commit();
            
            // Returns true once commit has been called, whatever commit reports.
            return true;
                    
        } catch (Exception e) {
        	LogUtil.debug(e.toString());
        }
        return false;
    }

}
