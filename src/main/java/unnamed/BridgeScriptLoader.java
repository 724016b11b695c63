/*
 * Builds the JavaScript text injected for the bridge by reading the base library from the app's
 * assets and, unless the host's KnbCommonConfig disables it, appending the monitor library after
 * it. Each library is read once per process and kept in a volatile static field, filled under its
 * own lock with double-checked locking. Reading goes through the host's weakly held Context; a
 * missing Context or an IOException yields an empty string, and an IOException is also logged and
 * reported through the host's loader. getCachedWeakValue separately unwraps a WeakReference stored
 * in an ApiRequest's cache.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.msi.api.ApiRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

/**
 * 统一 js 库加载的服务
 */
public class BridgeScriptLoader {

    /**
     * Checked by every method before its own body: when PatchProxy.isSupport accepts the
     * arguments, the call is dispatched through PatchProxy and its result is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6803470673461685561L);
    }

    /**
     * Volatile so that a thread passing the unlocked null check in getBaseLibraryJs sees a fully
     * published string. An empty string from a failed read is non-null, so it stays cached and is
     * not read again.
     */
    public volatile static String baseLibraryJs;

    public volatile static String monitorLibraryJs;

    /**
     * Each library has its own lock, so loading one never waits on the other.
     */
    public static final Object baseLibraryLock = new Object();

    public static final Object monitorLibraryLock = new Object();

    public static String buildBridgeScript(KnbHost bridgeContext) {
        Object[] args = {bridgeContext};
        ChangeQuickRedirect redirect = BridgeScriptLoader.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16294619)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 16294619);
        }
        KnbCommonConfig config = bridgeContext.getService(KnbCommonConfig.class, new KnbCommonConfig());
        String baseScript = getBaseLibraryJs(bridgeContext);
        // A null base library becomes an empty prefix. With base "A\n" and monitor "M\n" the
        // result is "A\nM\n"; an empty monitor script adds nothing.
        StringBuilder builder = new StringBuilder(baseScript == null ? "" : baseScript);
        if (!config.disableAppendMonitorLibrary) {
            String monitorScript = getMonitorLibraryJs(bridgeContext);
            if (!TextUtils.isEmpty(monitorScript)) {
                builder.append(monitorScript);
            }
        }
        return builder.toString();
    }

    /**
     * 方便按 key 对弱引用进行缓存，并在使用的时候从弱引用中获取实例
     * @param request api 请求快照
     * @param key 弱引用缓存的 key
     * @param <T> 弱引用缓存的类型
     */
    @SuppressWarnings("unchecked")
    public static <T> T getCachedWeakValue(ApiRequest request, String key) {
        // Returns null when the key has no entry, when the entry is not a WeakReference, or when
        // its referent has been collected. The cast to T is unchecked, so a wrong type fails only
        // where the caller uses the value.
        Object[] args = {request, key};
        ChangeQuickRedirect redirect = BridgeScriptLoader.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2112581)) {
            return (T) PatchProxy.accessDispatch(args, null, redirect, 2112581);
        }
        Object cachedObject = request.getCache(key);
        if (cachedObject instanceof WeakReference) {
            return ((WeakReference<T>) cachedObject).get();
        }
        return null;
    }

    private static String getBaseLibraryJs(KnbHost bridgeContext) {
        Object[] args = {bridgeContext};
        ChangeQuickRedirect redirect = BridgeScriptLoader.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13921984)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 13921984);
        }
        // The first check skips the lock once the value is set; the second, inside the lock, stops
        // two threads that both saw null from reading the asset twice.
        if (baseLibraryJs == null) {
            synchronized (baseLibraryLock) {
                if (baseLibraryJs == null) {
                    baseLibraryJs = loadJsFromAssets(bridgeContext, "KNBBaseLibrary.js");
                }
            }
        }
        return baseLibraryJs;
    }

    private static String getMonitorLibraryJs(KnbHost bridgeContext) {
        Object[] args = {bridgeContext};
        ChangeQuickRedirect redirect = BridgeScriptLoader.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14687279)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 14687279);
        }
        if (monitorLibraryJs == null) {
            synchronized (monitorLibraryLock) {
                if (monitorLibraryJs == null) {
                    monitorLibraryJs = loadJsFromAssets(bridgeContext, "KNBMonitorBaseLibrary.js");
                }
            }
        }
        return monitorLibraryJs;
    }

    public static String loadJsFromAssets(KnbHost bridgeContext, String jsFileName) {
        Object[] args = {bridgeContext, jsFileName};
        ChangeQuickRedirect redirect = BridgeScriptLoader.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1240599)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 1240599);
        }
        StringBuilder jsStringBuilder = new StringBuilder();
        // The Context is held weakly, so once it has been collected there is nothing to read
        // assets from and the result is empty.
        Context context = bridgeContext.getContextRef().get();
        if (context == null) {
            return "";
        }
        AssetManager assetManager = context.getAssets();
        try ( InputStream inputStream = assetManager.open(com.meituan.android.paladin.a.e(jsFileName));
              BufferedReader in = new BufferedReader(new InputStreamReader(inputStream)) ) {
            String line;
            // readLine drops line terminators and each line gets "\n" back, so "a\r\nb" becomes
            // "a\nb\n": CRLF turns into LF and a final newline is always present.
            while ((line = in.readLine()) != null) {
                jsStringBuilder.append(line).append("\n");
            }
        } catch (IOException e) {
            KnbLog.d(bridgeContext, "knb_bridge", "Common", "loadJsFromAssets error", e);
            // The caller still receives an empty script, so the error report is the only sign that
            // injection failed.
            bridgeContext.getLoader().reportError("initBridgeError", KnbError.BASIC_LIBRARY_INJECTION_ERROR);
            return "";
        }
        return jsStringBuilder.toString();
    }

}
