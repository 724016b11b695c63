/*
 * Maps AppStartAdsEntity objects to rows of the APP_START_ADS_ENTITY SQLite table for the greenDAO
 * AbstractDao base class, keyed by an autoincrementing INTEGER ID. createTable and dropTable
 * manage the schema, bindValues copies an entity's eleven fields into a statement, and readKey and
 * both readEntity forms read them back from a cursor. The Properties ordinals, column order, bind
 * indices and cursor offsets must all agree. Every field, the key included, may be null, and after
 * an insert updateKeyAfterInsert stores the database-assigned rowid back on the entity. Each
 * method except isEntityUpdateable first checks PatchProxy.isSupport and, if it returns true, runs
 * PatchProxy.accessDispatch in place of its own body.
 */
package com.sankuai.merchant.platform.base.dao;

import android.database.Cursor;
import com.sankuai.merchant.platform.base.dao.AppStartAdsEntityDao.Properties;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "APP_START_ADS_ENTITY".
 */
public class AppStartAdsEntityDao extends AbstractDao<AppStartAdsEntity, Long> {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class. Instance methods
     * pass it with this as the target and false; the static methods pass a null target and true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TABLENAME = "APP_START_ADS_ENTITY";

    /**
     * Properties of entity AppStartAdsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id uses the boxed Long, so an entity that has not yet been inserted can carry a null
         * key. Ordinal 0 also fixes its cursor position and its bind index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Index and Ad_id are Integer while their columns are INTEGER, so bindValues widens them
         * with bindLong and the readEntity methods read them back with getInt.
         */
        public final static Property Index = new Property(1, Integer.class, "index", false, "INDEX");
        public final static Property Img_url = new Property(2, String.class, "img_url", false, "IMG_URL");
        public final static Property Local_path = new Property(3, String.class, "local_path", false, "LOCAL_PATH");
        public final static Property Redirect_url = new Property(4, String.class, "redirect_url", false, "REDIRECT_URL");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Keyword = new Property(7, String.class, "keyword", false, "KEYWORD");
        public final static Property Ga = new Property(8, String.class, "ga", false, "GA");
        public final static Property Ad_id = new Property(9, Integer.class, "ad_id", false, "AD_ID");
        /**
         * C_time has the last ordinal, 10, which matches cursor position offset + 10 and bind
         * parameter 11.
         */
        public final static Property C_time = new Property(10, Long.class, "c_time", false, "C_TIME");
    }


    public AppStartAdsEntityDao(DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "de41bd2f7efe325c0f53fb49f8037c23", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "de41bd2f7efe325c0f53fb49f8037c23", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    public AppStartAdsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // The base constructor has already run, and the local body is empty, so this check only
        // decides whether a dispatched version also runs.
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "0e4e0623c7329f2eebd19d628718d056", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "0e4e0623c7329f2eebd19d628718d056", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for PatchProxy; the null
        // target and true flag mark a static call.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "015a86025e81ad6948ab04c0a7d6a131", 4611686018427387904L, new Class[]{SQLiteDatabase.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "015a86025e81ad6948ab04c0a7d6a131", new Class[]{SQLiteDatabase.class, boolean.class}, Void.TYPE);
        } else {
            // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so an
            // existing table is left alone; with false, the call fails if the table is already
            // there.
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // Quoting every column name makes INDEX, an SQL keyword, usable as a column name.
            // Because ID is INTEGER PRIMARY KEY it is the table's rowid, and AUTOINCREMENT keeps
            // SQLite from reusing the ids of deleted rows.
            db.execSQL("CREATE TABLE " + constraint + "\"APP_START_ADS_ENTITY\" (" +
                    "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                    "\"INDEX\" INTEGER," + // 1: index
                    "\"IMG_URL\" TEXT," + // 2: img_url
                    "\"LOCAL_PATH\" TEXT," + // 3: local_path
                    "\"REDIRECT_URL\" TEXT," + // 4: redirect_url
                    "\"TITLE\" TEXT," + // 5: title
                    "\"NAME\" TEXT," + // 6: name
                    "\"KEYWORD\" TEXT," + // 7: keyword
                    "\"GA\" TEXT," + // 8: ga
                    "\"AD_ID\" INTEGER," + // 9: ad_id
                    "\"C_TIME\" INTEGER);"); // 10: c_time
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "0ec359ab45b9218526908b2a9851054d", 4611686018427387904L, new Class[]{SQLiteDatabase.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "0ec359ab45b9218526908b2a9851054d", new Class[]{SQLiteDatabase.class, boolean.class}, Void.TYPE);
        } else {
            // With ifExists false the plain DROP TABLE fails when the table is missing; with true
            // it does nothing in that case.
            String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_START_ADS_ENTITY\"";
            db.execSQL(sql);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, AppStartAdsEntity entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "e2d48c5f6e70618754db44bb69b8e6c4", 4611686018427387904L, new Class[]{SQLiteStatement.class, AppStartAdsEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "e2d48c5f6e70618754db44bb69b8e6c4", new Class[]{SQLiteStatement.class, AppStartAdsEntity.class}, Void.TYPE);
            return;
        }
        // Resets all eleven parameters to NULL, so any null field skipped below is stored as SQL
        // NULL instead of keeping a value bound by an earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so on insert SQLite picks the next rowid itself;
            // an id that is already set is inserted as given.
            stmt.bindLong(1, id);
        }

        Integer index = entity.getIndex();
        if (index != null) {
            // bindLong takes a long, so the Integer is unboxed and widened; for example, an index
            // of 3 is stored as the INTEGER 3.
            stmt.bindLong(2, index);
        }

        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(3, img_url);
        }

        String local_path = entity.getLocal_path();
        if (local_path != null) {
            stmt.bindString(4, local_path);
        }

        String redirect_url = entity.getRedirect_url();
        if (redirect_url != null) {
            stmt.bindString(5, redirect_url);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(8, keyword);
        }

        String ga = entity.getGa();
        if (ga != null) {
            stmt.bindString(9, ga);
        }

        Integer ad_id = entity.getAd_id();
        if (ad_id != null) {
            stmt.bindLong(10, ad_id);
        }

        Long c_time = entity.getC_time();
        if (c_time != null) {
            // Parameter 11 is the last of the eleven columns, and each index is the property
            // ordinal plus one.
            stmt.bindLong(11, c_time);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, starting at offset; a NULL
        // there becomes a null Long rather than 0.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "2f18cd8442271e22f4ecceb189c19313", 4611686018427387904L, new Class[]{Cursor.class, int.class}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "2f18cd8442271e22f4ecceb189c19313", new Class[]{Cursor.class, int.class}, Long.class) : cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AppStartAdsEntity readEntity(Cursor cursor, int offset) {
        // Every column here is nullable, so each value goes through isNull first. The getInt and
        // getLong results are then boxed to fit the Integer and Long constructor parameters, in
        // CREATE TABLE order from offset to offset + 10.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "ff35e1569bdbec2dbc4018584727e470", 4611686018427387904L, new Class[]{Cursor.class, int.class}, AppStartAdsEntity.class) ? (AppStartAdsEntity) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "ff35e1569bdbec2dbc4018584727e470", new Class[]{Cursor.class, int.class}, AppStartAdsEntity.class) : new AppStartAdsEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // index
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // img_url
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // local_path
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // redirect_url
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // keyword
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ga
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // ad_id
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // c_time
        );
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AppStartAdsEntity entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "000dd595d8bb74479dadb9b44a971d65", 4611686018427387904L, new Class[]{Cursor.class, AppStartAdsEntity.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "000dd595d8bb74479dadb9b44a971d65", new Class[]{Cursor.class, AppStartAdsEntity.class, int.class}, Void.TYPE);
            return;
        }
        // Overwrites every field of the given entity, its id included, reading from the same
        // offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIndex(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setImg_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocal_path(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRedirect_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKeyword(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGa(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAd_id(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setC_time(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long updateKeyAfterInsert(AppStartAdsEntity entity, long rowId) {
        // When the PatchProxy check succeeds, the dispatched result is returned and the entity's
        // id is not set here.
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "a95c118db5e6e4587bbba2d31b485f6e", 4611686018427387904L, new Class[]{AppStartAdsEntity.class, long.class}, Long.class))
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "a95c118db5e6e4587bbba2d31b485f6e", new Class[]{AppStartAdsEntity.class, long.class}, Long.class);
        // Because ID is the rowid, the rowId returned by the insert is the new key. For example,
        // an insert that yields rowId 42 sets the entity's id to 42 and returns 42 as the key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(AppStartAdsEntity entity) {
        // A null entity, or one whose id is still null, yields a null key.
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "f7ec70ebb69eb94f34994aff0a5d226a", 4611686018427387904L, new Class[]{AppStartAdsEntity.class}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "f7ec70ebb69eb94f34994aff0a5d226a", new Class[]{AppStartAdsEntity.class}, Long.class) : entity != null ? entity.getId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean isEntityUpdateable() {
        // Returns true directly, without the PatchProxy check the other methods make.
        return true;
    }

}
