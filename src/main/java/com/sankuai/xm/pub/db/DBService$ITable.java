package com.sankuai.xm.pub.db;

/**
 * A table of DBService: clear() drops its in-memory state (caches) only; it never deletes database rows.
 */
public interface DBService$ITable {
    void clear();
}
