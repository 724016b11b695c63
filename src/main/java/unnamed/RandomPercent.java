/*
 * Random helpers over one Random seeded with the clock at class load; isBelowPercent turns a
 * percentage into a yes-or-no draw.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Random;

public class RandomPercent {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Random random;

    static {
        com.meituan.android.paladin.a.c(-6273415199704978162L);
        random = new Random(System.currentTimeMillis());
    }

    public static int nextPercent() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11188292)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 11188292)).intValue();
        }
        // Yields 0 to 99 inclusive.
        return nextInt(100);
    }

    public static int nextInt(int bound) {
        Object[] args = {new Integer(bound)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9231083)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 9231083)).intValue();
        }
        // Random.nextInt throws IllegalArgumentException when bound is zero or negative.
        return random.nextInt(bound);
    }

    public static boolean isBelowPercent(int percent) {
        Object[] args = {new Integer(percent)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8379279)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 8379279)).booleanValue();
        } else if (percent < 0 || percent > 100 || nextPercent() >= percent) {
            return false;
        } else {
            return true;
        }
    }
}
