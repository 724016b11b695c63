package com.sankuai.xm.ui.controller.group;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;
import com.sankuai.xm.ui.controller.db.PersonalDBProxy;
import com.sankuai.xm.ui.controller.group.bean.GroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the group_member table (one row a member of a group) on the personal
 * database's thread, for the older UI's GroupController.
 */
public class GMemberDBProxy {

    private static final String TABLE = "group_member";

    private final PersonalDBProxy mDBProxy;

    public GMemberDBProxy(PersonalDBProxy dbProxy) {
        mDBProxy = dbProxy;
    }

    /** Writes every member in one transaction; with columns only those columns of stored rows change. */
    public void addOrUpdate(final List<GroupMember> members, final String[] columns) {
        if (members == null || members.isEmpty()) {
            return;
        }
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = mDBProxy.getSQLiteDatabase();
                if (db == null) {
                    return;
                }
                try {
                    db.beginTransaction();
                    for (GroupMember member : members) {
                        TinyORM.getInstance().insertOrUpdate(db, member, columns, null);
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("ui", "GMemberDBProxy::addOrUpdate", e);
                } finally {
                    endTransaction(db);
                }
            }
        });
    }

    /** Deletes the rows of the given members of group gid. */
    public void remove(final long gid, final List<GroupMember> members) {
        if (members == null || members.isEmpty()) {
            return;
        }
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = mDBProxy.getSQLiteDatabase();
                if (db == null) {
                    return;
                }
                try {
                    db.beginTransaction();
                    for (GroupMember member : members) {
                        db.delete(TABLE, "gid=? AND uid=?",
                                new String[]{String.valueOf(gid), String.valueOf(member.getUid())});
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("ui", "GMemberDBProxy::remove", e);
                } finally {
                    endTransaction(db);
                }
            }
        });
    }

    /** Deletes every member row of group gid. */
    public void deleteList(final long gid) {
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = mDBProxy.getSQLiteDatabase();
                if (db == null) {
                    return;
                }
                try {
                    db.delete(TABLE, "gid=?", new String[]{String.valueOf(gid)});
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("ui", "GMemberDBProxy::deleteList", e);
                }
            }
        });
    }

    /** Replaces the stored members of group gid with members, in one transaction. */
    public void replaceList(final long gid, final List<GroupMember> members) {
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = mDBProxy.getSQLiteDatabase();
                if (db == null) {
                    return;
                }
                try {
                    db.beginTransaction();
                    db.delete(TABLE, "gid=?", new String[]{String.valueOf(gid)});
                    if (members != null) {
                        for (GroupMember member : members) {
                            TinyORM.getInstance().insertOrUpdate(db, member);
                        }
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("ui", "GMemberDBProxy::replaceList", e);
                } finally {
                    endTransaction(db);
                }
            }
        });
    }

    /** The stored members of group gid (an empty list when none); 10019 when the read fails. */
    public void getList(final long gid, final Callback<List<GroupMember>> callback) {
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                List<GroupMember> members = new ArrayList<>();
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = mDBProxy.getSQLiteDatabase();
                    if (db == null) {
                        throw new IllegalStateException("personal database not open");
                    }
                    cursor = db.query(TABLE, null, "gid=?", new String[]{String.valueOf(gid)}, null, null, null);
                    while (cursor != null && cursor.moveToNext()) {
                        com.sankuai.xm.imui.controller.group.bean.GroupMember row = TinyORM.getInstance()
                                .query(com.sankuai.xm.imui.controller.group.bean.GroupMember.class, cursor);
                        if (row != null) {
                            GroupMember member = new GroupMember(row.getGid(), row.getUid(), row.getRole());
                            member.setJoinTime(row.getJoinTime());
                            members.add(member);
                        }
                    }
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("ui", "GMemberDBProxy::getList", e);
                    if (callback != null) {
                        callback.onFailure(10019, e.getMessage());
                    }
                    return;
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                if (callback != null) {
                    callback.onSuccess(members);
                }
            }
        });
    }

    private static void endTransaction(SQLiteDatabase db) {
        try {
            db.endTransaction();
        } catch (Exception e) {
            ExceptionStatisticsContext.reportDaily("ui", "GMemberDBProxy::endTransaction", e);
        }
    }
}
