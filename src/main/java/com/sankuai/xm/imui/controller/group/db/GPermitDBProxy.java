/*
 * Keeps the group_permit rows of each group id in the personal database reached through a
 * PersonalDBProxy. Each writer wraps its work in a Runnable. It hands the Runnable and the
 * caller's callback to mDBProxy.execute, then reports through the inherited callback helper with 0
 * on success or 10019 on failure. replace and addOrUpdate write inside one transaction and call
 * setTransactionSuccessful only after every write, while remove runs a single delete with no
 * transaction. get is the only reader and returns whatever its queued query has put into a
 * ResultValue by the time execute returns.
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
import com.sankuai.xm.imui.controller.group.bean.GroupPermit;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;

import java.util.ArrayList;
import java.util.List;

public class GPermitDBProxy extends BaseTableAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the writable database, the execute queue and endTransaction; set once in the
     * constructor and shared by every method and their inner Runnables.
     */
    private PersonalDBProxy mDBProxy;

    public GPermitDBProxy(PersonalDBProxy dbProxy) {
        Object[] objArr = {dbProxy};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this member, accessDispatch handles the
        // call and the body below is skipped; the same guard opens each method and each inner run
        // in this file.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "33eb9c61fc3381b5b9cebf5647cc3329", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "33eb9c61fc3381b5b9cebf5647cc3329");
            return;
        }
        this.mDBProxy = dbProxy;
    }

    /**
     * Replaces all stored permits of gid with permitList, as one queued task and one transaction.
     * The callback gets 0 only when the delete and every write succeed, else 10019.
     */
    public void replace(final long gid, final List<GroupPermit> permitList, final Callback<Void> callback) {
        Object[] objArr = {Long.valueOf(gid), permitList, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a53e23ce23fc5770a721432711e6c97b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a53e23ce23fc5770a721432711e6c97b");
            return;
        }
        // The task and the callback go to execute together; the run body itself reports 0 or 10019
        // from its finally block.
        this.mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "b401b50959e4f508d8a377185fde2bad", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "b401b50959e4f508d8a377185fde2bad");
                    return;
                }
                // Delete comes before insert. In the other order, the new rows for gid would be
                // deleted too.
                DBDatabase db = GPermitDBProxy.this.mDBProxy.getWritableDatabase();
                // ok becomes true only after setTransactionSuccessful, so any exception before
                // that point leaves it false and yields 10019, including a null permitList failing
                // in the loop.
                boolean ok = false;
                try {
                    db.beginTransaction();
                    db.delete("group_permit", "gid=?", new String[]{String.valueOf(gid)});
                    for (GroupPermit permit : permitList) {
                        TinyORM.getInstance().insertOrUpdate(db, permit);
                    }
                    db.setTransactionSuccessful();
                    ok = true;
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("imui", "GPermitDBProxy::replace", e);
                } finally {
                    // endTransaction sits in finally, so the transaction is closed on both paths;
                    // the callback follows it, so the caller hears the result only after the
                    // transaction has ended.
                    GPermitDBProxy.this.mDBProxy.endTransaction(db);
                    GPermitDBProxy.this.callback(callback, null, ok ? 0 : 10019, "replace");
                }
            }
        }, callback);
    }

    /**
     * Writes each permit with TinyORM.insertOrUpdate in one queued transaction and leaves other
     * stored rows untouched. An empty list still commits and reports 0, while a null list throws
     * in the loop, is reported to ExceptionStatisticsContext and yields 10019.
     */
    public void addOrUpdate(final List<GroupPermit> permitList, final Callback<Void> callback) {
        Object[] objArr = {permitList, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6a99920946983e18973a76470c4d91df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6a99920946983e18973a76470c4d91df");
            return;
        }
        this.mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "b7af4c87d96aaedea7301ed192fa67e5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "b7af4c87d96aaedea7301ed192fa67e5");
                    return;
                }
                DBDatabase db = GPermitDBProxy.this.mDBProxy.getWritableDatabase();
                boolean ok = false;
                try {
                    db.beginTransaction();
                    for (GroupPermit permit : permitList) {
                        TinyORM.getInstance().insertOrUpdate(db, permit);
                    }
                    db.setTransactionSuccessful();
                    ok = true;
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("imui", "GPermitDBProxy::addOrUpdate", e);
                } finally {
                    // Same ordering as in replace: the transaction ends before the callback fires.
                    GPermitDBProxy.this.mDBProxy.endTransaction(db);
                    GPermitDBProxy.this.callback(callback, null, ok ? 0 : 10019, "addOrUpdate");
                }
            }
        }, callback);
    }

    /**
     * Deletes every row of gid with a single statement, outside any transaction. With no catch
     * here, a throwing delete still reports 10019 from the finally, and the exception then
     * propagates out of run.
     */
    public void remove(final long gid, final Callback<Void> callback) {
        Object[] objArr = {Long.valueOf(gid), callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bd77dfc384f7c1b094f593cf1d0d7aee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bd77dfc384f7c1b094f593cf1d0d7aee");
            return;
        }
        this.mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "a78817702751876e53196ff6f8cac402", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "a78817702751876e53196ff6f8cac402");
                    return;
                }
                boolean ok = false;
                try {
                    GPermitDBProxy.this.mDBProxy.getWritableDatabase().delete("group_permit", "gid=?", new String[]{String.valueOf(gid)});
                    ok = true;
                } finally {
                    GPermitDBProxy.this.callback(callback, null, ok ? 0 : 10019, "remove");
                }
            }
        }, callback);
    }

    /**
     * Unlike the writers, get takes no callback; it passes true and null to execute and then reads
     * the result on the calling thread.
     */
    public List<GroupPermit> get(final long gid) {
        Object[] objArr = {Long.valueOf(gid)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f40e603ce6aa8530a6095b54137b046c", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f40e603ce6aa8530a6095b54137b046c");
        }
        final ResultValue<List<GroupPermit>> value = new ResultValue<>();
        this.mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "65da4906437d972b4074b212e56780ac", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "65da4906437d972b4074b212e56780ac");
                    return;
                }
                DBDatabase db = GPermitDBProxy.this.mDBProxy.getWritableDatabase();
                Cursor cursor = null;
                try {
                    cursor = db.query("group_permit", null, "gid=?", new String[]{String.valueOf(gid)}, null, null, null);
                    // A null cursor or zero matching rows leaves value unset, so get returns null
                    // rather than an empty list.
                    if (cursor != null && cursor.getCount() > 0) {
                        List<GroupPermit> permits = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            // Each cursor row is mapped to a GroupPermit by TinyORM in cursor
                            // order, so three matching rows give a list of three permits.
                            permits.add(TinyORM.getInstance().query(GroupPermit.class, cursor));
                        }
                        value.setValue(permits);
                    }
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("imui", "GPermitDBProxy::get", e);
                } finally {
                    // The cursor is closed in finally on both the success and the exception path,
                    // and the isClosed check avoids closing it a second time.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }, true, null);
        // value is read as soon as execute returns, so it holds rows only if the task has already
        // run by then; otherwise, and after any caught exception, the result is null.
        return value.getValue();
    }
}
