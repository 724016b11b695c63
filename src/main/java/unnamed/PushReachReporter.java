/*
 * Records one push event that skipped the reach platform: the inputs are logged as an error line,
 * then a single metric sample is sent through the primary client.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

public class PushReachReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7758793801970105401L);
    }

    public static void report(String str, String str2, String str3) {
        Object[] objArr = {str, str2, str3};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11971278)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11971278);
            return;
        }
        ShieldLogger.instance.logError("PushReachRaptorReporter", "raptor send type: " + str + " sharkpushCmd: " + str2 + " jsonStr: " + str3);
        MetricBuilder primaryClient = ServiceLocator5.getPrimaryClient();
        // Each call adds one sample of 1.0; the type, sharkpushCmd and a fixed os tag follow, the
        // JSON text goes in as extra, and send() comes last, once all fields are set.
        primaryClient.addValues("MTB_Push_SkipReachPlatform", Arrays.asList(Float.valueOf(1.0f)));
        primaryClient.addTags("type", str);
        primaryClient.addTags("sharkpushCmd", str2);
        primaryClient.addTags("os", "Android");
        primaryClient.addExtra(str3);
        primaryClient.send();
    }
}
