/*
 * Mutable record of one public account's profile, read and written directly through public fields
 * that default to zero or null, with toString used to render it as text.
 */
package com.sankuai.xm.pub;

public class PubInfoItem {
    public long pubId = 0;
    public String passport = null;
    public String avatarUrl = null;
    public String bigAvatarUrl = null;
    public String name = null;
    public String description = null;
    public short status = 0;
    public int type = 0;
    public int menu_feature = 0;
    public byte isEncryed = 0;
    public int cid = 0;
    public long uts = 0;
    public String json_ext = null;



    @Override
    public String toString() {
        // Fields are appended in declaration order, but isEncryed and cid are not included, and a
        // null string field prints as the text null.
        StringBuilder sb = new StringBuilder("PubInfoItem{");
        sb.append("pubId='").append(pubId);
        sb.append(", passport=").append(passport);
        sb.append(", avatarUrl=").append(avatarUrl);
        sb.append(", bigAvatarUrl=").append(bigAvatarUrl);
        sb.append(", name=").append(name);
        sb.append(", description=").append(description);
        sb.append(", status=").append(status);
        sb.append(", type=").append(type);
        sb.append(", menu_feature=").append(menu_feature);
        sb.append(", uts=").append(uts);
        sb.append(", json_ext=").append(json_ext);
        sb.append('}');
        return sb.toString();
    }
}
