/*
 * Abstract base that gives each subclass its own attribute map, created empty per instance, and
 * hands out that same map from getAttributes so callers read and write it directly.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public abstract class AttributeHolder implements AttributeProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, Object> attributes;

    public AttributeHolder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The map is built only on the normal path; when the patch hook takes over, the dispatched
        // call replaces this body.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8361274)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8361274);
        } else {
            this.attributes = new HashMap<>();
        }
    }

    @Override
    public Map<String, Object> getAttributes() {
        // Returns the field itself, so changes made through the result show up in this holder.
        return this.attributes;
    }
}
