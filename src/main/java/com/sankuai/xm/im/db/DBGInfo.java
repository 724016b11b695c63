/*
 * Mutable record for one group, with numeric fields defaulting to 0, string fields to the empty
 * string, and an integer flag alongside single-bit constants (0x01 to 0x80) that can be OR-ed
 * together.
 */
package com.sankuai.xm.im.db;

public class DBGInfo {
    public long gid = 0;
    public long cts = 0;
    public long uts = 0;
    public int type = 0;

    public String name = "";
    public String info = "";
    public String avatar_local = "";
    public String avatar_url = "";

    public int flag = 0;
    public static final int UPDATE_FLAG_GID = 0x01;
    public static final int UPDATE_FLAG_CTS = 0x02;
    public static final int UPDATE_FLAG_UTS = 0x04;
    public static final int UPDATE_FLAG_TYPE = 0x08;
    public static final int UPDATE_FLAG_NAME = 0x10;
    public static final int UPDATE_FLAG_INFO = 0x20;
    public static final int UPDATE_FLAG_AVATAR = 0x40;
    public static final int UPDATE_FLAG_AVATAR_URL = 0x80;
    /**
     * 0xFFF sets the low twelve bits, so it includes all eight single-bit constants above plus
     * four higher bits that no constant here names.
     */
    public static final int UPDATE_FLAG_ALL = 0xFFF;
}
