/*
 * Runs a prefetch script in a JavaScript executor on a dedicated background thread and hands its
 * string result back to the calling thread. prefetch first queues injection of a Platform object
 * and of a URL object built from the query parameters, then queues the script. All three tasks go
 * to the same single-threaded handler, so they run in that order. The caller blocks on a latch for
 * at most one second, then returns what the script produced, or null. The executor is created
 * lazily on the handler thread and reused across calls.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.dianping.jscore.JSExecutor;
import com.dianping.jscore.Value;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class JsPrefetcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3062999432319577015L);
    }

    /**
     * Bound to the prefetch_js thread's looper; every executor access in this class is posted
     * here, so the executor is used from that one thread.
     */
    public Handler handler;
    /**
     * Last value returned by prefetch; reset to null at the start of each call.
     */
    public String result = null;
    public JSExecutor jsExecutor;

    public JsPrefetcher() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1561226)) {
            PatchProxy.accessDispatch(args, this, redirect, 1561226);
            return;
        }
        HandlerThread t = new HandlerThread("prefetch_js");
        // Started before getLooper is called, since the looper exists only once the thread runs.
        t.start();
        handler = new Handler(t.getLooper());
    }

    private JSExecutor getExecutor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13063664)) {
            return (JSExecutor) PatchProxy.accessDispatch(args, this, redirect, 13063664);
        }
        // Reached only from posted tasks, so creation happens on the handler thread on first use.
        if (jsExecutor == null) {
            jsExecutor = JSExecutor.create();
        }
        return jsExecutor;
    }

    /**
     * 预执行脚本, 结果可能 null
     */
    public String prefetch(final String url, final Uri uri) {
        Object[] args = {url, uri};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 591017)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 591017);
        }
        result = null;
        injectPlatformInfo();
        injectUrlParams(uri);

        final CountDownLatch latch = new CountDownLatch(1);
        // One-element array lets the posted task hand its result back to this thread; it stays
        // null on error or timeout.
        final String[] out = new String[1];
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    out[0] = getExecutor().execJS(url, "prefetch_js");
                    // The script's null and undefined arrive as the marker strings injected as
                    // Platform.null and Platform.undefined, and are mapped back to Java null here.
                    if ("pn_null".equals(out[0]) || "pn_undefined".equals(out[0])) {
                        out[0] = null;
                    }
                } catch (Exception e) {
                    PrefetchLogger.logError(e);
                    PrefetchDebugHelper.getInstance().addRecord(url, e.toString());
                }
                // Counted down after success and failure alike, so the caller does not wait out
                // the full timeout on an error.
                latch.countDown();
            }
        });
        try {
            // Waits at most 1000 ms; on timeout, out[0] is read while the script may still be
            // running, so the call usually returns null.
            latch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        result = out[0];
        return result;
    }

    /**
     * 注入平台信息
     */
    public void injectPlatformInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5236378)) {
            PatchProxy.accessDispatch(args, this, redirect, 5236378);
            return;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("OS", "android");
            info.put("appID", AppInfo2.getAppId());
            info.put("system", "Android");
            info.put("systemVersion", Build.VERSION.RELEASE);
            info.put("appVersion", AppInfo2.getAppVersion());
            // These flags and the two marker strings are read by the script; the markers must
            // match the strings checked in prefetch.
            info.put("supportVar", 1);
            info.put("supportHook", 1);
            info.put("null", "pn_null");
            info.put("undefined", "pn_undefined");
        } catch (JSONException e) {
        }
        injectGlobalObject("Platform", info);
    }


    /**
     * 注入url参数
     */
    public void injectUrlParams(Uri uri) {
        Object[] args = {uri};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9015697)) {
            PatchProxy.accessDispatch(args, this, redirect, 9015697);
            return;
        }
        // A null uri injects nothing, so a URL object from an earlier call stays in place.
        if (uri != null) {
            Set<String> keys = uri.getQueryParameterNames();

            // With no query parameters, an empty URL object is injected, replacing one left by an
            // earlier call.
            if (keys.size() > 0) {
                try {
                    JSONObject params = new JSONObject();
                    for (String key : keys) {
                        // A repeated name keeps only its first value, e.g. ?a=1&a=2 gives
                        // {"a":"1"}.
                        params.put(key, uri.getQueryParameter(key));
                    }
                    injectGlobalObject("URL", params);
                } catch (JSONException e) {
                }
            } else {
                injectGlobalObject("URL", new JSONObject());
            }
        }

    }

    public void injectGlobalObject(final String name, final JSONObject object) {
        Object[] args = {name, object};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5755869)) {
            PatchProxy.accessDispatch(args, this, redirect, 5755869);
            return;
        }
        // Posted rather than run directly, so each injection runs before any script queued after
        // it on the same handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    getExecutor().injectGlobalJSObject(name, new Value(object));
                } catch (Exception e) {
                    // Failures are logged and dropped; the script then runs without that global.
                    PrefetchLogger.logError(e);
                }
            }
        });
    }
}
