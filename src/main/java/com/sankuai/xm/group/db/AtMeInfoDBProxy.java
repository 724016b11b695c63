/*
 * Reads and deletes rows of the at_me_info table through a PersonalDBProxy, wrapping each database
 * step in a Runnable passed to the proxy's execute. The two remove overloads delete by uuid or by
 * gid and give execute no callback. queryAll maps every row to an AtMeInfo with TinyORM and hands
 * the list to the caller's Callback. Every method uses the mDBProxy set in the constructor, so
 * that proxy must be non-null before any call.
 */
package com.sankuai.xm.group.db;

import android.database.Cursor;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.DBDatabase;
import com.sankuai.xm.imui.controller.db.PersonalDBProxy;
import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.imui.controller.group.bean.AtMeInfo;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;

import java.util.ArrayList;
import java.util.List;

public class AtMeInfoDBProxy {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-3832897555844043291L);
    }

    /**
     * Read by each Runnable at the moment it runs, not when it is queued, so replacing this field
     * redirects work that is still waiting.
     */
    public PersonalDBProxy mDBProxy;

    public AtMeInfoDBProxy(PersonalDBProxy dbProxy) {
        if (PatchProxy.isSupport(new Object[]{dbProxy}, this, changeQuickRedirect, 11015719)) {
            PatchProxy.accessDispatch(new Object[]{dbProxy}, this, changeQuickRedirect, 11015719);
            return;
        }
        mDBProxy = dbProxy;
    }

    public void remove(final String uuid) {
        if (PatchProxy.isSupport(new Object[]{uuid}, this, changeQuickRedirect, 13173928)) {
            PatchProxy.accessDispatch(new Object[]{uuid}, this, changeQuickRedirect, 13173928);
            return;
        }
        // With a null uuid nothing is queued at all, so no delete is run for it.
        if (uuid == null) {
            return;
        }
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                mDBProxy.getWritableDatabase().delete("at_me_info", "uuid=?", new String[]{uuid});
            }
        }, null);
    }

    /**
     * Takes a primitive gid, so it needs no null check; the id is turned into a selection argument
     * string, for example 123 becomes "123".
     */
    public void remove(final long gid) {
        if (PatchProxy.isSupport(new Object[]{gid}, this, changeQuickRedirect, 10913953)) {
            PatchProxy.accessDispatch(new Object[]{gid}, this, changeQuickRedirect, 10913953);
            return;
        }

        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                mDBProxy.getWritableDatabase().delete("at_me_info", "gid=?", new String[]{String.valueOf(gid)});
            }
        }, null);
    }

    /**
     * Because an empty table leaves the result unset, the callback then receives whatever an unset
     * ResultValue returns rather than an empty list.
     */
    public void queryAll(final Callback<List<AtMeInfo>> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 1788679)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 1788679);
            return;
        }
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                ResultValue<List<AtMeInfo>> result = new ResultValue<>();
                DBDatabase db = mDBProxy.getWritableDatabase();
                Cursor cursor = null;
                boolean failed = false;
                try {
                    cursor = db.query("at_me_info", null, null, null, null, null, null);
                    // An empty table leaves the result unset.
                    if (cursor != null && cursor.getCount() > 0) {
                        List<AtMeInfo> list = new ArrayList<>();
                        // A fresh Android cursor sits before the first row, so the first
                        // moveToNext moves onto row 0 and the loop visits every row once.
                        while (cursor.moveToNext()) {
                            list.add(TinyORM.getInstance().query(AtMeInfo.class, cursor));
                        }
                        result.setValue(list);
                    }
                } catch (Exception e) {
                    // The failure is reported before the rethrow, so it is recorded even though
                    // this Runnable then ends with an exception.
                    ExceptionStatisticsContext.reportDaily("imui", "AtMeInfoDBProxy::queryAll", e);
                    failed = true;
                    throw new RuntimeException(e);
                } finally {
                    // Closing in finally releases the cursor both when mapping succeeds and when
                    // it throws.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    // After an exception onSuccess is skipped; the rethrow makes execute fail the
                    // callback.
                    if (callback != null && !failed) {
                        callback.onSuccess(result.getValue());
                    }
                }
            }
        }, callback);
    }
}
