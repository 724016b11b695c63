/*
 * Stores AppealMessage objects in the APPEAL_MESSAGE table through Room and reads them back as
 * lists. The constructor builds every write helper once against the shared RoomDatabase: one
 * adapter each for insert, delete and update that binds an entity's getters to numbered SQL
 * parameters, plus two reusable statements for deleting by FEEDBACK_ID and deleting every row.
 * Each write method runs one of those helpers inside its own transaction. Each read method
 * acquires a pooled query, looks up column positions by name and turns every cursor row into a new
 * AppealMessage. Before doing any of this, each public method first offers the call to PatchProxy.
 */
package com.sankuai.merchant.platform.base.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class AppealMessageDao_Impl implements AppealMessageDao {
    /**
     * Static and never assigned in this class. Every method passes it to PatchProxy.isSupport
     * together with the arguments and its own number before running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Database handle shared by all adapters and statements built in the constructor. Every method
     * opens transactions and runs queries on it, so it must be set before any other method is
     * called.
     */
    public RoomDatabase __db;
    /**
     * Binds all 26 entity fields in the column order of its INSERT text. Only insertMessage uses
     * it.
     */
    public EntityInsertionAdapter __insertionAdapterOfAppealMessage;
    /**
     * Binds only FEEDBACK_ID, so rows are matched by that one column and every other field of the
     * passed entity is ignored.
     */
    public android.arch.persistence.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfAppealMessage;
    /**
     * Binds 27 parameters: 26 SET values followed by FEEDBACK_ID again for the WHERE clause.
     */
    public android.arch.persistence.room.EntityDeletionOrUpdateAdapter __updateAdapterOfAppealMessage;
    /**
     * Compiled statement shared across calls to deleteByFeedbackId. It must be acquired and
     * released around each use, so the next call can take it again.
     */
    public SharedSQLiteStatement __preparedStmtOfDeleteByFeedbackId;
    /**
     * Parameterless statement used by deleteAll, shared across calls in the same acquire and
     * release pattern.
     */
    public SharedSQLiteStatement __preparedStmtOfDeleteAll;

    static {
        b.a(-4745354416725879741L);
    }

    /**
     * Wires every write helper to the given database and creates no other state. The SQL text of
     * each helper is produced by its createQuery override.
     */
    public AppealMessageDao_Impl(RoomDatabase roomDatabase) {
        Object[] args = {roomDatabase};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy.isSupport accepts this call, PatchProxy.accessDispatch handles it and the
        // early return skips every assignment below, so all instance fields stay null. The same
        // check, with a different number, opens every method in this class.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 2294455)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 2294455);
            return;
        }
        this.__db = roomDatabase;
        // Insert adapter. The parameter positions in bind must line up one to one with the 26
        // column names in createQuery. Reordering one side without the other would write values
        // into the wrong columns.
        this.__insertionAdapterOfAppealMessage = new EntityInsertionAdapter<AppealMessage>(roomDatabase) {
            // Each field is checked for null first, because unboxing a null wrapper or binding a
            // null string would fail. A null field becomes SQL NULL in its column.
            @Override
            public void bind(SupportSQLiteStatement statement, AppealMessage appealMessage) {
                if (appealMessage.getFeedbackId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, appealMessage.getFeedbackId().longValue());
                }
                if (appealMessage.getPoiId() == null) {
                    statement.bindNull(2);
                } else {
                    // Integer fields are widened to long because SQLite binds integers only as
                    // 64-bit values. The widening is exact; for example, -7 binds as -7L.
                    statement.bindLong(2, (long) appealMessage.getPoiId().intValue());
                }
                if (appealMessage.getDealId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, (long) appealMessage.getDealId().intValue());
                }
                if (appealMessage.getGrowthLevel() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, (long) appealMessage.getGrowthLevel().intValue());
                }
                if (appealMessage.getDealPrice() == null) {
                    statement.bindNull(5);
                } else {
                    // Float fields are widened to double for binding. The stored value is the
                    // float's exact binary value: 4.5f stores as 4.5, but 0.1f stores as
                    // 0.10000000149011612. Readers narrow it back with getFloat, which returns
                    // 0.1f.
                    statement.bindDouble(5, (double) appealMessage.getDealPrice().floatValue());
                }
                if (appealMessage.getScore() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, (double) appealMessage.getScore().floatValue());
                }
                if (appealMessage.getType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, appealMessage.getType());
                }
                if (appealMessage.getPoiName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, appealMessage.getPoiName());
                }
                if (appealMessage.getDealName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, appealMessage.getDealName());
                }
                if (appealMessage.getUserName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, appealMessage.getUserName());
                }
                if (appealMessage.getFeedback() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, appealMessage.getFeedback());
                }
                if (appealMessage.getFeedbackTime() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, appealMessage.getFeedbackTime());
                }
                if (appealMessage.getConsumeTime() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, appealMessage.getConsumeTime());
                }
                if (appealMessage.getShowSource() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, appealMessage.getShowSource());
                }
                if (appealMessage.getUserId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, appealMessage.getUserId());
                }
                if (appealMessage.getAppealSource() == null) {
                    statement.bindNull(16);
                } else {
                    // APPEAL_SOURCE sits at position 16, between USER_ID and DT. The bind order
                    // follows the column list, not the grouping of types.
                    statement.bindLong(16, (long) appealMessage.getAppealSource().intValue());
                }
                if (appealMessage.getDT() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, appealMessage.getDT());
                }
                if (appealMessage.getAppealId() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, (long) appealMessage.getAppealId().intValue());
                }
                if (appealMessage.getTypeId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, (long) appealMessage.getTypeId().intValue());
                }
                if (appealMessage.getAppealText() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, appealMessage.getAppealText());
                }
                if (appealMessage.getTypeName() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, appealMessage.getTypeName());
                }
                if (appealMessage.getAddTime() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, appealMessage.getAddTime());
                }
                if (appealMessage.getAppealPicUrls() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, appealMessage.getAppealPicUrls());
                }
                if (appealMessage.getThumbUrl() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, appealMessage.getThumbUrl());
                }
                if (appealMessage.getAccurateScore() == null) {
                    statement.bindNull(25);
                } else {
                    // ACCURATE_SCORE and HAS_SCORE take the last two positions, 25 and 26. The
                    // read methods also treat these two separately, setting them after
                    // construction.
                    statement.bindDouble(25, (double) appealMessage.getAccurateScore().floatValue());
                }
                if (appealMessage.getHasScore() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, (long) appealMessage.getHasScore().intValue());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT means a constraint violation on a row, such as a duplicate unique key,
                // aborts the statement and the insert call throws. The surrounding transaction in
                // insertMessage is then never marked successful.
                return "INSERT OR ABORT INTO `APPEAL_MESSAGE`(`FEEDBACK_ID`,`POI_ID`,`DEAL_ID`,`GROWTH_LEVEL`,`DEAL_PRICE`,`SCORE`,`TYPE`,`POI_NAME`,`DEAL_NAME`,`USER_NAME`,`FEEDBACK`,`FEEDBACK_TIME`,`CONSUME_TIME`,`SHOW_SOURCE`,`USER_ID`,`APPEAL_SOURCE`,`DT`,`APPEAL_ID`,`TYPE_ID`,`APPEAL_TEXT`,`TYPE_NAME`,`ADD_TIME`,`APPEAL_PIC_URLS`,`THUMB_URL`,`ACCURATE_SCORE`,`HAS_SCORE`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Delete adapter. handle() binds the entity and runs the DELETE once. A row is removed
        // only if its FEEDBACK_ID equals the bound value.
        this.__deletionAdapterOfAppealMessage = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<AppealMessage>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, AppealMessage appealMessage) {
                // A null FEEDBACK_ID binds SQL NULL. Since NULL = NULL is not true in SQL, such a
                // delete matches no row and removes nothing.
                if (appealMessage.getFeedbackId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, appealMessage.getFeedbackId().longValue());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `APPEAL_MESSAGE` WHERE `FEEDBACK_ID` = ?";
            }
        };
        // Update adapter. It overwrites all 26 columns of the row whose FEEDBACK_ID matches the
        // entity's own FEEDBACK_ID.
        this.__updateAdapterOfAppealMessage = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<AppealMessage>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, AppealMessage appealMessage) {
                if (appealMessage.getFeedbackId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, appealMessage.getFeedbackId().longValue());
                }
                if (appealMessage.getPoiId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, (long) appealMessage.getPoiId().intValue());
                }
                if (appealMessage.getDealId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, (long) appealMessage.getDealId().intValue());
                }
                if (appealMessage.getGrowthLevel() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, (long) appealMessage.getGrowthLevel().intValue());
                }
                if (appealMessage.getDealPrice() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, (double) appealMessage.getDealPrice().floatValue());
                }
                if (appealMessage.getScore() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, (double) appealMessage.getScore().floatValue());
                }
                if (appealMessage.getType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, appealMessage.getType());
                }
                if (appealMessage.getPoiName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, appealMessage.getPoiName());
                }
                if (appealMessage.getDealName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, appealMessage.getDealName());
                }
                if (appealMessage.getUserName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, appealMessage.getUserName());
                }
                if (appealMessage.getFeedback() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, appealMessage.getFeedback());
                }
                if (appealMessage.getFeedbackTime() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, appealMessage.getFeedbackTime());
                }
                if (appealMessage.getConsumeTime() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, appealMessage.getConsumeTime());
                }
                if (appealMessage.getShowSource() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, appealMessage.getShowSource());
                }
                if (appealMessage.getUserId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, appealMessage.getUserId());
                }
                if (appealMessage.getAppealSource() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, (long) appealMessage.getAppealSource().intValue());
                }
                if (appealMessage.getDT() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, appealMessage.getDT());
                }
                if (appealMessage.getAppealId() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, (long) appealMessage.getAppealId().intValue());
                }
                if (appealMessage.getTypeId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, (long) appealMessage.getTypeId().intValue());
                }
                if (appealMessage.getAppealText() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, appealMessage.getAppealText());
                }
                if (appealMessage.getTypeName() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, appealMessage.getTypeName());
                }
                if (appealMessage.getAddTime() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, appealMessage.getAddTime());
                }
                if (appealMessage.getAppealPicUrls() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, appealMessage.getAppealPicUrls());
                }
                if (appealMessage.getThumbUrl() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, appealMessage.getThumbUrl());
                }
                if (appealMessage.getAccurateScore() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindDouble(25, (double) appealMessage.getAccurateScore().floatValue());
                }
                if (appealMessage.getHasScore() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, (long) appealMessage.getHasScore().intValue());
                }
                // Position 27 repeats FEEDBACK_ID for the WHERE clause. Because the same value is
                // bound to both the SET and the WHERE parameters, an update never moves a row to a
                // different FEEDBACK_ID. A null id matches no row, so nothing changes.
                if (appealMessage.getFeedbackId() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, appealMessage.getFeedbackId().longValue());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT here makes a constraint violation raised by the new values abort the
                // statement, so the update call throws instead of changing anything.
                return "UPDATE OR ABORT `APPEAL_MESSAGE` SET `FEEDBACK_ID` = ?,`POI_ID` = ?,`DEAL_ID` = ?,`GROWTH_LEVEL` = ?,`DEAL_PRICE` = ?,`SCORE` = ?,`TYPE` = ?,`POI_NAME` = ?,`DEAL_NAME` = ?,`USER_NAME` = ?,`FEEDBACK` = ?,`FEEDBACK_TIME` = ?,`CONSUME_TIME` = ?,`SHOW_SOURCE` = ?,`USER_ID` = ?,`APPEAL_SOURCE` = ?,`DT` = ?,`APPEAL_ID` = ?,`TYPE_ID` = ?,`APPEAL_TEXT` = ?,`TYPE_NAME` = ?,`ADD_TIME` = ?,`APPEAL_PIC_URLS` = ?,`THUMB_URL` = ?,`ACCURATE_SCORE` = ?,`HAS_SCORE` = ? WHERE `FEEDBACK_ID` = ?";
            }
        };
        // Parameterised delete that deleteByFeedbackId binds with a primitive long before each
        // run.
        this.__preparedStmtOfDeleteByFeedbackId = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "delete from APPEAL_MESSAGE where FEEDBACK_ID = ?";
            }
        };
        // Removes every row of the table in one statement; deleteAll runs it without binding
        // anything.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "delete from APPEAL_MESSAGE";
            }
        };
    }

    /**
     * Inserts one entity through the insertion adapter. A failure from the INSERT propagates to
     * the caller after the transaction has been ended.
     */
    @Override // com.sankuai.merchant.platform.base.dao.AppealMessageDao
    public void insertMessage(AppealMessage appealMessage) {
        Object[] args = {appealMessage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 12901807)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 12901807);
            return;
        }
        // The transaction brackets the single statement. setTransactionSuccessful is reached only
        // if the insert returns normally.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAppealMessage.insert(appealMessage);
            this.__db.setTransactionSuccessful();
        } finally {
            // Runs whether or not the insert threw. If the success mark was never set, ending the
            // transaction rolls back whatever was written.
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes the row matching the entity's FEEDBACK_ID. All other fields of the entity play no
     * part.
     */
    @Override // com.sankuai.merchant.platform.base.dao.AppealMessageDao
    public void delete(AppealMessage appealMessage) {
        Object[] args = {appealMessage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 1363031)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 1363031);
            return;
        }
        this.__db.beginTransaction();
        try {
            // The number of affected rows returned by handle is discarded, so deleting an entity
            // with no matching row finishes silently.
            this.__deletionAdapterOfAppealMessage.handle(appealMessage);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Rewrites every column of the row keyed by the entity's FEEDBACK_ID. If nothing matches, no
     * row is created and no error is raised.
     */
    @Override // com.sankuai.merchant.platform.base.dao.AppealMessageDao
    public void updateMessage(AppealMessage appealMessage) {
        Object[] args = {appealMessage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 5348261)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 5348261);
            return;
        }
        this.__db.beginTransaction();
        try {
            // As in delete, the affected row count is dropped. A missing row and a successful
            // update look the same to the caller.
            this.__updateAdapterOfAppealMessage.handle(appealMessage);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes by a raw id. Because the parameter is a primitive long it can never bind NULL,
     * unlike delete(AppealMessage) with a null id.
     */
    @Override // com.sankuai.merchant.platform.base.dao.AppealMessageDao
    public void deleteByFeedbackId(long feedbackId) {
        // The id is boxed only so it can go into the argument array checked by PatchProxy.
        Object[] args = {new Long(feedbackId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 10836857)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 10836857);
            return;
        }
        // The shared statement is taken before the transaction starts. The finally block below is
        // what hands it back, even when the delete throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteByFeedbackId.acquire();
        this.__db.beginTransaction();
        try {
            acquire.bindLong(1, feedbackId);
            // Runs the DELETE. Any number of rows, including zero, may match the bound id.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after the transaction ends. Skipping this would leave the shared statement
            // held, and later calls would have to compile a new one.
            this.__preparedStmtOfDeleteByFeedbackId.release(acquire);
        }
    }

    /**
     * Empties the table inside a transaction. On an empty table the statement simply affects zero
     * rows.
     */
    @Override // com.sankuai.merchant.platform.base.dao.AppealMessageDao
    public void deleteAll() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 9908320)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 9908320);
            return;
        }
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // Nothing is bound because the SQL has no parameters.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    /**
     * Returns every row as a new list, in whatever order SQLite yields for a plain select. An
     * empty table gives an empty list, never null.
     */
    @Override // com.sankuai.merchant.platform.base.dao.AppealMessageDao
    public List<AppealMessage> getAll() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 9637852)) {
            // On this dispatch path the result of PatchProxy.accessDispatch is cast to List and
            // returned in place of the query result.
            return (List) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 9637852);
        }
        // The second argument is the number of bind parameters. Zero here, since the query takes
        // none.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from APPEAL_MESSAGE", 0);
        // The read is not wrapped in a transaction; each read method issues one query directly on
        // the shared database.
        Cursor query = this.__db.query(roomQuery);
        try {
            // Column positions are resolved by name once, before the loop, and reused for every
            // row. getColumnIndexOrThrow throws if a named column is absent from the result.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("FEEDBACK_ID");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("POI_ID");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("DEAL_ID");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("GROWTH_LEVEL");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("DEAL_PRICE");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("SCORE");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("TYPE");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("POI_NAME");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("DEAL_NAME");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("USER_NAME");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("FEEDBACK");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("FEEDBACK_TIME");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("CONSUME_TIME");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("SHOW_SOURCE");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("USER_ID");
            int columnIndexOrThrow16 = query.getColumnIndexOrThrow("APPEAL_SOURCE");
            int columnIndexOrThrow17 = query.getColumnIndexOrThrow("DT");
            int columnIndexOrThrow18 = query.getColumnIndexOrThrow("APPEAL_ID");
            int columnIndexOrThrow19 = query.getColumnIndexOrThrow("TYPE_ID");
            int columnIndexOrThrow20 = query.getColumnIndexOrThrow("APPEAL_TEXT");
            int columnIndexOrThrow21 = query.getColumnIndexOrThrow("TYPE_NAME");
            int columnIndexOrThrow22 = query.getColumnIndexOrThrow("ADD_TIME");
            int columnIndexOrThrow23 = query.getColumnIndexOrThrow("APPEAL_PIC_URLS");
            int columnIndexOrThrow24 = query.getColumnIndexOrThrow("THUMB_URL");
            int columnIndexOrThrow25 = query.getColumnIndexOrThrow("ACCURATE_SCORE");
            int columnIndexOrThrow26 = query.getColumnIndexOrThrow("HAS_SCORE");
            // Capacity is presized to the row count so the list does not need to grow while rows
            // are added.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Starts as null and is replaced only when ACCURATE_SCORE holds a value. The
                // result matches the inline ternaries used for the other numeric columns.
                Float accurateScore = null;
                // Numeric columns check isNull before reading. The Cursor contract leaves getLong,
                // getInt and getFloat on NULL implementation-defined, so this check is what turns
                // SQL NULL into a Java null rather than a number such as 0.
                Long valueOf = query.isNull(columnIndexOrThrow) ? null : Long.valueOf(query.getLong(columnIndexOrThrow));
                Integer valueOf2 = query.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow2));
                Integer valueOf3 = query.isNull(columnIndexOrThrow3) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow3));
                Integer valueOf4 = query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4));
                Float valueOf5 = query.isNull(columnIndexOrThrow5) ? null : Float.valueOf(query.getFloat(columnIndexOrThrow5));
                Float valueOf6 = query.isNull(columnIndexOrThrow6) ? null : Float.valueOf(query.getFloat(columnIndexOrThrow6));
                // Text columns are read with getString directly, with no isNull check, and the
                // result goes straight into the constructor.
                String string = query.getString(columnIndexOrThrow7);
                String string2 = query.getString(columnIndexOrThrow8);
                String string3 = query.getString(columnIndexOrThrow9);
                String string4 = query.getString(columnIndexOrThrow10);
                String string5 = query.getString(columnIndexOrThrow11);
                String string6 = query.getString(columnIndexOrThrow12);
                String string7 = query.getString(columnIndexOrThrow13);
                String string8 = query.getString(columnIndexOrThrow14);
                String string9 = query.getString(columnIndexOrThrow15);
                Integer valueOf7 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                String string10 = query.getString(columnIndexOrThrow17);
                Integer valueOf8 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Integer valueOf9 = query.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow19));
                String string11 = query.getString(columnIndexOrThrow20);
                String string12 = query.getString(columnIndexOrThrow21);
                String string13 = query.getString(columnIndexOrThrow22);
                String string14 = query.getString(columnIndexOrThrow23);
                String string15 = query.getString(columnIndexOrThrow24);
                // ACCURATE_SCORE is read separately because it is not a constructor argument.
                if (!query.isNull(columnIndexOrThrow25)) {
                    accurateScore = Float.valueOf(query.getFloat(columnIndexOrThrow25));
                }
                // The constructor takes 24 values, in column order from FEEDBACK_ID through
                // THUMB_URL. Swapping two arguments of the same type would compile but store the
                // wrong field.
                AppealMessage appealMessage = new AppealMessage(valueOf, valueOf2, valueOf3, valueOf4, valueOf5, valueOf6, string, string2, string3, string4, string5, string6, string7, string8, string9, valueOf7, string10, valueOf8, valueOf9, string11, string12, string13, string14, string15);
                appealMessage.setAccurateScore(accurateScore);
                // HAS_SCORE is also left out of the constructor. It is read and set after
                // construction with the same null check.
                appealMessage.setHasScore(query.isNull(columnIndexOrThrow26) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow26)));
                arrayList.add(appealMessage);
            }
            // Returns the list filled row by row, in cursor order.
            return arrayList;
        } finally {
            // Closing the cursor and releasing the pooled query both sit in finally, so they run
            // even when a column lookup or a row conversion throws.
            query.close();
            roomQuery.release();
        }
    }

    /**
     * Returns the rows whose USER_ID equals the given string, ordered by DT from highest to lowest
     * under SQLite's comparison of the stored DT values.
     */
    @Override // com.sankuai.merchant.platform.base.dao.AppealMessageDao
    public List<AppealMessage> getAppealByUserId(String userId) {
        Object[] args = {userId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 8131257)) {
            return (List) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 8131257);
        }
        // One bind parameter is reserved for USER_ID.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from APPEAL_MESSAGE where USER_ID = ? order by DT desc", 1);
        // A null userId binds SQL NULL. Since USER_ID = NULL is never true, the query then returns
        // an empty list rather than rows that have no user id.
        if (userId == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, userId);
        }
        // From here the row mapping is the same as in getAll: positions are looked up once, null
        // checks apply to numeric columns, and the last two fields are set after construction.
        Cursor query = this.__db.query(roomQuery);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("FEEDBACK_ID");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("POI_ID");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("DEAL_ID");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("GROWTH_LEVEL");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("DEAL_PRICE");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("SCORE");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("TYPE");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("POI_NAME");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("DEAL_NAME");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("USER_NAME");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("FEEDBACK");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("FEEDBACK_TIME");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("CONSUME_TIME");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("SHOW_SOURCE");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("USER_ID");
            int columnIndexOrThrow16 = query.getColumnIndexOrThrow("APPEAL_SOURCE");
            int columnIndexOrThrow17 = query.getColumnIndexOrThrow("DT");
            int columnIndexOrThrow18 = query.getColumnIndexOrThrow("APPEAL_ID");
            int columnIndexOrThrow19 = query.getColumnIndexOrThrow("TYPE_ID");
            int columnIndexOrThrow20 = query.getColumnIndexOrThrow("APPEAL_TEXT");
            int columnIndexOrThrow21 = query.getColumnIndexOrThrow("TYPE_NAME");
            int columnIndexOrThrow22 = query.getColumnIndexOrThrow("ADD_TIME");
            int columnIndexOrThrow23 = query.getColumnIndexOrThrow("APPEAL_PIC_URLS");
            int columnIndexOrThrow24 = query.getColumnIndexOrThrow("THUMB_URL");
            int columnIndexOrThrow25 = query.getColumnIndexOrThrow("ACCURATE_SCORE");
            int columnIndexOrThrow26 = query.getColumnIndexOrThrow("HAS_SCORE");
            // Presized to the number of matched rows; with no match the loop never runs and the
            // list stays empty.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Float accurateScore = null;
                Long valueOf = query.isNull(columnIndexOrThrow) ? null : Long.valueOf(query.getLong(columnIndexOrThrow));
                Integer valueOf2 = query.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow2));
                Integer valueOf3 = query.isNull(columnIndexOrThrow3) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow3));
                Integer valueOf4 = query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4));
                Float valueOf5 = query.isNull(columnIndexOrThrow5) ? null : Float.valueOf(query.getFloat(columnIndexOrThrow5));
                Float valueOf6 = query.isNull(columnIndexOrThrow6) ? null : Float.valueOf(query.getFloat(columnIndexOrThrow6));
                String string = query.getString(columnIndexOrThrow7);
                String string2 = query.getString(columnIndexOrThrow8);
                String string3 = query.getString(columnIndexOrThrow9);
                String string4 = query.getString(columnIndexOrThrow10);
                String string5 = query.getString(columnIndexOrThrow11);
                String string6 = query.getString(columnIndexOrThrow12);
                String string7 = query.getString(columnIndexOrThrow13);
                String string8 = query.getString(columnIndexOrThrow14);
                String string9 = query.getString(columnIndexOrThrow15);
                Integer valueOf7 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                String string10 = query.getString(columnIndexOrThrow17);
                Integer valueOf8 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Integer valueOf9 = query.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow19));
                String string11 = query.getString(columnIndexOrThrow20);
                String string12 = query.getString(columnIndexOrThrow21);
                String string13 = query.getString(columnIndexOrThrow22);
                String string14 = query.getString(columnIndexOrThrow23);
                String string15 = query.getString(columnIndexOrThrow24);
                if (!query.isNull(columnIndexOrThrow25)) {
                    accurateScore = Float.valueOf(query.getFloat(columnIndexOrThrow25));
                }
                // Same 24-argument order as in getAll, so both methods must change together if the
                // entity's constructor changes.
                AppealMessage appealMessage = new AppealMessage(valueOf, valueOf2, valueOf3, valueOf4, valueOf5, valueOf6, string, string2, string3, string4, string5, string6, string7, string8, string9, valueOf7, string10, valueOf8, valueOf9, string11, string12, string13, string14, string15);
                appealMessage.setAccurateScore(accurateScore);
                appealMessage.setHasScore(query.isNull(columnIndexOrThrow26) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow26)));
                arrayList.add(appealMessage);
            }
            // The descending DT order from the SQL is kept, because rows are appended in cursor
            // order.
            return arrayList;
        } finally {
            query.close();
            roomQuery.release();
        }
    }

    /**
     * Returns the rows whose FEEDBACK_ID equals the given id, as a list. With no matching row the
     * list is empty.
     */
    @Override // com.sankuai.merchant.platform.base.dao.AppealMessageDao
    public List<AppealMessage> getAppealByFeedbackId(long feedbackId) {
        Object[] args = {new Long(feedbackId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 6503524)) {
            return (List) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 6503524);
        }
        // One parameter is declared, matching the single placeholder in the WHERE clause.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from APPEAL_MESSAGE where FEEDBACK_ID = ?", 1);
        // Bound as a long without a null branch, because the primitive parameter cannot be null.
        roomQuery.bindLong(1, feedbackId);
        Cursor query = this.__db.query(roomQuery);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("FEEDBACK_ID");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("POI_ID");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("DEAL_ID");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("GROWTH_LEVEL");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("DEAL_PRICE");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("SCORE");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("TYPE");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("POI_NAME");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("DEAL_NAME");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("USER_NAME");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("FEEDBACK");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("FEEDBACK_TIME");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("CONSUME_TIME");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("SHOW_SOURCE");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("USER_ID");
            int columnIndexOrThrow16 = query.getColumnIndexOrThrow("APPEAL_SOURCE");
            int columnIndexOrThrow17 = query.getColumnIndexOrThrow("DT");
            int columnIndexOrThrow18 = query.getColumnIndexOrThrow("APPEAL_ID");
            int columnIndexOrThrow19 = query.getColumnIndexOrThrow("TYPE_ID");
            int columnIndexOrThrow20 = query.getColumnIndexOrThrow("APPEAL_TEXT");
            int columnIndexOrThrow21 = query.getColumnIndexOrThrow("TYPE_NAME");
            int columnIndexOrThrow22 = query.getColumnIndexOrThrow("ADD_TIME");
            int columnIndexOrThrow23 = query.getColumnIndexOrThrow("APPEAL_PIC_URLS");
            int columnIndexOrThrow24 = query.getColumnIndexOrThrow("THUMB_URL");
            int columnIndexOrThrow25 = query.getColumnIndexOrThrow("ACCURATE_SCORE");
            int columnIndexOrThrow26 = query.getColumnIndexOrThrow("HAS_SCORE");
            // Row conversion from here on is the same as in the other two read methods, so a
            // column change must be made in all three.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Float accurateScore = null;
                Long valueOf = query.isNull(columnIndexOrThrow) ? null : Long.valueOf(query.getLong(columnIndexOrThrow));
                Integer valueOf2 = query.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow2));
                Integer valueOf3 = query.isNull(columnIndexOrThrow3) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow3));
                Integer valueOf4 = query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4));
                Float valueOf5 = query.isNull(columnIndexOrThrow5) ? null : Float.valueOf(query.getFloat(columnIndexOrThrow5));
                Float valueOf6 = query.isNull(columnIndexOrThrow6) ? null : Float.valueOf(query.getFloat(columnIndexOrThrow6));
                String string = query.getString(columnIndexOrThrow7);
                String string2 = query.getString(columnIndexOrThrow8);
                String string3 = query.getString(columnIndexOrThrow9);
                String string4 = query.getString(columnIndexOrThrow10);
                String string5 = query.getString(columnIndexOrThrow11);
                String string6 = query.getString(columnIndexOrThrow12);
                String string7 = query.getString(columnIndexOrThrow13);
                String string8 = query.getString(columnIndexOrThrow14);
                String string9 = query.getString(columnIndexOrThrow15);
                Integer valueOf7 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                String string10 = query.getString(columnIndexOrThrow17);
                Integer valueOf8 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Integer valueOf9 = query.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow19));
                String string11 = query.getString(columnIndexOrThrow20);
                String string12 = query.getString(columnIndexOrThrow21);
                String string13 = query.getString(columnIndexOrThrow22);
                String string14 = query.getString(columnIndexOrThrow23);
                String string15 = query.getString(columnIndexOrThrow24);
                if (!query.isNull(columnIndexOrThrow25)) {
                    accurateScore = Float.valueOf(query.getFloat(columnIndexOrThrow25));
                }
                // Builds each entity from the first 24 columns, then sets ACCURATE_SCORE and
                // HAS_SCORE on the following lines, as the other read methods do.
                AppealMessage appealMessage = new AppealMessage(valueOf, valueOf2, valueOf3, valueOf4, valueOf5, valueOf6, string, string2, string3, string4, string5, string6, string7, string8, string9, valueOf7, string10, valueOf8, valueOf9, string11, string12, string13, string14, string15);
                appealMessage.setAccurateScore(accurateScore);
                appealMessage.setHasScore(query.isNull(columnIndexOrThrow26) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow26)));
                arrayList.add(appealMessage);
            }
            // Returns the collected matches in cursor order.
            return arrayList;
        } finally {
            // The cursor is closed and the pooled query released on every exit path, including
            // exceptions thrown while reading rows.
            query.close();
            roomQuery.release();
        }
    }
}
