/*
 * Plain data holder with no behaviour of its own: a list of names, two boolean flags and two lists
 * of key/value entries, all held in public fields that are read and written directly.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ConfigListData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<String> names;
    public boolean enabled;
    public List<ConfigEntry> entries;
    public boolean forced;
    public List<ConfigEntry> extraEntries;

    static {
        com.meituan.android.paladin.a.c(-2514528921993038999L);
    }

    public static class ConfigEntry {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String key;
        public String value;
    }
}
