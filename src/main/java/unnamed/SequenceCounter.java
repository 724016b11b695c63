package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SequenceCounter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int sequence;

    static {
        com.meituan.android.paladin.a.c(8203786914286882835L);
        sequence = Integer.MAX_VALUE;
    }

    // Counts down by two from Integer.MAX_VALUE, skipping values ending in 1,
    // and starts over once the value is no longer positive.
    public static synchronized int next() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15511634)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15511634)).intValue();
        }
        // Values stay odd because the start is odd and each step is 2: the first call returns
        // 2147483645. From 3 the next value, 1, skips to -1, so Integer.MAX_VALUE itself is
        // returned.
        int i = sequence - 2;
        sequence = i;
        if (i % 10 == 1) {
            sequence = i - 2;
        }
        if (sequence <= 0) {
            sequence = Integer.MAX_VALUE;
        }
        return sequence;
    }
}
