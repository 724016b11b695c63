/*
 * Maps AppealFeedback to the SQLite table APPEAL_FEEDBACK through the greenDAO base class.
 * Properties lists each column with an ordinal. That ordinal is the column index read by
 * readEntity, and the bind position minus one in bindValues. createTable and dropTable manage the
 * table itself. The base DAO calls bindValues when writing, readEntity and readKey when loading,
 * and updateKeyAfterInsert after an insert. Any column added or moved must change in all four
 * places together.
 */
package com.sankuai.merchant.food.comment.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.sankuai.merchant.platform.base.dao.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class AppealFeedbackDao extends AbstractDao<AppealFeedback, Long> {

    public static final String TABLENAME = "APPEAL_FEEDBACK";


    public AppealFeedbackDao(DaoConfig config) {
        super(config);
    }

    public AppealFeedbackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * Ordinals 0 to 15 must match the createTable column order and the cursor offsets used below.
     */
    public static class Properties {
        /**
         * The true flag marks FEEDBACK_ID as the primary key.
         */
        public final static Property FeedbackId = new Property(0, Long.class, "feedbackId", true, "FEEDBACK_ID");
        public final static Property PoiId = new Property(1, Integer.class, "poiId", false, "POI_ID");
        public final static Property DealId = new Property(2, Integer.class, "dealId", false, "DEAL_ID");
        public final static Property GrowthLevel = new Property(3, Integer.class, "growthLevel", false, "GROWTH_LEVEL");
        public final static Property DealPrice = new Property(4, Float.class, "dealPrice", false, "DEAL_PRICE");
        public final static Property Score = new Property(5, Float.class, "score", false, "SCORE");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property PoiName = new Property(7, String.class, "poiName", false, "POI_NAME");
        public final static Property DealName = new Property(8, String.class, "dealName", false, "DEAL_NAME");
        public final static Property UserName = new Property(9, String.class, "userName", false, "USER_NAME");
        public final static Property Feedback = new Property(10, String.class, "feedback", false, "FEEDBACK");
        public final static Property FeedbackTime = new Property(11, String.class, "feedbackTime", false, "FEEDBACK_TIME");
        public final static Property ConsumeTime = new Property(12, String.class, "consumeTime", false, "CONSUME_TIME");
        public final static Property ShowSource = new Property(13, String.class, "showSource", false, "SHOW_SOURCE");
        public final static Property UserId = new Property(14, String.class, "userId", false, "USER_ID");
        /**
         * The property is named appealSource, but the entity field is source, read through
         * getSource and written through setSource.
         */
        public final static Property AppealSource = new Property(15, Integer.class, "appealSource", false, "APPEAL_SOURCE");
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FEEDBACK_ID is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns one
        // when it is NULL. The extra DT column has no Property, so its local-time default fills it
        // and it is never read into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"APPEAL_FEEDBACK\" (" +
                "\"FEEDBACK_ID\" INTEGER PRIMARY KEY ," + // 0: feedbackId
                "\"POI_ID\" INTEGER," + // 1: poiId
                "\"DEAL_ID\" INTEGER," + // 2: dealId
                "\"GROWTH_LEVEL\" INTEGER," + // 3: growthLevel
                "\"DEAL_PRICE\" REAL," + // 4: dealPrice
                "\"SCORE\" REAL," + // 5: score
                "\"TYPE\" TEXT," + // 6: type
                "\"POI_NAME\" TEXT," + // 7: poiName
                "\"DEAL_NAME\" TEXT," + // 8: dealName
                "\"USER_NAME\" TEXT," + // 9: userName
                "\"FEEDBACK\" TEXT," + // 10: feedback
                "\"FEEDBACK_TIME\" TEXT," + // 11: feedbackTime
                "\"CONSUME_TIME\" TEXT," + // 12: consumeTime
                "\"SHOW_SOURCE\" TEXT," + // 13: showSource
                "\"USER_ID\" TEXT," + // 14: userId
                "\"APPEAL_SOURCE\" INTEGER," + // 15: appealSource
                "\"DT\" DATETIME DEFAULT (datetime('now','localtime')) );");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APPEAL_FEEDBACK\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AppealFeedback entity) {
        // Clearing matters because the statement is reused and null fields are skipped below.
        // Without it, a null field would keep the previous entity's value.
        stmt.clearBindings();

        Long feedbackId = entity.getFeedbackId();
        if (feedbackId != null) {
            // SQLite bind positions start at 1, so each position is the property ordinal plus 1:
            // feedbackId 0 binds at 1.
            stmt.bindLong(1, feedbackId);
        }

        Integer poiId = entity.getPoiId();
        if (poiId != null) {
            stmt.bindLong(2, poiId);
        }

        Integer dealId = entity.getDealId();
        if (dealId != null) {
            stmt.bindLong(3, dealId);
        }

        Integer growthLevel = entity.getGrowthLevel();
        if (growthLevel != null) {
            stmt.bindLong(4, growthLevel);
        }

        Float dealPrice = entity.getDealPrice();
        if (dealPrice != null) {
            // Each Float is widened to double for binding and is read back with getFloat.
            stmt.bindDouble(5, dealPrice);
        }

        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(6, score);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }

        String poiName = entity.getPoiName();
        if (poiName != null) {
            stmt.bindString(8, poiName);
        }

        String dealName = entity.getDealName();
        if (dealName != null) {
            stmt.bindString(9, dealName);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }

        String feedback = entity.getFeedback();
        if (feedback != null) {
            stmt.bindString(11, feedback);
        }

        String feedbackTime = entity.getFeedbackTime();
        if (feedbackTime != null) {
            stmt.bindString(12, feedbackTime);
        }

        String consumeTime = entity.getConsumeTime();
        if (consumeTime != null) {
            stmt.bindString(13, consumeTime);
        }

        String showSource = entity.getShowSource();
        if (showSource != null) {
            stmt.bindString(14, showSource);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(15, userId);
        }

        Integer appealSource = entity.getSource();
        if (appealSource != null) {
            // source binds at position 16, the APPEAL_SOURCE column.
            stmt.bindLong(16, appealSource);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. A NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppealFeedback readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so field i is read at
        // offset plus i. With offset 0, poiId comes from column 1.
        AppealFeedback entity = new AppealFeedback(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // feedbackId
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // poiId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // dealId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // growthLevel
                cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // dealPrice
                cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // score
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // poiName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dealName
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // feedback
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // feedbackTime
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // consumeTime
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // showSource
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userId
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // appealSource
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppealFeedback entity, int offset) {
        // Fills an existing instance from the same column layout instead of creating a new one.
        entity.setFeedbackId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPoiId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDealId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setGrowthLevel(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDealPrice(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setScore(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPoiName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDealName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFeedback(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFeedbackTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setConsumeTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setShowSource(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSource(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
    }

    @Override
    protected Long updateKeyAfterInsert(AppealFeedback entity, long rowId) {
        entity.setFeedbackId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppealFeedback entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getFeedbackId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells the base DAO that stored entities of this type can be updated.
        return true;
    }


}
