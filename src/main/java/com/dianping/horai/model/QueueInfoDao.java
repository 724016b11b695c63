/*
 * Maps QueueInfo entities to and from the QUEUE_INFO SQLite table for greenDAO. Properties fixes
 * each field's ordinal and column name, and createTable lays out the columns in that same order.
 * The bindValues overloads write fields to 1-based statement parameters (ordinal + 1), and the
 * readEntity overloads read them back from 0-based cursor columns starting at a caller-given
 * offset. After an insert, updateKeyAfterInsert copies the new row id into the entity, and getKey
 * and hasKey expose that key to the base class. Every method except isEntityUpdateable first asks
 * PatchProxy whether a replacement is installed and, if so, dispatches to it.
 */
package com.dianping.horai.model;

import android.database.Cursor;
import com.dianping.horai.model.QueueInfoDao.Properties;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QUEUE_INFO".
*/
public class QueueInfoDao extends AbstractDao<QueueInfo, Long> {
    /**
     * Redirect handle passed to every PatchProxy check in this class, including the static ones
     * (which pass null as the instance); the nested Properties class has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The same name is also written out literally, quoted, inside createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "QUEUE_INFO";

    /**
     * Properties of entity QueueInfo.
     */
    public static class Properties {
        /**
         * Separate redirect handle for the nested Properties class; no method here uses it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Ordinal 0 is the only property flagged as primary key (fourth argument true) and maps to
         * the column "_id". Each ordinal is also the column's position, so Id is read at cursor
         * offset + 0 and bound as statement parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * String properties map to TEXT columns without NOT NULL, so they may hold SQL NULL and
         * are null-checked on both write and read.
         */
        public final static Property OrderViewId = new Property(1, String.class, "orderViewId", false, "ORDER_VIEW_ID");
        public final static Property TableTypeName = new Property(2, String.class, "tableTypeName", false, "TABLE_TYPE_NAME");
        /**
         * Primitive int properties map to INTEGER NOT NULL columns and are bound and read without
         * null checks; reordering any property shifts every later bind index and cursor offset.
         */
        public final static Property Num = new Property(3, int.class, "num", false, "NUM");
        public final static Property SortNum = new Property(4, int.class, "sortNum", false, "SORT_NUM");
        public final static Property ShopId = new Property(5, int.class, "shopId", false, "SHOP_ID");
        public final static Property Flag = new Property(6, String.class, "flag", false, "FLAG");
        public final static Property PeopleCount = new Property(7, int.class, "peopleCount", false, "PEOPLE_COUNT");
        public final static Property Source = new Property(8, int.class, "source", false, "SOURCE");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property LastStatus = new Property(10, int.class, "lastStatus", false, "LAST_STATUS");
        public final static Property Available = new Property(11, int.class, "available", false, "AVAILABLE");
        /**
         * long time properties are stored as INTEGER NOT NULL and read back with getLong.
         */
        public final static Property UpdateTime = new Property(12, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property PassTime = new Property(13, long.class, "passTime", false, "PASS_TIME");
        public final static Property MealTime = new Property(14, long.class, "mealTime", false, "MEAL_TIME");
        public final static Property InvokeTime = new Property(15, long.class, "invokeTime", false, "INVOKE_TIME");
        public final static Property AddTime = new Property(16, long.class, "addTime", false, "ADD_TIME");
        public final static Property TableType = new Property(17, int.class, "tableType", false, "TABLE_TYPE");
        public final static Property PrintStatus = new Property(18, int.class, "printStatus", false, "PRINT_STATUS");
        public final static Property PrintErrorCode = new Property(19, int.class, "printErrorCode", false, "PRINT_ERROR_CODE");
        /**
         * Ordinal 20 gives an example of the offset rule: phoneNo is bound as parameter 21 and
         * read from cursor column offset + 20.
         */
        public final static Property PhoneNo = new Property(20, String.class, "phoneNo", false, "PHONE_NO");
        public final static Property KeepQueue = new Property(21, int.class, "keepQueue", false, "KEEP_QUEUE");
        public final static Property IgnoreQueue = new Property(22, int.class, "ignoreQueue", false, "IGNORE_QUEUE");
        public final static Property ScannedQrcode = new Property(23, int.class, "scannedQrcode", false, "SCANNED_QRCODE");
        public final static Property CallTimes = new Property(24, int.class, "callTimes", false, "CALL_TIMES");
        public final static Property OrderRemark = new Property(25, String.class, "orderRemark", false, "ORDER_REMARK");
        public final static Property QrCodeUuid = new Property(26, String.class, "qrCodeUuid", false, "QR_CODE_UUID");
        public final static Property QrCodeUrl = new Property(27, String.class, "qrCodeUrl", false, "QR_CODE_URL");
        public final static Property PrintTime = new Property(28, long.class, "printTime", false, "PRINT_TIME");
        public final static Property PrintNoteTime = new Property(29, long.class, "printNoteTime", false, "PRINT_NOTE_TIME");
        /**
         * The one boolean property; SQLite has no boolean type, so it is stored as INTEGER 1 or 0
         * and converted in bindValues and readEntity.
         */
        public final static Property IsInCallForTv = new Property(30, boolean.class, "isInCallForTv", false, "IS_IN_CALL_FOR_TV");
        public final static Property CallTime = new Property(31, long.class, "callTime", false, "CALL_TIME");
        public final static Property TotalTime = new Property(32, long.class, "totalTime", false, "TOTAL_TIME");
        public final static Property IsUpdate = new Property(33, int.class, "isUpdate", false, "IS_UPDATE");
        public final static Property IsSave = new Property(34, int.class, "isSave", false, "IS_SAVE");
        public final static Property IsMember = new Property(35, int.class, "isMember", false, "IS_MEMBER");
        /**
         * Highest ordinal is 36, so a row has 37 columns and the bind methods use parameter
         * indices 1 through 37.
         */
        public final static Property RePrintCount = new Property(36, int.class, "rePrintCount", false, "RE_PRINT_COUNT");
    };


    /**
     * When PatchProxy reports a redirect, the dispatch runs after super(config) has already
     * initialised the base DAO; nothing follows it in this body.
     */
    public QueueInfoDao(DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "4491c3fe1a19297d55f8ba04bc88886c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "4491c3fe1a19297d55f8ba04bc88886c");
        }
    }
    
    /**
     * Variant that also links the DAO to a DaoSession through the base constructor; the patch
     * check again runs only after super has completed.
     */
    public QueueInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "0a710cd3607683441560a0ae24ad679d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "0a710cd3607683441560a0ae24ad679d");
        }
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The boolean flag is boxed as a Byte (1 or 0) so it fits the Object[] argument list
        // passed to PatchProxy; on dispatch the method returns without creating anything.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a0df6147e99ca67ed3721f750aa0f2b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a0df6147e99ca67ed3721f750aa0f2b2");
            return;
        }
        // Example: ifNotExists = true yields "CREATE TABLE IF NOT EXISTS \"QUEUE_INFO\" (...", so
        // calling it on an existing table does nothing; with false the prefix is empty and SQLite
        // rejects a duplicate table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, the bind indices and the cursor
        // offsets. Only columns backed by primitive fields get NOT NULL. _id is INTEGER PRIMARY
        // KEY AUTOINCREMENT, so it aliases SQLite's rowid and gets a fresh value when inserted as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"QUEUE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_VIEW_ID\" TEXT," + // 1: orderViewId
                "\"TABLE_TYPE_NAME\" TEXT," + // 2: tableTypeName
                "\"NUM\" INTEGER NOT NULL ," + // 3: num
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 4: sortNum
                "\"SHOP_ID\" INTEGER NOT NULL ," + // 5: shopId
                "\"FLAG\" TEXT," + // 6: flag
                "\"PEOPLE_COUNT\" INTEGER NOT NULL ," + // 7: peopleCount
                "\"SOURCE\" INTEGER NOT NULL ," + // 8: source
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"LAST_STATUS\" INTEGER NOT NULL ," + // 10: lastStatus
                "\"AVAILABLE\" INTEGER NOT NULL ," + // 11: available
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 12: updateTime
                "\"PASS_TIME\" INTEGER NOT NULL ," + // 13: passTime
                "\"MEAL_TIME\" INTEGER NOT NULL ," + // 14: mealTime
                "\"INVOKE_TIME\" INTEGER NOT NULL ," + // 15: invokeTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 16: addTime
                "\"TABLE_TYPE\" INTEGER NOT NULL ," + // 17: tableType
                "\"PRINT_STATUS\" INTEGER NOT NULL ," + // 18: printStatus
                "\"PRINT_ERROR_CODE\" INTEGER NOT NULL ," + // 19: printErrorCode
                "\"PHONE_NO\" TEXT," + // 20: phoneNo
                "\"KEEP_QUEUE\" INTEGER NOT NULL ," + // 21: keepQueue
                "\"IGNORE_QUEUE\" INTEGER NOT NULL ," + // 22: ignoreQueue
                "\"SCANNED_QRCODE\" INTEGER NOT NULL ," + // 23: scannedQrcode
                "\"CALL_TIMES\" INTEGER NOT NULL ," + // 24: callTimes
                "\"ORDER_REMARK\" TEXT," + // 25: orderRemark
                "\"QR_CODE_UUID\" TEXT," + // 26: qrCodeUuid
                "\"QR_CODE_URL\" TEXT," + // 27: qrCodeUrl
                "\"PRINT_TIME\" INTEGER NOT NULL ," + // 28: printTime
                "\"PRINT_NOTE_TIME\" INTEGER NOT NULL ," + // 29: printNoteTime
                "\"IS_IN_CALL_FOR_TV\" INTEGER NOT NULL ," + // 30: isInCallForTv
                "\"CALL_TIME\" INTEGER NOT NULL ," + // 31: callTime
                "\"TOTAL_TIME\" INTEGER NOT NULL ," + // 32: totalTime
                "\"IS_UPDATE\" INTEGER NOT NULL ," + // 33: isUpdate
                "\"IS_SAVE\" INTEGER NOT NULL ," + // 34: isSave
                "\"IS_MEMBER\" INTEGER NOT NULL ," + // 35: isMember
                "\"RE_PRINT_COUNT\" INTEGER NOT NULL );"); // 36: rePrintCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3061364ee2da49d714b78f0a16398b01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3061364ee2da49d714b78f0a16398b01");
            return;
        }
        // Example: ifExists = true builds DROP TABLE IF EXISTS "QUEUE_INFO", which is harmless on
        // a missing table. With false it builds DROP TABLE "QUEUE_INFO", and SQLite reports an
        // error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUEUE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Writes every column of the entity into a prepared statement whose parameters follow column
     * order. Parameter n receives the property with ordinal n - 1.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, QueueInfo entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "5064033cb965af1920e6257b26ef0aa9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "5064033cb965af1920e6257b26ef0aa9");
            return;
        }
        // Statements can be reused across entities, so bindings are cleared first; a nullable
        // field that is skipped below then stays NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert supplies NULL for _id and SQLite assigns the
        // next AUTOINCREMENT value; a non-null id writes to that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each String field is bound only when non-null, relying on the cleared binding to store
        // NULL in its TEXT column.
        String orderViewId = entity.getOrderViewId();
        if (orderViewId != null) {
            stmt.bindString(2, orderViewId);
        }
 
        String tableTypeName = entity.getTableTypeName();
        if (tableTypeName != null) {
            stmt.bindString(3, tableTypeName);
        }
        // Primitive fields are always bound, which satisfies the NOT NULL constraints on these
        // columns.
        stmt.bindLong(4, entity.getNum());
        stmt.bindLong(5, entity.getSortNum());
        stmt.bindLong(6, entity.getShopId());
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(7, flag);
        }
        stmt.bindLong(8, entity.getPeopleCount());
        stmt.bindLong(9, entity.getSource());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getLastStatus());
        stmt.bindLong(12, entity.getAvailable());
        stmt.bindLong(13, entity.getUpdateTime());
        stmt.bindLong(14, entity.getPassTime());
        stmt.bindLong(15, entity.getMealTime());
        stmt.bindLong(16, entity.getInvokeTime());
        stmt.bindLong(17, entity.getAddTime());
        stmt.bindLong(18, entity.getTableType());
        stmt.bindLong(19, entity.getPrintStatus());
        stmt.bindLong(20, entity.getPrintErrorCode());
 
        String phoneNo = entity.getPhoneNo();
        if (phoneNo != null) {
            stmt.bindString(21, phoneNo);
        }
        stmt.bindLong(22, entity.getKeepQueue());
        stmt.bindLong(23, entity.getIgnoreQueue());
        stmt.bindLong(24, entity.getScannedQrcode());
        stmt.bindLong(25, entity.getCallTimes());
 
        String orderRemark = entity.getOrderRemark();
        if (orderRemark != null) {
            stmt.bindString(26, orderRemark);
        }
 
        String qrCodeUuid = entity.getQrCodeUuid();
        if (qrCodeUuid != null) {
            stmt.bindString(27, qrCodeUuid);
        }
 
        String qrCodeUrl = entity.getQrCodeUrl();
        if (qrCodeUrl != null) {
            stmt.bindString(28, qrCodeUrl);
        }
        stmt.bindLong(29, entity.getPrintTime());
        stmt.bindLong(30, entity.getPrintNoteTime());
        // Converts the boolean to 1L or 0L; readEntity turns any non-zero value back into true.
        stmt.bindLong(31, entity.getIsInCallForTv() ? 1L: 0L);
        stmt.bindLong(32, entity.getCallTime());
        stmt.bindLong(33, entity.getTotalTime());
        stmt.bindLong(34, entity.getIsUpdate());
        stmt.bindLong(35, entity.getIsSave());
        stmt.bindLong(36, entity.getIsMember());
        // Parameter 37 is the last column (ordinal 36); a new property must be appended here and
        // in the other overload, createTable, Properties and both readEntity methods.
        stmt.bindLong(37, entity.getRePrintCount());
    }

    /**
     * Same mapping as the DatabaseStatement overload but for Android's SQLiteStatement; the two
     * bodies must stay identical or rows written by each path would differ.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, QueueInfo entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "6c8cfaaaacf2babf1746e03c602d0e68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "6c8cfaaaacf2babf1746e03c602d0e68");
            return;
        }
        // Cleared for the same reason as above: skipped nullable fields must end up NULL rather
        // than inherit old bindings.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String orderViewId = entity.getOrderViewId();
        if (orderViewId != null) {
            stmt.bindString(2, orderViewId);
        }
 
        String tableTypeName = entity.getTableTypeName();
        if (tableTypeName != null) {
            stmt.bindString(3, tableTypeName);
        }
        stmt.bindLong(4, entity.getNum());
        stmt.bindLong(5, entity.getSortNum());
        stmt.bindLong(6, entity.getShopId());
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(7, flag);
        }
        stmt.bindLong(8, entity.getPeopleCount());
        stmt.bindLong(9, entity.getSource());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getLastStatus());
        stmt.bindLong(12, entity.getAvailable());
        stmt.bindLong(13, entity.getUpdateTime());
        stmt.bindLong(14, entity.getPassTime());
        stmt.bindLong(15, entity.getMealTime());
        stmt.bindLong(16, entity.getInvokeTime());
        stmt.bindLong(17, entity.getAddTime());
        stmt.bindLong(18, entity.getTableType());
        stmt.bindLong(19, entity.getPrintStatus());
        stmt.bindLong(20, entity.getPrintErrorCode());
 
        String phoneNo = entity.getPhoneNo();
        if (phoneNo != null) {
            stmt.bindString(21, phoneNo);
        }
        stmt.bindLong(22, entity.getKeepQueue());
        stmt.bindLong(23, entity.getIgnoreQueue());
        stmt.bindLong(24, entity.getScannedQrcode());
        stmt.bindLong(25, entity.getCallTimes());
 
        String orderRemark = entity.getOrderRemark();
        if (orderRemark != null) {
            stmt.bindString(26, orderRemark);
        }
 
        String qrCodeUuid = entity.getQrCodeUuid();
        if (qrCodeUuid != null) {
            stmt.bindString(27, qrCodeUuid);
        }
 
        String qrCodeUrl = entity.getQrCodeUrl();
        if (qrCodeUrl != null) {
            stmt.bindString(28, qrCodeUrl);
        }
        stmt.bindLong(29, entity.getPrintTime());
        stmt.bindLong(30, entity.getPrintNoteTime());
        // Boolean stored as 1L/0L, matching the other overload.
        stmt.bindLong(31, entity.getIsInCallForTv() ? 1L: 0L);
        stmt.bindLong(32, entity.getCallTime());
        stmt.bindLong(33, entity.getTotalTime());
        stmt.bindLong(34, entity.getIsUpdate());
        stmt.bindLong(35, entity.getIsSave());
        stmt.bindLong(36, entity.getIsMember());
        stmt.bindLong(37, entity.getRePrintCount());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // On dispatch the patched result is cast to Long and returned instead of reading the
        // cursor.
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "f942d2c052099d3e6e1d86212bcf773d", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "f942d2c052099d3e6e1d86212bcf773d");
        }
        // The key sits in the first column of the entity's block, at offset + 0; a NULL _id yields
        // a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QueueInfo readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from the cursor row; offset lets the entity's 37 columns start
        // anywhere in a wider row, for example after another entity's columns in a joined query.
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "4b9a1920643b9ff1fd664c970ff95f14", 4611686018427387904L)) {
            return (QueueInfo) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "4b9a1920643b9ff1fd664c970ff95f14");
        }
        // Arguments are passed positionally in column order, so the QueueInfo constructor's
        // parameter order must match ordinals 0 to 36. Nullable columns are checked with isNull
        // before reading, and column offset + 30 becomes a boolean by testing getShort != 0.
        QueueInfo entity = new QueueInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderViewId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tableTypeName
            cursor.getInt(offset + 3), // num
            cursor.getInt(offset + 4), // sortNum
            cursor.getInt(offset + 5), // shopId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // flag
            cursor.getInt(offset + 7), // peopleCount
            cursor.getInt(offset + 8), // source
            cursor.getInt(offset + 9), // status
            cursor.getInt(offset + 10), // lastStatus
            cursor.getInt(offset + 11), // available
            cursor.getLong(offset + 12), // updateTime
            cursor.getLong(offset + 13), // passTime
            cursor.getLong(offset + 14), // mealTime
            cursor.getLong(offset + 15), // invokeTime
            cursor.getLong(offset + 16), // addTime
            cursor.getInt(offset + 17), // tableType
            cursor.getInt(offset + 18), // printStatus
            cursor.getInt(offset + 19), // printErrorCode
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // phoneNo
            cursor.getInt(offset + 21), // keepQueue
            cursor.getInt(offset + 22), // ignoreQueue
            cursor.getInt(offset + 23), // scannedQrcode
            cursor.getInt(offset + 24), // callTimes
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // orderRemark
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // qrCodeUuid
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // qrCodeUrl
            cursor.getLong(offset + 28), // printTime
            cursor.getLong(offset + 29), // printNoteTime
            cursor.getShort(offset + 30) != 0, // isInCallForTv
            cursor.getLong(offset + 31), // callTime
            cursor.getLong(offset + 32), // totalTime
            cursor.getInt(offset + 33), // isUpdate
            cursor.getInt(offset + 34), // isSave
            cursor.getInt(offset + 35), // isMember
            cursor.getInt(offset + 36) // rePrintCount
        );
        // The entity is returned as read; no key caching or session attachment happens here.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QueueInfo entity, int offset) {
        // Overwrites every field of an existing entity in place from the cursor row, using the
        // same offsets as the constructor-based overload; both must change together.
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "4a4c999bf7a40ea48b3454638e351525", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "4a4c999bf7a40ea48b3454638e351525");
            return;
        }
        // A NULL _id sets the id to null instead of 0, so hasKey on this entity then reports
        // false.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderViewId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTableTypeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNum(cursor.getInt(offset + 3));
        entity.setSortNum(cursor.getInt(offset + 4));
        entity.setShopId(cursor.getInt(offset + 5));
        entity.setFlag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPeopleCount(cursor.getInt(offset + 7));
        entity.setSource(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setLastStatus(cursor.getInt(offset + 10));
        entity.setAvailable(cursor.getInt(offset + 11));
        entity.setUpdateTime(cursor.getLong(offset + 12));
        entity.setPassTime(cursor.getLong(offset + 13));
        entity.setMealTime(cursor.getLong(offset + 14));
        entity.setInvokeTime(cursor.getLong(offset + 15));
        entity.setAddTime(cursor.getLong(offset + 16));
        entity.setTableType(cursor.getInt(offset + 17));
        entity.setPrintStatus(cursor.getInt(offset + 18));
        entity.setPrintErrorCode(cursor.getInt(offset + 19));
        entity.setPhoneNo(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setKeepQueue(cursor.getInt(offset + 21));
        entity.setIgnoreQueue(cursor.getInt(offset + 22));
        entity.setScannedQrcode(cursor.getInt(offset + 23));
        entity.setCallTimes(cursor.getInt(offset + 24));
        entity.setOrderRemark(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setQrCodeUuid(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setQrCodeUrl(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setPrintTime(cursor.getLong(offset + 28));
        entity.setPrintNoteTime(cursor.getLong(offset + 29));
        // Any non-zero stored value reads back as true, so a value of 2 written by other SQL would
        // also become true.
        entity.setIsInCallForTv(cursor.getShort(offset + 30) != 0);
        entity.setCallTime(cursor.getLong(offset + 31));
        entity.setTotalTime(cursor.getLong(offset + 32));
        entity.setIsUpdate(cursor.getInt(offset + 33));
        entity.setIsSave(cursor.getInt(offset + 34));
        entity.setIsMember(cursor.getInt(offset + 35));
        // Offset + 36 is the last column of the block.
        entity.setRePrintCount(cursor.getInt(offset + 36));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(QueueInfo entity, long rowId) {
        // On dispatch, the patched Long is returned and the entity is left unchanged by this
        // method.
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "d70020ce7e4178c81cd704ce8b074413", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "d70020ce7e4178c81cd704ce8b074413");
        }
        // Because _id is INTEGER PRIMARY KEY, the SQLite row id returned by the insert is the _id
        // value. Storing it keeps the in-memory entity consistent with its row, e.g. rowId 42 sets
        // id to 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QueueInfo entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "c1797375960854e5cdcbc968ffd1b62b", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "c1797375960854e5cdcbc968ffd1b62b");
        }
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(QueueInfo entity) {
        // On dispatch the patched result is unboxed from Boolean.
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "a567f9e89c62c01973bf69db400b3e86", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "a567f9e89c62c01973bf69db400b3e86");
        }
        // Unlike getKey, this dereferences the entity, so callers must pass a non-null one. It
        // returns true only when an id has been set, e.g. after updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /**
     * Returns a constant true and has no patch check. In greenDAO this marks QueueInfo rows as
     * changeable after insert, so update and refresh calls are permitted on them.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
