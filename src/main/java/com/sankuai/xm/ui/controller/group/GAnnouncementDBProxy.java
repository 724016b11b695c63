package com.sankuai.xm.ui.controller.group;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;
import com.sankuai.xm.ui.controller.db.PersonalDBProxy;
import com.sankuai.xm.ui.controller.group.bean.GroupAnnouncement;

/**
 * Reads and writes the group_announcement table (one row a group) on the personal database's
 * thread, for the older UI's GroupController.
 */
public class GAnnouncementDBProxy {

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
                SQLiteDatabase db = mDBProxy.getSQLiteDatabase();
                if (db == null) {
                    return;
                }
                try {
                    TinyORM.getInstance().insertOrUpdate(db, announcement, columns, null);
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("ui", "GAnnouncementDBProxy::add", e);
                }
            }
        });
    }

    /** The stored announcement of group gid, or null; waits for the read. */
    public GroupAnnouncement get(final long gid) {
        final ResultValue<GroupAnnouncement> ret = new ResultValue<>();
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = mDBProxy.getSQLiteDatabase();
                    if (db == null) {
                        return;
                    }
                    cursor = db.query(TABLE, null, "gid=?", new String[]{String.valueOf(gid)}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        com.sankuai.xm.imui.controller.group.bean.GroupAnnouncement row = TinyORM.getInstance()
                                .query(com.sankuai.xm.imui.controller.group.bean.GroupAnnouncement.class, cursor);
                        if (row != null) {
                            GroupAnnouncement announcement = new GroupAnnouncement();
                            announcement.setGid(row.getGid());
                            announcement.setAnnouncementId(row.getAnnouncementId());
                            announcement.setContent(row.getContent());
                            announcement.setEditor(row.getEditor());
                            announcement.setEditorUid(row.getEditorUid());
                            announcement.setEditorTime(row.getEditorTime());
                            announcement.setRead((short) (row.isRead() ? 1 : 0));
                            ret.setValue(announcement);
                        }
                    }
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("ui", "GAnnouncementDBProxy::get", e);
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }, true);
        return ret.getValue();
    }

    /** Deletes the announcement of group gid. */
    public void remove(final long gid) {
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
                    ExceptionStatisticsContext.reportDaily("ui", "GAnnouncementDBProxy::remove", e);
                }
            }
        });
    }
}
