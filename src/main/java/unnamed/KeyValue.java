/*
 * Mutable pair of a String key and a value of type T; the fields are public, so the getters and
 * setters are plain pass-throughs with no checks.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class KeyValue<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;
    public T value;

    static {
        com.meituan.android.paladin.a.c(-6694674153383768445L);
    }

    public String getKey() {
        return this.key;
    }

    public T getValue() {
        return this.value;
    }

    public void setKey(String str) {
        this.key = str;
    }

    public void setValue(T t) {
        this.value = t;
    }
}
