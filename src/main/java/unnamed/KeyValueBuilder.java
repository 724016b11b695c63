/*
 * Collects string key/value parameters with an optional tag. addParam returns the same builder so
 * calls can be chained.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class KeyValueBuilder {
    public Set<String> keys;
    public Map<String, String> params;
    public String tag;

    public KeyValueBuilder() {
        this.keys = new HashSet();
        this.params = new HashMap();
    }

    public KeyValueBuilder addParam(String key, Object value) {
        try {
            // Null values are stored as the literal text "value is null", and a repeated key
            // replaces the earlier value.
            this.params.put(key, value != null ? value.toString() : "value is null");
            return this;
        } catch (Exception e) {
            return this;
        }
    }

    /**
     * Returns the live map, so changes made by callers show up here.
     */
    public Map<String, String> getParams() {
        return this.params;
    }

    public KeyValueBuilder(String tag) {
        this.keys = new HashSet();
        this.params = new HashMap();
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public Set<String> getKeys() {
        return keys;
    }
}
