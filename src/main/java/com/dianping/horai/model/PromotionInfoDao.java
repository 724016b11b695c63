/*
 * Maps PromotionInfo objects to rows of the PROMOTION_INFO SQLite table through greenDAO's
 * AbstractDao, keyed by the Long id. createTable and dropTable manage the schema. The two
 * bindValues overloads copy an entity's eleven fields into statement parameters 1 to 11, and the
 * readEntity overloads copy cursor columns offset+0 to offset+10 back. The Properties ordinals,
 * the CREATE TABLE column order, the bind positions and the cursor offsets describe one layout and
 * must change together. After an insert, updateKeyAfterInsert writes the new row id into the
 * entity, which getKey and hasKey then report.
 */
package com.dianping.horai.model;

import android.database.Cursor;
import com.dianping.horai.model.PromotionInfoDao.Properties;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class PromotionInfoDao extends AbstractDao<PromotionInfo, Long> {

    /**
     * Table name used in the generated SQL; createTable and dropTable also spell it out inline, so
     * a rename has to touch all three.
     */
    public static final String TABLENAME = "PROMOTION_INFO";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Properties of entity PromotionInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Each ordinal is the column's zero-based position, one less than its bind index in
         * bindValues and equal to its cursor offset in readEntity. Id is flagged as the primary
         * key and maps to column _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ShopName = new Property(1, String.class, "shopName", false, "SHOP_NAME");
        public final static Property PromotionId = new Property(2, int.class, "promotionId", false, "PROMOTION_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property BeginTime = new Property(4, long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(5, long.class, "endTime", false, "END_TIME");
        public final static Property AddTime = new Property(6, long.class, "addTime", false, "ADD_TIME");
        public final static Property Condition = new Property(7, int.class, "condition", false, "CONDITION");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property AutoPrint = new Property(9, int.class, "autoPrint", false, "AUTO_PRINT");
        public final static Property Valid = new Property(10, int.class, "valid", false, "VALID");
    }


    /**
     * Both constructors only pass their arguments to AbstractDao. The PatchProxy check runs after
     * super, so a redirect cannot skip the superclass setup.
     */
    public PromotionInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "9b25eb1710792fd72013de428145549c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "9b25eb1710792fd72013de428145549c");
            return;
        }
    }

    public PromotionInfoDao(org.greenrobot.greendao.internal.DaoConfig config, com.dianping.horai.model.DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "a5f267304301de0e84272ebdc019d35f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "a5f267304301de0e84272ebdc019d35f");
            return;
        }
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "8ba0c2395171ce388ffafa51f618b768", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "8ba0c2395171ce388ffafa51f618b768");
            return;
        }
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "PROMOTION_INFO"
        // (...). Calling it on an existing table is then a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id and the three TEXT columns accept NULL; every primitive field is INTEGER NOT
        // NULL, which is why readEntity reads those without isNull checks. AUTOINCREMENT lets
        // SQLite choose the id when _id is bound to NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PROMOTION_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SHOP_NAME\" TEXT," + // 1: shopName
                "\"PROMOTION_ID\" INTEGER NOT NULL ," + // 2: promotionId
                "\"NAME\" TEXT," + // 3: name
                "\"BEGIN_TIME\" INTEGER NOT NULL ," + // 4: beginTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 5: endTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 6: addTime
                "\"CONDITION\" INTEGER NOT NULL ," + // 7: condition
                "\"CONTENT\" TEXT," + // 8: content
                "\"AUTO_PRINT\" INTEGER NOT NULL ," + // 9: autoPrint
                "\"VALID\" INTEGER NOT NULL );"); // 10: valid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2e07f09ddda4cf2c0f6f196f0649fa60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2e07f09ddda4cf2c0f6f196f0649fa60");
            return;
        }
        // Without ifExists, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROMOTION_INFO\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, PromotionInfo entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "909de5c39e0c24a8d2ab4cf43cb6341c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "909de5c39e0c24a8d2ab4cf43cb6341c");
            return;
        }
        // Clearing first matters because the null checks below skip binding. Without it, a reused
        // statement would keep the previous entity's value for a null field instead of writing
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so an insert lets SQLite assign the key; a set id
        // writes that exact key. Example: an entity with id 7 and name null binds 1=7 and leaves 4
        // as NULL.
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }

        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(2, shopName);
        }
        // Primitive getters cannot return null, so these are bound unconditionally, each at its
        // Property ordinal plus one.
        stmt.bindLong(3, entity.getPromotionId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getBeginTime());
        stmt.bindLong(6, entity.getEndTime());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getCondition());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        stmt.bindLong(10, entity.getAutoPrint());
        stmt.bindLong(11, entity.getValid());
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, PromotionInfo entity) {
        // Same mapping as the DatabaseStatement overload, here for Android's SQLiteStatement; the
        // two overloads must stay identical.
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "08efd224f50e30f9a4fea0d77b34cf32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "08efd224f50e30f9a4fea0d77b34cf32");
            return;
        }
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // id is auto-unboxed here, which is safe only inside this non-null branch.
            stmt.bindLong(1, id);
        }

        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(2, shopName);
        }
        stmt.bindLong(3, entity.getPromotionId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getBeginTime());
        stmt.bindLong(6, entity.getEndTime());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getCondition());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        stmt.bindLong(10, entity.getAutoPrint());
        stmt.bindLong(11, entity.getValid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "02c8b6ec4e1e11683a70b08b96d73c0d", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "02c8b6ec4e1e11683a70b08b96d73c0d");
        }
        // isNull is checked first so that a NULL _id comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PromotionInfo readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "00448e0e28f5630e6024d439d824cc82", 4611686018427387904L)) {
            return (PromotionInfo) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "00448e0e28f5630e6024d439d824cc82");
        }
        // offset is where this entity's columns start in the cursor row. With offset 0, _id is
        // column 0 and valid is column 10; with offset 5, _id is column 5 and valid is column 15.
        // Only the four nullable columns are checked with isNull.
        PromotionInfo entity = new PromotionInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopName
                cursor.getInt(offset + 2), // promotionId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.getLong(offset + 4), // beginTime
                cursor.getLong(offset + 5), // endTime
                cursor.getLong(offset + 6), // addTime
                cursor.getInt(offset + 7), // condition
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
                cursor.getInt(offset + 9), // autoPrint
                cursor.getInt(offset + 10) // valid
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PromotionInfo entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "216ff8a0dfc55be3f79a0f230a03fc28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "216ff8a0dfc55be3f79a0f230a03fc28");
            return;
        }
        // Refreshes an existing object in place with the same column mapping. It goes through the
        // setters, and three of those carry their own PatchProxy check.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShopName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPromotionId(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBeginTime(cursor.getLong(offset + 4));
        entity.setEndTime(cursor.getLong(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setCondition(cursor.getInt(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAutoPrint(cursor.getInt(offset + 9));
        entity.setValid(cursor.getInt(offset + 10));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(PromotionInfo entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "512c79160f8907308d27392b773b06c7", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "512c79160f8907308d27392b773b06c7");
        }
        // rowId is the row id SQLite returned for the insert; for an INTEGER PRIMARY KEY column it
        // equals _id. Storing it in the entity lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PromotionInfo entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "0c217ba065dab8b40fbe048667036e57", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "0c217ba065dab8b40fbe048667036e57");
        }
        // A null entity yields null instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(PromotionInfo entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "820897f485a3b4907594b92af9cafaf3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "820897f485a3b4907594b92af9cafaf3")).booleanValue();
        }
        // Unlike getKey there is no null check here, so entity must be non-null. An entity that
        // was read from the table or has just been inserted has a key; a newly built one with a
        // null id does not.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that update calls are allowed for this entity.
        return true;
    }

}
