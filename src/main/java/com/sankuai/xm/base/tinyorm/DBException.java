package com.sankuai.xm.base.tinyorm;

/**
 * A database failure met by TinyORM or the IM database proxies, wrapping the exception that
 * caused it.
 */
public class DBException extends RuntimeException {

    public DBException(String message) {
        super(message);
    }

    public DBException(Exception cause) {
        super(cause);
    }
}
