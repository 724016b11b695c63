/*
 * Returns true with roughly probability d, using one shared Random for every call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Random;

public class ProbabilityUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Random random;

    static {
        com.meituan.android.paladin.a.c(-1849209799619677372L);
        random = new Random();
    }

    /**
     * Values at or below 0 always give false, and values at or above 1 always give true. Example:
     * d = 0.25 becomes 25 with a bound of 100, and a uniform draw in [0, 100) falls below 25 a
     * quarter of the time.
     */
    public static boolean randomChance(double d) {
        Object[] objArr = {new Double(d)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16552404)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16552404)).booleanValue();
        } else if (d <= 0.0d) {
            return false;
        } else {
            if (d >= 1.0d) {
                return true;
            }
            // Scale the probability and the bound together so it can be compared with a uniform
            // draw below the bound.
            int i = 1;
            while (d < 10.0d) {
                d *= 10.0d;
                if (i >= 1000000000) {
                    break;
                }
                i *= 10;
            }
            // Adding nextInt(i) and nextDouble() spreads the draw evenly over [0, i).
            return ((double) random.nextInt(i)) + random.nextDouble() < d;
        }
    }
}
