/*
 * Maps AMContactCache objects to rows of the amContactCache SQLite table for the greenDAO
 * AbstractDao base class, keyed by the text UNIT_ID column. createTable and dropTable manage the
 * schema. bindValues writes an entity's fields into a prepared statement in column order, and
 * readKey and the readEntity methods read them back from a cursor at the same positions. The
 * Properties ordinals, the CREATE TABLE column order, the bind indices and the cursor offsets must
 * therefore stay in step. Every method except isEntityUpdateable first asks PatchProxy.isSupport
 * and, when it answers true, hands the call to PatchProxy.accessDispatch instead of running its
 * own body.
 */
package com.sankuai.merchant.platform.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "amContactCache".
 */
public class AMContactCacheDao extends AbstractDao<AMContactCache, String> {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class. Instance methods
     * pass it with this as the target and false as the flag; the static methods pass a null target
     * and true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TABLENAME = "amContactCache";

    /**
     * Properties of entity AMContactCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property with the primary-key flag set, so UNIT_ID is the key
         * that getKey, readKey and updateKeyAfterInsert work with. The ordinal is also this
         * column's position relative to the cursor offset.
         */
        public final static Property UnitId = new Property(0, String.class, "unitId", true, "UNIT_ID");
        /**
         * Declared as primitive long to match the NOT NULL INTEGER columns PUBID and UID, which is
         * why bindValues and readEntity handle pubid and uid without null checks.
         */
        public final static Property Pubid = new Property(1, long.class, "pubid", false, "PUBID");
        public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
        public final static Property Introduction = new Property(6, String.class, "introduction", false, "INTRODUCTION");
    }


    public AMContactCacheDao(DaoConfig config) {
        super(config);
        // The base constructor has already run at this point, and the local body is empty, so the
        // PatchProxy check only decides whether a dispatched version also runs.
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "3ce54e7f9bf6aaf8fe6f82d95b2e7563", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "3ce54e7f9bf6aaf8fe6f82d95b2e7563", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    public AMContactCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "5507b4e0dc0a437552114f349f53a146", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "5507b4e0dc0a437552114f349f53a146", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, before it is handed to
        // PatchProxy; the null target and true flag mark this as a static call.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3b2def32a03a9e89e857f2e7549eeb39", 4611686018427387904L, new Class[]{SQLiteDatabase.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3b2def32a03a9e89e857f2e7549eeb39", new Class[]{SQLiteDatabase.class, boolean.class}, Void.TYPE);
        } else {
            // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
            // "amContactCache" (...), so running it on a database that already has the table does
            // nothing. With false, the same call fails on an existing table.
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // Each column name is double-quoted as an identifier. The column order here fixes the
            // positions that bindValues and both readEntity methods rely on.
            db.execSQL("CREATE TABLE " + constraint + "\"amContactCache\" (" +
                    "\"UNIT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: unitId
                    "\"PUBID\" INTEGER NOT NULL ," + // 1: pubid
                    "\"UID\" INTEGER NOT NULL ," + // 2: uid
                    "\"NAME\" TEXT," + // 3: name
                    "\"EMAIL\" TEXT," + // 4: email
                    "\"MOBILE\" TEXT," + // 5: mobile
                    "\"INTRODUCTION\" TEXT);"); // 6: introduction
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "cd09c24ec18d4cf829a21b6b7f521bc7", 4611686018427387904L, new Class[]{SQLiteDatabase.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "cd09c24ec18d4cf829a21b6b7f521bc7", new Class[]{SQLiteDatabase.class, boolean.class}, Void.TYPE);
        } else {
            // With ifExists false the plain DROP TABLE fails when the table is missing; with true
            // it does nothing in that case.
            String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"amContactCache\"";
            db.execSQL(sql);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, AMContactCache entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "0dec71fdc5c43e3b6c31eb1bf66ab97d", 4611686018427387904L, new Class[]{SQLiteStatement.class, AMContactCache.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "0dec71fdc5c43e3b6c31eb1bf66ab97d", new Class[]{SQLiteStatement.class, AMContactCache.class}, Void.TYPE);
            return;
        }
        // Resets every parameter to NULL first. A null field skipped below therefore ends up as
        // SQL NULL instead of keeping whatever an earlier use of the same statement bound there.
        stmt.clearBindings();

        String unitId = entity.getUnitId();
        if (unitId != null) {
            // Statement parameters count from 1, so each bind index is the property ordinal plus
            // one; for example, unitId, ordinal 0, goes to parameter 1. A null unitId leaves
            // parameter 1 NULL, which the NOT NULL primary-key column does not accept.
            stmt.bindString(1, unitId);
        }
        // pubid and uid are primitives, so they are bound on every call, with no null branch.
        stmt.bindLong(2, entity.getPubid());
        stmt.bindLong(3, entity.getUid());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }

        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(7, introduction);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is the first
        // of them; a NULL there comes back as a null String.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "81beb8b0f71f835de65a62f79267eb3f", 4611686018427387904L, new Class[]{Cursor.class, int.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "81beb8b0f71f835de65a62f79267eb3f", new Class[]{Cursor.class, int.class}, String.class) : cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AMContactCache readEntity(Cursor cursor, int offset) {
        // Reads the seven columns from offset through offset + 6 in CREATE TABLE order. With
        // offset 0, name comes from column 3; with offset 10, it comes from column 13. Text
        // columns are checked with isNull so that SQL NULL becomes a Java null.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "6b2f2aca98022ae2ea09d747e752fc29", 4611686018427387904L, new Class[]{Cursor.class, int.class}, AMContactCache.class) ? (AMContactCache) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "6b2f2aca98022ae2ea09d747e752fc29", new Class[]{Cursor.class, int.class}, AMContactCache.class) : new AMContactCache(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // unitId
                cursor.getLong(offset + 1), // pubid
                cursor.getLong(offset + 2), // uid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mobile
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // introduction
        );
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AMContactCache entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "faea389c5ff31a3dc4b3a8f2fc87eda6", 4611686018427387904L, new Class[]{Cursor.class, AMContactCache.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "faea389c5ff31a3dc4b3a8f2fc87eda6", new Class[]{Cursor.class, AMContactCache.class, int.class}, Void.TYPE);
            return;
        }
        // Overwrites every field of the given object, including the key, reading from the same
        // offsets as the constructor form above.
        entity.setUnitId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPubid(cursor.getLong(offset + 1));
        entity.setUid(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntroduction(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    public String updateKeyAfterInsert(AMContactCache entity, long rowId) {
        // The key is the caller-supplied UNIT_ID text, not a rowid, so rowId is ignored and the
        // entity's own unitId is returned unchanged.
        return PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "e4a26d0b30dee1119b29eac05e45cc79", 4611686018427387904L, new Class[]{AMContactCache.class, long.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "e4a26d0b30dee1119b29eac05e45cc79", new Class[]{AMContactCache.class, long.class}, String.class) : entity.getUnitId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(AMContactCache entity) {
        // A null entity yields a null key instead of throwing.
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "3b2e90aaf2f95e023c8cd6caac3bd162", 4611686018427387904L, new Class[]{AMContactCache.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "3b2e90aaf2f95e023c8cd6caac3bd162", new Class[]{AMContactCache.class}, String.class) : entity != null ? entity.getUnitId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean isEntityUpdateable() {
        // Returns true directly, with no PatchProxy check, unlike the other methods here.
        return true;
    }

}
