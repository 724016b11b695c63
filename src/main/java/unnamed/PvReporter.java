/*
 * Sends page-view style records to the monitor service held by AppEnvironment, stamping each with
 * the current time and the channel from getChannel. Every method first asks PatchProxy whether a
 * replacement is registered under its id and, if so, forwards its boxed arguments there instead of
 * running its own body. When AppEnvironment has no monitor service, reports are dropped without
 * error. reportSampledPv also uses the shared Random to drop all but a share of its calls.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Random;

public class PvReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Random random;

    static {
        com.meituan.android.paladin.a.c(-8972502034112715779L);
        random = new Random();
    }

    /**
     * The four ints follow a fixed 0 and are passed through unchanged, so their order must match
     * what monitorService.pv expects.
     */
    public static void reportPv(String str, int i, int i2, int i3, int i4) {
        Object[] objArr = {str, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7380193)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7380193);
        } else if (AppEnvironment.getInstance().monitorService != null) {
            AppEnvironment.getInstance().monitorService.pv(System.currentTimeMillis(), str, getChannel(), 0, i, i2, i3, i4);
        }
    }

    public static void reportSampledPv(String str, int i, int i2, int i3, int i4, int i5, int i6) {
        Object[] objArr = {str, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5), Integer.valueOf(i6)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 637142)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 637142);
        } else if (AppEnvironment.getInstance().monitorService != null && random.nextInt(i6) < i5) {
            AppEnvironment.getInstance().monitorService.pv(System.currentTimeMillis(), str, getChannel(), 0, i, i2, i3, i4);
        }
    }

    public static void reportPv3(String str, int i, int i2, int i3, int i4, int i5) {
        Object[] objArr = {str, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10318842)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10318842);
        } else if (AppEnvironment.getInstance().monitorService != null) {
            // Same leading arguments as reportPv, then a null and i5 as the last argument.
            AppEnvironment.getInstance().monitorService.pv3(System.currentTimeMillis(), str, getChannel(), 0, i, i2, i3, i4, null, i5);
        }
    }

    public static void reportPv4(String str, int i, int i2, int i3, int i4, String str2) {
        Object[] objArr = {str, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1399622)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1399622);
        } else if (AppEnvironment.getInstance().monitorService != null) {
            AppEnvironment.getInstance().monitorService.pv4(System.currentTimeMillis(), str, getChannel(), 0, i, i2, i3, i4, null, str2);
        }
    }

    public static int getChannel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12647735)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12647735)).intValue();
        }
        // Falls back to channel 0 when no channel provider is set, so reports still go out before
        // one is configured.
        return AppEnvironment.getInstance().channelProvider != null ? AppEnvironment.getInstance().channelProvider.getChannel() : 0;
    }
}
