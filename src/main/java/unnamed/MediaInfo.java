/*
 * Holds the fields of one media item as public values, with no methods, no checks and no defaults
 * beyond Java's zero values.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class MediaInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String extra;
    public String label;
    public String name;
    public String path;
    public long timestamp;
    public int type;

    static {
        com.meituan.android.paladin.a.c(-4025202588950527218L);
    }
}
