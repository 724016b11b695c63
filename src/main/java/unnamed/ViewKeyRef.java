/*
 * Holds a View weakly, tagged with a string key. Equality and hashing look only at the key, so
 * refs with equal keys match in hash-based collections even when their views differ or have been
 * collected.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ViewKeyRef extends WeakReference<View> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;

    static {
        com.meituan.android.paladin.a.c(-6566741966935867233L);
    }

    public ViewKeyRef(View view, String key) {
        super(view);
        Object[] objArr = {view, key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2133277)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2133277);
        } else {
            // The key is kept strongly even after the view is collected.
            this.key = key;
        }
    }

    @Override
    public boolean equals(Object o) {
        Object[] objArr = {o};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2506108)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2506108)).booleanValue();
        }
        if (!(o instanceof ViewKeyRef)) {
            return false;
        }
        ViewKeyRef oRef = (ViewKeyRef) o;
        // TextUtils.equals treats two null keys as equal, and the referenced views are never
        // compared.
        return TextUtils.equals(this.key, oRef.key);
    }

    @Override
    public int hashCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 182927)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 182927)).intValue();
        }
        // Null and empty keys both hash to 1, which stays consistent with equals. A non-empty key
        // gives 31 plus its hash; for example, "a" (hash 97) gives 128.
        if (!TextUtils.isEmpty(this.key)) {
            return 31 + this.key.hashCode();
        }
        return 1;
    }
}
