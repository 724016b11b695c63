/*
 * Reads and writes rows of the group_permit table keyed by gid. Every database step runs inside a
 * Runnable handed to the PersonalDBProxy's execute. get passes true to execute and returns
 * whatever its Runnable stored in a ResultValue. addOrUpdate, remove and replace report an error
 * code through the inherited callback helper. addOrUpdate and replace wrap their writes in a
 * transaction closed by the proxy's endTransaction. Each public method first asks PatchProxy
 * whether it supports the call and, if so, returns the dispatched result instead of running its
 * own body.
 */
package com.sankuai.xm.group.db;

import android.database.Cursor;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.DBDatabase;
import com.sankuai.xm.imui.controller.db.PersonalDBProxy;
import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.imui.controller.group.bean.GroupPermit;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;

import java.util.ArrayList;
import java.util.List;

public class GPermitDBProxy extends BaseTableAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-535864643854598117L);
    }


    /**
     * Supplies both the executor and the writable database; every method dereferences it, so it
     * must be non-null.
     */
    public PersonalDBProxy mDBProxy;

    public GPermitDBProxy(PersonalDBProxy proxy) {
        Object[] os = {proxy};
        // When PatchProxy supports the call, the dispatched version replaces this body and
        // mDBProxy is not assigned here.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1893936)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1893936);
            return;
        }
        mDBProxy = proxy;
    }


    public List<GroupPermit> get(final long gid) {
        Object[] os = {gid};
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16428585)) {
            return (List<GroupPermit>) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16428585);
        }
        // Carries the list out of the Runnable; it is set only after every row has been mapped.
        final ResultValue<List<GroupPermit>> resultValue = new ResultValue<>();
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                DBDatabase database = mDBProxy.getWritableDatabase();
                Cursor cursor = null;
                try {
                    cursor = database.query("group_permit", null,
                            "gid=?", new String[]{String.valueOf(gid)}, null, null, null);
                    // With zero rows the Runnable returns before setValue, so get yields an unset
                    // holder rather than an empty list; finally still closes the cursor.
                    if (cursor == null || cursor.getCount() <= 0) {
                        return;
                    }
                    List<GroupPermit> list = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        // Each row is mapped by TinyORM into a GroupPermit; the query gives no
                        // orderBy, so list order is whatever the query returns.
                        list.add(TinyORM.getInstance().query(GroupPermit.class, cursor));
                    }
                    resultValue.setValue(list);
                } catch (Exception e) {
                    // Exceptions are swallowed after reporting, so a failure partway through
                    // leaves the result unset.
                    ExceptionStatisticsContext.reportDaily("imui", "GPermitDBProxy::get", e);
                } finally {
                    if (null != cursor && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }, true, null);
        return resultValue.getValue();
    }

    public void addOrUpdate(final List<GroupPermit> permits, final Callback<Void> callback) {
        Object[] os = {permits, callback};
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12534004)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12534004);
            return;
        }
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                DBDatabase database = mDBProxy.getWritableDatabase();
                // 10019 is reported unless the transaction completes
                int errorCode = 10019;
                try {
                    database.beginTransaction();
                    // An empty list commits nothing and still reports 0; a null list throws inside
                    // the try and is reported like any other failure.
                    for (GroupPermit permit : permits) {
                        TinyORM.getInstance().insertOrUpdate(database, permit);
                    }
                    database.setTransactionSuccessful();
                    errorCode = 0;
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("imui", "GPermitDBProxy::addOrUpdate", e);
                } finally {
                    // The transaction is ended even after a failure, and since
                    // setTransactionSuccessful was skipped the writes are not committed; the
                    // callback fires only after the transaction is closed.
                    mDBProxy.endTransaction(database);
                    callback(callback, null, errorCode, "addOrUpdate");
                }
            }
        }, callback);
    }

    public void remove(final long gid, final Callback<Void> callback) {
        Object[] os = {gid, callback};
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6456858)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6456858);
            return;
        }
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the other writers this has no catch and no transaction, so an exception
                // leaves the Runnable after finally has reported the error code.
                int errorCode = 10019;
                try {
                    // Opening the database inside the try means a failure to open is also reported
                    // through the callback.
                    DBDatabase database = mDBProxy.getWritableDatabase();
                    database.delete("group_permit",
                            "gid=?", new String[]{String.valueOf(gid)});
                    // Deleting zero rows still counts as success.
                    errorCode = 0;
                } finally {
                    callback(callback, null, errorCode, "remove");
                }
            }
        }, callback);
    }

    public void replace(final long gid, final List<GroupPermit> permits, final Callback<Void> callback) {
        Object[] os = {gid, permits, callback};
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9015638)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9015638);
            return;
        }
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                // Removal and the new permits are written in one transaction, so the callback
                // reports 0 only when both complete.
                DBDatabase database = mDBProxy.getWritableDatabase();
                int errorCode = 10019;
                try {
                    database.beginTransaction();
                    // Old rows are deleted before the new ones are written; if an insert fails,
                    // the uncommitted transaction also leaves the deletion uncommitted.
                    database.delete("group_permit",
                            "gid=?", new String[]{String.valueOf(gid)});
                    // An empty permits list leaves the group with no rows and reports 0.
                    for (GroupPermit permit : permits) {
                        TinyORM.getInstance().insertOrUpdate(database, permit);
                    }
                    database.setTransactionSuccessful();
                    errorCode = 0;
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("imui", "GPermitDBProxy::replace", e);
                } finally {
                    mDBProxy.endTransaction(database);
                    callback(callback, null, errorCode, "replace");
                }
            }
        }, callback);
    }
}
