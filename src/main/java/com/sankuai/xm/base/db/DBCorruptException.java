/*
 * Signals a corrupted database, passing the causing exception on to DBException.
 */
package com.sankuai.xm.base.db;

import com.meituan.android.paladin.Paladin;

/**
 * 数据库损坏
 *
 */
public class DBCorruptException extends DBException {
    static {
        Paladin.record(1987667071961600161L);
    }

    public DBCorruptException(Exception e) {
        super(e);
    }
}
