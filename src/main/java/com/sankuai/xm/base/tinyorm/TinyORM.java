package com.sankuai.xm.base.tinyorm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sankuai.xm.base.db.DBDatabase;

/**
 * A small object-table mapper over SQLite. Each entity class has a TableProxy (Foo$$TableProxy)
 * that gives its schema, its column values, the entity of a cursor row and the WHERE clause of
 * its key; TinyORM runs the SQL. Every method comes for both SQLiteDatabase and the SDK's
 * DBDatabase.
 */
public class TinyORM {

    private static final TinyORM INSTANCE = new TinyORM();

    /** The few statements TinyORM needs, over either kind of database. */
    private interface Db {
        void execSQL(String sql);

        Cursor query(String table, String selection);

        long insert(String table, ContentValues values, int conflictAlgorithm);

        int update(String table, ContentValues values, String where);

        int delete(String table, String where);
    }

    private static Db of(final SQLiteDatabase db) {
        return new Db() {
            public void execSQL(String sql) {
                db.execSQL(sql);
            }

            public Cursor query(String table, String selection) {
                return db.query(table, null, selection, null, null, null, null);
            }

            public long insert(String table, ContentValues values, int conflictAlgorithm) {
                return db.insertWithOnConflict(table, null, values, conflictAlgorithm);
            }

            public int update(String table, ContentValues values, String where) {
                return db.update(table, values, where, null);
            }

            public int delete(String table, String where) {
                return db.delete(table, where, null);
            }
        };
    }

    private static Db of(final DBDatabase db) {
        return new Db() {
            public void execSQL(String sql) {
                db.execSQL(sql);
            }

            public Cursor query(String table, String selection) {
                return db.query(table, null, selection, null, null, null, null);
            }

            public long insert(String table, ContentValues values, int conflictAlgorithm) {
                return db.insertWithOnConflict(table, null, values, conflictAlgorithm);
            }

            public int update(String table, ContentValues values, String where) {
                return db.update(table, values, where, null);
            }

            public int delete(String table, String where) {
                return db.delete(table, where, null);
            }
        };
    }

    private TinyORM() {
    }

    public static TinyORM getInstance() {
        return INSTANCE;
    }

    // ---- create ----

    public void create(SQLiteDatabase db, Class<?> cls) {
        create(of(db), cls);
    }

    public void create(DBDatabase db, Class<?> cls) {
        create(of(db), cls);
    }

    private void create(Db db, Class<?> cls) {
        db.execSQL(TableManager.getTable(cls).createSQL());
    }

    // ---- insert ----

    /** Inserts entity; the new row id, or -1 when nothing was inserted. */
    public <T> long insert(SQLiteDatabase db, T entity) {
        return insert(of(db), entity, SQLiteDatabase.CONFLICT_NONE);
    }

    public <T> long insert(DBDatabase db, T entity) {
        return insert(of(db), entity, SQLiteDatabase.CONFLICT_NONE);
    }

    /** Inserts entity unless a row with its key is there already; true when inserted. */
    public <T> boolean insertOrDiscard(SQLiteDatabase db, T entity) {
        return insert(of(db), entity, SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    public <T> boolean insertOrDiscard(DBDatabase db, T entity) {
        return insert(of(db), entity, SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    private <T> long insert(Db db, T entity, int conflictAlgorithm) {
        if (entity == null) {
            return -1;
        }
        Table table = TableManager.getTable(entity);
        TableProxy<T> proxy = TableManager.getProxy(entity.getClass());
        ContentValues values = proxy.insert(entity);
        Column autoKey = table.getAutoIncrementKey();
        if (autoKey != null) {
            // An unset (0 or null) auto-increment key is left to SQLite.
            Object key = values.get(autoKey.getName());
            if (key == null || (key instanceof Number && ((Number) key).longValue() == 0)) {
                values.remove(autoKey.getName());
            }
        }
        return db.insert(table.getName(), values, conflictAlgorithm);
    }

    // ---- update ----

    public <T> int update(SQLiteDatabase db, T entity) {
        return update(of(db), entity, null, null);
    }

    public <T> int update(DBDatabase db, T entity) {
        return update(of(db), entity, null, null);
    }

    /**
     * Writes the columns named in columns (all non-key ones when null) to entity's row; the number
     * of rows changed. When resultValue is given it gets the row as stored afterwards.
     */
    public <T> int update(SQLiteDatabase db, T entity, String[] columns, ResultValue<? super T> resultValue) {
        return update(of(db), entity, columns, resultValue);
    }

    public <T> int update(DBDatabase db, T entity, String[] columns, ResultValue<? super T> resultValue) {
        return update(of(db), entity, columns, resultValue);
    }

    private <T> int update(Db db, T entity, String[] columns, ResultValue<? super T> resultValue) {
        if (entity == null) {
            return 0;
        }
        Table table = TableManager.getTable(entity);
        TableProxy<T> proxy = TableManager.getProxy(entity.getClass());
        ContentValues values = proxy.update(entity, columns);
        int rows = 0;
        if (values != null && values.size() > 0) {
            rows = db.update(table.getName(), values, proxy.where(entity));
        }
        if (rows > 0 && resultValue != null) {
            resultValue.setValue(find(db, table, proxy, entity));
        }
        return rows;
    }

    // ---- insert or update ----

    public <T> boolean insertOrUpdate(SQLiteDatabase db, T entity) {
        return insertOrUpdate(of(db), entity, null, null);
    }

    public <T> boolean insertOrUpdate(DBDatabase db, T entity) {
        return insertOrUpdate(of(db), entity, null, null);
    }

    /**
     * Updates entity's row when there is one (only the columns named, all when null), else inserts
     * entity whole; true when a row was written. resultValue gets the row as stored afterwards.
     */
    public <T> boolean insertOrUpdate(SQLiteDatabase db, T entity, String[] columns, ResultValue<? super T> resultValue) {
        return insertOrUpdate(of(db), entity, columns, resultValue);
    }

    public <T> boolean insertOrUpdate(DBDatabase db, T entity, String[] columns, ResultValue<? super T> resultValue) {
        return insertOrUpdate(of(db), entity, columns, resultValue);
    }

    private <T> boolean insertOrUpdate(Db db, T entity, String[] columns, ResultValue<? super T> resultValue) {
        if (entity == null) {
            return false;
        }
        Table table = TableManager.getTable(entity);
        TableProxy<T> proxy = TableManager.getProxy(entity.getClass());
        if (exist(db, table, proxy, entity)) {
            return update(db, entity, columns, resultValue) > 0;
        }
        long rowId = insert(db, entity, SQLiteDatabase.CONFLICT_NONE);
        if (rowId == -1) {
            return false;
        }
        if (resultValue != null) {
            resultValue.setValue(findByRowId(db, table, proxy, rowId));
        }
        return true;
    }

    private <T> T findByRowId(Db db, Table table, TableProxy<T> proxy, long rowId) {
        Cursor cursor = db.query(table.getName(), "rowid = " + rowId);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return proxy.query(cursor);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // ---- delete, exist, query ----

    /** Deletes entity's row; true when one was deleted. */
    public <T> boolean delete(SQLiteDatabase db, T entity) {
        return delete(of(db), entity);
    }

    public <T> boolean delete(DBDatabase db, T entity) {
        return delete(of(db), entity);
    }

    private <T> boolean delete(Db db, T entity) {
        if (entity == null) {
            return false;
        }
        Table table = TableManager.getTable(entity);
        TableProxy<T> proxy = TableManager.getProxy(entity.getClass());
        return db.delete(table.getName(), proxy.where(entity)) > 0;
    }

    /** Whether a row with entity's key is stored. */
    public <T> boolean exist(SQLiteDatabase db, T entity) {
        return exist(of(db), entity);
    }

    public <T> boolean exist(DBDatabase db, T entity) {
        return exist(of(db), entity);
    }

    private <T> boolean exist(Db db, T entity) {
        if (entity == null) {
            return false;
        }
        Table table = TableManager.getTable(entity);
        TableProxy<T> proxy = TableManager.getProxy(entity.getClass());
        return exist(db, table, proxy, entity);
    }

    private <T> boolean exist(Db db, Table table, TableProxy<T> proxy, T entity) {
        Cursor cursor = db.query(table.getName(), proxy.where(entity));
        try {
            return cursor != null && cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private <T> T find(Db db, Table table, TableProxy<T> proxy, T entity) {
        Cursor cursor = db.query(table.getName(), proxy.where(entity));
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return proxy.query(cursor);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** The entity of class cls held by the cursor's current row. */
    public <T> T query(Class<T> cls, Cursor cursor) {
        TableProxy<T> proxy = TableManager.getProxy(cls);
        return proxy.query(cursor);
    }
}
