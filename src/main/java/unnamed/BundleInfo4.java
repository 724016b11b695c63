/*
 * Holds four strings, set once by the constructor and printed by toString.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BundleInfo4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String biz;
    public String bundleName;
    public String component;
    public String entry;

    static {
        com.meituan.android.paladin.a.c(-4056641445904605620L);
    }

    /**
     * Parameters run biz, entry, component, bundleName, which is not the order the fields are
     * declared in; all four are String, so a swapped argument compiles without error.
     */
    public BundleInfo4(String biz, String entry, String component, String bundleName) {
        Object[] objArr = {biz, entry, component, bundleName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14798085)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14798085);
            return;
        }
        this.biz = biz;
        this.entry = entry;
        this.component = component;
        this.bundleName = bundleName;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5529290)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5529290);
        }
        // For ("a", "b", "c", "d") this gives BundleInfo{biz='a', entry='b', component='c',
        // bundleName='d'}; a null field prints as null.
        return "BundleInfo{biz='" + this.biz + "', entry='" + this.entry + "', component='" + this.component + "', bundleName='" + this.bundleName + "'}";
    }
}
