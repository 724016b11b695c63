/*
 * Stores log records in one SQLite table in codelog.db, limited by a counter of free slots out of
 * 5000. The constructor seeds that counter from the current row count; insertLog spends a slot, or
 * once none are left deletes one row first and then inserts; deleteUpTo and deleteAll give slots
 * back. queryLastId, getAllLogs and deleteUpTo share an id bound, so rows can be read and then
 * removed up to one id while later inserts, which receive larger ids, stay. Most methods first ask
 * PatchProxy.isSupport and, when it agrees, return accessDispatch's result instead of running
 * their own body.
 */
package com.dianping.codelog.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dianping.codelog.NovaCodeLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class DBHelper extends SQLiteOpenHelper {
    public static final String LOGS_COLUMN_CATEGORY = "category";
    public static final String LOGS_COLUMN_ID = "id";
    public static final String LOGS_COLUMN_LEVEL = "level";
    public static final String LOGS_COLUMN_LOG = "log";
    public static final String LOGS_COLUMN_TIME = "time";
    public static final String DATABASE_NAME  = "codelog.db";
    private static final String TABLE_NAME = "codelog_table";
    public static final String TAG = "DBHelper";
    /**
     * Shared by all instances; each guarded method copies it into a local and hands it to
     * PatchProxy together with its arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Free slots left before insertLog must delete a row first; updates go through atomic get,
     * decrement and add calls.
     */
    private AtomicInteger mLeftRowsNum;
    /**
     * Row count taken once in the constructor and not updated afterwards.
     */
    private int mCurrentNumRows;

    static {
        com.meituan.android.paladin.b.a("989f5f69d1cd097a0a99b54d56399d5d");
    }

    public DBHelper(Context context) {
        super(context, DATABASE_NAME , null, 1);
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = DBHelper.changeQuickRedirect;
        // When PatchProxy.isSupport accepts this call, accessDispatch takes it over and the
        // constructor returns before the row count is read.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0970cc4d221553225c0d0c177e278d3a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0970cc4d221553225c0d0c177e278d3a");
            return;
        }
        // queryNumRows opens the database, so on first use the table is created here via onCreate;
        // a failed count yields 0.
        mCurrentNumRows = queryNumRows();
        // For example 4200 existing rows leave 800 free slots, while 5000 or more leave 0, so the
        // next insert deletes first.
        mLeftRowsNum   = new AtomicInteger(mCurrentNumRows < 5000 ? 5000 - mCurrentNumRows : 0);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Object[] args = {db};
        ChangeQuickRedirect changeQuickRedirect = DBHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "96bb0ce3aefb048daec132747c9fa657",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "96bb0ce3aefb048daec132747c9fa657");
            return;
        }
        // id is an integer primary key, so SQLite assigns it when an insert omits it, as insertLog
        // does.
        db.execSQL(
        "create table " + TABLE_NAME +" (id integer primary key, category text,time integer,level text, log text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Object[] args = {db, new Integer(oldVersion), new Integer(newVersion)};
        ChangeQuickRedirect changeQuickRedirect = DBHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1aeb97ea2966670c123f06edc036cf5a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1aeb97ea2966670c123f06edc036cf5a");
            return;
        }
        // Any version change discards every stored log and rebuilds an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public boolean insertLog (String level, long time, String category, String log)  {
        Object[] args = {level, new Long(time), category, log};
        ChangeQuickRedirect changeQuickRedirect = DBHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c138b5f2a55a25eff2db84b92aea5a33",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "c138b5f2a55a25eff2db84b92aea5a33");
        }
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(LOGS_COLUMN_CATEGORY, category);
        contentValues.put(LOGS_COLUMN_TIME, time);
        contentValues.put(LOGS_COLUMN_LEVEL, level);
        contentValues.put(LOGS_COLUMN_LOG, log);
        // When the table is full, drop the oldest row before inserting.
        if (mLeftRowsNum.get() <= 0) {
            // On this path the counter stays at 0, since one row leaves for each one added.
            boolean deleteResult = findAndDeleteFirstRow();
            if (deleteResult) {
                // insertOrThrow reports errors by throwing, and nothing here catches that, so the
                // exception reaches the caller.
                return db.insertOrThrow(TABLE_NAME, null, contentValues) == -1 ? false : true;
            } else {
               // If no row could be removed, nothing is inserted and the method falls through to
               // false.
               LogLog.e(TAG,"delete success fail.");
            }
        } else {
           boolean insertResult = (db.insertOrThrow(TABLE_NAME, null, contentValues) == -1 ? false : true);
           if (insertResult) {
               // Only a successful insert uses up a slot.
               mLeftRowsNum.getAndDecrement();
               return true;
           }
        }
        return false;
    }

    public long getCurrentDBSize() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DBHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b4e327b550398fc3d780b807ee23d108",
                4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "b4e327b550398fc3d780b807ee23d108");
        }
       // File size in bytes of the database under NovaCodeLog's context; File.length gives 0 when
       // the file does not exist.
       return NovaCodeLog.getContext().getDatabasePath(DATABASE_NAME).length();
    }


    public int queryNumRows() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DBHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2c3913d46b9acde03a06161525a60cbd",
                4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "2c3913d46b9acde03a06161525a60cbd");
        }
        try {
           // The long count is narrowed to int; any failure is logged and counted as 0 rows.
           return (int) DatabaseUtils.queryNumEntries(this.getReadableDatabase(), TABLE_NAME);
        } catch (Exception ex) {
           LogLog.e(TAG,"query Num Entries fail.");
           ex.printStackTrace();
           return 0;
        }
    }

    private boolean findAndDeleteFirstRow(){
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DBHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6f19f90d4d3f2345010977c22fd73552",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "6f19f90d4d3f2345010977c22fd73552");
        }
        SQLiteDatabase db = this.getReadableDatabase() ;
        // No ORDER BY is given, so the row deleted is simply the first one this cursor yields.
        Cursor res = db.rawQuery( "select * from " + TABLE_NAME, null );
        try {
            res.moveToFirst();
            // An empty table gives false, and insertLog then skips its insert.
            if (res.isAfterLast()) {
                return false;
            }
            String id = Integer.toString(res.getInt(res.getColumnIndex(LOGS_COLUMN_ID)));
            // True only if a row with that id was actually removed.
            return db.delete(TABLE_NAME, "id = ? ", new String[] { id }) != 0;
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != res && !res.isClosed()) res.close();
            return false;
        } finally {
            if (null != res && !res.isClosed()) res.close();
        }
    }


    /** The rows with an id up to lastId. */
    public ArrayList<JSONObject> getAllLogs(long lastId) {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DBHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "69e05cc998fd1d5da528e3ef30db37ce",
                4611686018427387904L)) {
            return (ArrayList<JSONObject>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "69e05cc998fd1d5da528e3ef30db37ce");
        }
        ArrayList<JSONObject> array_list = new ArrayList<JSONObject>();
        SQLiteDatabase db = this.getReadableDatabase();
        // lastId is bound as text; because id has integer affinity SQLite compares it as a number,
        // so 10 is not ranked below 9.
        Cursor res = db.rawQuery( "select * from "+ TABLE_NAME + " where id <= ?", new String[] { Long.toString(lastId) } );
        try {
            res.moveToFirst();
            while (res.isAfterLast() == false) {
                String category = res.getString(res.getColumnIndex(LOGS_COLUMN_CATEGORY));
                String level = res.getString(res.getColumnIndex(LOGS_COLUMN_LEVEL));
                String log = res.getString(res.getColumnIndex(LOGS_COLUMN_LOG));
                long time = res.getLong(res.getColumnIndex(LOGS_COLUMN_TIME));
                // One JSON object per row via Json.build; the id column is left out.
                JSONObject jsonObject = Json.build(level,time,category,log);
                array_list.add(jsonObject);
                res.moveToNext();
            }
            return array_list;
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != res && !res.isClosed()) res.close();
            return array_list;
        } finally {
            if (null != res && !res.isClosed()) res.close();
        }

    }

    /** The id of the newest row, 0 when the table is empty. */
    public long queryLastId() {
        // max(id) is NULL on an empty table and ifnull turns that into 0.
        return DatabaseUtils.longForQuery(this.getReadableDatabase(), "select ifnull(max(id), 0) from " + TABLE_NAME, null);
    }

    /** Deletes the rows with an id up to lastId, which frees their slots. */
    public void deleteUpTo(long lastId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // delete returns how many rows went, and that count is added back to the free slots; with
        // 0 free, removing 300 rows leaves 300.
        mLeftRowsNum.addAndGet(db.delete(TABLE_NAME, "id <= ?", new String[] { Long.toString(lastId) }));
    }

    public void deleteAll() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DBHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "625d778d883144b72ccc67edd5b25a5f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "625d778d883144b72ccc67edd5b25a5f");
            return;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        // A null where clause removes every row, so the counter is reset to the full 5000.
        db.delete(TABLE_NAME,null,null);
        mLeftRowsNum.set(5000);
    }



}
