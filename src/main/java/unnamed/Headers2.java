package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The headers of a static-tunnel download, request or response: each name with its values, names
 * kept in the order they were first added and values in the order added.
 */
public class Headers2 {

    /**
     * Receives each (name, value) pair; a name with several values is visited once per value.
     */
    public interface Visitor {
        void visit(String name, String value);
    }

    private final Map<String, List<String>> values = new LinkedHashMap<>();

    /**
     * Appends the values to the name's; a null name or null list adds nothing, null values are
     * skipped.
     */
    public void add(String name, List<String> list) {
        if (name == null || list == null) {
            return;
        }
        List<String> current = values.get(name);
        if (current == null) {
            current = new ArrayList<>();
            values.put(name, current);
        }
        for (String value : list) {
            if (value != null) {
                current.add(value);
            }
        }
    }

    public void forEach(Visitor visitor) {
        if (visitor == null) {
            return;
        }
        for (Map.Entry<String, List<String>> entry : values.entrySet()) {
            for (String value : entry.getValue()) {
                visitor.visit(entry.getKey(), value);
            }
        }
    }
}
