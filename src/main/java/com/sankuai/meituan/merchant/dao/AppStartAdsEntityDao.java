/*
 * Maps AppStartAdsEntity objects to rows of the APP_START_ADS_ENTITY SQLite table for greenDAO.
 * The schema is created and dropped with static helpers, entities are written into prepared
 * statements, and entities and keys are rebuilt from cursors. Every field is nullable, so every
 * value is null-checked on both write and read. The Long id is SQLite's autoincrement row id: an
 * entity inserted without an id receives one afterwards through updateKeyAfterInsert. Bind indexes
 * run 1 to 11, while cursor reads use the caller's offset plus 0 to 10, in the same column order.
 */
package com.sankuai.meituan.merchant.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

public class AppStartAdsEntityDao extends AbstractDao<AppStartAdsEntity, Long> {

    public static final String TABLENAME = "APP_START_ADS_ENTITY";

    public AppStartAdsEntityDao(DaoConfig config) {
        super(config);
    }

    public AppStartAdsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when it is inserted as
        // NULL. All the other columns are nullable.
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

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_START_ADS_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AppStartAdsEntity entity) {
        // The statement is reused across entities. Clearing it makes any null field below stay
        // NULL instead of inheriting the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite picks the next id, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer index = entity.getIndex();
        if (index != null) {
            // The Integer is widened to long for binding; for example, index 3 is stored as the
            // integer 3.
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
            stmt.bindLong(11, c_time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in the key column gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppStartAdsEntity readEntity(Cursor cursor, int offset) {
        // Arguments must stay in column order. Every column, including the key, is null-checked
        // because each property has a wrapper type.
        AppStartAdsEntity entity = new AppStartAdsEntity(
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
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppStartAdsEntity entity, int offset) {
        // This refills an existing entity in place, with the same mapping as the constructor form
        // above.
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
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AppStartAdsEntity entity, long rowId) {
        // SQLite's new row id is written back into the entity so later updates and deletes by key
        // find the row. For example, if SQLite assigns 5, the entity's id becomes 5 and 5 is
        // returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AppStartAdsEntity entity) {
        // A null entity gives a null key. An entity that has not yet been inserted also returns
        // null here.
        if(entity != null) {
            return entity.getId();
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
