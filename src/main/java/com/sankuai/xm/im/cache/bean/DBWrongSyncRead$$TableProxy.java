/*
 * Maps DBWrongSyncRead entities to the "sync_read" table for the tinyorm layer. create describes
 * the schema, with chat_key as the key and eight more columns given numeric type codes. insert and
 * update turn an entity into ContentValues, query builds an entity from the current cursor row,
 * and where produces the key clause that selects one row. The same column names appear in each
 * method, so a renamed or added column must be changed in all of them.
 */
package com.sankuai.xm.im.cache.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.tinyorm.Column;
import com.sankuai.xm.base.tinyorm.Table;
import com.sankuai.xm.base.tinyorm.TableProxy;
import com.sankuai.xm.im.cache.bean.DBWrongSyncRead;

/**
 * Every method first calls PatchProxy.isSupport, and when it returns true the call goes to
 * PatchProxy.accessDispatch and that result is returned in place of the body below.
 */
public class DBWrongSyncRead$$TableProxy implements TableProxy<DBWrongSyncRead> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Table create(DBWrongSyncRead entity) {
        Object[] args = {entity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bad93abdc2e15b63089d81e5ccbc7b3d",
                4611686018427387904L)) {
            return (Table) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "bad93abdc2e15b63089d81e5ccbc7b3d");
        }
        // A null entity gives no table instead of an exception.
        if (entity == null) {
            return null;
        }
        Table table = new Table("sync_read", entity.getClass());
		// chat_key is the only primary key, and it is neither auto-incremented nor nullable, so
		// callers must supply it.
		Column column1 = new Column("chat_key", 1);
		Column.Id id1 = new Column.Id();
		id1.setAutoIncrement(false);
		column1.setId(id1);
		table.addPrimaryKey(column1);
		column1.setCanBeNull(false);
		table.addColumn("chat_key", column1);
		table.addColumn("channel", new Column("channel", 7));
		table.addColumn("peerAppid", new Column("peerAppid", 7));
		table.addColumn("lsts", new Column("lsts", 5));
		table.addColumn("rsts", new Column("rsts", 5));
		table.addColumn("r_unread", new Column("r_unread", 6));
		table.addColumn("r_uts", new Column("r_uts", 5));
		table.addColumn("r_mu_sts", new Column("r_mu_sts", 5));
		table.addColumn("dir", new Column("dir", 6));
        return table;
    }

    @Override
    public ContentValues insert(DBWrongSyncRead entity) {
        Object[] args = {entity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b942ef7f48f0aa7366e6b11f534851fe",
                4611686018427387904L)) {
            return (ContentValues) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "b942ef7f48f0aa7366e6b11f534851fe");
        }
        // Unlike update, insert also writes chat_key, because a new row needs its key.
        if(entity == null) {
            return null;
        }
        ContentValues values = new ContentValues();
	values.put("chat_key", entity.getChatKey());
	values.put("channel", entity.getChannel());
	values.put("peerAppid", entity.getPeerAppid());
	values.put("lsts", entity.getLsts());
	values.put("rsts", entity.getRsts());
	values.put("r_unread", entity.getUnread());
	values.put("r_uts", entity.getUts());
	values.put("r_mu_sts", entity.getMaxUnreadSts());
	values.put("dir", entity.getDir());
        return values;
    }

    /**
     * Matches an exact column name, ignoring case; a null column, a null list or an empty list all
     * give false.
     */
    private boolean contains(String column, String[] update){
        Object[] args = {column, update};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c6533e6cdd7978a1362e9c24575b12da",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "c6533e6cdd7978a1362e9c24575b12da");
        }
        if(column == null || update == null || update.length <= 0) {
			return false;
		}
        for(int i = 0; i < update.length; i++){
            if(update[i].compareToIgnoreCase(column) == 0){
                return true;
            }
        }
        return false;
    }

    @Override
    public ContentValues update(DBWrongSyncRead entity, String[] update) {
        Object[] args = {entity, update};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8ca23a6f4c9eda340508d354abdd0c0c",
                4611686018427387904L)) {
            return (ContentValues) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "8ca23a6f4c9eda340508d354abdd0c0c");
        }
        if(entity == null) {
            return null;
        }
        ContentValues values = new ContentValues();
		// A null list writes all eight non-key columns, and chat_key is never written, so an
		// update cannot move a row to another key. With {"LSTS", "dir"}, only lsts and dir are
		// written; an empty array writes nothing.
		if(update == null || contains("channel", update)) {
			values.put("channel", entity.getChannel());
		}            	if(update == null || contains("peerAppid", update)) {
			values.put("peerAppid", entity.getPeerAppid());
		}            	if(update == null || contains("lsts", update)) {
			values.put("lsts", entity.getLsts());
		}            	if(update == null || contains("rsts", update)) {
			values.put("rsts", entity.getRsts());
		}            	if(update == null || contains("r_unread", update)) {
			values.put("r_unread", entity.getUnread());
		}            	if(update == null || contains("r_uts", update)) {
			values.put("r_uts", entity.getUts());
		}            	if(update == null || contains("r_mu_sts", update)) {
			values.put("r_mu_sts", entity.getMaxUnreadSts());
		}            	if(update == null || contains("dir", update)) {
			values.put("dir", entity.getDir());
		}            
        return values;
    }

    @Override
    public DBWrongSyncRead query(Cursor cursor) {
        Object[] args = {cursor};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "05e42902033a2399f78e6bb09e52b6e0",
                4611686018427387904L)) {
            return (DBWrongSyncRead) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "05e42902033a2399f78e6bb09e52b6e0");
        }
        if(cursor == null) {
            return null;
        }
        DBWrongSyncRead entity = new DBWrongSyncRead();
                // The cursor must already be on a row, since this method never moves it; a column
                // missing from the cursor leaves that field as a new DBWrongSyncRead holds it.
                int columnIndex0 = cursor.getColumnIndex("chat_key");
        if (columnIndex0 != -1) {
            entity.setChatKey(cursor.getString(columnIndex0));
        }

        int columnIndex1 = cursor.getColumnIndex("channel");
        if (columnIndex1 != -1) {
            // channel and peerAppid are read as shorts, and r_unread and dir as ints, matching the
            // types the entity setters take.
            entity.setChannel(cursor.getShort(columnIndex1));
        }

        int columnIndex2 = cursor.getColumnIndex("peerAppid");
        if (columnIndex2 != -1) {
            entity.setPeerAppid(cursor.getShort(columnIndex2));
        }

        int columnIndex3 = cursor.getColumnIndex("lsts");
        if (columnIndex3 != -1) {
            entity.setLsts(cursor.getLong(columnIndex3));
        }

        int columnIndex4 = cursor.getColumnIndex("rsts");
        if (columnIndex4 != -1) {
            entity.setRsts(cursor.getLong(columnIndex4));
        }

        int columnIndex5 = cursor.getColumnIndex("r_unread");
        if (columnIndex5 != -1) {
            entity.setUnread(cursor.getInt(columnIndex5));
        }

        int columnIndex6 = cursor.getColumnIndex("r_uts");
        if (columnIndex6 != -1) {
            entity.setUts(cursor.getLong(columnIndex6));
        }

        int columnIndex7 = cursor.getColumnIndex("r_mu_sts");
        if (columnIndex7 != -1) {
            entity.setMaxUnreadSts(cursor.getLong(columnIndex7));
        }

        int columnIndex8 = cursor.getColumnIndex("dir");
        if (columnIndex8 != -1) {
            entity.setDir(cursor.getInt(columnIndex8));
        }

        return entity;
    }

    @Override
    public String where(DBWrongSyncRead entity) {
        Object[] args = {entity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ee2b0a97380e63c52cc3db3eded0dc94",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "ee2b0a97380e63c52cc3db3eded0dc94");
        }
        // Only chat_key goes into the clause, matching the single primary key set up in create.
        StringBuilder where = new StringBuilder();
        String chatKey = entity.getChatKey();
        // quotes inside the key are doubled so the SQL literal stays closed
	where.append("chat_key='" + (chatKey == null ? null : chatKey.replace("'", "''")) + "'");	where.append(" AND ");	if (where.toString().endsWith(" AND ")) {            where.delete(where.lastIndexOf(" AND "), where.length() - 1);        }
        // The delete stops one character short of the end, so only "AND" is removed and a single
        // space remains; a key a'b gives "chat_key='a''b' ".
        return where.toString();
    }
}
