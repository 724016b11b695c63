/*
 * Holds two strings given to the constructor, read back through getFirst and getSecond. The fields
 * are public, so other code can also change them directly. The constructor asks PatchProxy first
 * and assigns the fields only when no replacement is registered.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Pair3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String first;
    public String second;

    static {
        com.meituan.android.paladin.a.c(-1914055319476982354L);
    }

    public Pair3(String first, String second) {
        ChangeQuickRedirect changeQuickRedirect = Pair3.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, 3768211)) {
            PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, 3768211);
            return;
        }
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
