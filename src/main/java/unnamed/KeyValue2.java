/*
 * A mutable pair of a string key and a generic value. The fields are public, so they can be
 * reassigned after construction as well as read through the getters.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyValue2<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String key;

    public T value;

    static {
        com.meituan.android.paladin.a.c(-3828577464941106260L);
    }

    public KeyValue2(String k, T v) {
        Object[] args = {k, v};
        ChangeQuickRedirect redirect = KeyValue2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7335362)) {
            PatchProxy.accessDispatch(args, this, redirect, 7335362);
            return;
        }
        this.key = k;
        this.value = v;
    }

    /**
     * The key-only constructor leaves value null until it is assigned directly.
     */
    public KeyValue2(String k) {
        Object[] args = {k};
        ChangeQuickRedirect redirect = KeyValue2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13197337)) {
            PatchProxy.accessDispatch(args, this, redirect, 13197337);
            return;
        }
        this.key = k;
    }

    public T getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
