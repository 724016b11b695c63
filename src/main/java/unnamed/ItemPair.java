/*
 * Holds two PairItem values, first and second, set together by the constructor and read through
 * getters. Both fields are public, so callers can also replace them directly; neither is checked
 * for null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemPair {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3124608850885912451L);
    }

    public PairItem first;

    public PairItem getSecond() {
        return second;
    }

    public PairItem getFirst() {
        return first;
    }

    public PairItem second;

    public ItemPair(PairItem first, PairItem second) {
        if (PatchProxy.isSupport(new Object[]{first,second}, this, changeQuickRedirect, 10832058)){
            PatchProxy.accessDispatch(new Object[]{first,second}, this, changeQuickRedirect, 10832058 );
            return;
        }
        this.first = first;
        this.second = second;
    }

}
