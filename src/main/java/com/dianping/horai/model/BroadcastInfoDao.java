/*
 * Maps BroadcastInfo objects to rows of the BROADCAST_INFO SQLite table for greenDAO, using a Long
 * primary key. createTable and dropTable manage the schema. The two bindValues overloads copy an
 * entity's fields into a prepared insert or update statement. readKey and the two readEntity
 * overloads rebuild data from a cursor row. Every mapping depends on one column order, fixed by
 * the ordinals in Properties: the statement position is the ordinal plus one, and the cursor
 * column is offset plus the ordinal.
 */
package com.dianping.horai.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 广播实体Dao类
 */
public class BroadcastInfoDao extends AbstractDao<BroadcastInfo, Long> {

    /**
     * The table name is also hard-coded in the SQL of createTable and dropTable, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "BROADCAST_INFO";

    /**
     * Passed unchanged to every PatchProxy.isSupport and accessDispatch call in this class. When
     * isSupport returns true, the method hands its arguments to accessDispatch and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Properties of entity BroadcastInfo.
     */
    public static class Properties {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Ordinal 0 marks the primary key, stored in the _id column. All ten ordinals must match
         * the column order in createTable, the bind positions minus one and the cursor offsets
         * below. Integer.TYPE and boolean.class mark primitive fields, which the table declares
         * NOT NULL; Long and String fields may be null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");

        /**
         * @see BroadcastInfo#getBroadcastId()
         */
        public final static Property BroadcastId = new Property(1, Integer.TYPE, "broadcastId", false, "BROADCAST_ID");

        /**
         * @see BroadcastInfo#getStatus()
         */
        public final static Property Status = new Property(2, Integer.TYPE, "status", false, "STATUS");

        /**
         * @see BroadcastInfo#getTitle()
         */
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");

        /**
         * @see BroadcastInfo#getContent()
         */
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");

        /**
         * @see BroadcastInfo#getRepeat()
         */
        public final static Property Repeat = new Property(5, Integer.TYPE, "repeat", false, "REPEAT");

        /**
         * @see BroadcastInfo#getRepeatInterval()
         */
        public final static Property RepeatInterval = new Property(6, Integer.TYPE, "repeatInterval", false, "REPEAT_INTERVAL");

        /**
         * @see BroadcastInfo#getType()
         */
        public final static Property Type = new Property(7, Integer.TYPE, "type", false, "TYPE");

        /**
         * @see BroadcastInfo#getVoiceUrl()
         */
        public final static Property VoiceUrl = new Property(8, String.class, "voiceUrl", false, "VOICE_URL");

        /**
         * @see BroadcastInfo#getIsLooping()
         */
        public final static Property IsLooping = new Property(9, boolean.class, "isLooping", false, "IS_LOOPING");
    }

    public BroadcastInfoDao(DaoConfig config) {
        super(config);
        // The super call has already run before this check, since Java requires it first. Only the
        // code after it can be skipped by the early return.
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "bdc6227054bbed86e5ccb0b53e324751", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "bdc6227054bbed86e5ccb0b53e324751");
            return;
        }
    }

    /**
     * This variant also passes the DaoSession to AbstractDao, so the DAO is tied to that session.
     */
    public BroadcastInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "09cb1787cadb9d3f3315711c5d52044b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "09cb1787cadb9d3f3315711c5d52044b");
            return;
        }
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // This method is static, so PatchProxy gets null in place of this and true for the static
        // flag. The boolean argument is boxed as a Byte holding 1 or 0.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a778e3bd67da47f6df5d3a0f7d9bd569", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a778e3bd67da47f6df5d3a0f7d9bd569");
            return;
        }
        // When ifNotExists is true, the SQL becomes CREATE TABLE IF NOT EXISTS "BROADCAST_INFO"
        // (...), so a repeat call does nothing. When it is false, SQLite rejects a second call
        // because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id lets SQLite assign the key when bindValues leaves position 1
        // unbound. TITLE, CONTENT and VOICE_URL accept NULL, while every other column is NOT NULL.
        // IS_LOOPING holds 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"BROADCAST_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BROADCAST_ID\" INTEGER NOT NULL ," + // 1: broadcastId
                "\"STATUS\" INTEGER NOT NULL ," + // 2: status
                "\"TITLE\" TEXT," + // 3: title
                "\"CONTENT\" TEXT," + // 4: content
                "\"REPEAT\" INTEGER NOT NULL ," + // 5: repeat
                "\"REPEAT_INTERVAL\" INTEGER NOT NULL ," + // 6: repeatInterval
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"VOICE_URL\" TEXT," + // 8: voiceUrl
                "\"IS_LOOPING\" INTEGER NOT NULL );"); // 9: isLooping
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d2c3bab830571c1e12242021da2cb4fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d2c3bab830571c1e12242021da2cb4fb");
            return;
        }
        // With ifExists true the SQL is DROP TABLE IF EXISTS "BROADCAST_INFO", which does nothing
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BROADCAST_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BroadcastInfo entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "05f9a73cc27cf6dcbfe3f870e0c0bb9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "05f9a73cc27cf6dcbfe3f870e0c0bb9a");
            return;
        }
        // The statement is reused and null fields below are skipped rather than bound, so old
        // bindings must be cleared first. Without this, a null title could keep the previous
        // entity's title instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves position 1 as NULL, so an insert lets SQLite pick the key;
        // updateKeyAfterInsert then writes that key back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each bind position is the property ordinal plus one. For example, broadcastId has
        // ordinal 1 and binds at position 2.
        stmt.bindLong(2, entity.getBroadcastId());
        stmt.bindLong(3, entity.getStatus());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getRepeat());
        stmt.bindLong(7, entity.getRepeatInterval());
        stmt.bindLong(8, entity.getType());

        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(9, voiceUrl);
        }
        // The boolean is stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(10, entity.getIsLooping() ? 1L : 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BroadcastInfo entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "2211ee4022493a255eb88350866855be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "2211ee4022493a255eb88350866855be");
            return;
        }
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBroadcastId());
        stmt.bindLong(3, entity.getStatus());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getRepeat());
        stmt.bindLong(7, entity.getRepeatInterval());
        stmt.bindLong(8, entity.getType());

        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(9, voiceUrl);
        }
        stmt.bindLong(10, entity.getIsLooping() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "87a4176ad66294a17c0aebb4e6f82e96", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "87a4176ad66294a17c0aebb4e6f82e96");
        }
        // Reads only the key column at the given offset and returns null for a NULL _id, rather
        // than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BroadcastInfo readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "5918292ef147de2e5aee378c8c9b46d8", 4611686018427387904L)) {
            return (BroadcastInfo) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "5918292ef147de2e5aee378c8c9b46d8");
        }
        // offset is where this entity's columns start in the row, so with offset 0 the title is
        // column 3. Nullable columns are checked with isNull first, while NOT NULL ints are read
        // directly. isLooping becomes true for any non-zero value.
        BroadcastInfo entity = new BroadcastInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // broadcastId
                cursor.getInt(offset + 2), // status
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
                cursor.getInt(offset + 5), // repeat
                cursor.getInt(offset + 6), // repeatInterval
                cursor.getInt(offset + 7), // type
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // voiceUrl
                cursor.getShort(offset + 9) != 0 // isLooping
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BroadcastInfo entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "d11bb9830391e8cdccf7d9d9618379fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "d11bb9830391e8cdccf7d9d9618379fa");
            return;
        }
        // Refills an existing instance in the same column order as the constructor form above, so
        // any column change must be made in both.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBroadcastId(cursor.getInt(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRepeat(cursor.getInt(offset + 5));
        entity.setRepeatInterval(cursor.getInt(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setVoiceUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsLooping(cursor.getShort(offset + 9) != 0);
    }

    @Override
    public final Long updateKeyAfterInsert(BroadcastInfo entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "83372d35b7bfe9c960db77af9dc5992d", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "83372d35b7bfe9c960db77af9dc5992d");
        }
        // Stores the row id SQLite assigned on insert and returns it as the key. For example, an
        // insert that produced row 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BroadcastInfo entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "540131bf439b17a1dc51010b5d66d82a", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "540131bf439b17a1dc51010b5d66d82a");
        }
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BroadcastInfo entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "7ab67376114a9b37d1f738f0cf9e1b4a", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "7ab67376114a9b37d1f738f0cf9e1b4a");
        }
        // True once an id is present, whether the caller set it, it was read from a row, or
        // updateKeyAfterInsert wrote it back.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Tells greenDAO that entities of this type can be written back through update calls.
        return true;
    }

}
