package com.sankuai.xm.base.tinyorm;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Maps one entity class to its table. TinyORM finds the proxy of class Foo as the class
 * Foo$$TableProxy, beside Foo.
 */
public interface TableProxy<T> {

    /** The schema of the entity's table; null for a null entity. */
    Table create(T entity);

    /** Every column of entity, key columns included. */
    ContentValues insert(T entity);

    /** The non-key columns named in update (all of them when update is null). */
    ContentValues update(T entity, String[] update);

    /** The entity held by the cursor's current row. */
    T query(Cursor cursor);

    /** The WHERE clause that picks entity's row by its key. */
    String where(T entity);
}
