/*
 * Implements push_voice data access on a RoomDatabase: the constructor builds reusable statement
 * adapters once, and the write methods then run them inside their own transactions. Inserts go
 * through an insertion adapter that binds the nine entity fields to numbered placeholders. The
 * timestamp prune reuses a shared delete statement, and lookup by voiceId reads one cursor row
 * back into a PushVoiceModel. Every public method and both bindValues methods first ask
 * PatchProxy.isSupport whether to hand the call to PatchProxy.accessDispatch and return its result
 * instead of running their own body.
 */
package com.sankuai.merchant.platform.base.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;

import java.util.List;

@SuppressWarnings("unchecked")
public class PushVoiceDaoImpl extends PushVoiceDao {

    /**
     * Passed to the PatchProxy.isSupport check at the top of each method here; the nested adapters
     * declare their own field of the same name, which shadows this one inside them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("4bd133ce5241fe9bf2b2898598f053c9");
    }

    /**
     * Database that owns every statement below; all transactions in this class begin and end on
     * it.
     */
    private RoomDatabase database;
    /**
     * Builds and binds the INSERT statement for PushVoiceModel; both insert methods share this one
     * adapter.
     */
    private EntityInsertionAdapter insertionAdapter;
    /**
     * Holds an UPDATE statement that rewrites every column of the row matching voiceId.
     */
    private EntityDeletionOrUpdateAdapter updateAdapter;
    private SharedSQLiteStatement deleteAllStatement;
    /**
     * Shared DELETE with one placeholder for the timestamp bound; deleteBeforeTimestamp acquires
     * and releases it on each call.
     */
    private SharedSQLiteStatement deleteBeforeStatement;

    public PushVoiceDaoImpl(RoomDatabase database) {
        Object[] objArr = {database};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When this check succeeds the constructor returns early and none of the fields below are
        // assigned.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dbfeceb7406b4f54d2eb1ed282cf3b08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dbfeceb7406b4f54d2eb1ed282cf3b08");
            return;
        }
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PushVoiceModel>(database) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // OR ABORT means a constraint conflict aborts the statement with an exception
                // instead of replacing or skipping the row.
                return "INSERT OR ABORT INTO `push_voice`(`voiceId`,`type`,`poiId`,`needFilterPoi`,`customVoice`,`timestamp`,`channel`,`audioPlayType`,`isNew`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PushVoiceModel value) {
                bindValues(statement, value);
            }

            // Placeholder numbers follow the column list in createQuery, so adding or reordering a
            // column means changing both together; null strings are bound as SQL NULL.
            public void bindValues(SupportSQLiteStatement statement, PushVoiceModel value) {
                Object[] objArr = {statement, value};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "63f31267de2022b2989564ca13bd4fb6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "63f31267de2022b2989564ca13bd4fb6");
                    return;
                }
                if (value.getVoiceId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getVoiceId());
                }
                if (value.getType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getType());
                }
                statement.bindLong(3, value.getPoiId());
                // Booleans are stored as 1 or 0; findByVoiceId turns any non-zero value back into
                // true.
                statement.bindLong(4, value.isNeedFilterPoi() ? 1 : 0);
                if (value.getCustomVoice() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCustomVoice());
                }
                statement.bindLong(6, value.getTimestamp());
                if (value.getChannel() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getChannel());
                }
                if (value.getAudioPlayType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getAudioPlayType());
                }
                statement.bindLong(9, value.getIsNew());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PushVoiceModel>(database) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // Both the SET value and the WHERE key come from the same getVoiceId call, so this
                // statement can only target the row already holding that voiceId, and a null
                // voiceId matches no row.
                return "UPDATE OR ABORT `push_voice` SET `voiceId` = ?,`type` = ?,`poiId` = ?,`needFilterPoi` = ?,`customVoice` = ?,`timestamp` = ?,`channel` = ?,`audioPlayType` = ?,`isNew` = ? WHERE `voiceId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PushVoiceModel value) {
                bindValues(statement, value);
            }

            public void bindValues(SupportSQLiteStatement statement, PushVoiceModel value) {
                Object[] objArr = {statement, value};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "72f7446fdda29eedeacad5caa1b7636b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "72f7446fdda29eedeacad5caa1b7636b");
                    return;
                }
                if (value.getVoiceId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getVoiceId());
                }
                if (value.getType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getType());
                }
                statement.bindLong(3, value.getPoiId());
                statement.bindLong(4, value.isNeedFilterPoi() ? 1 : 0);
                if (value.getCustomVoice() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCustomVoice());
                }
                statement.bindLong(6, value.getTimestamp());
                if (value.getChannel() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getChannel());
                }
                if (value.getAudioPlayType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getAudioPlayType());
                }
                statement.bindLong(9, value.getIsNew());
                // key for the WHERE clause
                if (value.getVoiceId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getVoiceId());
                }
            }
        };
        // Statement text for removing all rows; SharedSQLiteStatement compiles it once and hands
        // out the same instance for reuse.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                return "DELETE FROM push_voice";
            }
        };
        this.deleteBeforeStatement = new SharedSQLiteStatement(database) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // The single placeholder is bound per call in deleteBeforeTimestamp.
                return "DELETE FROM push_voice WHERE timestamp < ?";
            }
        };
    }

    @Override
    public long insertVoice(PushVoiceModel pushVoiceModel) {
        Object[] objArr = {pushVoiceModel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c5c391f958f4f593e04a639fb1cf1ea3", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c5c391f958f4f593e04a639fb1cf1ea3")).longValue();
        }
        // The single insert runs in its own transaction, and the value returned is the SQLite row
        // id of the new row.
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(pushVoiceModel);
            // Marks success before returning; if insertAndReturnId throws, this is skipped and
            // endTransaction in finally rolls the insert back.
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertVoices(List<PushVoiceModel> pushVoiceModels) {
        Object[] objArr = {pushVoiceModels};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4d97ac0103e1b3234f384a664a4c5859", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4d97ac0103e1b3234f384a664a4c5859");
            return;
        }
        // All rows share one transaction, so if any insert aborts none of the list is kept; an
        // empty list commits without writing anything.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(pushVoiceModels);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteBeforeTimestamp(long time) {
        Object[] objArr = {new Long(time)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3a4d2c7ff7e3fde06505f60b55c31788", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3a4d2c7ff7e3fde06505f60b55c31788")).intValue();
        }
        // The shared statement is acquired outside the try, so the release in finally only runs
        // for a statement actually obtained.
        SupportSQLiteStatement acquire = this.deleteBeforeStatement.acquire();
        this.database.beginTransaction();
        try {
            // Example: time 1000 deletes a row stamped 999 but keeps one stamped 1000, because the
            // comparison is strict.
            acquire.bindLong(1, time);
            // Count of deleted rows, 0 when no row is older than the bound.
            int deletedRows = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return deletedRows;
        } finally {
            this.database.endTransaction();
            // Releasing after endTransaction returns the statement for reuse by the next call even
            // when the delete threw.
            this.deleteBeforeStatement.release(acquire);
        }
    }

    @Override
    public PushVoiceModel findByVoiceId(String voiceId) {
        Object[] objArr = {voiceId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "64d04bdc5d96981e72f9fc99a3e4ea92", 4611686018427387904L)) {
            return (PushVoiceModel) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "64d04bdc5d96981e72f9fc99a3e4ea92");
        }
        // Pooled query with one argument slot; it must be released in the finally block below.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM push_voice WHERE voiceId = ? limit 1", 1);
        // A null voiceId is bound as NULL, and since voiceId = NULL is not true in SQL for any
        // row, the lookup then returns null.
        if (voiceId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, voiceId);
        }
        Cursor query = this.database.query(acquire);
        try {
            // Column indexes are resolved by name before reading, and getColumnIndexOrThrow throws
            // if the result lacks any of these nine columns.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("voiceId");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("type");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("poiId");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("needFilterPoi");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("customVoice");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("timestamp");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("channel");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("audioPlayType");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("isNew");
            PushVoiceModel pushVoiceModel = null;
            // With limit 1 the cursor holds zero or one row; when it is empty moveToFirst is false
            // and the method returns null.
            if (query.moveToFirst()) {
                pushVoiceModel = new PushVoiceModel();
                pushVoiceModel.setVoiceId(query.getString(columnIndexOrThrow));
                pushVoiceModel.setType(query.getString(columnIndexOrThrow2));
                pushVoiceModel.setPoiId(query.getInt(columnIndexOrThrow3));
                pushVoiceModel.setNeedFilterPoi(query.getInt(columnIndexOrThrow4) != 0);
                pushVoiceModel.setCustomVoice(query.getString(columnIndexOrThrow5));
                pushVoiceModel.setTimestamp(query.getLong(columnIndexOrThrow6));
                pushVoiceModel.setChannel(query.getString(columnIndexOrThrow7));
                pushVoiceModel.setAudioPlayType(query.getString(columnIndexOrThrow8));
                pushVoiceModel.setIsNew(query.getInt(columnIndexOrThrow9));
            }
            return pushVoiceModel;
        } finally {
            // Closing the cursor and releasing the query run even when a read throws, so neither
            // stays open or out of the pool.
            query.close();
            acquire.release();
        }
    }
}
