package com.sankuai.xm.pub.db;

import com.sankuai.xm.pub.db.MsgTable;

/**
 * A table of DBService: clear() drops its in-memory state (caches) only; it never deletes database rows.
 */
public interface DBService$ITable {
    void clear();
}
