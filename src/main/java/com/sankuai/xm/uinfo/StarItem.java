package com.sankuai.xm.uinfo;

/**
 * A user the account has starred: the user's uid and nick name.
 */
public class StarItem {
    public long uid;
    public String nick;

    @Override
    public String toString() {
        return "StarItem{uid=" + uid + ", nick=" + nick + "}";
    }
}
