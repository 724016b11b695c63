/*
 * Single callback that receives a DBException when a database error is reported.
 */
package com.sankuai.xm.base.db;

public interface DBErrorListener {
    void onError(DBException exception);
}
