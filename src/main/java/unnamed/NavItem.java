/*
 * Holds one navigation entry's key, URL, label, enabled flag and value, set in the constructor and
 * read through getters. The fields are also public and can be changed directly.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NavItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean enabled;
    public String key;
    public String label;
    public String url;
    public String value;

    static {
        com.meituan.android.paladin.a.c(7804577560135035372L);
    }

    /**
     * The parameter order key, url, label, enabled, value differs from the field order, so call
     * sites must pass arguments in this order.
     */
    public NavItem(String key, String url, String label, boolean enabled, String value) {
        Object[] objArr = {key, url, label, Byte.valueOf(enabled ? (byte) 1 : (byte) 0), value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6167051)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6167051);
            return;
        }
        this.key = key;
        this.url = url;
        this.label = label;
        this.enabled = enabled;
        this.value = value;
    }

    public String getKey() {
        return this.key;
    }

    public String getLabel() {
        return this.label;
    }

    public String getValue() {
        return this.value;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
