/*
 * Plain mutable holder describing a span of items: beginIndex is where it starts and count how
 * many it covers, with a reverse flag; toString prints only beginIndex and count.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AffectRange {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5464660624420992809L);
    }

    /**
     * 影响的起始位置序号
     */
    public int beginIndex;

    /**
     * 影响的数量
     */
    public int count;

    public boolean reverse;

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A registered redirect that reports support supplies this method's result instead of the
        // code below.
        if (PatchProxy.isSupport(args, this, redirect, 2178061)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 2178061);
        }
        return "AffectRange{" +
                "beginIndex=" + beginIndex +
                ", count=" + count +
                '}';
    }
}
