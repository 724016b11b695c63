package com.sankuai.xm.imui.controller.group.db;

import android.database.Cursor;

import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.imui.controller.db.PersonalDBProxy;
import com.sankuai.xm.imui.controller.group.bean.GroupAnnouncement;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;

/**
 * Reads and writes the group_announcement table (one row a group) on the personal database's
 * thread.
 */
public class GAnnouncementDBProxy extends BaseTableAction {

    private static final String TABLE = "group_announcement";

    private final PersonalDBProxy mDBProxy;

    public GAnnouncementDBProxy(PersonalDBProxy dbProxy) {
        mDBProxy = dbProxy;
    }

    /** Writes announcement; with columns only those columns of a stored row change. */
    public void add(final GroupAnnouncement announcement, final String[] columns) {
        if (announcement == null) {
            return;
        }
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                TinyORM.getInstance().insertOrUpdate(mDBProxy.getWritableDatabase(), announcement, columns, null);
            }
        }, null);
    }

    /** The stored announcement of group gid, or null; waits for the read. */
    public GroupAnnouncement get(final long gid) {
        final ResultValue<GroupAnnouncement> ret = new ResultValue<>();
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    cursor = mDBProxy.getWritableDatabase().query(TABLE, null, "gid=?",
                            new String[]{String.valueOf(gid)}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        ret.setValue(TinyORM.getInstance().query(GroupAnnouncement.class, cursor));
                    }
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("imui", "GAnnouncementDBProxy::get", e);
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }, true, null);
        return ret.getValue();
    }

    /** Deletes the announcement of group gid. */
    public void remove(final long gid) {
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mDBProxy.getWritableDatabase().delete(TABLE, "gid=?", new String[]{String.valueOf(gid)});
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("imui", "GAnnouncementDBProxy::remove", e);
                }
            }
        }, null);
    }
}
