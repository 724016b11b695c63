package com.sankuai.xm.base.tinyorm;

/**
 * One column of a TinyORM table: its name, its value type (one of the TYPE_ codes) and whether it
 * is (part of) the primary key.
 */
public class Column {

    public static final int TYPE_STRING = 1;
    public static final int TYPE_BOOLEAN = 2;
    public static final int TYPE_FLOAT = 3;
    public static final int TYPE_DOUBLE = 4;
    public static final int TYPE_LONG = 5;
    public static final int TYPE_INT = 6;
    public static final int TYPE_SHORT = 7;
    public static final int TYPE_BYTE = 8;
    public static final int TYPE_BLOB = 9;

    /** Marks a key column; an auto-increment key is given its value by SQLite. */
    public static class Id {
        private boolean autoIncrement;

        public boolean isAutoIncrement() {
            return autoIncrement;
        }

        public void setAutoIncrement(boolean autoIncrement) {
            this.autoIncrement = autoIncrement;
        }
    }

    private final String name;
    private final int type;
    private Id id;
    private boolean canBeNull = true;

    public Column(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public Id getId() {
        return id;
    }

    public void setId(Id id) {
        this.id = id;
    }

    public boolean isId() {
        return id != null;
    }

    public boolean isCanBeNull() {
        return canBeNull;
    }

    public void setCanBeNull(boolean canBeNull) {
        this.canBeNull = canBeNull;
    }

    /** The SQLite type affinity of this column's type. */
    public String getSQLType() {
        switch (type) {
            case TYPE_STRING:
                return "TEXT";
            case TYPE_FLOAT:
            case TYPE_DOUBLE:
                return "REAL";
            case TYPE_BLOB:
                return "BLOB";
            default:
                return "INTEGER";
        }
    }
}
