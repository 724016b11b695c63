/*
 * Method context for a WebView container that delivers JS events by evaluating script in the bound
 * WebView on the main thread. It marks the shared environment's engine and container types as
 * "web".
 */
package com.meituan.doraemon.api.basic;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.meituan.android.paladin.Paladin;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class MCWebMethodContext extends MCBaseMethodContext {
    /**
     * Weak reference, so this context does not keep the WebView alive; once the WebView is
     * collected, events are dropped.
     */
    public WeakReference<WebView> bindWebview;
    public Handler handler;

    static {
        Paladin.c(8668722700118767897L);
    }

    public MCWebMethodContext(@NonNull String jsEngineType, @NonNull FragmentActivity activity, WebView webview) {
        super(jsEngineType, activity);
        // Main-looper handler, because evaluateJavascript must run on the WebView's UI thread.
        handler = new Handler(Looper.getMainLooper());
        bindWebview = new WeakReference<>(webview);

        getMiniAppEvn().setEngineType("web");
        getMiniAppEvn().setContainerType("web");
    }

    @Override
    public boolean emitEventMessageToJS(String eventMessage, IModuleMethodArgumentMap paramMap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable, since the WebView may be gone between posting and
                // running.
                if (bindWebview == null || bindWebview.get() == null || TextUtils.isEmpty(eventMessage)) {
                    return;
                }
                String js = "";
                if (paramMap == null) {
                    // For example, "containerViewDidAppear" with no params gives window.MC_Event
                    // && window.MC_Event.emit('containerViewDidAppear',{}); the && guard skips the
                    // call when MC_Event is undefined.
                    js = "window.MC_Event && window.MC_Event.emit('" + eventMessage + "'," + new JSONObject().toString() + ")";
                } else {
                    js = "window.MC_Event && window.MC_Event.emit('" + eventMessage + "'," + paramMap.toJSONObject().toString() + ")";
                }
                bindWebview.get().evaluateJavascript(js, null);
            }
        });
        // Returns true once the task is posted, even if the event is later dropped.
        return true;
    }
}
