/*
 * Records, as 0 or 1, whether each digit 1 to 4 appears anywhere in the given string.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveTypeFlags {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String feLiveType;
    public int hasType1;
    public int hasType2;
    public int hasType3;
    public int hasType4;

    static {
        com.meituan.android.paladin.a.c(5182767047297831809L);
    }

    public LiveTypeFlags(String feLiveType) {
        Object[] args = {feLiveType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9768747)) {
            PatchProxy.accessDispatch(args, this, redirect, 9768747);
            return;
        }
        this.feLiveType = feLiveType;
        // A null string throws NullPointerException. Matching is by substring, so "13" gives
        // hasType1 and hasType3 as 1 and the others 0, and "10" also sets hasType1.
        this.hasType1 = feLiveType.contains("1") ? 1 : 0;
        this.hasType2 = feLiveType.contains("2") ? 1 : 0;
        this.hasType3 = feLiveType.contains("3") ? 1 : 0;
        this.hasType4 = feLiveType.contains("4") ? 1 : 0;
    }
}
