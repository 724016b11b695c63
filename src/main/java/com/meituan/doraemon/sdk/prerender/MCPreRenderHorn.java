/*
 * Keeps the pre-render on/off switch and timeout, fed by a remote configuration key through
 * MCHorn. register() subscribes under "doraemon_prerender_" plus the app category id, and each
 * change parses JSON of the form {"config":{"enable":..,"timeOut":..}} with Gson. Any failure,
 * empty payload or missing config resets to disabled with timeout 0. Whenever the result is
 * disabled and the root-view cache holds anything, the cache is cleared on the UI thread. Until
 * register has been called and a callback has arrived, isPreRenderEnable returns false and
 * getTimeOut returns 0.
 */
package com.meituan.doraemon.sdk.prerender;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.ab.MCHorn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public class MCPreRenderHorn {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String TAG;
    private String KEY;

    /**
     * volatile lets the double-checked locking in instance() publish a fully constructed object to
     * other threads.
     */
    private volatile static MCPreRenderHorn instance;
    private AtomicBoolean preRenderEnable;
    /**
     * volatile so a timeout written inside the configuration callback is visible to readers on
     * other threads.
     */
    private volatile int timeOut;

    static {
        b.a("3a5979fb2999d05a811dc69a5e252ecb");
    }

    public static MCPreRenderHorn instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cd0de6fce1229535f7d262ee83a2e158", 4611686018427387904L)) {
            return (MCPreRenderHorn) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cd0de6fce1229535f7d262ee83a2e158");
        }
        // The first check avoids taking the lock once the instance exists, and the second stops
        // two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (MCPreRenderHorn.class) {
                if (instance == null) {
                    instance = new MCPreRenderHorn();
                }
            }
        }
        return instance;
    }

    public void register() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d0e5e2aa7093ea58c131d3222d88432", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d0e5e2aa7093ea58c131d3222d88432");
            return;
        }
        MCHorn.register("doraemon_prerender_" + MCEnviroment.getAppCatId(), new HornCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(boolean success, String json) {
                // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array.
                Object[] params = {Byte.valueOf(success ? (byte) 1 : (byte) 0), json};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, this, redirect, false, "1d74eaa738623e1136d0b5cda0523f2c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, redirect, false, "1d74eaa738623e1136d0b5cda0523f2c");
                    return;
                }
                // A failed fetch and an empty payload are both treated as "disabled", not as "keep
                // the previous value".
                if (!success || TextUtils.isEmpty(json)) {
                    disablePreRender();
                } else {
                    try {
                        // For example, {"config":{"enable":true,"timeOut":3000}} sets enable to
                        // true and the timeout to 3000. A config that omits a field leaves it at
                        // false or 0, and JSON without "config" disables pre-rendering.
                        Value value = new Gson().fromJson(json, Value.class);
                        if (value == null || value.config == null) {
                            disablePreRender();
                        } else {
                            // The flag and the timeout are written one after the other, not as a
                            // single atomic update.
                            preRenderEnable.set(value.config.enable);
                            timeOut = value.config.timeOut;
                        }
                    } catch (Exception e) {
                        // Malformed JSON makes Gson throw; the state falls back to disabled and
                        // the exception is logged.
                        disablePreRender();
                        MCLog.codeLog("MCPreRenderHorn", e);
                    }
                }
                MCLog.logan("MCPreRenderHorn", "isPreRenderEnable=" + preRenderEnable.get() + " \uff0c timeOut=" + timeOut);
                // Cached pre-rendered root views are dropped once pre-rendering is off. The clear
                // is posted to the UI thread rather than run inside this callback.
                if (!preRenderEnable.get() && !MCRootViewCacheManager.getInstance().isEmpty()) {
                    MCThreadUtil.executeOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfdcecc9deec9f6a1f6795cd3e573441", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfdcecc9deec9f6a1f6795cd3e573441");
                            } else {
                                MCRootViewCacheManager.getInstance().clearAllViews();
                            }
                        }
                    });
                }
            }
        });
    }

    public MCPreRenderHorn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90d68d50f8d40274a668eec282917cd8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90d68d50f8d40274a668eec282917cd8");
            return;
        }
        TAG = "MCPreRenderHorn";
        KEY = "doraemon_prerender_";
        // The flag starts false, so pre-rendering stays off until a configuration callback enables
        // it.
        preRenderEnable = new AtomicBoolean();
    }

    /**
     * Resets both values together so that a disabled state never keeps a stale timeout.
     */
    private void disablePreRender() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0de9ecae12fa0fd5593392101094e0fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0de9ecae12fa0fd5593392101094e0fe");
            return;
        }
        preRenderEnable.set(false);
        timeOut = 0;
    }

    public boolean isPreRenderEnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3103a09d23938266ffa0790c6ff19fc6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3103a09d23938266ffa0790c6ff19fc6")).booleanValue();
        }
        return preRenderEnable.get();
    }

    public int getTimeOut() {
        return timeOut;
    }

    @Keep
    public static class Value {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Keep
        public Config config;

        @Keep
        public static class Config {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Keep
            public boolean enable;
            @Keep
            public int timeOut;
        }
    }
}
