package com.sankuai.xm.imui.controller.group.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.sankuai.xm.base.tinyorm.Column;
import com.sankuai.xm.base.tinyorm.Table;
import com.sankuai.xm.base.tinyorm.TableProxy;

/**
 * Maps AtMeInfo to the "at_me_info" table, one row a mentioning message (uuid is the key).
 */
public class AtMeInfo$$TableProxy implements TableProxy<AtMeInfo> {

    @Override
    public Table create(AtMeInfo entity) {
        if (entity == null) {
            return null;
        }
        Table table = new Table("at_me_info", entity.getClass());
        Column c_gid = new Column("gid", Column.TYPE_LONG);
        table.addColumn("gid", c_gid);
        Column c_msg_id = new Column("msg_id", Column.TYPE_LONG);
        table.addColumn("msg_id", c_msg_id);
        Column c_uuid = new Column("uuid", Column.TYPE_STRING);
        c_uuid.setId(new Column.Id());
        c_uuid.setCanBeNull(false);
        table.addPrimaryKey(c_uuid);
        table.addColumn("uuid", c_uuid);
        Column c_from_uid = new Column("from_uid", Column.TYPE_LONG);
        table.addColumn("from_uid", c_from_uid);
        Column c_from_name = new Column("from_name", Column.TYPE_STRING);
        table.addColumn("from_name", c_from_name);
        Column c_type = new Column("type", Column.TYPE_INT);
        table.addColumn("type", c_type);
        Column c_time_stamp = new Column("time_stamp", Column.TYPE_LONG);
        table.addColumn("time_stamp", c_time_stamp);
        return table;
    }

    @Override
    public ContentValues insert(AtMeInfo entity) {
        if (entity == null) {
            return null;
        }
        ContentValues values = update(entity, null);
        values.put("uuid", entity.getUuid());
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
    public ContentValues update(AtMeInfo entity, String[] update) {
        if (entity == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        if (contains("gid", update)) {
            values.put("gid", entity.getGid());
        }
        if (contains("msg_id", update)) {
            values.put("msg_id", entity.getMsgId());
        }
        if (contains("from_uid", update)) {
            values.put("from_uid", entity.getFromUid());
        }
        if (contains("from_name", update)) {
            values.put("from_name", entity.getFromName());
        }
        if (contains("type", update)) {
            values.put("type", entity.getType());
        }
        if (contains("time_stamp", update)) {
            values.put("time_stamp", entity.getTimeStamp());
        }
        return values;
    }

    @Override
    public AtMeInfo query(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        AtMeInfo entity = new AtMeInfo();
        int index;
        index = cursor.getColumnIndex("gid");
        if (index != -1) {
            entity.setGid(cursor.getLong(index));
        }
        index = cursor.getColumnIndex("msg_id");
        if (index != -1) {
            entity.setMsgId(cursor.getLong(index));
        }
        index = cursor.getColumnIndex("uuid");
        if (index != -1) {
            entity.setUuid(cursor.getString(index));
        }
        index = cursor.getColumnIndex("from_uid");
        if (index != -1) {
            entity.setFromUid(cursor.getLong(index));
        }
        index = cursor.getColumnIndex("from_name");
        if (index != -1) {
            entity.setFromName(cursor.getString(index));
        }
        index = cursor.getColumnIndex("type");
        if (index != -1) {
            entity.setType(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("time_stamp");
        if (index != -1) {
            entity.setTimeStamp(cursor.getLong(index));
        }
        return entity;
    }

    @Override
    public String where(AtMeInfo entity) {
        return "uuid='" + quote(entity.getUuid()) + "'";
    }

    /** A string key as it stands inside a quoted SQL literal. */
    private static String quote(String value) {
        return value == null ? "" : value.replace("'", "''");
    }

}
