package com.sankuai.xm.imui.controller.group.db;

import android.database.Cursor;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.DBDatabase;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.imui.controller.db.PersonalDBProxy;
import com.sankuai.xm.imui.controller.group.bean.GroupMember;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the group_member table (keyed by gid and uid) on the personal database's
 * thread.
 */
public class GMemberDBProxy extends BaseTableAction {

    private static final String TABLE = "group_member";

    private final PersonalDBProxy mDBProxy;

    public GMemberDBProxy(PersonalDBProxy dbProxy) {
        mDBProxy = dbProxy;
    }

    /** Writes member; with columns only those columns of a stored row change. */
    public void addOrUpdate(final GroupMember member, final String[] columns) {
        if (member == null) {
            return;
        }
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                TinyORM.getInstance().insertOrUpdate(mDBProxy.getWritableDatabase(), member, columns, null);
            }
        }, null);
    }

    /** Writes every member in one transaction; with columns only those columns of stored rows change. */
    public void addOrUpdate(final List<GroupMember> members, final String[] columns) {
        if (members == null || members.isEmpty()) {
            return;
        }
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                DBDatabase db = mDBProxy.getWritableDatabase();
                try {
                    db.beginTransaction();
                    for (GroupMember member : members) {
                        TinyORM.getInstance().insertOrUpdate(db, member, columns, null);
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("imui", "GMemberDBProxy::addOrUpdate", e);
                } finally {
                    mDBProxy.endTransaction(db);
                }
            }
        }, null);
    }

    /** Deletes the given members' rows. */
    public void remove(final List<GroupMember> members) {
        if (members == null || members.isEmpty()) {
            return;
        }
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                DBDatabase db = mDBProxy.getWritableDatabase();
                try {
                    db.beginTransaction();
                    for (GroupMember member : members) {
                        TinyORM.getInstance().delete(db, member);
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("imui", "GMemberDBProxy::remove", e);
                } finally {
                    mDBProxy.endTransaction(db);
                }
            }
        }, null);
    }

    /** Deletes every member of group gid. */
    public void deleteList(final long gid) {
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mDBProxy.getWritableDatabase().delete(TABLE, "gid=?", new String[]{String.valueOf(gid)});
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("imui", "GMemberDBProxy::deleteList", e);
                }
            }
        }, null);
    }

    /** Replaces the stored members of group gid with members; callback gets 0 or 10019. */
    public void replaceList(final long gid, final List<GroupMember> members, final Callback<Void> callback) {
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                DBDatabase db = mDBProxy.getWritableDatabase();
                int code = 10019;
                try {
                    db.beginTransaction();
                    db.delete(TABLE, "gid=?", new String[]{String.valueOf(gid)});
                    if (members != null) {
                        for (GroupMember member : members) {
                            TinyORM.getInstance().insertOrUpdate(db, member);
                        }
                    }
                    db.setTransactionSuccessful();
                    code = 0;
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("imui", "GMemberDBProxy::replaceList", e);
                } finally {
                    mDBProxy.endTransaction(db);
                    GMemberDBProxy.this.callback(callback, null, code, "replaceList");
                }
            }
        }, callback);
    }

    /** The stored members of group gid (an empty list when none); 10019 when the read fails. */
    public void getList(final long gid, final Callback<List<GroupMember>> callback) {
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                List<GroupMember> members = new ArrayList<>();
                int code = 0;
                try {
                    cursor = mDBProxy.getWritableDatabase().query(TABLE, null, "gid=?",
                            new String[]{String.valueOf(gid)}, null, null, null);
                    while (cursor != null && cursor.moveToNext()) {
                        members.add(TinyORM.getInstance().query(GroupMember.class, cursor));
                    }
                } catch (Exception e) {
                    code = 10019;
                    ExceptionStatisticsContext.reportDaily("imui", "GMemberDBProxy::getList", e);
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                GMemberDBProxy.this.callback(callback, members, code, "getList");
            }
        }, callback);
    }
}
