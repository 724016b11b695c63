/*
 * Unpacks the two lowest bits of an int into two boolean fields when constructed; only the second
 * flag has a getter.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BitFlags2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean firstFlag;
    public boolean secondFlag;

    static {
        Paladin.trace(8262810018192039179L);
    }

    public BitFlags2(int i) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {new Integer(i)};
        // When a patch handles the constructor, it returns before the bits are read and both flags
        // keep their default false.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16076634)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16076634);
            return;
        }
        // Bit 0 sets firstFlag and bit 1 sets secondFlag, and higher bits are ignored, so 3 sets
        // both flags while 4 sets neither.
        this.firstFlag = (i & 1) != 0;
        this.secondFlag = (i & 2) != 0;
    }

    public boolean getSecondFlag() {
        return this.secondFlag;
    }
}
