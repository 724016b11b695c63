/*
 * Declares a store of items that can be added, fetched by id or by type as TimingRecord2 values,
 * recounted and removed, with key/value pairs attached by item id, tables queryable as JSON, and
 * flush and clear operations.
 */
package unnamed;

import java.util.Map;

import org.json.JSONArray;

public interface ItemStore2 {
    public void putItem(String name, int type, long time, boolean synced);
    public void putPair(int with_id, String key, String value);

    public Map<String, TimingRecord2> getItemsByType(int type);

    public JSONArray queryJson(String table, String[] columns);

    public void removeItem(int id);

    public void updateCount(int itemId, int newCount);

    public void flush();

    public void clearAll();

    public TimingRecord2 getItem(int id);
}
