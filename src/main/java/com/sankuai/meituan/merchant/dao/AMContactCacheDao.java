/*
 * Maps AMContactCache objects to rows of the amContactCache SQLite table for greenDAO. The schema
 * is created and dropped with static helpers, entities are written into prepared statements, and
 * entities and keys are rebuilt from cursors. All of these follow one column order, so changing a
 * column means changing each place together. Statement bind indexes run from 1 to 7, while cursor
 * reads use the caller's offset plus 0 to 6. The key is the string unitId stored on the entity,
 * not an id that SQLite assigns.
 */
package com.sankuai.meituan.merchant.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.sankuai.merchant.platform.base.dao.AMContactCache;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

public class AMContactCacheDao extends AbstractDao<AMContactCache, String> {

    public static final String TABLENAME = "amContactCache";

    public AMContactCacheDao(DaoConfig config) {
        super(config);
    }

    public AMContactCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, the statement does nothing if the table already exists. When
        // it is false, a second call fails because the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"amContactCache\" (" +
                "\"UNIT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: unitId
                "\"PUBID\" INTEGER NOT NULL ," + // 1: pubid
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"NAME\" TEXT," + // 3: name
                "\"EMAIL\" TEXT," + // 4: email
                "\"MOBILE\" TEXT," + // 5: mobile
                "\"INTRODUCTION\" TEXT);"); // 6: introduction
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"amContactCache\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AMContactCache entity) {
        // The statement is reused, and null fields skip their bind. Without this clear, a null
        // field would keep the previous entity's value; after clearing, unbound parameters are
        // NULL.
        stmt.clearBindings();
 
        String unitId = entity.getUnitId();
        if (unitId != null) {
            // A null unitId leaves the primary key NULL, which the NOT NULL constraint rejects.
            stmt.bindString(1, unitId);
        }
        // pubid and uid are bound without a null check, matching their NOT NULL columns.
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

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice; with offset 0 it reads column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AMContactCache readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. pubid and uid are read without a null check because the
        // schema declares them NOT NULL.
        AMContactCache entity = new AMContactCache(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // unitId
            cursor.getLong(offset + 1), // pubid
            cursor.getLong(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mobile
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // introduction
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AMContactCache entity, int offset) {
        // This fills an existing entity in place with the same column mapping as the constructor
        // form above.
        entity.setUnitId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPubid(cursor.getLong(offset + 1));
        entity.setUid(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntroduction(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(AMContactCache entity, long rowId) {
        // The key is the unitId set before insert, so the SQLite row id is ignored and the entity
        // is left unchanged.
        return entity.getUnitId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AMContactCache entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUnitId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true permits update operations on this entity.
        return true;
    }
    
}
