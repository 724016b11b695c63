/*
 * Keeps the group list in the group_list table through a PersonalDBProxy, wrapping each operation
 * in a Runnable that is handed to that proxy's execute method. replace clears the table and writes
 * a new list inside a transaction, addOrUpdate and delete change single rows, remove empties the
 * table, and get reads every row back as GroupListItem objects via TinyORM. Operations that take a
 * Callback report 0 on success or 10019 on failure through the inherited callback method. Every
 * method and Runnable first asks PatchProxy.isSupport and, when it answers true, hands the call to
 * accessDispatch and skips its own body.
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
import com.sankuai.xm.imui.controller.group.bean.GroupListItem;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;

import java.util.ArrayList;
import java.util.List;

public class GListDBProxy extends BaseTableAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every operation: it supplies the writable database and runs each Runnable through
     * execute.
     */
    private PersonalDBProxy mDBProxy;

    public GListDBProxy(PersonalDBProxy dbProxy) {
        Object[] objArr = new Object[]{dbProxy};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "af5746aeb476650cdf4b2452fc3fae7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "af5746aeb476650cdf4b2452fc3fae7a");
            return;
        }
        // The proxy is stored without a null check, so a null here only fails later, when an
        // operation calls execute.
        this.mDBProxy = dbProxy;
    }

    public void replace(List<GroupListItem> groupList, final Callback<Void> callback) {
        Object[] objArr = new Object[]{groupList, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e14afdb5907398936f54d0d237533209", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e14afdb5907398936f54d0d237533209");
            return;
        }
        // The Runnable reads this final alias, so the list the caller passes in is the one that
        // gets written.
        final List<GroupListItem> list = groupList;
        this.mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "28fb16e93552d43aace6028f5ac1165b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "28fb16e93552d43aace6028f5ac1165b");
                    return;
                }
                DBDatabase store = GListDBProxy.this.mDBProxy.getWritableDatabase();
                // stays a failure code unless the transaction was marked successful
                int code = 10019;
                try {
                    store.beginTransaction();
                    // Clears the existing rows through remove with no callback, so that only the
                    // given list is left once the inserts run.
                    GListDBProxy.this.remove(null);
                    // With an empty list the table is cleared and 0 is reported. A null list
                    // throws inside the try, is caught below, and 10019 is reported.
                    for (GroupListItem item : list) {
                        TinyORM.getInstance().insertOrUpdate(store, item);
                    }
                    store.setTransactionSuccessful();
                    code = 0;
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("imui", "GListDBProxy::replace", e);
                } finally {
                    // The transaction ends before the callback fires, so the caller hears the
                    // result only after the commit or rollback has been decided.
                    GListDBProxy.this.mDBProxy.endTransaction(store);
                    // This runs in finally, so the callback fires once whether the writes
                    // succeeded (code 0) or not (code 10019).
                    GListDBProxy.this.callback(callback, null, code, "replace");
                }
            }
        }, callback);
    }

    /**
     * Fire-and-forget: there is no callback and execute gets null, so the caller is never told
     * whether the write happened.
     */
    public void addOrUpdate(final GroupListItem item) {
        Object[] objArr = new Object[]{item};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "125e89be6018349ebe56ed97821f5094", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "125e89be6018349ebe56ed97821f5094");
        } else {
            this.mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "5ced9619854f66708f9a7561ad1b09e8", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "5ced9619854f66708f9a7561ad1b09e8");
                        return;
                    }
                    // insertOrUpdate writes the single item with no transaction. An existing row
                    // is updated rather than duplicated, as the call's name says.
                    TinyORM.getInstance().insertOrUpdate(GListDBProxy.this.mDBProxy.getWritableDatabase(), item);
                }
            }, null);
        }
    }

    public void remove(final Callback<Void> callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "676450b13fc847382d8ba77428ede2e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "676450b13fc847382d8ba77428ede2e8");
            return;
        }
        this.mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "63054b2215c58eec023c2335cb422932", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "63054b2215c58eec023c2335cb422932");
                    return;
                }
                // A null where clause deletes every row of group_list.
                try {
                    DBDatabase store = GListDBProxy.this.mDBProxy.getWritableDatabase();
                    store.delete("group_list", null, null);
                } catch (Throwable th) {
                    // Failure is reported with 10019 and then the throwable is rethrown, so the
                    // error still reaches whatever runs this Runnable.
                    GListDBProxy.this.callback(callback, null, 10019, "remove");
                    throw th;
                }
                // Reached only when the delete did not throw, so success is reported once and
                // never after a failure report.
                GListDBProxy.this.callback(callback, null, 0, "remove");
            }
        }, callback);
    }

    public void delete(final long gid) {
        Object[] objArr = {new Long(gid)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d79ec7de8615be55328534f00b163ff4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d79ec7de8615be55328534f00b163ff4");
        } else {
            this.mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "02b87a2934f2d6debd751f5c8461da50", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "02b87a2934f2d6debd751f5c8461da50");
                        return;
                    }
                    // The gid is turned into a string and bound to the placeholder. If no row has
                    // that gid, nothing is deleted and no error is raised.
                    GListDBProxy.this.mDBProxy.getWritableDatabase().delete("group_list", "gid=?", new String[]{String.valueOf(gid)});
                }
            }, null);
        }
    }

    public List<GroupListItem> get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0948298c8dfb4e9de61f3c12f17ebe7b", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0948298c8dfb4e9de61f3c12f17ebe7b");
        }
        // The Runnable fills this holder, and the method reads it back once execute has returned.
        final ResultValue<List<GroupListItem>> ret = new ResultValue<>();
        // Unlike the other operations, this call passes an extra true argument before the null
        // callback, because get returns its result directly rather than through a callback.
        this.mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "e34e0092beee7e7a1761b8863746fbd6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "e34e0092beee7e7a1761b8863746fbd6");
                    return;
                }
                DBDatabase store = GListDBProxy.this.mDBProxy.getWritableDatabase();
                Cursor cursor = null;
                try {
                    // Queries every column of every row, with no selection and no ordering
                    // arguments.
                    cursor = store.query("group_list", null, null, null, null, null, null);
                    // A list is created only when at least one row exists, so an empty table
                    // leaves ret unset and does not give an empty list.
                    if (cursor != null && cursor.getCount() > 0) {
                        List<GroupListItem> items = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            // TinyORM maps the cursor's current row to a new GroupListItem on each
                            // step of the loop.
                            items.add(TinyORM.getInstance().query(GroupListItem.class, cursor));
                        }
                        ret.setValue(items);
                    }
                } catch (Exception e) {
                    // A failed query or mapping is only reported. Nothing is rethrown, so any rows
                    // read before the failure are dropped and ret is left unset.
                    ExceptionStatisticsContext.reportDaily("imui", "GListDBProxy::get", e);
                } finally {
                    // Closing in finally releases the cursor on both the normal and the exception
                    // path, and the isClosed check skips a cursor that is already closed.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }, true, null);
        // Gives back whatever the Runnable stored. When no rows were read or the query failed,
        // this is whatever ResultValue holds without setValue.
        return ret.getValue();
    }
}
