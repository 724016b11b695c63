/*
 * Told the new DBConst state of a database, identified by its name.
 */
package com.sankuai.xm.base.db;

public interface DBStateChangeListener {
    void onChanged(String dbName, DBConst.State state);
}
