/*
 * Declares database access: running a DBRunnable, and opening, closing, cleaning or switching
 * databases with results passed to callbacks.
 */
package com.sankuai.xm.base.db;

import com.sankuai.xm.base.callback.Callback;

public interface IDBProxy {

    boolean execute(DBRunnable dbRunnable);

    void openDB(String dbName, Callback<Boolean> callback);

    void closeDB(Callback<Void> callback);

    void cleanDB(Callback<Void> callback);

    void switchDB(String dbName, Callback<Boolean> callback);
}
