/*
 * Implements the log database with three tables at schema version 2. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops and validates the tables and passes create and open
 * events on to registered callbacks; the configured SQLite open-helper factory then wraps that
 * helper. createInvalidationTracker watches the same three tables, and each DAO accessor lazily
 * builds one DAO per database instance, using double-checked locking on volatile fields. Each
 * outer method first asks PatchProxy whether a replacement is registered in patchRedirect4 and, if
 * one is, returns what accessDispatch returns instead of running its own body.
 */
package com.sankuai.merchant.coremodule.analyze.statisticsanalyze;

import android.arch.persistence.room.util.TableInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;

public class LogDatabase_Impl extends LogDatabase {
    /**
     * Every PatchProxy.isSupport call in the outer class receives this field, while the anonymous
     * delegate below checks its own patchRedirect field instead.
     */
    public static ChangeQuickRedirect patchRedirect4;

    public LogDatabase_Impl(){
        // The constructor does nothing beyond the PatchProxy check, so the three DAO fields start
        // null and are filled on demand.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, "5278c7a65a9bdfe28c3a1212302fb7cf", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, "5278c7a65a9bdfe28c3a1212302fb7cf", new Class[0], Void.TYPE);

            return;
        }
    }

    /**
     * Each DAO field stays null until its accessor first runs. The field is volatile so that the
     * unlocked null check in the accessor sees a fully built instance that another thread stored
     * under the lock.
     */
    private volatile OptionLogDao optionLogDao;

    private volatile TraceLogDao traceLogDao;

    private volatile AnalysisResultDao analysisResultDao;

    /**
     * RoomDatabase calls this during initialisation with the builder's configuration. A registered
     * PatchProxy replacement returns its own helper, and then no RoomOpenHelper is built, so none
     * of the delegate's table logic below is wired in.
     */
    @Override
    public android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration configuration) {
        if (PatchProxy.isSupport(new Object[]{configuration}, this, patchRedirect4, false, "403212b71fa9f65a3f90085f9fc9134c", 4611686018427387904L, new Class[]{android.arch.persistence.room.DatabaseConfiguration.class}, android.arch.persistence.db.SupportSQLiteOpenHelper.class)){
            return (android.arch.persistence.db.SupportSQLiteOpenHelper) PatchProxy.accessDispatch(new Object[]{configuration}, this, patchRedirect4, false, "403212b71fa9f65a3f90085f9fc9134c", new Class[]{android.arch.persistence.room.DatabaseConfiguration.class}, android.arch.persistence.db.SupportSQLiteOpenHelper.class);
        }else{
            // The argument 2 passed to the delegate is the schema version. The identity string
            // passed as the last RoomOpenHelper argument must equal the one that createAllTables
            // writes into room_master_table, because RoomOpenHelper compares the stored value with
            // it when the database opens.
            android.arch.persistence.room.RoomOpenHelper openHelper = new android.arch.persistence.room.RoomOpenHelper(configuration, new android.arch.persistence.room.RoomOpenHelper.Delegate(2) {

                // The PatchProxy checks of all five delegate methods use this field; it is
                // separate from the outer patchRedirect4.
                public static ChangeQuickRedirect patchRedirect;

                // RoomOpenHelper calls this when the file has no schema yet. IF NOT EXISTS means
                // the statement does nothing if a table is already present.
                @Override
                public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase database) {
                    if (PatchProxy.isSupport(new Object[]{database}, this, patchRedirect, false, "5cba8a9f159b48812e92a597cba37e5d", 4611686018427387904L, new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE)){
                        PatchProxy.accessDispatch(new Object[]{database}, this, patchRedirect, false, "5cba8a9f159b48812e92a597cba37e5d", new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE);

                        return;
                    }
                    // Each column here must match the expected TableInfo in validateMigration. A
                    // NOT NULL INTEGER column there has notNull set to true, a nullable TEXT
                    // column has it set to false, and id has primary key position 1.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `OptionLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `operating_type` TEXT, `view_global_x` INTEGER NOT NULL, `view_global_y` INTEGER NOT NULL, `view_width` INTEGER NOT NULL, `view_height` INTEGER NOT NULL, `view_type` TEXT, `view_visible` INTEGER NOT NULL, `view_text` TEXT)");
                    // If TraceLog already exists on a device, this statement does nothing. Editing
                    // its columns therefore changes only fresh databases; an existing file needs a
                    // version change plus a migration, and validateMigration then checks the
                    // result.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `TraceLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `cid` TEXT, `bid` TEXT, `action` TEXT, `lab` TEXT, `eventType` TEXT, `channel` TEXT, `view_global_x` INTEGER NOT NULL, `view_global_y` INTEGER NOT NULL, `view_width` INTEGER NOT NULL, `view_height` INTEGER NOT NULL, `view_type` TEXT, `view_visible` INTEGER NOT NULL, `view_text` TEXT)");
                    // Besides id, error_timestamp is the only NOT NULL column, which matches the
                    // single other notNull true entry in the AnalysisResult map below.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `AnalysisResult` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bid` TEXT, `cid` TEXT, `action` TEXT, `lab` TEXT, `eventType` TEXT, `error_msg` TEXT, `error_type` TEXT, `error_timestamp` INTEGER NOT NULL, `error_priority` TEXT)");
                    database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                    // INSERT OR REPLACE with a fixed id keeps room_master_table at one row, even
                    // if createAllTables runs again after a destructive reset.
                    database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"07cea6b0e6a72a58673a5c20878aeb0f\")");
                }

                // RoomOpenHelper calls this on a destructive migration, and createAllTables then
                // rebuilds the tables. Only the three data tables are dropped; room_master_table
                // stays in place.
                @Override
                public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase database) {
                    if (PatchProxy.isSupport(new Object[]{database}, this, patchRedirect, false, "b3b516ab9e395d45e2b4023b5e846238", 4611686018427387904L, new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE)){
                        PatchProxy.accessDispatch(new Object[]{database}, this, patchRedirect, false, "b3b516ab9e395d45e2b4023b5e846238", new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE);

                        return;
                    }
                    database.execSQL("DROP TABLE IF EXISTS `OptionLog`");
                    database.execSQL("DROP TABLE IF EXISTS `TraceLog`");
                    database.execSQL("DROP TABLE IF EXISTS `AnalysisResult`");
                }

                // This runs once, after the tables are first created, and passes the event to each
                // callback registered on the builder in list order. A null mCallbacks means no
                // callbacks were added.
                @Override
                public void onCreate(android.arch.persistence.db.SupportSQLiteDatabase database) {
                    if (PatchProxy.isSupport(new Object[]{database}, this, patchRedirect, false, "c9ca851add76eaf354dc02837bd34689", 4611686018427387904L, new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE)){
                        PatchProxy.accessDispatch(new Object[]{database}, this, patchRedirect, false, "c9ca851add76eaf354dc02837bd34689", new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE);

                        return;
                    }
                    if (LogDatabase_Impl.this.mCallbacks != null) {
                        // size is read once before the loop, so a callback added during iteration
                        // is not visited.
                        for (int i = 0, size = LogDatabase_Impl.this.mCallbacks.size(); i < size; i++) {
                            LogDatabase_Impl.this.mCallbacks.get(i).onCreate(database);
                        }
                    }
                }

                // This runs on every open. mDatabase is stored and the invalidation tracker
                // initialised before the user callbacks run, so a callback that queries or
                // observes the tables already has a working database and tracker.
                @Override
                public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase database) {
                    if (PatchProxy.isSupport(new Object[]{database}, this, patchRedirect, false, "9481bebd3634972519092fab1c1c551a", 4611686018427387904L, new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE)){
                        PatchProxy.accessDispatch(new Object[]{database}, this, patchRedirect, false, "9481bebd3634972519092fab1c1c551a", new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE);

                        return;
                    }
                    LogDatabase_Impl.this.mDatabase = database;
                    LogDatabase_Impl.this.internalInitInvalidationTracker(database);
                    if (LogDatabase_Impl.this.mCallbacks != null) {
                        for (int i = 0, size = LogDatabase_Impl.this.mCallbacks.size(); i < size; i++) {
                            LogDatabase_Impl.this.mCallbacks.get(i).onOpen(database);
                        }
                    }
                }

                // RoomOpenHelper calls this after migrations run. For each table it builds the
                // expected TableInfo, reads the actual one from the file and compares them. The
                // first mismatch throws an IllegalStateException that holds both descriptions, and
                // the checks run in the order OptionLog, then TraceLog, then AnalysisResult.
                @Override
                public void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase database) {
                    if (PatchProxy.isSupport(new Object[]{database}, this, patchRedirect, false, "8357ebbe51a0b351be0664d5e18536f9", 4611686018427387904L, new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE)){
                        PatchProxy.accessDispatch(new Object[]{database}, this, patchRedirect, false, "8357ebbe51a0b351be0664d5e18536f9", new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE);

                        return;
                    }
                    // The capacity of 10 equals OptionLog's column count. Each Column takes the
                    // name, the SQL type, the notNull flag and the primary key position, which is
                    // 1 for id and 0 for every other column.
                    final HashMap<String, TableInfo.Column> _columnsOptionLog = new HashMap<String, TableInfo.Column>(10);
                    _columnsOptionLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                    _columnsOptionLog.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
                    _columnsOptionLog.put("operating_type", new TableInfo.Column("operating_type", "TEXT", false, 0));
                    _columnsOptionLog.put("view_global_x", new TableInfo.Column("view_global_x", "INTEGER", true, 0));
                    _columnsOptionLog.put("view_global_y", new TableInfo.Column("view_global_y", "INTEGER", true, 0));
                    _columnsOptionLog.put("view_width", new TableInfo.Column("view_width", "INTEGER", true, 0));
                    _columnsOptionLog.put("view_height", new TableInfo.Column("view_height", "INTEGER", true, 0));
                    _columnsOptionLog.put("view_type", new TableInfo.Column("view_type", "TEXT", false, 0));
                    _columnsOptionLog.put("view_visible", new TableInfo.Column("view_visible", "INTEGER", true, 0));
                    _columnsOptionLog.put("view_text", new TableInfo.Column("view_text", "TEXT", false, 0));
                    // OptionLog is expected to have no foreign keys and no indices.
                    final HashSet<TableInfo.ForeignKey> _foreignKeysOptionLog = new HashSet<TableInfo.ForeignKey>(0);
                    final HashSet<TableInfo.Index> _indicesOptionLog = new HashSet<TableInfo.Index>(0);
                    final TableInfo _infoOptionLog = new TableInfo("OptionLog", _columnsOptionLog, _foreignKeysOptionLog, _indicesOptionLog);
                    // This reads the table as it exists in the file. If a migration left the table
                    // out, the column set read back is empty, cannot equal the expected info, and
                    // the check below throws.
                    final TableInfo _existingOptionLog = TableInfo.read(database, "OptionLog");
                    if (!_infoOptionLog.equals(_existingOptionLog)) {
                        throw new IllegalStateException("Migration didn't properly handle OptionLog(com.sankuai.merchant.coremodule.analyze.statisticsanalyze.OptionLogEntity).\n" + " Expected:\n" + _infoOptionLog + "\n" + " Found:\n" + _existingOptionLog);
                    }
                    // The capacity of 15 matches TraceLog's columns, which are the ten
                    // OptionLog-style columns minus operating_type, plus cid, bid, action, lab,
                    // eventType and channel.
                    final HashMap<String, TableInfo.Column> _columnsTraceLog = new HashMap<String, TableInfo.Column>(15);
                    _columnsTraceLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                    _columnsTraceLog.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
                    _columnsTraceLog.put("cid", new TableInfo.Column("cid", "TEXT", false, 0));
                    _columnsTraceLog.put("bid", new TableInfo.Column("bid", "TEXT", false, 0));
                    _columnsTraceLog.put("action", new TableInfo.Column("action", "TEXT", false, 0));
                    _columnsTraceLog.put("lab", new TableInfo.Column("lab", "TEXT", false, 0));
                    _columnsTraceLog.put("eventType", new TableInfo.Column("eventType", "TEXT", false, 0));
                    _columnsTraceLog.put("channel", new TableInfo.Column("channel", "TEXT", false, 0));
                    _columnsTraceLog.put("view_global_x", new TableInfo.Column("view_global_x", "INTEGER", true, 0));
                    _columnsTraceLog.put("view_global_y", new TableInfo.Column("view_global_y", "INTEGER", true, 0));
                    _columnsTraceLog.put("view_width", new TableInfo.Column("view_width", "INTEGER", true, 0));
                    _columnsTraceLog.put("view_height", new TableInfo.Column("view_height", "INTEGER", true, 0));
                    _columnsTraceLog.put("view_type", new TableInfo.Column("view_type", "TEXT", false, 0));
                    _columnsTraceLog.put("view_visible", new TableInfo.Column("view_visible", "INTEGER", true, 0));
                    _columnsTraceLog.put("view_text", new TableInfo.Column("view_text", "TEXT", false, 0));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysTraceLog = new HashSet<TableInfo.ForeignKey>(0);
                    final HashSet<TableInfo.Index> _indicesTraceLog = new HashSet<TableInfo.Index>(0);
                    final TableInfo _infoTraceLog = new TableInfo("TraceLog", _columnsTraceLog, _foreignKeysTraceLog, _indicesTraceLog);
                    final TableInfo _existingTraceLog = TableInfo.read(database, "TraceLog");
                    if (!_infoTraceLog.equals(_existingTraceLog)) {
                        throw new IllegalStateException("Migration didn't properly handle TraceLog(com.sankuai.merchant.coremodule.analyze.statisticsanalyze.TraceLogEntity).\n" + " Expected:\n" + _infoTraceLog + "\n" + " Found:\n" + _existingTraceLog);
                    }
                    // The capacity of 10 matches AnalysisResult's columns. The table has no view_*
                    // geometry columns, and its only non-null value besides id is error_timestamp.
                    final HashMap<String, TableInfo.Column> _columnsAnalysisResult = new HashMap<String, TableInfo.Column>(10);
                    _columnsAnalysisResult.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                    _columnsAnalysisResult.put("bid", new TableInfo.Column("bid", "TEXT", false, 0));
                    _columnsAnalysisResult.put("cid", new TableInfo.Column("cid", "TEXT", false, 0));
                    _columnsAnalysisResult.put("action", new TableInfo.Column("action", "TEXT", false, 0));
                    _columnsAnalysisResult.put("lab", new TableInfo.Column("lab", "TEXT", false, 0));
                    _columnsAnalysisResult.put("eventType", new TableInfo.Column("eventType", "TEXT", false, 0));
                    _columnsAnalysisResult.put("error_msg", new TableInfo.Column("error_msg", "TEXT", false, 0));
                    _columnsAnalysisResult.put("error_type", new TableInfo.Column("error_type", "TEXT", false, 0));
                    _columnsAnalysisResult.put("error_timestamp", new TableInfo.Column("error_timestamp", "INTEGER", true, 0));
                    _columnsAnalysisResult.put("error_priority", new TableInfo.Column("error_priority", "TEXT", false, 0));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysAnalysisResult = new HashSet<TableInfo.ForeignKey>(0);
                    final HashSet<TableInfo.Index> _indicesAnalysisResult = new HashSet<TableInfo.Index>(0);
                    final TableInfo _infoAnalysisResult = new TableInfo("AnalysisResult", _columnsAnalysisResult, _foreignKeysAnalysisResult, _indicesAnalysisResult);
                    final TableInfo _existingAnalysisResult = TableInfo.read(database, "AnalysisResult");
                    if (!_infoAnalysisResult.equals(_existingAnalysisResult)) {
                        throw new IllegalStateException("Migration didn't properly handle AnalysisResult(com.sankuai.merchant.coremodule.analyze.statisticsanalyze.AnalysisResultEntity).\n" + " Expected:\n" + _infoAnalysisResult + "\n" + " Found:\n" + _existingAnalysisResult);
                    }
                }
            }, "07cea6b0e6a72a58673a5c20878aeb0f");
            // The RoomOpenHelper becomes the callback of a helper built by the configured factory,
            // for the file named configuration.name, so that helper's lifecycle events reach the
            // delegate above.
            final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration builder = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
            final android.arch.persistence.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(builder);
            return _helper;
        }
    }

    /**
     * RoomDatabase calls this during initialisation, and onOpen later attaches the tracker to the
     * opened database. The tracker knows only these three tables, so observers can be registered
     * only for OptionLog, TraceLog and AnalysisResult.
     */
    @Override
    public android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, "36591cecc79eaf1b7bbc9a632a78a866", 4611686018427387904L, new Class[0], android.arch.persistence.room.InvalidationTracker.class)?(android.arch.persistence.room.InvalidationTracker) PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, "36591cecc79eaf1b7bbc9a632a78a866", new Class[0], android.arch.persistence.room.InvalidationTracker.class):new android.arch.persistence.room.InvalidationTracker(this, "OptionLog", "TraceLog", "AnalysisResult");
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the DAO exists, and the second
     * null check inside synchronized(this) stops two threads that both saw null from building two
     * instances. Example: threads A and B both read null; A takes the lock, builds
     * OptionLogDaoImpl and stores it; B then takes the lock, finds the field non-null and returns
     * A's instance.
     */
    @Override
    public OptionLogDao optionLogDao() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, "6366317542e2d730f8fddbf07e726edb", 4611686018427387904L, new Class[0], OptionLogDao.class)){
            return (OptionLogDao) PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, "6366317542e2d730f8fddbf07e726edb", new Class[0], OptionLogDao.class);
        }else{
            if (optionLogDao != null) {
                return optionLogDao;
            } else {
                synchronized (this) {
                    if(optionLogDao == null) {
                        optionLogDao = new OptionLogDaoImpl(this);
                    }
                    return optionLogDao;
                }
            }
        }
    }

    /**
     * This uses the same lazy, lock-guarded creation as optionLogDao with the same lock on this
     * database object, so the first creation of one DAO briefly blocks the first creation of the
     * others.
     */
    @Override
    public TraceLogDao traceLogDao() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, "205e8c622c2a943ff68f129cdf2ebde0", 4611686018427387904L, new Class[0], TraceLogDao.class)){
            return (TraceLogDao) PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, "205e8c622c2a943ff68f129cdf2ebde0", new Class[0], TraceLogDao.class);
        }else{
            if (traceLogDao != null) {
                return traceLogDao;
            } else {
                synchronized (this) {
                    if(traceLogDao == null) {
                        traceLogDao = new TraceLogDaoImpl(this);
                    }
                    return traceLogDao;
                }
            }
        }
    }

    /**
     * After the first call this returns the same instance every time. When a PatchProxy
     * replacement is registered, its result is returned and the cached field is neither read nor
     * set.
     */
    @Override
    public AnalysisResultDao analysisResultDao() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, "15618992381553c4c882285a69fa49b8", 4611686018427387904L, new Class[0], AnalysisResultDao.class)){
            return (AnalysisResultDao) PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, "15618992381553c4c882285a69fa49b8", new Class[0], AnalysisResultDao.class);
        }else{
            if (analysisResultDao != null) {
                return analysisResultDao;
            } else {
                synchronized (this) {
                    if(analysisResultDao == null) {
                        analysisResultDao = new AnalysisResultDaoImpl(this);
                    }
                    return analysisResultDao;
                }
            }
        }
    }
}
