/*
 * Maps TableTypeInfo objects to rows of the TABLE_TYPE_INFO SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable manage the schema. The two bindValues
 * overloads write an entity's nine fields into a statement in column order, and readKey and the
 * two readEntity overloads rebuild them from a cursor in that same order. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity. Each method except
 * isEntityUpdateable first asks PatchProxy.isSupport whether the call should be redirected; if so,
 * it hands its arguments to PatchProxy.accessDispatch and, outside the constructors, returns that
 * result instead of running its own body.
 */
package com.dianping.horai.model;

import android.database.Cursor;
import com.dianping.horai.model.TableTypeInfoDao.Properties;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class TableTypeInfoDao extends AbstractDao<TableTypeInfo, Long> {

    public static final String TABLENAME = "TABLE_TYPE_INFO";
    /**
     * Shared, assignable handle passed to every PatchProxy check in this class's methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Properties of entity TableTypeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The first Property argument is a 0-based position that must match the column order in
         * createTable and the offsets readEntity adds; bindValues uses the same order shifted to
         * 1-based slots.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property MinPeople = new Property(1, int.class, "minPeople", false, "MIN_PEOPLE");
        public static final Property MaxPeople = new Property(2, int.class, "maxPeople", false, "MAX_PEOPLE");
        /**
         * TableName and Flag are the only String properties, and with Id they are the only columns
         * allowed to hold NULL.
         */
        public static final Property TableName = new Property(3, String.class, "tableName", false, "TABLE_NAME");
        public static final Property Flag = new Property(4, String.class, "flag", false, "FLAG");
        public static final Property Type = new Property(5, int.class, "type", false, "TYPE");
        public static final Property Status = new Property(6, int.class, "status", false, "STATUS");
        public static final Property CustomFlag = new Property(7, int.class, "customFlag", false, "CUSTOM_FLAG");
        public static final Property QueueType = new Property(8, int.class, "queueType", false, "QUEUE_TYPE");
    }

    /**
     * The superclass setup with the given config runs first, so a redirected call through
     * PatchProxy happens after it and cannot skip it.
     */
    public TableTypeInfoDao(org.greenrobot.greendao.internal.DaoConfig flag) {
        super(flag);
        Object[] objArr = {flag};
        ChangeQuickRedirect changeQuickRedirect = TableTypeInfoDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5e558c14f01b25bad8abcd614904d2cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5e558c14f01b25bad8abcd614904d2cf");
        }
    }

    /**
     * As with the other constructor, super runs before the PatchProxy check; the session is passed
     * on to AbstractDao.
     */
    public TableTypeInfoDao(org.greenrobot.greendao.internal.DaoConfig flag, DaoSession daoSession) {
        super(flag, daoSession);
        Object[] objArr = {flag, daoSession};
        ChangeQuickRedirect changeQuickRedirect = TableTypeInfoDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ee69fce76a8fa99fcb02dd526edb209c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ee69fce76a8fa99fcb02dd526edb209c");
        }
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        Object[] objArr = {db, new Byte(ifNotExists ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = TableTypeInfoDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "9b9f6c622d662b51ace4de02f339d283", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "9b9f6c622d662b51ace4de02f339d283");
            return;
        }
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does nothing instead of failing. All int columns are NOT NULL,
        // which is why readEntity reads them without null checks, while TABLE_NAME and FLAG may be
        // NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TABLE_TYPE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MIN_PEOPLE\" INTEGER NOT NULL ," +
                "\"MAX_PEOPLE\" INTEGER NOT NULL ," +
                "\"TABLE_NAME\" TEXT," +
                "\"FLAG\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"STATUS\" INTEGER NOT NULL ," +
                "\"CUSTOM_FLAG\" INTEGER NOT NULL ," +
                "\"QUEUE_TYPE\" INTEGER NOT NULL );");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        Object[] objArr = {db, new Byte(ifExists ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = TableTypeInfoDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e68526e65ad627fcf3b854f367937a17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e68526e65ad627fcf3b854f367937a17");
            return;
        }
        // With ifExists false, dropping a table that does not exist makes execSQL raise an SQL
        // error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE_TYPE_INFO\"");
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, TableTypeInfo entity) {
        Object[] objArr = {stmt, entity};
        ChangeQuickRedirect changeQuickRedirect = TableTypeInfoDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b48b791f7c00ef2d1f96fab0a7a234d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b48b791f7c00ef2d1f96fab0a7a234d7");
            return;
        }
        // Clearing first matters because null fields are skipped rather than bound; without it, a
        // reused statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite's AUTOINCREMENT assigns the key on insert,
        // and updateKeyAfterInsert then writes it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slots are 1-based, one above each Property ordinal: MinPeople has ordinal 1 and goes to
        // slot 2, and QueueType, ordinal 8, goes to slot 9.
        stmt.bindLong(2, entity.getMinPeople());
        stmt.bindLong(3, entity.getMaxPeople());

        String tableName = entity.getTableName();
        if (tableName != null) {
            stmt.bindString(4, tableName);
        }

        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(5, flag);
        }
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getCustomFlag());
        stmt.bindLong(9, entity.getQueueType());
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, TableTypeInfo entity) {

        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; any
        // change to the columns has to be made in both.
        Object[] objArr = {stmt, entity};
        ChangeQuickRedirect changeQuickRedirect = TableTypeInfoDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "61ff11af5a711e863e261dd47cdfa6f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "61ff11af5a711e863e261dd47cdfa6f4");
            return;
        }
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMinPeople());
        stmt.bindLong(3, entity.getMaxPeople());

        String tableName = entity.getTableName();
        if (tableName != null) {
            stmt.bindString(4, tableName);
        }

        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(5, flag);
        }
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getCustomFlag());
        stmt.bindLong(9, entity.getQueueType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        Object[] objArr = {cursor, new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect = TableTypeInfoDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aaeedd02f83edab02d227eab0ce196ad", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aaeedd02f83edab02d227eab0ce196ad");
        }
        // offset is where this entity's columns begin in the cursor, so the key is column offset;
        // a NULL id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public TableTypeInfo readEntity(Cursor cursor, int offset) {
        Object[] objArr = {cursor, new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect = TableTypeInfoDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a245b00fec1b88a4aba55671c3c6e1c2", 4611686018427387904L)) {
            return (TableTypeInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a245b00fec1b88a4aba55671c3c6e1c2");
        }
        // Each column is read at offset plus its Property ordinal; for example, with offset 9,
        // minPeople is column 10 and queueType is column 17. Only id, tableName and flag are
        // null-checked, matching the nullable columns.
        TableTypeInfo entity = new TableTypeInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // minPeople
                cursor.getInt(offset + 2), // maxPeople
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tableName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // flag
                cursor.getInt(offset + 5), // type
                cursor.getInt(offset + 6), // status
                cursor.getInt(offset + 7), // customFlag
                cursor.getInt(offset + 8)// queueType
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, TableTypeInfo entity, int offset) {
        Object[] objArr = {cursor, entity, new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect = TableTypeInfoDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7b3412028b5d8d7eef2df9583e559cb6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7b3412028b5d8d7eef2df9583e559cb6");
            return;
        }
        // Fills an existing object in place, using the same column layout as the constructing
        // overload and overwriting every field, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMinPeople(cursor.getInt(offset + 1));
        entity.setMaxPeople(cursor.getInt(offset + 2));
        entity.setTableName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFlag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setCustomFlag(cursor.getInt(offset + 7));
        entity.setQueueType(cursor.getInt(offset + 8));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(TableTypeInfo entity, long rowId) {
        Object[] objArr = {entity, new Long(rowId)};
        ChangeQuickRedirect changeQuickRedirect = TableTypeInfoDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2c6d53330d94b59127674ac5646f3cab", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2c6d53330d94b59127674ac5646f3cab");
        }
        // rowId is the id SQLite gave the inserted row; storing it lets later updates and deletes
        // of this object find its row, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(TableTypeInfo entity) {
        Object[] objArr = {entity};
        ChangeQuickRedirect changeQuickRedirect = TableTypeInfoDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0844fef3672860601821761a054f81c5", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0844fef3672860601821761a054f81c5");
        }
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(TableTypeInfo entity) {
        Object[] objArr = {entity};
        ChangeQuickRedirect changeQuickRedirect = TableTypeInfoDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9375517b335788a317bf2f2518d39077", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9375517b335788a317bf2f2518d39077");
        }
        // Unlike getKey, this dereferences entity directly, so entity must be non-null; an entity
        // not yet inserted, with a null id, reports false.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be changed through
        // update calls.
        return true;
    }

}
