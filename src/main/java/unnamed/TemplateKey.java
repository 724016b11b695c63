/*
 * A map key built from a namespace, a version and an extra string, with equals and hashCode
 * overridden so it can key hash maps and sets; a null extra is stored as an empty string.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TemplateKey {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String namespace;
    public int version;
    public String extra;

    static {
        com.meituan.android.paladin.a.c(-6073118331660406903L);
    }

    public TemplateKey(String namespace, int version, String extra) {
        if (PatchProxy.isSupport(new Object[]{namespace, new Integer(version), extra}, this, changeQuickRedirect, 14559551)) {
            PatchProxy.accessDispatch(new Object[]{namespace, new Integer(version), extra}, this, changeQuickRedirect, 14559551);
        } else {
            this.namespace = namespace;
            this.version = version;
            this.extra = extra == null ? "" : extra;
        }

    }

    @Override
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, 10925269)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, 10925269)).booleanValue();
        } else {
            if (obj instanceof TemplateKey) {
                TemplateKey key = (TemplateKey) obj;
                // Equality compares the namespace, version and extra joined with dashes; a null
                // namespace joins as "null".
                String src = key.namespace + "-" + key.version + "-" + key.extra;
                String target = namespace + "-" + version + "-" + extra;
                if (src.equals(target)) {
                    return true;
                }
            }
            return false;
        }

    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5745106)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5745106)).intValue();
        } else {
            // A null namespace hashes to -1; otherwise the hash is the sum of both string hashes
            // plus the version, and extra is non-null here when set through the constructor.
            if (namespace == null) {
                return -1;
            } else {
                return namespace.hashCode() + extra.hashCode() + version;
            }
        }

    }
}
