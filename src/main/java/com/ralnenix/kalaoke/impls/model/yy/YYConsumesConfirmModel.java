/*
 * Holds order, user, money and confirmation fields that parseJson copies from a JSON object, and
 * joins them with spaces in toString.
 */
package com.ralnenix.kalaoke.impls.model.yy;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYConsumesConfirmModel;

import org.json.JSONException;
import org.json.JSONObject;

public class YYConsumesConfirmModel extends YYBaseModel implements IYYConsumesConfirmModel {
    public String orderId;
    public String uid;
    public int moneyType;
    public String money;
    public String notifyText;
    public String confirmUrl;

    @Override
    public final void parseJson(JSONObject jsonObject) {
        try {
            // A missing or JSON-null key is skipped, so its field keeps its earlier value: null,
            // or 0 for moneyType.
            if (!jsonObject.isNull("order_id")) {
                this.orderId = jsonObject.getString("order_id");
            }
            if (!jsonObject.isNull("uid")) {
                this.uid = jsonObject.getString("uid");
            }
            if (!jsonObject.isNull("money_type")) {
                // money_type is read as a string and parsed, so "2" gives 2; a non-numeric value
                // throws here, before money, notify_text and confirm_url are read.
                this.moneyType = Integer.parseInt(jsonObject.getString("money_type"));
            }
            if (!jsonObject.isNull("money")) {
                this.money = jsonObject.getString("money");
            }
            if (!jsonObject.isNull("notify_text")) {
                this.notifyText = jsonObject.getString("notify_text");
            }
            if (!jsonObject.isNull("confirm_url")) {
                this.confirmUrl = jsonObject.getString("confirm_url");
            }
        } catch (NumberFormatException e) {
            // Either exception stops parsing at the failing key and is only printed, not rethrown;
            // fields set earlier keep their new values.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Fields that were never set print as "null".
        return orderId + " " + uid + " " + moneyType + " " + money + " " + notifyText + " " + confirmUrl;
    }

}
