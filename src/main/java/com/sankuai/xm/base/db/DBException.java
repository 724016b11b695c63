package com.sankuai.xm.base.db;

/**
 * A failure of the IM SDK's database, wrapping the platform exception that caused it.
 */
public class DBException extends RuntimeException {

    public DBException(Exception e) {
        super(e);
    }
}
