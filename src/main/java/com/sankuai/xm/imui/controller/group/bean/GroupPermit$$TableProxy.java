package com.sankuai.xm.imui.controller.group.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.sankuai.xm.base.tinyorm.Column;
import com.sankuai.xm.base.tinyorm.Table;
import com.sankuai.xm.base.tinyorm.TableProxy;

/**
 * Maps GroupPermit to the "group_permit" table, keyed by (gid, name).
 */
public class GroupPermit$$TableProxy implements TableProxy<GroupPermit> {

    @Override
    public Table create(GroupPermit entity) {
        if (entity == null) {
            return null;
        }
        Table table = new Table("group_permit", entity.getClass());
        Column c_gid = new Column("gid", Column.TYPE_LONG);
        c_gid.setId(new Column.Id());
        c_gid.setCanBeNull(false);
        table.addPrimaryKey(c_gid);
        table.addColumn("gid", c_gid);
        Column c_name = new Column("name", Column.TYPE_STRING);
        c_name.setId(new Column.Id());
        c_name.setCanBeNull(false);
        table.addPrimaryKey(c_name);
        table.addColumn("name", c_name);
        Column c_value = new Column("value", Column.TYPE_STRING);
        table.addColumn("value", c_value);
        return table;
    }

    @Override
    public ContentValues insert(GroupPermit entity) {
        if (entity == null) {
            return null;
        }
        ContentValues values = update(entity, null);
        values.put("gid", entity.getGid());
        values.put("name", entity.getName());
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
    public ContentValues update(GroupPermit entity, String[] update) {
        if (entity == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        if (contains("value", update)) {
            values.put("value", entity.getStringValue());
        }
        return values;
    }

    @Override
    public GroupPermit query(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        GroupPermit entity = new GroupPermit();
        int index;
        index = cursor.getColumnIndex("gid");
        if (index != -1) {
            entity.setGid(cursor.getLong(index));
        }
        index = cursor.getColumnIndex("name");
        if (index != -1) {
            entity.setName(cursor.getString(index));
        }
        index = cursor.getColumnIndex("value");
        if (index != -1) {
            entity.setStringValue(cursor.getString(index));
        }
        return entity;
    }

    @Override
    public String where(GroupPermit entity) {
        return "gid=" + entity.getGid() + " AND " + "name='" + quote(entity.getName()) + "'";
    }

    /** A string key as it stands inside a quoted SQL literal. */
    private static String quote(String value) {
        return value == null ? "" : value.replace("'", "''");
    }

}
