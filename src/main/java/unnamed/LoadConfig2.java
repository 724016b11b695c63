/*
 * Plain data record of a loadable item's name, version, url and local path, plus a loaded flag.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class LoadConfig2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean loaded;
    public String name;
    public String path;
    public String url;
    public String version;

    static {
        com.meituan.android.paladin.a.c(173199700660481758L);
    }
}
