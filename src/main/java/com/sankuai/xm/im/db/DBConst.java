/*
 * Holds the integer result codes for database add operations: success is 1, failure is 2.
 */
package com.sankuai.xm.im.db;

public class DBConst {
    /*
     * DB操作-添加成功
     */
    public static final int ADD_SUCCESS = 1;

    /*
     * DB操作-添加失败
     */
    public static final int ADD_FAILED = 2;
}
