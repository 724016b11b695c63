/*
 * Defines integer result codes for reporting whether a database insert succeeded.
 */
package com.sankuai.xm.pub.db;

public class DBConst {
    public static final int ADD_SUCCESS = 1;        // 插入成功
    public static final int ADD_FAILED = 2;        // 插入失败
}
