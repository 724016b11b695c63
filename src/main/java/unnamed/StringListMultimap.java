/*
 * Groups string values under string keys, appending each added list to any list already stored for
 * its key. Values are read per key with getValues or visited pair by pair through forEachEntry,
 * which toString uses to render every key-value pair.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import unnamed.StringListMultimap.EntryVisitor;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringListMultimap {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A HashMap, so key iteration order is unspecified.
     */
    public Map<String, List<String>> groupedValues;

    static {
        com.meituan.android.paladin.a.c(6306465289097844624L);
    }

    public StringListMultimap() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = StringListMultimap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8454483)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8454483);
            return;
        }
        groupedValues = new HashMap<>();
    }

    public void addValues(String key, List<String> values) {
        Object[] objArr = {key, values};
        ChangeQuickRedirect changeQuickRedirect = StringListMultimap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4441345)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4441345);
            return;
        }
        // The first list for a key is stored as given, not copied, so later adds for that key
        // append into the caller's own list: addValues("k", [a]) then addValues("k", [b]) leaves
        // that first list as [a, b].
        List<String> storedValues = groupedValues.get(key);
        if (storedValues == null) {
            groupedValues.put(key, values);
        } else {
            storedValues.addAll(values);
            groupedValues.put(key, storedValues);
        }
    }

    public List<String> getValues(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = StringListMultimap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16765790)) {
            return (List<String>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16765790);
        }
        // Returns null for a key never added, otherwise the stored list itself, so changes through
        // it alter the map.
        return groupedValues.get(key);
    }

    public void forEachEntry(EntryVisitor visitor) {
        Object[] objArr = {visitor};
        ChangeQuickRedirect changeQuickRedirect = StringListMultimap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3578614)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3578614);
            return;
        }
        // Keys come in HashMap order and each key's values in list order; a key holding a null
        // list yields no calls.
        for (String key : groupedValues.keySet()) {
            List<String> values = groupedValues.get(key);
            if (values != null) {
                for (String value : values) {
                    visitor.visit(key, value);
                }
            }
        }
    }

    @Override
    public String toString() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = StringListMultimap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3383898)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3383898);
        }
        final StringBuilder builder = new StringBuilder();
        forEachEntry(new EntryVisitor() {
            @Override
            public void visit(String key, String value) {
                // Each pair adds key:value and a separator, so key a with [x, y] renders as "a:x /
                // a:y / ", and an empty map as an empty string.
                builder.append(key).append(":").append(value).append(" / ");
            }
        });
        return builder.toString();
    }

    public static interface EntryVisitor {
        public void visit(String key, String value);
    }
}
