/*
 * Reads and writes @-mention records in the at_me_info table of the database reached through the
 * PersonalDBProxy passed to the constructor. Every method except cleanOldInfoOnDelay wraps its
 * database work in a Runnable handed to that proxy's execute. The writes pass a null callback and
 * give no completion signal, while the two queries deliver their list to the Callback from inside
 * the Runnable. cleanOldInfoOnDelay instead schedules its delete on ThreadPoolScheduler after a
 * delay. All access, reads included, goes through getWritableDatabase.
 */
package com.sankuai.xm.imui.controller.group.db;

import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.DBDatabase;
import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.imui.controller.db.PersonalDBProxy;
import com.sankuai.xm.imui.controller.group.bean.AtMeInfo;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.ArrayList;
import java.util.List;

public class AtMeInfoDBProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor and dereferenced by every operation without a null check, so it
     * must be non-null.
     */
    private PersonalDBProxy mDBProxy;

    public AtMeInfoDBProxy(PersonalDBProxy dbProxy){
        if (PatchProxy.isSupport(new Object[]{dbProxy}, this, changeQuickRedirect, false, "cd811a4ee49c08a95fa4b223af34a097", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dbProxy}, this, changeQuickRedirect, false, "cd811a4ee49c08a95fa4b223af34a097");
            return;
        }
        mDBProxy = dbProxy;
    }

    /**
     * 插入@Me信息
     */
    public void insert(final AtMeInfo atMeInfo) {
        if (PatchProxy.isSupport(new Object[]{atMeInfo}, this, changeQuickRedirect, false, "7d6f99f89d262dfb9deb2b10bb9dd294", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{atMeInfo}, this, changeQuickRedirect, false, "7d6f99f89d262dfb9deb2b10bb9dd294");
            return;
        }
        // A null record returns before anything is handed to execute.
        if (atMeInfo == null) {
            return;
        }
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                // The anonymous Runnable declares no changeQuickRedirect, so this refers to
                // AtMeInfoDBProxy's static field and the same hook can replace the queued body.
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a9e8504d72cb4ab9f9dcd73ac53998d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a9e8504d72cb4ab9f9dcd73ac53998d");
                    return;
                }
                DBDatabase database = mDBProxy.getWritableDatabase();
                // The Runnable holds the atMeInfo reference rather than a snapshot, so the row
                // reflects the object's fields at the moment run executes.
                TinyORM.getInstance().insert(database, atMeInfo);
            }
        }, null);
    }

    public void remove(final String uuid) {
        if (PatchProxy.isSupport(new Object[]{uuid}, this, changeQuickRedirect, false, "4bbad848ac711e21ff9b6cada24a591b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uuid}, this, changeQuickRedirect, false, "4bbad848ac711e21ff9b6cada24a591b");
            return;
        }
        // A null uuid returns before anything is handed to execute.
        if (uuid == null) {
            return;
        }
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3594b52632fc1256f5567b30689c6ee", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3594b52632fc1256f5567b30689c6ee");
                    return;
                }
                // The uuid is bound through the ? placeholder, and every row carrying that uuid is
                // deleted.
                mDBProxy.getWritableDatabase().delete("at_me_info", "uuid=?", new String[]{uuid});
            }
        }, null);
    }

    /**
     * 删除对应群的@Me信息
     */
    public void remove(final long gid) {
        if (PatchProxy.isSupport(new Object[]{gid}, this, changeQuickRedirect, false, "09cd38523562334dc6c34e10d1a2065f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{gid}, this, changeQuickRedirect, false, "09cd38523562334dc6c34e10d1a2065f");
            return;
        }
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9f2cc0f541752c0dc2a6be844678273", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9f2cc0f541752c0dc2a6be844678273");
                    return;
                }
                // Deletes every record of group gid; the long is bound as its decimal string, so
                // 1001 becomes "1001".
                mDBProxy.getWritableDatabase().delete("at_me_info", "gid=?", new String[]{String.valueOf(gid)});
            }
        }, null);
    }

    /**
     * onSuccess runs in the finally block. It therefore fires even when there are no rows or the
     * cursor is null. In those cases the ResultValue was never set, so callers must handle that
     * unset value rather than expect a list. If an exception occurs, onSuccess is skipped and the
     * exception is rethrown to the execute wrapper, which was handed the callback.
     */
    public void query(final long gid, Callback<List<AtMeInfo>> callback) {
        if (PatchProxy.isSupport(new Object[]{gid, callback}, this, changeQuickRedirect, false, "360e823470998256389b38f1b0ffcf20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{gid, callback}, this, changeQuickRedirect, false, "360e823470998256389b38f1b0ffcf20");
            return;
        }
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4aefc587db31862f2a62cdeba5e7edf5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4aefc587db31862f2a62cdeba5e7edf5");
                    return;
                }
                ResultValue<List<AtMeInfo>> resultValue = new ResultValue<>();
                DBDatabase database = mDBProxy.getWritableDatabase();
                Cursor cursor = null;
                boolean failed = false;
                try {
                    // The null column list returns every column so TinyORM can fill each mapped
                    // field, and gid becomes a string for the selection argument.
                    cursor = database.query("at_me_info", null, "gid = ?", new String[] {"" + gid}, null, null, null);
                    if (cursor == null || cursor.getCount() <= 0) {
                        return;
                    }
                    List<AtMeInfo> atMeInfos = new ArrayList<>();
                    // moveToNext starts before the first row, so each row is visited once and
                    // mapped into a new AtMeInfo in cursor order.
                    while (cursor.moveToNext()) {
                        AtMeInfo atMeInfo = TinyORM.getInstance().query(AtMeInfo.class, cursor);
                        atMeInfos.add(atMeInfo);
                    }
                    resultValue.setValue(atMeInfos);
                } catch (Exception e) {
                    // Exceptions are reported and rethrown, and onSuccess is not called.
                    ExceptionStatisticsContext.reportDaily(
                            "imui",
                            "AtMeInfoDBProxy::query",
                            e);
                    failed = true;
                    throw new RuntimeException(e);
                } finally {
                    // The cursor is closed before onSuccess runs, so the callback gets a plain
                    // list with no open cursor behind it.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    if (callback != null && !failed) {
                        callback.onSuccess(resultValue.getValue());
                    }
                }
            }
        }, callback);
    }

    /**
     * Follows the same flow and callback contract as query(gid), but with no selection it reads
     * every row of the table. An empty table again calls onSuccess with the unset ResultValue
     * value.
     */
    public void queryAll(Callback<List<AtMeInfo>> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "3ae1b35cba0447943cfa7d7b914dfac5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "3ae1b35cba0447943cfa7d7b914dfac5");
            return;
        }
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bcefeff03c687fa81db03b632e4bd9e5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bcefeff03c687fa81db03b632e4bd9e5");
                    return;
                }
                ResultValue<List<AtMeInfo>> resultValue = new ResultValue<>();
                DBDatabase database = mDBProxy.getWritableDatabase();
                Cursor cursor = null;
                boolean failed = false;
                try {
                    cursor = database.query("at_me_info", null, null, null, null, null, null);
                    if (cursor == null || cursor.getCount() <= 0) {
                        return;
                    }
                    List<AtMeInfo> atMeInfos = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        AtMeInfo atMeInfo = TinyORM.getInstance().query(AtMeInfo.class, cursor);
                        atMeInfos.add(atMeInfo);
                    }
                    resultValue.setValue(atMeInfos);
                } catch (Exception e) {
                    // As in query, the error is reported under this method's own tag before failed
                    // is set.
                    ExceptionStatisticsContext.reportDaily(
                            "imui",
                            "AtMeInfoDBProxy::queryAll",
                            e);
                    // failed stops the finally block from also calling onSuccess; the wrapped
                    // exception then leaves run.
                    failed = true;
                    throw new RuntimeException(e);
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    if (callback != null && !failed) {
                        callback.onSuccess(resultValue.getValue());
                    }
                }
            }
        }, callback);
    }

    /**
     * @param delayMs         延时删除时间
     * @param cacheRetainTime 缓存保留时长，单位ms
     */
    public void cleanOldInfoOnDelay(long delayMs, final long cacheRetainTime) {
        if (PatchProxy.isSupport(new Object[]{delayMs, cacheRetainTime}, this, changeQuickRedirect, false, "06f7f7294b9e5869bb4b411cd806b101", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{delayMs, cacheRetainTime}, this, changeQuickRedirect, false, "06f7f7294b9e5869bb4b411cd806b101");
            return;
        }
        // The delete is scheduled on ThreadPoolScheduler's queue thread to run after delayMs
        // instead of going through mDBProxy.execute, and no callback reports when it finishes.
        ThreadPoolScheduler.getInstance().runOnQueueThread(15, new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d32b503d54946879e7ab1a5b20c4567", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d32b503d54946879e7ab1a5b20c4567");
                    return;
                }
                // The cutoff is computed when the task runs, not when it is scheduled. With
                // cacheRetainTime 86400000 and a run at 1000000000000, rows with time_stamp up to
                // 999913600000 are deleted, including one exactly on the cutoff.
                mDBProxy.getWritableDatabase().delete("at_me_info", "time_stamp<=?", new String[]{String.valueOf(System.currentTimeMillis() - cacheRetainTime)});
            }
        }, delayMs);
    }
}
