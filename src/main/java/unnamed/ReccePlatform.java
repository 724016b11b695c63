/*
 * Holds process-wide Recce state in static fields: an app environment provider, a weakly held
 * context, packages, callbacks, a statistics provider and a cached user agent. init does its work
 * only while initialized is false, under the class lock. It stores the provider and the context,
 * initialises every ScriptBridge service and then every ReccePlugin service, runs the
 * CompatChecker check, and only then sets initialized. The app-detail getters forward to
 * appEnvProvider and return a fixed placeholder string when it is unset, so callers before init
 * get text rather than null.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.meituan.android.recce.ReccePlugin;
import com.meituan.android.recce.views.base.rn.pkg.ReccePackage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReccePlatform {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static AppEnvProvider appEnvProvider;

    /**
     * Weak, so this registry does not keep the context alive; getContext and getUserAgent must
     * cope with it being cleared.
     */
    public static WeakReference<Context> contextRef;
    @Nullable
    public static String extraInfo;
    /**
     * Set only after every init step has returned; volatile makes the write visible to reads made
     * outside the class lock.
     */
    public static volatile boolean initialized;
    /**
     * getPackages returns this list itself, so a caller that adds to it changes the shared list.
     */
    public static final List<ReccePackage> packages;
    public static final List<ReccePlatformCallback> callbacks;
    public static StatisticsProvider serviceProvider;
    /**
     * Cached by getUserAgent; it stays null until first computed with a live context.
     */
    public static String userAgent;

    static {
        com.meituan.android.paladin.a.c(-6173165411821013018L);
        packages = new ArrayList<>();
        initialized = false;
        callbacks = new ArrayList<>();
    }

    /**
     * Finds ReccePlugin implementations through MetaServiceLoader and passes the context to each
     * init, in the order the loader returns them. An exception from one plugin stops the rest and
     * propagates out of init.
     */
    private static void initReccePlugins(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 5247126)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 5247126);
            return;
        }
        for (ReccePlugin init : MetaServiceLoader.loadServices(ReccePlugin.class, null)) {
            init.init(context);
        }
    }

    /**
     * Adds a callback at most once; adding a callback equal to one already held is ignored.
     */
    public static void addCallback(ReccePlatformCallback recce) {
        Object[] objArr = {recce};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 7218435)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 7218435);
            return;
        }
        List<ReccePlatformCallback> list = callbacks;
        if (!list.contains(recce)) {
            list.add(recce);
        }
    }

    public static StatisticsProvider getServiceProvider() {
        return serviceProvider;
    }

    @Nullable
    public static String getExtraInfo() {
        return extraInfo;
    }

    public static void setServiceProvider(StatisticsProvider provider) {
        serviceProvider = provider;
    }

    /**
     * Returns null both before init and after the context has been collected.
     */
    public static Context getContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 2772969)) {
            return (Context) PatchProxy.accessDispatch(objArr, null, redirect, 2772969);
        }
        WeakReference<Context> weakReference = contextRef;
        if (weakReference == null || weakReference.get() == null) {
            return null;
        }
        return contextRef.get();
    }

    public static AppEnvProvider getAppEnvProvider() {
        return appEnvProvider;
    }

    /**
     * Computes the value lazily on the first call that finds a live context, appending the Recce
     * version token after two spaces to the WebView default. If WebSettings throws, the bare token
     * is stored instead. Once non-empty, the value is never recomputed, and before init this
     * returns the cached value, null in a fresh process.
     */
    public static String getUserAgent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 2138527)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, 2138527);
        }
        WeakReference<Context> weakReference = contextRef;
        if (weakReference != null) {
            Context context = weakReference.get();
            if (TextUtils.isEmpty(userAgent) && context != null) {
                try {
                    userAgent = WebSettings.getDefaultUserAgent(context) + "  Recce/1.26.0.14";
                } catch (Throwable unused) {
                    userAgent = "Recce/1.26.0.14";
                }
            }
        }
        return userAgent;
    }

    public static List<ReccePackage> getPackages() {
        return packages;
    }

    public static String getAppName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 7743988)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, 7743988);
        }
        AppEnvProvider provider = appEnvProvider;
        // The same placeholder is returned by each forwarding getter below, as a value and not as
        // an error.
        return provider != null ? provider.getAppName() : "AppEnvProvider is null";
    }

    public static String getAppVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 5066190)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, 5066190);
        }
        AppEnvProvider provider = appEnvProvider;
        return provider != null ? provider.getAppVersion() : "AppEnvProvider is null";
    }

    public static String getRecceVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 6258321)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, 6258321);
        }
        return "1.26.0.14";
    }

    public static String getUserId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 9469818)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, 9469818);
        }
        AppEnvProvider provider = appEnvProvider;
        return provider != null ? provider.getUserId() : "AppEnvProvider is null";
    }

    public static String getAppFlavor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 15642677)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, 15642677);
        }
        AppEnvProvider provider = appEnvProvider;
        return provider != null ? provider.getAppFlavor() : "AppEnvProvider is null";
    }

    public static String getAppToken() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 4720580)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, 4720580);
        }
        AppEnvProvider provider = appEnvProvider;
        return provider != null ? provider.getAppToken() : "AppEnvProvider is null";
    }

    public static String getAppChannel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 9983698)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, 9983698);
        }
        AppEnvProvider provider = appEnvProvider;
        return provider != null ? provider.getAppChannel() : "AppEnvProvider is null";
    }

    /**
     * The static synchronized modifier and the inner block both lock ReccePlatform.class, so
     * concurrent calls run one at a time. After one call completes every step, later calls change
     * nothing, even with a different context or provider.
     */
    public static synchronized void init(Context context, AppEnvProvider provider) {
        synchronized (ReccePlatform.class) {
            Object[] objArr = {context, provider};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, redirect, 15247541)) {
                PatchProxy.accessDispatch(objArr, null, redirect, 15247541);
            } else if (!initialized) {
                appEnvProvider = provider;
                contextRef = new WeakReference<>(context);
                // If this step or a later one throws, appEnvProvider and contextRef are already
                // replaced while initialized stays false, so the next init call runs every step
                // again.
                initModules();
                initReccePlugins(context);
                CompatChecker.getInstance().check(context);
                initialized = true;
            }
        }
    }

    /**
     * Calls init on each ScriptBridge service found through MetaServiceLoader; init runs this
     * before the plugins.
     */
    private static void initModules() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 11521412)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 11521412);
            return;
        }
        for (ScriptBridge init : MetaServiceLoader.loadServices(ScriptBridge.class, null)) {
            init.init();
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Has no methods; the shown code only stores instances of it in callbacks.
     */
    public interface ReccePlatformCallback {
    }
}
