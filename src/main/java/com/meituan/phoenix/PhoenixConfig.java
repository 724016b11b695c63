/*
 * Holds process-wide configuration for a component that is set up once with an application and an
 * id, and keeps that configuration in step with a remote Horn config. initPhoenix stores the
 * application context and id, then initHorn parses whatever Horn has cached for the key and
 * registers a callback. As a result, parseConfig runs first on cached data and later on each
 * successful update. Parsed results land in the shared static hornConfig, which isInWhitelist
 * reads, and non-empty rule lists are pushed to PhoenixRuleManager.
 */
package com.meituan.phoenix;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.FeatureFlags4;
import unnamed.LogUtils;
import unnamed.PhoenixHornConfig;
import unnamed.PhoenixRule;
import unnamed.PhoenixRuleManager;
import unnamed.RequestBuilder;

public class PhoenixConfig {

    /**
     * Latest config parsed from Horn. It stays null until a non-empty JSON string has been parsed,
     * and each later parse replaces it as a whole.
     */
    public static PhoenixHornConfig hornConfig;

    public static String appId;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set from application.getApplicationContext() in initPhoenix, so it outlives any single
     * screen.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static Context appContext;

    /**
     * A single Gson instance reused for every config parse.
     */
    public static final Gson gson;

    static {
        com.meituan.android.paladin.a.c(1740884252990992088L);
        gson = new Gson();
    }

    public static RequestBuilder build(String id) {
        Object[] args = {id};
        ChangeQuickRedirect changeQuickRedirect = PhoenixConfig.changeQuickRedirect;
        // Each method first asks PatchProxy whether a redirect is installed for its id. If one is,
        // the dispatched result is returned and the body below never runs.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13882304)) {
            return (RequestBuilder) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13882304);
        }
        // A null or empty id raises a RuntimeException instead of returning a builder. The check
        // is made on the argument, not on the stored appId.
        if (!TextUtils.isEmpty(id)) {
            return new RequestBuilder(id);
        }
        throw new RuntimeException("phoenix not init");
    }

    public static boolean isInWhitelist(@Nullable String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect = PhoenixConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8921891)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8921891)).booleanValue();
        }
        // Returns false when no config has arrived yet, when the config is disabled, when the name
        // is absent, or when reading the config throws, for example because of a null whitelist.
        try {
            PhoenixHornConfig config = hornConfig;
            if (config == null) {
                return false;
            }
            if (config.enabled && config.whitelist.contains(name)) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    public static void initPhoenix(Application application, String id, String hornKey) {
        Object[] args = {application, id, hornKey};
        ChangeQuickRedirect changeQuickRedirect = PhoenixConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10102680)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10102680);
            return;
        }
        // Context and id are stored before initHorn, so both are already set when the cached
        // config is parsed.
        appContext = application.getApplicationContext();
        appId = id;
        initHorn(hornKey);
    }

    private static void initHorn(String hornKey) {
        Object[] args = {hornKey};
        ChangeQuickRedirect changeQuickRedirect = PhoenixConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10457558)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10457558);
        } else {
            // Apply the cached config first, then listen for updates
            parseConfig(Horn.accessCache(hornKey));
            registerHornCallback(hornKey);
        }
    }

    private static void parseConfig(String json) {
        Object[] args = {json};
        ChangeQuickRedirect changeQuickRedirect = PhoenixConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11466023)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11466023);
            return;
        }
        // Null or empty input is ignored, leaving the previous hornConfig in place.
        if (!TextUtils.isEmpty(json)) {
            if (isDebug()) {
                LogUtils.log("Phoenix", "----> phoenix horn config: " + json);
            }
            try {
                PhoenixHornConfig config = gson.fromJson(json, PhoenixHornConfig.class);
                // The parse result is stored even when it is null, which clears the previous
                // config. Rules are forwarded only when the list has at least one entry, so an
                // empty list leaves the rule manager's existing rules unchanged.
                hornConfig = config;
                if (config != null) {
                    List<PhoenixRule> list = config.rules;
                    if (list != null && list.size() > 0) {
                        PhoenixRuleManager.getInstance().updateRules(hornConfig.rules);
                    }
                }
            } catch (Exception e) {
                // Malformed JSON only prints a stack trace. hornConfig keeps its earlier value
                // because the assignment is never reached.
                e.printStackTrace();
            }
        }
    }

    public static void updateConfig(String json) {
        parseConfig(json);
    }

    public static void initWithDefaultConfig(Application application, String id) {
        Object[] args = {application, id};
        ChangeQuickRedirect changeQuickRedirect = PhoenixConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5698966)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5698966);
        } else {
            // Uses the fixed Horn key phoenix_android_config.
            initPhoenix(application, id, "phoenix_android_config");
        }
    }

    public static boolean isDebug() {
        // Debug logging follows the global enableLogging flag.
        return FeatureFlags4.enableLogging;
    }

    private static void registerHornCallback(String hornKey) {
        Object[] args = {hornKey};
        ChangeQuickRedirect changeQuickRedirect = PhoenixConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10017487)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10017487);
        } else {
            Horn.register(hornKey, new HornCallback() { // from class: com.meituan.phoenix.PhoenixConfig.1
                @Override
                public void onChanged(boolean success, String result) {
                    // Failed fetches and empty payloads are dropped; anything else goes through
                    // the same parse path as the cached config.
                    if (success && !TextUtils.isEmpty(result)) {
                        PhoenixConfig.updateConfig(result);
                    }
                }
            });
        }
    }
}
