package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Plain holder for one category's count, display label, enabled flag and rank; every field is
 * public and mutable.
 */
public class CategoryCount {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String label;

    public String categoryName;

    public int count;

    public boolean enabled;

    public int rank;

    static {
        com.meituan.android.paladin.a.c(688336219190666913L);
    }

    public CategoryCount(String label, String categoryName, int count, boolean enabled, int rank) {
        // The boolean goes into the patch argument array as a Byte of 1 or 0.
        Object[] objArr = {label, categoryName, new Integer(count), new Byte(enabled ? (byte) 1 : (byte) 0), new Integer(rank)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Robust hot-patch redirection
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2501913)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2501913);
            return;
        }
        this.label = label;
        this.categoryName = categoryName;
        this.count = count;
        this.enabled = enabled;
        this.rank = rank;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // An installed patch supplies the string; otherwise only categoryName and count appear,
        // e.g. "categoryName=Food count=3".
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7916127) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7916127) : "categoryName=" + this.categoryName + " count=" + this.count;
    }
}
