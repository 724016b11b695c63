/*
 * Maps CustomVoiceInfo objects to rows of the CUSTOM_VOICE_INFO SQLite table for greenDAO, keyed
 * by the Long id stored in the _id column. createTable and dropTable manage the schema. bindValues
 * writes an entity into an insert or update statement, readEntity and readKey turn cursor rows
 * back into objects, and updateKeyAfterInsert copies the generated row id into the entity. Column
 * positions are fixed in four places that must agree: the Properties ordinals, the CREATE TABLE
 * column order, the 1-based bind indexes and the 0-based cursor offsets. Each overridden method
 * with a body checks for an installed Robust patch before running its own code.
 */
package com.dianping.horai.model;

import android.database.Cursor;
import com.dianping.horai.model.CustomVoiceInfoDao.Properties;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOM_VOICE_INFO".
*/
public class CustomVoiceInfoDao extends AbstractDao<CustomVoiceInfo, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CUSTOM_VOICE_INFO";
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Properties of entity CustomVoiceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The true flag marks this as the primary-key property. Its column, _id, is the one
         * readKey reads at offset 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 to 6 equal the offsets readEntity adds to its offset argument, and each
         * ordinal plus one is the bind index used in bindValues.
         */
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property CallNoInstruct = new Property(3, String.class, "callNoInstruct", false, "CALL_NO_INSTRUCT");
        public final static Property TableNoVoice = new Property(4, String.class, "tableNoVoice", false, "TABLE_NO_VOICE");
        public final static Property DownloadComplete = new Property(5, int.class, "downloadComplete", false, "DOWNLOAD_COMPLETE");
        public final static Property TableNoVoiceStatus = new Property(6, int.class, "tableNoVoiceStatus", false, "TABLE_NO_VOICE_STATUS");
    }


    /**
     * The patch check comes after super because Java requires the superclass constructor call
     * first.
     */
    public CustomVoiceInfoDao(DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "9c8ca321055202954e3d8510029281ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "9c8ca321055202954e3d8510029281ce");
            return;
        }
    }
    
    /**
     * Takes a DaoSession as well as the config and passes both to AbstractDao.
     */
    public CustomVoiceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "7050dad3518a0aee29017eeaa7213c80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "7050dad3518a0aee29017eeaa7213c80");
            return;
        }
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "31a46c2888fde78b79c269805a092415", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "31a46c2888fde78b79c269805a092415");
            return;
        }
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "CUSTOM_VOICE_INFO" (...), so running it on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite assign the key when the bound id is NULL. The three
        // integer columns are NOT NULL because their Java fields are primitives and always hold a
        // value, while the three text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_VOICE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"STATUS\" INTEGER NOT NULL ," + // 2: status
                "\"CALL_NO_INSTRUCT\" TEXT," + // 3: callNoInstruct
                "\"TABLE_NO_VOICE\" TEXT," + // 4: tableNoVoice
                "\"DOWNLOAD_COMPLETE\" INTEGER NOT NULL ," + // 5: downloadComplete
                "\"TABLE_NO_VOICE_STATUS\" INTEGER NOT NULL );"); // 6: tableNoVoiceStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "894e5223fae107efcd47d10dbd57729a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "894e5223fae107efcd47d10dbd57729a");
            return;
        }
        // With ifExists false, dropping a table that is not there makes execSQL fail. With true,
        // that case is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_VOICE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CustomVoiceInfo entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "54885e07ebf26057425b3ab4c76b9542", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "54885e07ebf26057425b3ab4c76b9542");
            return;
        }
        // Null fields below are skipped rather than bound, so clearing first is what turns them
        // into NULL. Without it, a value bound for the previous entity would stay in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which SQLite treats as NULL, so an insert gets a
        // new autoincremented key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Primitive fields are bound unconditionally. Each bind index is one greater than the
        // matching Property ordinal.
        stmt.bindLong(3, entity.getStatus());
 
        String callNoInstruct = entity.getCallNoInstruct();
        if (callNoInstruct != null) {
            stmt.bindString(4, callNoInstruct);
        }
 
        String tableNoVoice = entity.getTableNoVoice();
        if (tableNoVoice != null) {
            stmt.bindString(5, tableNoVoice);
        }
        stmt.bindLong(6, entity.getDownloadComplete());
        stmt.bindLong(7, entity.getTableNoVoiceStatus());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CustomVoiceInfo entity) {
        // Binds exactly as the DatabaseStatement overload does, but on the raw Android statement.
        // Any column change must be made in both overloads.
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "d15a78e066d0c6d11ac55af7f2cde926", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "d15a78e066d0c6d11ac55af7f2cde926");
            return;
        }
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getStatus());
 
        String callNoInstruct = entity.getCallNoInstruct();
        if (callNoInstruct != null) {
            stmt.bindString(4, callNoInstruct);
        }
 
        String tableNoVoice = entity.getTableNoVoice();
        if (tableNoVoice != null) {
            stmt.bindString(5, tableNoVoice);
        }
        stmt.bindLong(6, entity.getDownloadComplete());
        stmt.bindLong(7, entity.getTableNoVoiceStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "48a1f8331af3987c3147a109104eb7c9", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "48a1f8331af3987c3147a109104eb7c9");
        } else {
            // offset is where this entity's columns begin in the cursor row. Checking isNull first
            // keeps a NULL key as null rather than whatever getLong returns for NULL.
            return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        }
    }    

    /** @inheritdoc */
    @Override
    public CustomVoiceInfo readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "8163832d48e69e784db6f00109054f6d", 4611686018427387904L)) {
            return (CustomVoiceInfo) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "8163832d48e69e784db6f00109054f6d");
        } else {
            // Builds the entity through the seven-argument constructor. Nullable columns are
            // checked with isNull so NULL stays null, while the NOT NULL integer columns are read
            // directly. For example, with offset 0 status comes from column 2; with offset 3, from
            // a query that places three other columns first, it comes from column 5.
            CustomVoiceInfo entity = new CustomVoiceInfo( //
                    cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                    cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                    cursor.getInt(offset + 2), // status
                    cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // callNoInstruct
                    cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tableNoVoice
                    cursor.getInt(offset + 5), // downloadComplete
                    cursor.getInt(offset + 6) // tableNoVoiceStatus
            );
            return entity;
        }
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CustomVoiceInfo entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "5662a2a1a1b5c6f0274c0341e248448d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "5662a2a1a1b5c6f0274c0341e248448d");
            return;
        }
        // Refills an existing entity in place, using the same offsets as the constructing
        // readEntity. The two methods must be kept in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setCallNoInstruct(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTableNoVoice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownloadComplete(cursor.getInt(offset + 5));
        entity.setTableNoVoiceStatus(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(CustomVoiceInfo entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "191f154a59c316a885a4645221d33154", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "191f154a59c316a885a4645221d33154");
        } else {
            // Copies the row id SQLite assigned into the entity so that later updates and deletes
            // can find the row, and returns it boxed as the key.
            entity.setId(rowId);
            return rowId;
        }
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CustomVoiceInfo entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "59db51d559239ec205d728a7c61d725a", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "59db51d559239ec205d728a7c61d725a");
        } else {
            // A null entity yields a null key instead of throwing.
            if(entity != null) {
                return entity.getId();
            } else {
                return null;
            }
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CustomVoiceInfo entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "56a2904e5b34891291b50de267b6e911", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "56a2904e5b34891291b50de267b6e911");
        } else {
            // Unlike getKey, this dereferences entity directly, so the argument must not be null.
            // An entity whose id is null reports no key.
            return entity.getId() != null;
        }
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true marks rows of this table as updatable through greenDAO.
        return true;
    }
    
}
