/*
 * Process-wide static holder for a location fix, made up of a status code plus latitude and
 * longitude. isReady reports whether status equals 2.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationState {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8752712397391545160L);
    }

    /**
     * volatile makes a status write visible to isReady on other threads, while the coordinates
     * have no such guarantee.
     */
    public static volatile int status = 0;

    public static double latitude = 0;

    public static double longitude = 0;

    public static boolean isReady() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15224464)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15224464)).booleanValue();
        }
        return status == 2;
    }
}
