/*
 * Mutable record with gid, jts and type, all zero by default, matching glist columns.
 */
package com.sankuai.xm.im.db;

public class DBGListInfo {
    public long gid = 0;
    public long jts = 0;
    public int type = 0;
}
