package com.sankuai.xm.base.db;

/**
 * Constants of the IM SDK's databases.
 */
public class DBConst {

    /** Lifecycle of a database, as told to DBStateChangeListener. */
    public enum State {
        OPENING,
        OPENED,
        CLOSED,
        ERROR
    }
}
