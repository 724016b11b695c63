package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.recce.abtest.RecceABTestHornBean;

/**
 * Holds the Recce AB-test switches (offline hash and compatibility checks). Until the Horn config
 * arrives the cached one is read, and without any the bean's defaults (both checks on) apply.
 */
public class CompatChecker {

    public static final String HORN_KEY = "recce_ab_test";

    private static volatile CompatChecker instance;
    private static volatile RecceABTestHornBean hornBean;

    public static CompatChecker getInstance() {
        if (instance == null) {
            synchronized (CompatChecker.class) {
                if (instance == null) {
                    instance = new CompatChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Registers for the AB-test config; each config received replaces the switches.
     */
    public void check(Context context) {
        JsonUtil2.loadConfig(context, HORN_KEY, new TypeToken<RecceABTestHornBean>() {
        }, ContextCallback.create(context));
    }

    public static void onHornBeanReceived(Context context, RecceABTestHornBean bean) {
        if (bean != null) {
            hornBean = bean;
        }
    }

    private static RecceABTestHornBean getBean(Context context) {
        RecceABTestHornBean bean = hornBean;
        if (bean == null) {
            bean = JsonUtil2.fromJson(context, Horn.accessCache(HORN_KEY), new TypeToken<RecceABTestHornBean>() {
            });
            if (bean == null) {
                bean = new RecceABTestHornBean();
            } else {
                hornBean = bean;
            }
        }
        return bean;
    }

    /**
     * The AB-test config received, or else the cached one; null while neither is there.
     */
    public RecceABTestHornBean getConfig() {
        RecceABTestHornBean bean = hornBean;
        if (bean == null) {
            bean = JsonUtil2.fromJson(null, Horn.accessCache(HORN_KEY), new TypeToken<RecceABTestHornBean>() {
            });
            if (bean != null) {
                hornBean = bean;
            }
        }
        return bean;
    }

    /**
     * The config's main switch; off while no config is there.
     */
    public boolean isEnabled() {
        RecceABTestHornBean bean = getConfig();
        return bean != null && bean.isEnabled();
    }

    public static boolean isHashCheckEnabled(Context context) {
        return getBean(context).isCheckRecceOfflineHash();
    }

    public static boolean isCompatEnabled(Context context) {
        return getBean(context).isCheckRecceOfflineCompatible();
    }

    public static boolean isCompatCheckEnabled(Context context) {
        return isCompatEnabled(context);
    }
}
