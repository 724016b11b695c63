package com.sankuai.xm.base.db;

/**
 * 数据库错误处理
 */

public interface DBErrorHandler {
    /**
     * 损坏报警
     */
    void onCorruption(DBDatabase dbDatabase);
}
