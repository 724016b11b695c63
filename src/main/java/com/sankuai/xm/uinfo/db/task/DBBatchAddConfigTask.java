/*
 * Writes a batch of config items into the uconfig table in one call, then runs an optional
 * callback.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.uinfo.UConfigItem;
import com.sankuai.xm.uinfo.db.DBService;

import java.util.ArrayList;

/**
 * DB批量添加UConfig。
 */
public class DBBatchAddConfigTask implements Runnable {
    private ArrayList<UConfigItem> mItems = null;
    private Runnable mRunnable = null;

    /**
     * 构造函数
     */
    public DBBatchAddConfigTask(ArrayList<UConfigItem> items, Runnable runnable) {
        mItems = items;
        mRunnable = runnable;
    }

    /**
     * 将配置写入本地表格，完成后执行回调。
     */
    @Override
    public void run() {
        // A null or empty list returns before the callback, so the callback never runs for an
        // empty batch.
        if (mItems == null || mItems.isEmpty())
            return;

        DBService.UConfigTable table = DBService.getInstance().getUConfigTable();
        // A missing table skips the write but still runs the callback.
        if (table != null)
            table.addConfigs(mItems);

        if (mRunnable != null)
            mRunnable.run();
    }
}
