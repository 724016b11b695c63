/*
 * Provides a static front for an optional debug-panel implementation. init creates that
 * implementation by reflection, but only when the app is in debug state, and stores it in
 * mDebugImpl. Most other methods forward to it and return null, false or the unchanged input when
 * it is absent. Debug state comes from an IDebugable registered through setDebugable, or otherwise
 * from the environment check on the app context. checkLoadDebugBundle and createDebugBundle work
 * without the implementation and read flags and bundle parameters from an Intent. Most methods
 * first ask PatchProxy whether a hotfix redirect handles the call, and if so they return the
 * patch's result instead of running their body.
 */
package com.meituan.doraemon.sdk.debug;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.sdk.MCDiffAdapter;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.launcher.MCBundle;
import com.meituan.metrics.Metrics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class MCDebug {

    public static final String DEBUG_PERF_ENABLE = "debugPerfEnable";
    /**
     * These are action values for trasferHost. The facade only passes them through to the
     * implementation.
     */
    public static final int DEBUG_TRASFER_HOST_UPLOAD = 0;
    public static final int DEBUG_TRASFER_HOST_ROUTER = 1;

    /**
     * This is the hotfix redirect handed to each PatchProxy check below. When a patch claims a
     * method, the dispatched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * init creates this object; it stays null in non-debug state or when the class cannot be
     * loaded. That is why each forwarding method null-checks it before use.
     */
    public static IMCDebugProxy mDebugImpl;
    /**
     * This optional override for isDebug is set through setDebugable. setDebugable itself has no
     * PatchProxy check.
     */
    public static IDebugable iDebugable;

    static {
        a.c(-5372427559050018372L);
    }

    /**
     * init loads the debug panel once while isDebug holds, and calls made after mDebugImpl is set
     * return early. A failed load is printed and swallowed, which leaves mDebugImpl null so
     * callers keep the fallback behaviour.
     */
    public static void init() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3888512)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3888512);
            return;
        }
        if (isDebug()) {
            if (mDebugImpl != null) {
                return;
            }
            try {
                // 通过反射加载调试面板实现
                Class<?> clazz = Class.forName("com.meituan.doraemon.debugpanel.MCDebugImpl");
                // newInstance needs an accessible no-argument constructor. A failing cast throws
                // ClassCastException, which the catch below also handles. If mDebugImpl.init
                // throws, the field is already assigned, so later init calls return early without
                // retrying.
                mDebugImpl = (IMCDebugProxy) clazz.newInstance();
                mDebugImpl.init();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This line runs on each init call that gets past the early return in debug state,
            // whether or not loading succeeded.
            Metrics.o().K(isDebug());
        }
    }

    /**
     * With no implementation this returns null, not an empty list, so callers must handle null.
     */
    public static List<ReactPackage> getDebugReactPackage() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2167103)) {
            return (List<ReactPackage>) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2167103);
        }
        if (mDebugImpl != null) {
            return mDebugImpl.getDebugReactPackage();
        }
        return null;
    }

    public static boolean getSwithHostValue() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12358668)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12358668);
        }
        if (mDebugImpl != null) {
            return mDebugImpl.getSwithHostValue();
        }
        return false;
    }

    public static void swithHost(boolean value) {
        // The boolean is packed as a Byte of 1 or 0 for the patch argument array. The same packing
        // is used for openPanel's fromShake flag.
        Object[] args = {new Byte(value ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15044286)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15044286);
            return;
        }
        if (mDebugImpl != null) {
            mDebugImpl.swithHost(value);
        }
    }

    /**
     * Without an implementation the URL comes back unchanged, so callers can use the result in
     * place of url either way.
     */
    public static String trasferHost(int action, String url) {
        Object[] args = {new Integer(action), url};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7774616)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7774616);
        }
        if (mDebugImpl != null) {
            return mDebugImpl.trasferHost(action, url);
        }
        return url;
    }

    /**
     * This delegates straight to MCDiffAdapter and does not depend on mDebugImpl being loaded.
     */
    public static boolean isAppDebug() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13803774)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13803774);
        }
        return MCDiffAdapter.isAppDebug();
    }

    /**
     * 判断当前App是否为线上环境
     */
    public static boolean isAppOnline() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7389355)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7389355);
        }
        return Environments.isOnline(MCEnviroment.getAppContext());
    }

    /**
     * Call this before init, because init reads isDebug to decide whether to load the panel. An
     * IDebugable set later does not trigger loading by itself. Passing null brings back the
     * environment check.
     */
    public static void setDebugable(IDebugable debugable) {
        iDebugable = debugable;
    }

    /**
     * The bundle is recorded only by the implementation. Calls made before a successful init, or
     * in non-debug state, are dropped.
     */
    public static void addBundleInfo(MCBundle bundle) {
        Object[] args = {bundle};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6970171)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6970171);
            return;
        }
        if (mDebugImpl != null) {
            mDebugImpl.addBundleInfo(bundle);
        }
    }

    /**
     * A registered IDebugable takes priority, and the environment's debug state is consulted only
     * when none is set. For example, an IDebugable that returns false stops init from loading the
     * panel even in a debug environment.
     */
    public static boolean isDebug() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9245338)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9245338);
        }
        if (iDebugable != null) {
            return iDebugable.isDebug();
        } else {
            return Environments.isDebugState(MCEnviroment.getAppContext());
        }
    }

    /**
     * Without an implementation nothing opens and the call does nothing.
     */
    public static void openPanel(MRNSceneCompatDelegate mrnSceneCompatDelegate, String bundleId, boolean fromShake) {
        Object[] args = {mrnSceneCompatDelegate, bundleId, new Byte(fromShake ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10885847)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10885847);
            return;
        }
        if (mDebugImpl != null) {
            mDebugImpl.openPanel(mrnSceneCompatDelegate, bundleId, fromShake);
        }
    }

    public static void closePanel(MRNSceneCompatDelegate mrnSceneCompatDelegate) {
        Object[] args = {mrnSceneCompatDelegate};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8135967)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8135967);
            return;
        }
        if (mDebugImpl != null) {
            mDebugImpl.closePanel(mrnSceneCompatDelegate);
        }
    }

    /**
     * cacheKey is boxed as a Long for the patch arguments. Like the other setters, the info is
     * kept only if an implementation is loaded.
     */
    public static void addNetCacheInfo(String url, long cacheKey, Map requestHead, Map returnHead) {
        Object[] args = {url, new Long(cacheKey), requestHead, returnHead};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3499484)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3499484);
            return;
        }
        if (mDebugImpl != null) {
            mDebugImpl.addNetCacheInfo(url, cacheKey, requestHead, returnHead);
        }
    }

    /**
     * This returns null, not an empty list, when no implementation is loaded.
     */
    public static List getNetCacheInfo(String url) {
        Object[] args = {url};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15988877)) {
            return (List) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15988877);
        }
        if (mDebugImpl != null) {
            return mDebugImpl.getNetCacheInfo(url);
        }
        return null;
    }

    public static MCBundle getBundleInfo(String module) {
        Object[] args = {module};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8425139)) {
            return (MCBundle) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8425139);
        }
        if (mDebugImpl != null) {
            return mDebugImpl.getBundleInfo(module);
        }
        return null;
    }

    /**
     * The adapter is held only by the implementation. If it is set before a successful init it is
     * dropped, and getDebugAdapter then returns null.
     */
    public static void setDebugAdapter(IMCDebugAdapter iMCDebugAdapter) {
        Object[] args = {iMCDebugAdapter};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7202923)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7202923);
            return;
        }
        if (mDebugImpl != null) {
            mDebugImpl.setDebugAdapter(iMCDebugAdapter);
        }
    }

    public static IMCDebugAdapter getDebugAdapter() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11218750)) {
            return (IMCDebugAdapter) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11218750);
        }
        if (mDebugImpl != null) {
            return mDebugImpl.getDebugAdapter();
        }
        return null;
    }

    /**
     * Like the adapter, the swimlane is stored only in the implementation. Without one,
     * getAppSwimlane returns null.
     */
    public static void setAppSwimlane(String swimlane) {
        Object[] args = {swimlane};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11288963)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11288963);
            return;
        }
        if (mDebugImpl != null) {
            mDebugImpl.setAppSwimlane(swimlane);
        }
    }

    public static String getAppSwimlane() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2631600)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2631600);
        }
        if (mDebugImpl != null) {
            return mDebugImpl.getAppSwimlane();
        }
        return null;
    }

    public static boolean checkLoadDebugBundle(Intent intent) {
        Object[] args = {intent};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10153810)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10153810);
        }
        boolean isDebug = false;
        if (intent != null) {
            isDebug = intent.getBooleanExtra("isdebug", false);
        }
        if (!isDebug && intent != null && intent.getData() != null) {
            isDebug = intent.getData().getBooleanQueryParameter("isdebug", false);
        }
        if (!isDebug && intent != null) {
            isDebug = intent.getBooleanExtra("mrn_debug", false);
        }
        if (!isDebug && intent != null && intent.getData() != null) {
            isDebug = intent.getData().getBooleanQueryParameter("mrn_debug", false);
        }
        if (!isDebug && intent != null && intent.getData() != null) {
            isDebug = "mrn_internal".equals(intent.getData().getScheme());
        }
        return isDebug;
    }

    /**
     * This builds a bundle for the debug entry only from the intent's data URI, without loading or
     * checking anything. A null intent or URI leaves every parameter null and leads to the
     * built-in mrn-debug bundle.
     */
    public static MCBundle createDebugBundle(Intent intent) {
        Object[] args = {intent};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8797060)) {
            return (MCBundle) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8797060);
        }
        String moduleName = null;
        String bizName = null;
        String entryName = null;
        String component = null;
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                moduleName = uri.getQueryParameter("miniappid");
                bizName = uri.getQueryParameter("mrn_biz");
                entryName = uri.getQueryParameter("mrn_entry");
                component = uri.getQueryParameter("mc_component");
                // mc_component takes priority, and mrn_component is read only when mc_component is
                // absent.
                if (component == null) component = uri.getQueryParameter("mrn_component");
            }
        }

        final String DEFAULT_DEBUG_MODULE = "rn_mrn_mrn-debug";

        MCBundle.BundleConfig bundleConfig = new MCBundle.BundleConfig();
        // miniAppId falls back to mrn_entry when miniappid is absent, and it is null if both are
        // missing.
        bundleConfig.miniAppId = moduleName != null ? moduleName : entryName;
        bundleConfig.name = DEFAULT_DEBUG_MODULE;
        bundleConfig.type = "mrn";
        bundleConfig.bundleType = "1";

        MCBundle.BundleInfo info = new MCBundle.BundleInfo();
        // There are three cases. A miniappid other than mrn-debug gives an mc bundle with that id
        // as its entry. Otherwise, a component parameter selects the given mrn_biz and mrn_entry.
        // Otherwise, the built-in mrn-debug entry is used. Example:
        // ?miniappid=mrn-debug&mrn_component=Foo takes the second branch, so biz and entry come
        // from mrn_biz and mrn_entry and may be null.
        if (moduleName != null && !"mrn-debug".equals(moduleName)) {
            info.biz = "mc";
            info.entry = moduleName;
            info.component = component;
        } else {
            if (component != null) {
                info.biz = bizName;
                info.entry = entryName;
                info.component = component;
            } else {
                info.biz = "mrn";
                info.entry = "mrn-debug";
                info.component = "mrndebug";
            }
        }
        bundleConfig.bundleInfo = info;

        MCBundle bundle = new MCBundle();
        bundle.bundleConfig = bundleConfig;
        return bundle;

    }

    /**
     * With no implementation this returns null rather than originClass, so callers must fall back
     * on their own.
     */
    public static Class<? extends Activity> getDebugUIClass(Class<? extends Activity> originClass) {
        Object[] args = {originClass};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10715192)) {
            return (Class<? extends Activity>) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10715192);
        }
        if (mDebugImpl != null) {
            return mDebugImpl.getDebugUIClass(originClass);
        }
        return null;
    }

    public static void disableRealMetric(String bundleId) {
        Object[] args = {bundleId};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9879098)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9879098);
            return;
        }
        if (mDebugImpl != null) {
            mDebugImpl.disableRealMetric(bundleId);
        }
    }

    public static void enableMock(String bundleId) {
        Object[] args = {bundleId};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8262399)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8262399);
            return;
        }
        if (mDebugImpl != null) {
            mDebugImpl.enableMock(bundleId);
        }
    }

    /**
     * setDebugable registers this callback to replace the environment-based answer of isDebug.
     */
    public interface IDebugable {
        boolean isDebug();
    }
}
