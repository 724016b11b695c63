package com.sankuai.xm.imui.controller.group.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.sankuai.xm.base.tinyorm.Column;
import com.sankuai.xm.base.tinyorm.Table;
import com.sankuai.xm.base.tinyorm.TableProxy;

/**
 * Maps GroupAnnouncement to the "group_announcement" table, one row a group (gid is the key).
 */
public class GroupAnnouncement$$TableProxy implements TableProxy<GroupAnnouncement> {

    /** The entity a cursor row is read into; the older UI's subclass makes its own. */
    protected GroupAnnouncement newAnnouncement() {
        return new GroupAnnouncement();
    }

    @Override
    public Table create(GroupAnnouncement entity) {
        if (entity == null) {
            return null;
        }
        Table table = new Table("group_announcement", entity.getClass());
        Column gid = new Column("gid", Column.TYPE_LONG);
        gid.setId(new Column.Id());
        gid.setCanBeNull(false);
        table.addPrimaryKey(gid);
        table.addColumn("gid", gid);
        table.addColumn("announcement_id", new Column("announcement_id", Column.TYPE_INT));
        table.addColumn("content", new Column("content", Column.TYPE_STRING));
        table.addColumn("editor", new Column("editor", Column.TYPE_STRING));
        table.addColumn("editor_uid", new Column("editor_uid", Column.TYPE_LONG));
        table.addColumn("editor_time", new Column("editor_time", Column.TYPE_LONG));
        table.addColumn("read", new Column("read", Column.TYPE_SHORT));
        return table;
    }

    @Override
    public ContentValues insert(GroupAnnouncement entity) {
        if (entity == null) {
            return null;
        }
        ContentValues values = update(entity, null);
        values.put("gid", entity.getGid());
        return values;
    }

    private static boolean contains(String column, String[] update) {
        if (update == null) {
            return true;
        }
        for (String name : update) {
            if (name != null && name.equalsIgnoreCase(column)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ContentValues update(GroupAnnouncement entity, String[] update) {
        if (entity == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        if (contains("announcement_id", update)) {
            values.put("announcement_id", entity.getAnnouncementId());
        }
        if (contains("content", update)) {
            values.put("content", entity.getContent());
        }
        if (contains("editor", update)) {
            values.put("editor", entity.getEditor());
        }
        if (contains("editor_uid", update)) {
            values.put("editor_uid", entity.getEditorUid());
        }
        if (contains("editor_time", update)) {
            values.put("editor_time", entity.getEditorTime());
        }
        if (contains("read", update)) {
            values.put("read", entity.isRead() ? 1 : 0);
        }
        return values;
    }

    @Override
    public GroupAnnouncement query(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        GroupAnnouncement entity = newAnnouncement();
        int index = cursor.getColumnIndex("gid");
        if (index != -1) {
            entity.setGid(cursor.getLong(index));
        }
        index = cursor.getColumnIndex("announcement_id");
        if (index != -1) {
            entity.setAnnouncementId(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("content");
        if (index != -1) {
            entity.setContent(cursor.getString(index));
        }
        index = cursor.getColumnIndex("editor");
        if (index != -1) {
            entity.setEditor(cursor.getString(index));
        }
        index = cursor.getColumnIndex("editor_uid");
        if (index != -1) {
            entity.setEditorUid(cursor.getLong(index));
        }
        index = cursor.getColumnIndex("editor_time");
        if (index != -1) {
            entity.setEditorTime(cursor.getLong(index));
        }
        index = cursor.getColumnIndex("read");
        if (index != -1) {
            entity.setRead(cursor.getShort(index));
        }
        return entity;
    }

    @Override
    public String where(GroupAnnouncement entity) {
        return "gid=" + entity.getGid();
    }
}
