/*
 * Mutable holder for four strings describing a package: path, name, value and token. All fields
 * are public and start as null; path, name and value have getters and setters, while token has
 * only a setter, so it is read through the field.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class PackageInfo2 {

    /**
     * 包路径
     */
    public String path;

    /**
     * 包名
     */
    public String name;

    public String value;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String token;

    static {
        com.meituan.android.paladin.a.c(1305526486296804722L);
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setToken(String str) {
        this.token = str;
    }

    public void setPath(String str) {
        this.path = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setValue(String str) {
        this.value = str;
    }
}
