/*
 * Maps GroupListItem objects to and from the group_list table for the tinyorm layer. create
 * describes the schema, insert and update turn an item into ContentValues, query builds an item
 * from the cursor's current row, and where builds the clause that picks the item's row by gid. gid
 * is the primary key, so update never writes it and where matches only on it.
 */
package com.sankuai.xm.imui.controller.group.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.tinyorm.Column;
import com.sankuai.xm.base.tinyorm.Table;
import com.sankuai.xm.base.tinyorm.TableProxy;

public class GroupListItem$$TableProxy implements TableProxy<GroupListItem> {
    /**
     * Passed to PatchProxy.isSupport at the top of every method; only when that returns true does
     * a method return the dispatched result and skip its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public com.sankuai.xm.base.tinyorm.Table create(GroupListItem instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "653866768aafa1f6829070f421a463f3", 4611686018427387904L)) {
            return (com.sankuai.xm.base.tinyorm.Table) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "653866768aafa1f6829070f421a463f3");
        }
        if (instance == null) {
            return null;
        }

        // The table is bound to the runtime class of the instance, so a subclass instance yields a
        // Table for that subclass rather than for GroupListItem.
        Table table = new Table("group_list", instance.getClass());

        // gid is a primary key that does not auto-increment, so the row key is the value insert
        // copies from getGid and not one the database assigns. It is also added as an ordinary
        // column so it is listed with the other four.
        Column gid = new Column("gid", 5);
        Column.Id gidId = new Column.Id();
        gidId.setAutoIncrement(false);
        gid.setId(gidId);
        table.addPrimaryKey(gid);
        table.addColumn("gid", gid);
        table.addColumn("name", new Column("name", 1));
        table.addColumn("uts", new Column("uts", 5));
        table.addColumn("type", new Column("type", 6));
        table.addColumn("channel", new Column("channel", 7));
        return table;
    }

    @Override
    public android.content.ContentValues insert(GroupListItem instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "faf78fc6f95d3f835fccbe334ace76be", 4611686018427387904L)) {
            return (android.content.ContentValues) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "faf78fc6f95d3f835fccbe334ace76be");
        }
        if (instance == null) {
            return null;
        }

        android.content.ContentValues values = new android.content.ContentValues();

        // All five columns, gid included, are written, which suits a fresh row; the keys match the
        // column names declared in create.
        values.put("gid", instance.getGid());
        values.put("name", instance.getName());
        values.put("uts", instance.getUts());
        values.put("type", instance.getType());
        values.put("channel", instance.getChannel());
        return values;
    }

    /**
     * Case-insensitive linear search: contains("uts", {"UTS"}) is true. A null key, a null array
     * or an empty array gives false.
     */
    private boolean contains(String key, String keys[]) {
        if (PatchProxy.isSupport(new Object[]{key, keys}, this, changeQuickRedirect, false, "06036f2e1d48e239b03cc038a642d5a9", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, keys}, this, changeQuickRedirect, false, "06036f2e1d48e239b03cc038a642d5a9")).booleanValue();
        }
        if (key == null || keys == null || keys.length <= 0) {
            return false;
        }

        for (int i = 0; i < keys.length; i++) {
            if (keys[i].compareToIgnoreCase(key) == 0) {
                return true;
            }
        }
        return  false;
    }

    @Override
    public android.content.ContentValues update(GroupListItem instance, String keys[]) {
        if (PatchProxy.isSupport(new Object[]{instance, keys}, this, changeQuickRedirect, false, "9af407edf47624866a4e78a3ccd868ff", 4611686018427387904L)) {
            return (android.content.ContentValues) PatchProxy.accessDispatch(new Object[]{instance, keys}, this, changeQuickRedirect, false, "9af407edf47624866a4e78a3ccd868ff");
        }
        if (instance == null) {
            return null;
        }

        android.content.ContentValues values = new android.content.ContentValues();

        // keys picks the columns to write. Null means every column, while an empty array matches
        // nothing and leaves values empty; for {"name","Type"} only name and type are put. gid is
        // never written because it identifies the row.
        if (null == keys || contains("name", keys)) {
            values.put("name", instance.getName());
        }

        if (null == keys || contains("uts", keys)) {
            values.put("uts", instance.getUts());
        }

        if (null == keys || contains("type", keys)) {
            values.put("type", instance.getType());
        }

        if (null == keys || contains("channel", keys)) {
            values.put("channel", instance.getChannel());
        }

        return values;
    }

    @Override
    public GroupListItem query(android.database.Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{cursor}, this, changeQuickRedirect, false, "a7fe21be3dd02e0da636626a4935e2c3", 4611686018427387904L)) {
            return (GroupListItem) PatchProxy.accessDispatch(new Object[]{cursor}, this, changeQuickRedirect, false, "a7fe21be3dd02e0da636626a4935e2c3");
        }
        if (cursor == null) {
            return null;
        }

        GroupListItem instance = new GroupListItem();
        int index;

        // getColumnIndex returns -1 for a column the cursor lacks, so a projection without it
        // leaves that field at its GroupListItem default instead of failing. The cursor must
        // already be on a row.
        index = cursor.getColumnIndex("gid");
        if (index != -1) {
            instance.setGid(cursor.getLong(index));
        }

        index = cursor.getColumnIndex("name");
        if (index != -1) {
            instance.setName(cursor.getString(index));
        }

        index = cursor.getColumnIndex("uts");
        if (index != -1) {
            instance.setUts(cursor.getLong(index));
        }

        index = cursor.getColumnIndex("type");
        if (index != -1) {
            instance.setType(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("channel");
        if (index != -1) {
            instance.setChannel(cursor.getShort(index));
        }
        return instance;
    }

    @Override
    public String where(GroupListItem instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "9e0759db5bcc84a36187b6b59ce93974", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "9e0759db5bcc84a36187b6b59ce93974");
        }
        StringBuilder whereCause = new StringBuilder();
        // instance must be non-null here, because unlike the other methods this one has no null
        // check.
        whereCause.append("gid=" + instance.getGid());
        whereCause.append(" AND ");

        // The trailing separator is then trimmed. For gid 42 the builder holds "gid=42 AND ",
        // lastIndexOf gives 6, and delete(6, 10) removes " AND" but keeps the final character, so
        // the result is "gid=42 ".
        if (whereCause.toString().endsWith(" AND ")){
            whereCause.delete(whereCause.lastIndexOf(" AND "), whereCause.length() - 1 );
        }

        return whereCause.toString();
    }
}
