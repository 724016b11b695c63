/*
 * Data access object for the push_voice table, built on RoomDatabase and Room's statement helpers.
 * The constructor creates the insert and update adapters and two shared delete statements once,
 * all tied to the same database. insert and deleteBefore each run inside a transaction that is
 * marked successful only after the work returns and is ended in finally, so an exception rolls the
 * work back. The insert and update adapters bind the same ten PushVoiceModel fields in the same
 * column order.
 */
package unnamed;

import android.arch.persistence.room.RoomDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;

public class PushVoiceDao2 extends PushVoiceDao {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5088018319312573102L);
    }

    /**
     * The database that every adapter and statement below is created against, and whose
     * transactions the methods open.
     */
    public RoomDatabase __db;
    /**
     * Writes one PushVoiceModel with INSERT OR ABORT, so a constraint conflict aborts the
     * statement and surfaces as an exception instead of replacing the row.
     */
    public android.arch.persistence.room.EntityInsertionAdapter<PushVoiceModel> __insertionAdapterOfPushVoiceModel;
    public android.arch.persistence.room.EntityDeletionOrUpdateAdapter<PushVoiceModel> __updateAdapterOfPushVoiceModel;
    /**
     * When acquired and executed, removes every row of push_voice.
     */
    public android.arch.persistence.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Shared statement that deletes rows older than a timestamp. deleteBefore acquires and
     * releases it.
     */
    public android.arch.persistence.room.SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

    public PushVoiceDao2(RoomDatabase __db) {
        Object[] objArr = {__db};
        ChangeQuickRedirect changeQuickRedirect = PushVoiceDao2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 595408)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 595408);
            return;
        }
        this.__db = __db;
        this.__insertionAdapterOfPushVoiceModel = new android.arch.persistence.room.EntityInsertionAdapter<PushVoiceModel>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 10 follow this column list, and bind below must fill them in
                // the same order.
                return "INSERT OR ABORT INTO `push_voice`(`voiceId`,`type`,`poiId`,`poiIdStr`,`needFilterPoi`,`customVoice`,`timestamp`,`channel`,`audioPlayType`,`isNew`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, PushVoiceModel value) {
                // Nullable text fields are bound as NULL when absent. poiId, timestamp and isNew
                // are bound directly as numbers, and needFilterPoi is stored as 1 or 0.
                if (value.getVoiceId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getVoiceId());
                }
                if (value.getType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getType());
                }
                stmt.bindLong(3, value.getPoiId());
                if (value.getPoiIdStr() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPoiIdStr());
                }
                final int _tmp;
                _tmp = value.isNeedFilterPoi() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                if (value.getCustomVoice() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCustomVoice());
                }
                stmt.bindLong(7, value.getTimestamp());
                if (value.getChannel() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getChannel());
                }
                if (value.getAudioPlayType() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAudioPlayType());
                }
                stmt.bindLong(10, value.getIsNew());
            }
        };
        this.__updateAdapterOfPushVoiceModel = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<PushVoiceModel>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by voiceId, so the same voiceId is bound twice: as the new
                // value in slot 1 and as the key in slot 11. A model whose voiceId has no row
                // updates nothing.
                return "UPDATE OR ABORT `push_voice` SET `voiceId` = ?,`type` = ?,`poiId` = ?,`poiIdStr` = ?,`needFilterPoi` = ?,`customVoice` = ?,`timestamp` = ?,`channel` = ?,`audioPlayType` = ?,`isNew` = ? WHERE `voiceId` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, PushVoiceModel value) {
                if (value.getVoiceId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getVoiceId());
                }
                if (value.getType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getType());
                }
                stmt.bindLong(3, value.getPoiId());
                if (value.getPoiIdStr() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPoiIdStr());
                }
                final int _tmp;
                _tmp = value.isNeedFilterPoi() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                if (value.getCustomVoice() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCustomVoice());
                }
                stmt.bindLong(7, value.getTimestamp());
                if (value.getChannel() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getChannel());
                }
                if (value.getAudioPlayType() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAudioPlayType());
                }
                stmt.bindLong(10, value.getIsNew());
                // Slot 11 is the WHERE key. A null voiceId binds NULL, and voiceId = NULL matches
                // no row in SQL.
                if (value.getVoiceId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getVoiceId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM push_voice";
            }
        };
        this.__preparedStmtOfDeleteOlderThan = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The comparison is strictly less-than: with t = 1000, a row stamped 999 is
                // deleted and one stamped 1000 is kept.
                return "DELETE FROM push_voice WHERE timestamp < ?";
            }
        };
    }

    @Override
    public int deleteBefore(long t) {
        Object[] objArr = {new Long(t)};
        ChangeQuickRedirect changeQuickRedirect = PushVoiceDao2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6244570)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6244570)).intValue();
        }
        // acquire hands out the shared compiled statement, or a fresh one while that statement is
        // in use. The finally block releases it so it can be used again.
        android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, t);
            // executeUpdateDelete returns the number of rows removed, and that count is the
            // method's result.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOlderThan.release(_stmt);
        }
    }

    @Override
    public long insert(PushVoiceModel voiceModel) {
        Object[] objArr = {voiceModel};
        ChangeQuickRedirect changeQuickRedirect = PushVoiceDao2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2460146)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2460146)).longValue();
        }
        __db.beginTransaction();
        try {
            // insertAndReturnId returns the new row's id. If the insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the transaction back.
            long _result = __insertionAdapterOfPushVoiceModel.insertAndReturnId(voiceModel);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }
}
