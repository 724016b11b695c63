package com.sankuai.xm.imui.controller.group.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.sankuai.xm.base.tinyorm.Column;
import com.sankuai.xm.base.tinyorm.Table;
import com.sankuai.xm.base.tinyorm.TableProxy;

/**
 * Maps GroupMember to the "group_member" table, keyed by (gid, uid).
 */
public class GroupMember$$TableProxy implements TableProxy<GroupMember> {

    /** The entity a cursor row is read into; the older UI's subclass makes its own. */
    protected GroupMember newMember() {
        return new GroupMember();
    }

    @Override
    public Table create(GroupMember entity) {
        if (entity == null) {
            return null;
        }
        Table table = new Table("group_member", entity.getClass());
        Column gid = new Column("gid", Column.TYPE_LONG);
        gid.setId(new Column.Id());
        gid.setCanBeNull(false);
        Column uid = new Column("uid", Column.TYPE_LONG);
        uid.setId(new Column.Id());
        uid.setCanBeNull(false);
        table.addPrimaryKey(gid);
        table.addPrimaryKey(uid);
        table.addColumn("gid", gid);
        table.addColumn("uid", uid);
        table.addColumn("role", new Column("role", Column.TYPE_STRING));
        table.addColumn("join_time", new Column("join_time", Column.TYPE_LONG));
        return table;
    }

    @Override
    public ContentValues insert(GroupMember entity) {
        if (entity == null) {
            return null;
        }
        ContentValues values = update(entity, null);
        values.put("gid", entity.getGid());
        values.put("uid", entity.getUid());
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
    public ContentValues update(GroupMember entity, String[] update) {
        if (entity == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        if (contains("role", update)) {
            values.put("role", entity.getRole());
        }
        if (contains("join_time", update)) {
            values.put("join_time", entity.getJoinTime());
        }
        return values;
    }

    @Override
    public GroupMember query(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        GroupMember entity = newMember();
        int index = cursor.getColumnIndex("gid");
        if (index != -1) {
            entity.setGid(cursor.getLong(index));
        }
        index = cursor.getColumnIndex("uid");
        if (index != -1) {
            entity.setUid(cursor.getLong(index));
        }
        index = cursor.getColumnIndex("role");
        if (index != -1) {
            entity.setRole(cursor.getString(index));
        }
        index = cursor.getColumnIndex("join_time");
        if (index != -1) {
            entity.setJoinTime(cursor.getLong(index));
        }
        return entity;
    }

    @Override
    public String where(GroupMember entity) {
        return "gid=" + entity.getGid() + " AND uid=" + entity.getUid();
    }
}
