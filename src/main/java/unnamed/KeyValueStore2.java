/*
 * Keeps an in-memory map from string keys to arbitrary values, shared process-wide through
 * getInstance. The nested Holder creates the single instance when getInstance first loads it. The
 * JVM runs that class initialization once, even under concurrent first calls. Values go in through
 * put. get and getOrDefault return them with an unchecked cast to the type the caller expects,
 * while getFloat and getString convert them instead. The backing store is a plain HashMap, and
 * this class adds no locking around it.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class KeyValueStore2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only in the constructor's unpatched branch. clear checks for null, but the getters
     * and put use the map directly.
     */
    public Map<String, Object> data;

    static {
        Paladin.register(-6673694730193281674L);
    }

    private static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final KeyValueStore2 instance = new KeyValueStore2();

        public Holder() {
        }
    }

    public static KeyValueStore2 getInstance() {
        // The first call loads Holder and so builds the instance; every later call returns that
        // same object.
        return Holder.instance;
    }

    public KeyValueStore2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KeyValueStore2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7447729)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7447729);
        } else {
            this.data = new HashMap<>();
        }
    }

    public void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KeyValueStore2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2953237)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2953237);
            return;
        }
        Map<String, Object> map = this.data;
        if (map != null) {
            map.clear();
        }
    }

    public <T> T get(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = KeyValueStore2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3288289)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3288289);
        }
        // An absent key and a key mapped to null both give null. The cast is unchecked, so a
        // stored value of the wrong type fails with ClassCastException where the caller uses the
        // result.
        if (this.data.get(str) == null) {
            return null;
        }
        return (T) this.data.get(str);
    }

    public <T> T getOrDefault(String str, T t) {
        Object[] objArr = {str, t};
        ChangeQuickRedirect changeQuickRedirect = KeyValueStore2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6229389)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6229389);
        }
        // A stored null also yields the default. For example, after put("k", null),
        // getOrDefault("k", 5) returns 5.
        if (this.data.get(str) == null) {
            return t;
        }
        return (T) this.data.get(str);
    }

    // Empty keys are ignored.
    public void put(String str, Object obj) {
        Object[] objArr = {str, obj};
        ChangeQuickRedirect changeQuickRedirect = KeyValueStore2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3676141)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3676141);
        } else if (TextUtils.isEmpty(str)) {
        } else {
            // TextUtils.isEmpty is also true for null, so null keys are dropped too. A null value
            // is stored and then reads back as unset.
            this.data.put(str, obj);
        }
    }

    /** The value as a float: a stored number, or a stored text parsed; the default when unset or unreadable. */
    public Float getFloat(String str, float def) {
        // Numbers convert directly, e.g. an Integer 3 gives 3.0. Other values are parsed from
        // their trimmed text, e.g. " 2.5 " gives 2.5, while "abc" falls back to def.
        Object value = this.data.get(str);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value != null) {
            try {
                return Float.parseFloat(value.toString().trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return def;
    }

    /** The value as text, or the default when unset. */
    public String getString(String str, String def) {
        Object value = this.data.get(str);
        // Any non-null value is turned into text via toString, e.g. an Integer 7 gives "7".
        return value == null ? def : value.toString();
    }
}
