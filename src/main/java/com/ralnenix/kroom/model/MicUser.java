/*
 * Holds one microphone-slot user's state, filled from a JsonWrapper by parseFields and read back
 * through getters. Each field changes only when its key appears in the JSON, so repeated calls
 * merge partial updates into the same object. The birthday is stored as the text
 * AppUtils.formatAge returns, which needs a Context. Equality depends only on maiId.
 */
package com.ralnenix.kroom.model;

import android.content.Context;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class MicUser {

    private int level;

    private int sex;

    private String headUrl;

    private String nickName;

    private int userId;

    private int songId;

    private String songName;

    private int micStatus;

    private int constellation;
    /**
     * Holds the formatted result from AppUtils.formatAge, not the raw birthday string from the
     * JSON.
     */
    private String birthday;

    private int isAdmin;

    private int upType;

    private int maiId;

   
    public final int getUserId() {
        return userId;
    }

    /**
     * A missing key leaves its field unchanged, so on a fresh object ints stay 0 and strings stay
     * null. Key names are mixed: "mai_status" fills micStatus, while "maiId" and "upType" use
     * camel case.
     */
    public final void parseFields(Context context, JsonWrapper json) {

        if (json.has("userid")) {
            userId = json.getInt("userid");
        }
        if (json.has("sex")) {
            sex = json.getInt("sex");
        }
        if (json.has("head_url")) {
            headUrl = json.getString("head_url");
        }
        if (json.has("nick_name")) {
            nickName = json.getString("nick_name");
        }
        if (json.has("level")) {
            level = json.getInt("level");
        }
        if (json.has("constellation")) {
            constellation = json.getInt("constellation");
        }
        if (json.has("song_name")) {
            songName = json.getString("song_name");
        }
        if (json.has("mai_status")) {
            micStatus = json.getInt("mai_status");
        }
        if (json.has("song_id")) {
            songId = json.getInt("song_id");
        }
        if (json.has("birthday")) {
            // Context is passed through to formatAge, so callers must supply one whenever the JSON
            // may contain "birthday".
            birthday = AppUtils.formatAge(context, json.getString("birthday"));
        }
        if (json.has("maiId")) {
            maiId = json.getInt("maiId");
        }
        if (json.has("upType")) {
            upType = json.getInt("upType");
        }
        if (json.has("is_admin")) {
            isAdmin = json.getInt("is_admin");
        }
    }

    public final String getHeadUrl() {
        return headUrl;
    }

    public final String getNickName() {
        return nickName;
    }

    public final int getLevel() {
        return level;
    }

    public final int getSex() {
        return sex;
    }

    /**
     * Only maiId is compared, so two objects for different users on the same maiId are equal, and
     * two never-parsed objects (both maiId 0) are equal too.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MicUser other = (MicUser) obj;
        if (maiId != other.maiId)
            return false;
        return true;
    }
    public final int getConstellation() {
		return constellation;
	}
    public final String getBirthday() {
		return birthday;
	}
    public final int getSongId() {
		return songId;
	}
    public final String getSongName() {
		return songName;
	}
    public final int getIsAdmin() {
		return isAdmin;
	}
    public final int getUpType() {
		return upType;
	}
    public final int getMaiId() {
		return maiId;
	}
}
