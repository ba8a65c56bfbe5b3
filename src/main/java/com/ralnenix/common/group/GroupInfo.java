/*
 * Holds one group's details, parsed from the group-info JSON reply, so the fragment and view can
 * read plain fields. The constructor copies each known key into its field only when the key is
 * present, leaving 0 or null otherwise. It also keeps the whole JsonWrapper for screens that need
 * the raw data. The fragment later changes isManager in place after a direct join.
 */
package com.ralnenix.common.group;

import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 群组Model
 *
 */
final class GroupInfo {

	final GroupInfoFragment owner;

    int groupId;
    int roomId;
    /**
     * Role as the fragment reads it: 0 means not a member and shows the join button, 1 gets the
     * owner wording in menus, and 3 is a plain member; a missing key leaves 0.
     */
    int isManager; // 群成员身份
    /**
     * In onResponse, 0 makes a join application take effect at once; any other value only shows a
     * dialog.
     */
    int authority;
    int sex;
    int level;
    int creatorId;
    int memberNum;
    
    String groupName;
    String location;
    String constellations;
    String bulletin;
    String groupUrl;
    String logoUrl;
    String headingUrl;
    
    String nickname;

    /**
     * Kept whole so the group edit screen can be opened with the same JSON the fields came from.
     */
    JsonWrapper rawData;

    GroupInfo(final GroupInfoFragment owner, JsonWrapper rawData) {
        this.owner = owner;
        this.rawData = rawData;
        // With no data every field keeps its default, so isManager is 0 and the fragment treats
        // the user as not joined.
        if (rawData == null) {
            return;
        }
        if (rawData.hasKey("groupid")) {
            groupId = rawData.getInt("groupid");
        }
        if (rawData.hasKey("groupname")) {
            groupName = rawData.getString("groupname");
        }
        if (rawData.hasKey("roomid")) {
            roomId = rawData.getInt("roomid");
        }
        if (rawData.hasKey("isManager")) {
            isManager = rawData.getInt("isManager");
        }
        if (rawData.hasKey("authority")) {
            authority = rawData.getInt("authority");
        }
        if (rawData.hasKey("sex")) {
            sex = rawData.getInt("sex");
        }
        if (rawData.hasKey("location")) {
            location = rawData.getString("location");
        }
        
        if (rawData.hasKey("constellations")) {
            constellations = rawData.getString("constellations");
        }
        
        if (rawData.hasKey("bulletin")) {
            bulletin = rawData.getString("bulletin");
        }
        if (rawData.hasKey("heading_url")) {
            headingUrl = rawData.getString("heading_url");
        }
        if (rawData.hasKey("logo_url")) {
            logoUrl = rawData.getString("logo_url");
        }
        if (rawData.hasKey("group_url")) {
            groupUrl = rawData.getString("group_url");
        }
        if (rawData.hasKey("level")) {
            level = rawData.getInt("level");
        }
        if (rawData.hasKey("creatorid")) {
            creatorId = rawData.getInt("creatorid");
        }
        if (rawData.hasKey("nickname")) {
            nickname = rawData.getString("nickname");
        }
        if (rawData.hasKey("num")) {
            memberNum = rawData.getInt("num");
        }
    }
}
