package com.sankuai.xm.uinfo.db;

/**
 * clear() drops in-memory state only; it never deletes database rows.
 */
public interface DBService$ITable {
	void clear();
}
