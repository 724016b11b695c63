/*
 * Data holder for an id, a name, a list of Pair3 entries and a map of extra values, readable both
 * through public fields and through getters.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayRecord {
    public long recordId;
    public String name;
    public List<Pair3> items;
    public Map<String, Object> extras = new HashMap<>();

    public PayRecord(long recordId, String name, List<Pair3> items, Map<String, Object> extras) {
        this.recordId = recordId;
        this.name = name;
        this.items = items;
        // This overwrites the default empty HashMap, so extras is whatever the caller passed,
        // including null.
        this.extras = extras;
    }

    public long getRecordId() {
        return recordId;
    }

    public String getName() {
        return name;
    }

    public List<Pair3> getItems() {
        return items;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
