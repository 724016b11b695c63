/*
 * Contract for a string-keyed code store answering lookups, sizes and bulk loads from a map.
 */
package unnamed;

import java.util.Map;

public interface CodeSource {
    int capacity();

    int count();

    int findCode(String str);

    int findCount(String str);

    int findIndex(String str);

    void loadAll(Map<String, Integer> map);

    boolean contains(String str);
}
