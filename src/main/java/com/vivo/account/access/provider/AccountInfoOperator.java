/*
 * Reads single values from a content provider whose URI is built from this class's own fully
 * qualified name. queryValue asks for one column, sorted by _id descending, and returns the first
 * row's value or null.
 */
package com.vivo.account.access.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * 描述: 帐号信息操作类
 */

public final class AccountInfoOperator {
    private Context context;
    private ContentResolver resolver;
    private Uri uri;
    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public AccountInfoOperator(Context context) {
        this.context = context;
        this.resolver = this.context.getContentResolver();
        // 由本类的完整类名拼出内容提供者的Uri
        String name = getClass().getName();
        // The authority comes from fixed character ranges of getClass().getName(), so moving or
        // renaming this class changes the URI that is queried.
        String aName = name.substring(9, 16);
        String bName = aName + "info";
        String uriName = "content" + "://" + name.substring(0, 4) + "bbk" + "." + aName + "."
                + bName + "/" + bName;
        uri = Uri.parse(uriName);
    }

    /**
     * 根据指定键获取值
     *
     * @param key 键
     * @return 键对应的值，如果没有查到则返回null
     */
    public final String queryValue(String key) {
        String result = null;
        //需要查询的项
        String[] projection = {key};
        // Sorting by _id descending puts the row with the highest _id first, so that row's value
        // wins when several exist.
        Cursor cur = resolver.query(uri, projection, null,
                null, "_id DESC");
        try {
            if (cur != null && cur.getCount() > 0) {
                if (cur.moveToFirst()) {
                    result = cur.getString(0);
                }
            }
        } catch (Exception e) {
            // Errors while reading the cursor are logged and result stays null; the finally block
            // still closes the cursor.
            Log.e("AccountInfoOperator", "Cannot process all local msgs ", e);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return result;
    }
}
