package com.sankuai.xm.im.vcard.entity;

/**
 * The card of a user, group or public account as the IM SDK shows it: id, kind (type), name and
 * avatar, presence status, whether the current user is in it (groups), and the session id it was
 * looked up for.
 */
public class VCardInfo {
    public static final short TYPE_IM_USER = 1;
    public static final short TYPE_IM_GROUP = 2;
    public static final short TYPE_PUB = 3;

    public long infoId;
    public short type;
    public String name;
    public String avatarUrl;
    public String bigAvatarUrl;
    public short status;
    public boolean inGroup;
    public String sid;

    @Override
    public String toString() {
        return "VCardInfo{infoId=" + infoId + ", type=" + type + ", name='" + name + "', avatarUrl='"
                + avatarUrl + "', status=" + status + ", inGroup=" + inGroup + ", sid='" + sid + "'}";
    }
}
