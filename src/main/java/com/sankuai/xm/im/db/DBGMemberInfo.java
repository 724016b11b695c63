/*
 * Mutable record with gid, uid, jts and role, matching gmember columns.
 */
package com.sankuai.xm.im.db;

public class DBGMemberInfo {
    public long gid = 0;
    public long uid = 0;
    public long jts = 0;
    public String role = "";
}
