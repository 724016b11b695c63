/*
 * Plain holder pairing a script name with its path, both read through the NamedPathProvider
 * getters. No constructor sets the public fields.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class ScriptInfo2 implements NamedPathProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public String path;

    static {
        com.meituan.android.paladin.a.c(-5321273905126126397L);
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }
}
