/*
 * Signals that the database ran out of space, passing the causing exception to DBException.
 */
package com.sankuai.xm.base.db;

import com.meituan.android.paladin.Paladin;

/**
 * 数据库空间不足
 *
 */
public class DBFullException extends DBException {
    static {
        Paladin.record(-2075651863576906000L);
    }

    public DBFullException(Exception e) {
        super(e);
    }
}
