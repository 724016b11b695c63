package com.dianping.starman2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The headers of a starman response: each name (case-insensitive) with all its values, in the
 * order received.
 */
public class Headers2 {

    private final Map<String, List<String>> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /** From a connection's header fields (the status line's null name is left out). */
    public Headers2(Map<String, List<String>> fields) {
        if (fields != null) {
            for (Map.Entry<String, List<String>> e : fields.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    List<String> list = values.get(e.getKey());
                    if (list == null) {
                        list = new ArrayList<>();
                        values.put(e.getKey(), list);
                    }
                    list.addAll(e.getValue());
                }
            }
        }
    }

    /** All values of the header, or null when it is absent. */
    public List<String> get(String name) {
        List<String> list = values.get(name);
        return list == null ? null : Collections.unmodifiableList(list);
    }
}
