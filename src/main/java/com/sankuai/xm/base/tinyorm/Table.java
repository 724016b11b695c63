package com.sankuai.xm.base.tinyorm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The schema of one TinyORM table: its name, the entity class it stores, its columns in order and
 * its primary key columns.
 */
public class Table {

    private final String name;
    private final Class<?> entityClass;
    private final Map<String, Column> columns = new LinkedHashMap<>();
    private final List<Column> primaryKeys = new ArrayList<>();

    public Table(String name, Class<?> entityClass) {
        this.name = name;
        this.entityClass = entityClass;
    }

    public String getName() {
        return name;
    }

    public Class<?> getEntityClass() {
        return entityClass;
    }

    public void addColumn(String name, Column column) {
        columns.put(name, column);
    }

    public Column getColumn(String name) {
        return columns.get(name);
    }

    public Collection<Column> getColumns() {
        return columns.values();
    }

    public void addPrimaryKey(Column column) {
        if (!primaryKeys.contains(column)) {
            primaryKeys.add(column);
        }
    }

    public List<Column> getPrimaryKeys() {
        return primaryKeys;
    }

    /** The single auto-increment key column, or null. */
    public Column getAutoIncrementKey() {
        if (primaryKeys.size() == 1) {
            Column key = primaryKeys.get(0);
            if (key.getId() != null && key.getId().isAutoIncrement()) {
                return key;
            }
        }
        return null;
    }

    /** CREATE TABLE IF NOT EXISTS for this schema. */
    public String createSQL() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        Column autoKey = getAutoIncrementKey();
        boolean first = true;
        for (Column column : columns.values()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(column.getName()).append(' ');
            if (column == autoKey) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
                continue;
            }
            sql.append(column.getSQLType());
            if (!column.isCanBeNull()) {
                sql.append(" NOT NULL");
            }
        }
        if (autoKey == null && !primaryKeys.isEmpty()) {
            sql.append(", PRIMARY KEY (");
            for (int i = 0; i < primaryKeys.size(); i++) {
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(primaryKeys.get(i).getName());
            }
            sql.append(')');
        }
        return sql.append(')').toString();
    }
}
