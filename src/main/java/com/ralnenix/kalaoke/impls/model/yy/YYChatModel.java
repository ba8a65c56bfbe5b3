/*
 * Holds one chat message parsed from JSON and turns its text into a styled string with emoticon
 * images. parseJson fills the fields, falling back to a fixed nickname and cutting the text out of
 * an XML-wrapped message. buildText then lays an image span over each emoticon code and caches the
 * result in spannedMsg, so later calls return that same object until setSpannable replaces it.
 */
package com.ralnenix.kalaoke.impls.model.yy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYChatModel;

import org.json.JSONException;
import org.json.JSONObject;

public class YYChatModel extends YYBaseModel implements IYYChatModel {

    public String nick;
    public String size;
    public String font;
    public String chatMsg;
    public String yyId;
    public String gender;
    public int role = 0;

    public SpannableString spannedMsg;

    /**
     * Entry i pairs with emoticonResIds[i] in buildText, so the caller's array must follow this
     * order and be at least as long.
     */
    String[] emoticonCodes = {
            "/{zan", "/{dai", "/{dao", "/{kul", "/{kun", "/{ruo", "/{wen", "/{yun",
            "/{am", "/{bb", "/{bq", "/{bs", "/{by", "/{bz", "/{cc", "/{cy", "/{zt", "/{dx", "/{dy", "/{fd", "/{fn",
            "/{gz", "/{hk", "/{hp", "/{hx", "/{zs", "/{jy", "/{ka", "/{kb", "/{kl", "/{kw", "/{kx", "/{kz", "/{lh", "/{ll", "/{lw",
            "/{mg", "/{ng", "/{ok", "/{ot", "/{pz", "/{qd", "/{qq", "/{sd", "/{se", "/{sj", "/{sl", "/{tp", "/{tx", "/{wq",
            "/{ws", "/{wx", "/{xd", "/{xs", "/{xu", "/{yb", "/{yw", "/{yx", "/{zd", "/{zk"
    };

    @Override
    public final SpannableString buildText(Context context, int[] emoticonResIds, int size) {
        // Spans are built only while spannedMsg is null or empty, so an empty message is rebuilt
        // on each call.
        if (TextUtils.isEmpty(spannedMsg)) {
            String orig = chatMsg == null ? "" : chatMsg;
            spannedMsg = new SpannableString(orig);
            for (int codeIndex = 0; codeIndex < emoticonCodes.length; codeIndex++) {
                // Each occurrence is found by searching again just past the previous match: a
                // 5-character code at 0 and 6 gets spans over 0 to 5 and 6 to 11.
                int index = orig.indexOf(emoticonCodes[codeIndex], 0);
                while (index >= 0) {
                    Bitmap emoticonBitmap = Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(context.getResources(),
                                    emoticonResIds[codeIndex]), size, size, true);
                    ImageSpan imageSpan = new ImageSpan(context, emoticonBitmap);
                    spannedMsg.setSpan(imageSpan, index, index
                            + emoticonCodes[codeIndex].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index = orig.indexOf(emoticonCodes[codeIndex], index + emoticonCodes[codeIndex].length());
                }
            }
        }
        return spannedMsg;
    }

    @Override
    public final String getNickname() {
        return nick;
    }

    @Override
    public final void setSpannable(SpannableString spannedMsg) {
        this.spannedMsg = spannedMsg;
    }

    @Override
    public final void setNickname(String nick) {
        this.nick = nick;
    }

    @Override
    public final void parseJson(JSONObject jsonObj) {
        // Keys are read in order inside one try, so an exception stops parsing and the later
        // fields keep their previous values.
        try {
            // isNull is true for a missing key as well as for JSON null, so either leaves the
            // field as it was.
            if (!jsonObj.isNull("nick")) {
                nick = jsonObj.getString("nick");
            }
            // An absent, null or empty nick becomes a fixed default nickname.
            if (nick == null || nick.equalsIgnoreCase("")) {
                nick = "游客";
            }
            if (!jsonObj.isNull("chat_msg")) {
                chatMsg = jsonObj.getString("chat_msg");
                // For XML text, the message is taken from the data attribute after the first <txt:
                // it starts 6 characters after data= (past the quote) and ends 2 before '/>', so
                // data="hi" /> yields hi.
                if (chatMsg.contains("<?xml")) {
                    int tagFaceStart = chatMsg.indexOf("<txt");
                    int tagDataStart = 5;
                    int tagDataStartPos = chatMsg.indexOf("data=", tagFaceStart);
                    int tagDataEndPos = chatMsg.indexOf("/>", tagDataStartPos);
                    chatMsg = chatMsg.substring(tagDataStartPos + tagDataStart + 1,
                            tagDataEndPos - 2);
                }
            }
            if (!jsonObj.isNull("font")) {
                font = jsonObj.getString("font");
            }
            if (!jsonObj.isNull("size")) {
                size = jsonObj.getString("size");
            }
            if (!jsonObj.isNull("gender")) {
                gender = jsonObj.getString("gender");
            }
            if (!jsonObj.isNull("roler")) {
                // roler arrives as a string and is parsed, and a non-numeric value throws, so yyid
                // is not read.
                role = Integer.parseInt(jsonObj.getString("roler"));
            }
            if (!jsonObj.isNull("yyid")) {
                yyId = jsonObj.getString("yyid");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getText() {
        return chatMsg;
    }

    @Override
    public final void setText(String chatMsg) {
        this.chatMsg = chatMsg;
    }

    @Override
    public String toString() {
        return nick + " msg:" + chatMsg;
    }
}
