/*
 * Opens the app's SQLite database through the DAO helper base class and carries old databases
 * forward across schema versions. getWritableDatabase wraps the inherited open. If that open
 * throws and a Context was kept, it closes the helper, deletes the database file and opens again,
 * so a broken file is replaced by a freshly created one. onUpgrade takes the version stored in the
 * file and brings the schema forward in two stages: a fall-through switch for versions up to 191,
 * then a chain of independent "if (i < N)" blocks. Most steps drop and recreate a table, which
 * loses its rows, while ALTER TABLE steps add columns and keep existing rows. The constructor,
 * getWritableDatabase and onUpgrade each first ask PatchProxy whether a runtime patch replaces
 * them and, if one does, use the patch's result instead.
 */
package com.sankuai.meituan.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.model.dao.CityDao;
import com.sankuai.meituan.model.dao.DaoMaster;
import com.sankuai.meituan.model.dao.DealDao;
import com.sankuai.meituan.model.dao.OrderDao;
import com.sankuai.meituan.model.dao.PoiAlbumsDao;
import com.sankuai.meituan.model.dao.PoiCommentStateDao;
import com.sankuai.meituan.model.dao.PoiDao;
import com.sankuai.meituan.model.dao.PoiFavoriteDao;

public class DaoOpenHelper extends DaoMaster.OpenHelper {
    
    /**
     * Name of the file that getWritableDatabase deletes when the first open fails.
     */
    public static final String DB_NAME = "meituan.db";
    /**
     * Static, so one patch hook is shared by every helper instance; each method passes it to
     * PatchProxy.isSupport before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only by the recovery path: if it is null, a failed open is not retried and
     * getWritableDatabase returns null.
     */
    private Context mContext;

    static {
        Paladin.record("d4a50ed4d20137e702a4085362482832");
    }

    public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Java requires super to run first, so the parent helper is built even when a patch takes
        // over the rest of the constructor; in that case mContext stays null and the recovery in
        // getWritableDatabase is skipped.
        super(context, name, factory);
        Object[] objArr = {context, name, factory};
        ChangeQuickRedirect changeQuickRedirect = DaoOpenHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "97ffe0787b60aec361c2ff9a0ed51d7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "97ffe0787b60aec361c2ff9a0ed51d7a");
        } else {
            this.mContext = context;
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DaoOpenHelper.changeQuickRedirect;
        // When a patch applies, its database is returned directly and the delete-and-reopen
        // recovery below never runs.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9d4d8573668142fafb14daba45df175a", 4611686018427387904L)) {
            return (SQLiteDatabase) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9d4d8573668142fafb14daba45df175a");
        }
        SQLiteDatabase sQLiteDatabase = null;
        // Throwable is caught rather than only SQL errors, so any failure while opening or
        // upgrading leads to the rebuild.
        try {
            sQLiteDatabase = super.getWritableDatabase();
        } catch (Throwable th) {
            // The database could not be opened: delete it and let it be created anew
            if (this.mContext != null) {
                // The helper is closed before the file is deleted so no open handle refers to the
                // removed file; the reopen then builds the schema from scratch, and if it also
                // fails its exception goes to the caller because it sits outside the try.
                super.close();
                this.mContext.deleteDatabase(DB_NAME);
                return super.getWritableDatabase();
            }
        }
        // Null here means the first open failed and no Context was stored.
        return sQLiteDatabase;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int i, int i2) {
        // i is the version stored in the file; the steps below are chosen by comparing it with
        // fixed version numbers.
        Object[] objArr = {database, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = DaoOpenHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dcf135a6c747be4b52807e8e015fdde0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dcf135a6c747be4b52807e8e015fdde0");
            return;
        }
        // Cases fall through so that an old version runs every later migration step
        switch (i) {
            case 4:
                PoiDao.dropTable(database, true);
                PoiDao.createTable(database, true);
                DealDao.dropTable(database, true);
                DealDao.createTable(database, true);
            case 5:
                database.execSQL("ALTER TABLE myorder ADD MOBILE TEXT DEFAULT ''");
            case 6:
                PoiDao.dropTable(database, true);
                PoiDao.createTable(database, true);
            case 120:
                database.execSQL("ALTER TABLE myorder ADD PORTION_BOOK TEXT DEFAULT ''");
                database.execSQL("ALTER TABLE SeatOrder ADD MSG TEXT DEFAULT ''");
                DealDao.dropTable(database, true);
                DealDao.createTable(database, true);
            case 123:
                DealDao.dropTable(database, true);
                DealDao.createTable(database, true);
                PoiDao.dropTable(database, true);
                PoiDao.createTable(database, true);
            case 130:
                database.execSQL("ALTER TABLE SeatOrder ADD UNIT_PRICE FLOAT");
            case 140:
                PoiDao.dropTable(database, true);
                PoiDao.createTable(database, true);
                DealDao.dropTable(database, true);
                DealDao.createTable(database, true);
            case 150:
                DealDao.dropTable(database, true);
                DealDao.createTable(database, true);
            case 151:
                database.execSQL("ALTER TABLE SeatOrder ADD PRE_DESC TEXT DEFAULT ''");
                database.execSQL("ALTER TABLE SeatOrder ADD NEED_PAY_MONEY FLOAT");
                database.execSQL("ALTER TABLE SeatOrder ADD CAN_USE_CODE_NUM INTEGER");
            case 160:
                DealDao.dropTable(database, true);
                DealDao.createTable(database, true);
            // Versions 161, 162 and 163 share one entry point, so all three get the HOTEL_SKU
            // column and the Deal rebuild.
            case 161:
            case 162:
            case 163:
                database.execSQL("ALTER TABLE myorder ADD HOTEL_SKU TEXT DEFAULT ''");
                DealDao.dropTable(database, true);
                DealDao.createTable(database, true);
            // Versions 170 to 173 share this entry point and run the same Deal and Poi rebuild
            // plus two order columns.
            case 170:
            case 171:
            case 172:
            case 173:
                DealDao.dropTable(database, true);
                DealDao.createTable(database, true);
                PoiDao.dropTable(database, true);
                PoiDao.createTable(database, true);
                database.execSQL("ALTER TABLE myorder ADD AFTER_SALES_APPLY INTEGER");
                database.execSQL("ALTER TABLE myorder ADD PAY_OVER_ONE_DAY BOOLEAN");
            case 180:
                database.execSQL("ALTER TABLE myorder ADD FAIL_TEXT TEXT DEFAULT ''");
                database.execSQL("ALTER TABLE myorder ADD SHOW_TYPE TEXT DEFAULT ''");
                database.execSQL("ALTER TABLE myorder ADD TOUR TEXT DEFAULT ''");
                database.execSQL("ALTER TABLE movieDetail ADD TIME TEXT");
                database.execSQL("ALTER TABLE POI ADD NOTICE TEXT");
                database.execSQL("ALTER TABLE POI ADD ISIMAX BOOLEAN");
            case 190:
                PoiDao.dropTable(database, true);
                PoiDao.createTable(database, true);
                database.execSQL("ALTER TABLE morder ADD MOREINFO TEXT DEFAULT ''");
                DealDao.dropTable(database, true);
                DealDao.createTable(database, true);
            case 191:
                PoiFavoriteDao.dropTable(database, true);
                PoiFavoriteDao.createTable(database, true);
                DealDao.dropTable(database, true);
                DealDao.createTable(database, true);
                PoiDao.dropTable(database, true);
                PoiDao.createTable(database, true);
                PoiCommentStateDao.dropTable(database, true);
                PoiCommentStateDao.createTable(database, true);
                // The fall-through ends here; every later migration lives in the if blocks, which
                // run in ascending order of their bounds.
                break;
        }
        // Each block tests only an upper bound, so an old version runs every block whose bound is
        // above it; for example, i = 250 skips this block through the 250 one and runs those from
        // 260 up to 430.
        if (i < 200) {
            CityDao.dropTable(database, true);
            CityDao.createTable(database, true);
            // These columns carry defaults so existing SeatOrder rows get values, and unlike the
            // drop-and-create pairs, altering keeps the table's rows.
            database.execSQL("ALTER TABLE SeatOrder ADD MOVIE_COMMENT_STATUS INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE SeatOrder ADD MOVIE_COMMENT_ID INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE SeatOrder ADD MOVIE_COMMENT_CONTENT TEXT DEFAULT ''");
            database.execSQL("ALTER TABLE SeatOrder ADD MOVIE_COMMENT_SCORE FLOAT DEFAULT 0");
            DealDao.dropTable(database, true);
            DealDao.createTable(database, true);
            PoiCommentStateDao.dropTable(database, true);
            PoiCommentStateDao.createTable(database, true);
        }
        if (i < 210) {
            DealDao.dropTable(database, true);
            DealDao.createTable(database, true);
            database.execSQL("ALTER TABLE myorder ADD MOVIE TEXT DEFAULT ''");
            database.execSQL("alter table myorder add COLLECTION_STATUS INTEGER");
            database.execSQL("alter table myorder add BIG_ORDER_ID INTEGER");
        }
        if (i < 220) {
            database.execSQL("alter table SeatOrder add ORIGIN_ID_NAME TEXT DEFAULT ''");
            database.execSQL("alter table SeatOrder add EXCHANGE_CODE_NAME TEXT DEFAULT ''");
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
            database.execSQL("alter table myorder add REWARD TEXT DEFAULT ''");
        }
        if (i < 230) {
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
            DealDao.dropTable(database, true);
            DealDao.createTable(database, true);
        }
        if (i < 240) {
            database.execSQL("alter table POI add IS_QUEUING INTEGER default 0");
            database.execSQL("alter table SeatOrder add PRE_INFO TEXT default ''");
            DealDao.dropTable(database, true);
            DealDao.createTable(database, true);
            database.execSQL("alter table Poi add I_URL TEXT default ''");
            database.execSQL("alter table poi_comment_state add RATIO_TAG TEXT default ''");
            database.execSQL("alter table poi_comment_state add AVG_SCORE FLOAT default 0.0");
        }
        if (i < 250) {
            DealDao.dropTable(database, true);
            DealDao.createTable(database, true);
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
        }
        if (i < 260) {
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
            DealDao.dropTable(database, true);
            DealDao.createTable(database, true);
            database.execSQL("alter table myorder add PAY_TYPE INTEGER");
        }
        if (i < 270) {
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
            PoiCommentStateDao.dropTable(database, true);
            PoiCommentStateDao.createTable(database, true);
        }
        if (i < 280) {
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
            DealDao.dropTable(database, true);
            DealDao.createTable(database, true);
        }
        if (i < 290) {
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
            PoiCommentStateDao.dropTable(database, true);
            PoiCommentStateDao.createTable(database, true);
        }
        if (i < 300) {
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
            DealDao.dropTable(database, true);
            DealDao.createTable(database, true);
            database.execSQL("alter table myorder add BUTTON_TEXT TEXT DEFAULT ''");
        }
        if (i < 310) {
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
            database.execSQL("alter table myorder add RISK_REFUND TEXT DEFAULT ''");
        }
        if (i < 320) {
            DealDao.dropTable(database, true);
            DealDao.createTable(database, true);
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
        }
        if (i < 330) {
            // This is the first rebuild of the order table in the chain, so any version under 330
            // loses its order rows here.
            OrderDao.dropTable(database, true);
            OrderDao.createTable(database, true);
            PoiCommentStateDao.dropTable(database, true);
            PoiCommentStateDao.createTable(database, true);
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
        }
        if (i < 340) {
            DealDao.dropTable(database, true);
            DealDao.createTable(database, true);
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
        }
        if (i < 350) {
            DealDao.dropTable(database, true);
            DealDao.createTable(database, true);
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
        }
        if (i < 360) {
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
        }
        if (i < 370) {
            DealDao.dropTable(database, true);
            DealDao.createTable(database, true);
            PoiAlbumsDao.dropTable(database, true);
            PoiAlbumsDao.createTable(database, true);
        }
        if (i < 380) {
            DealDao.dropTable(database, true);
            DealDao.createTable(database, true);
            OrderDao.dropTable(database, true);
            OrderDao.createTable(database, true);
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
        }
        if (i < 390) {
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
            // A column is added instead of rebuilding city, so city rows survive this step.
            database.execSQL("ALTER TABLE city ADD IS_FOREIGN INTEGER");
        }
        if (i < 400) {
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
            DealDao.dropTable(database, true);
            DealDao.createTable(database, true);
        }
        if (i < 410) {
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
        }
        if (i < 420) {
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
        }
        // A database already at version 430 or later gets no changes in onUpgrade, so a further
        // schema change needs a new block with a higher bound after this one.
        if (i < 430) {
            PoiDao.dropTable(database, true);
            PoiDao.createTable(database, true);
        }
    }
}
