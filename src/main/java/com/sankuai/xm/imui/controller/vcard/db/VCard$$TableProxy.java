package com.sankuai.xm.imui.controller.vcard.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.sankuai.xm.base.tinyorm.Column;
import com.sankuai.xm.base.tinyorm.Table;
import com.sankuai.xm.base.tinyorm.TableProxy;

/**
 * Maps VCard to the "vcard" table, keyed by (info_id, type). The column names are those the card
 * updates name: name, avatar_url, description, status, uts.
 */
public class VCard$$TableProxy implements TableProxy<VCard> {

    /** The entity a cursor row is read into; the older UI's subclass makes its own. */
    protected VCard newVCard() {
        return new VCard();
    }

    @Override
    public Table create(VCard entity) {
        if (entity == null) {
            return null;
        }
        Table table = new Table("vcard", entity.getClass());
        Column infoId = new Column("info_id", Column.TYPE_LONG);
        infoId.setId(new Column.Id());
        infoId.setCanBeNull(false);
        Column type = new Column("type", Column.TYPE_INT);
        type.setId(new Column.Id());
        type.setCanBeNull(false);
        table.addPrimaryKey(infoId);
        table.addPrimaryKey(type);
        table.addColumn("info_id", infoId);
        table.addColumn("type", type);
        table.addColumn("name", new Column("name", Column.TYPE_STRING));
        table.addColumn("avatar_url", new Column("avatar_url", Column.TYPE_STRING));
        table.addColumn("description", new Column("description", Column.TYPE_STRING));
        table.addColumn("status", new Column("status", Column.TYPE_SHORT));
        table.addColumn("uts", new Column("uts", Column.TYPE_LONG));
        return table;
    }

    @Override
    public ContentValues insert(VCard entity) {
        if (entity == null) {
            return null;
        }
        ContentValues values = update(entity, null);
        values.put("info_id", entity.getInfoId());
        values.put("type", entity.getType());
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
    public ContentValues update(VCard entity, String[] update) {
        if (entity == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        if (contains("name", update)) {
            values.put("name", entity.getName());
        }
        if (contains("avatar_url", update)) {
            values.put("avatar_url", entity.getAvatarUrl());
        }
        if (contains("description", update)) {
            values.put("description", entity.getDescription());
        }
        if (contains("status", update)) {
            values.put("status", entity.getStatus());
        }
        if (contains("uts", update)) {
            values.put("uts", entity.getUpdateStamp());
        }
        return values;
    }

    @Override
    public VCard query(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        VCard entity = newVCard();
        int index = cursor.getColumnIndex("info_id");
        if (index != -1) {
            entity.setInfoId(cursor.getLong(index));
        }
        index = cursor.getColumnIndex("type");
        if (index != -1) {
            entity.setType(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("name");
        if (index != -1) {
            entity.setName(cursor.getString(index));
        }
        index = cursor.getColumnIndex("avatar_url");
        if (index != -1) {
            entity.setAvatarUrl(cursor.getString(index));
        }
        index = cursor.getColumnIndex("description");
        if (index != -1) {
            entity.setDescription(cursor.getString(index));
        }
        index = cursor.getColumnIndex("status");
        if (index != -1) {
            entity.setStatus(cursor.getShort(index));
        }
        index = cursor.getColumnIndex("uts");
        if (index != -1) {
            entity.setUpdateStamp(cursor.getLong(index));
        }
        return entity;
    }

    @Override
    public String where(VCard entity) {
        return "info_id=" + entity.getInfoId() + " AND type=" + entity.getType();
    }
}
