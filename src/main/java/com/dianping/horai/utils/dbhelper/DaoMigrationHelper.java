package com.dianping.horai.utils.dbhelper;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Upgrades greenDAO tables and keeps their rows: each table is copied to a temp table, all tables
 * are dropped and created anew by the listener, then the columns that both the old and the new
 * table have are copied back and the temp tables dropped.
 */
public class DaoMigrationHelper {

    private static final String TAG = "DaoMigrationHelper";
    private static final String TEMP_SUFFIX = "_TEMP";

    /** Said in the log lines of a migration, to tell whose upgrade it was. */
    public static String migrationInfo;

    public interface TableOperationListener {
        void createTables(Database db, boolean ifNotExists);

        void dropTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, TableOperationListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        log("migrate start");
        generateTempTables(db, daoClasses);
        listener.dropTables(db, true);
        listener.createTables(db, false);
        restoreData(db, daoClasses);
        log("migrate done");
    }

    private static void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String tableName = new DaoConfig(db, daoClass).tablename;
            if (!tableExists(db, tableName)) {
                continue;
            }
            String tempTableName = tableName + TEMP_SUFFIX;
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\";");
            db.execSQL("CREATE TEMPORARY TABLE \"" + tempTableName + "\" AS SELECT * FROM \"" + tableName + "\";");
            log("copied " + tableName + " to " + tempTableName);
        }
    }

    private static void restoreData(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String tableName = new DaoConfig(db, daoClass).tablename;
            String tempTableName = tableName + TEMP_SUFFIX;
            if (!tableExists(db, tempTableName)) {
                continue;
            }
            List<String> newColumns = getColumns(db, tableName);
            List<String> oldColumns = getColumns(db, tempTableName);
            List<String> common = new ArrayList<>();
            for (String column : newColumns) {
                if (oldColumns.contains(column)) {
                    common.add("\"" + column + "\"");
                }
            }
            if (!common.isEmpty()) {
                String columns = TextUtils.join(",", common);
                db.execSQL("REPLACE INTO \"" + tableName + "\" (" + columns + ") SELECT " + columns
                        + " FROM \"" + tempTableName + "\";");
            }
            db.execSQL("DROP TABLE \"" + tempTableName + "\"");
            log("restored " + tableName + " (" + common.size() + " columns)");
        }
    }

    private static boolean tableExists(Database db, String tableName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{tableName});
            if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
                return true;
            }
            if (cursor != null) {
                cursor.close();
            }
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_temp_master WHERE type = 'table' AND name = ?",
                    new String[]{tableName});
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
            return cursor == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static void log(String message) {
        Log.i(TAG, message + (migrationInfo == null ? "" : " [" + migrationInfo + "]"));
    }
}
