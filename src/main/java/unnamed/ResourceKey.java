/*
 * Implements CacheKey2 as a key identified by an int code and, optionally, a name. The constructor
 * sets the code and marks the key enabled, leaving prefix and name null. Equality uses the names
 * when both keys have one and the codes otherwise, and hashCode returns one constant to match.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResourceKey implements CacheKey2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String prefix;
    public int code;
    public String name;
    public boolean enabled;

    static {
        com.meituan.android.paladin.a.c(-1898265456966095429L);
    }

    public ResourceKey(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = ResourceKey.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1433359)) {
            PatchProxy.accessDispatch(args, this, redirect, 1433359);
            return;
        }
        // enabled starts true, and isEnabled reports it directly.
        this.enabled = true;
        this.code = i;
    }

    // Keys compare by name when both have one, otherwise by code.
    @Override
    public boolean equals(@Nullable Object obj) {
        Object[] args = {obj};
        ChangeQuickRedirect redirect = ResourceKey.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10823741)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 10823741);
        }
        if (!(obj instanceof ResourceKey)) {
            return false;
        }
        ResourceKey key = (ResourceKey) obj;
        // Example: (code 1, name "x") equals (code 2, name "x"); (code 1, "x") equals (code 1,
        // null) by code; (code 1, "x") does not equal (code 1, "y") despite the same code.
        if (TextUtils.isEmpty(this.name) || TextUtils.isEmpty(key.name)) {
            return this.code == key.code;
        }
        return TextUtils.equals(this.name, key.name);
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public int hashCode() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ResourceKey.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5864013)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 5864013);
        }
        // equals() links keys by name or by code, so equal keys can differ in both; all keys share one hash.
        return 0;
    }

    @Override
    @NonNull
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ResourceKey.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9702134)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 9702134);
        }
        // A null prefix or name prints as "null", so a new key with code 7 gives
        // null__null__7__true.
        return this.prefix + "__" + this.name + "__" + this.code + "__" + this.enabled;
    }
}
