/*
 * Initialises the merchant's standard KNB setup in two parts. The first part runs on every
 * initKnb() call, and the second runs once per process, guarded by a static AtomicBoolean. init()
 * is the default entry point and always requests the extra account bridge step.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MerchantKnbInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final AtomicBoolean knbInitialized;

    static {
        com.meituan.android.paladin.a.c(5077142959512166253L);
        knbInitialized = new AtomicBoolean(false);
    }

    public static void initKnb(Context context, boolean initExtras) {
        Object[] objArr = {context, new Byte(initExtras ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7482899)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7482899);
            return;
        }
        Context context2 = context;
        if (context == null) {
            Logger22.debug("Merchant standard KNB initialization skipped: context is null");
            return;
        }
        // Uses the application context when one is available and keeps the given context when
        // getApplicationContext() returns null.
        Context applicationContext2 = context.getApplicationContext();
        if (applicationContext2 != null) {
            context2 = applicationContext2;
        }
        // These calls repeat on every call to initKnb(), including later ones, and always run
        // before the one-time block.
        KnbRouteMonitor.init(context2);
        com.sankuai.merchant.h5.standardknb.KnbConfigManager.init();
        if (initExtras) {
            com.sankuai.merchant.h5.standardknb.KnbAccountBridge.init();
        }
        // the one-time part of the setup runs only on the first call
        if (knbInitialized.compareAndSet(false, true)) {
            com.sankuai.merchant.h5.standardknb.KnbCookieManager.registerCookieConfig();
            // compareAndSet sets the flag before this work runs. If KnbInitializer2.init throws,
            // the failure is only logged, and later calls will not try again.
            try {
                KnbInitializer2.init(context2, new MerchantAppInfo(), "merchant");
            } catch (Throwable throwable) {
                Logger22.logException(throwable, "Merchant standard KNB initialization failed");
            }
        }
    }

    public static void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2022239)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2022239);
        } else {
            initKnb(context, true);
        }
    }
}
