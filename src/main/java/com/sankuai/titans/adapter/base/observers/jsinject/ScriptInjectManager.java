/*
 * Loads a remote Horn config that lists script URLs, and on request turns each distinct non-empty
 * URL into a javascript: snippet that adds a script tag to the page head, then passes it to the
 * given injector. The parsed config sits in a shared static field that the Horn callback writes
 * and injectJs reads, so until pullJsInjectConfig has delivered a valid config, injectJs does
 * nothing.
 */
package com.sankuai.titans.adapter.base.observers.jsinject;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.b;
import com.sankuai.titans.protocol.utils.JsonUtils;

import java.util.HashSet;
import java.util.Set;

public class ScriptInjectManager {

    public static final String CONFIG_SCRIPT_GLOBAL_INJECT_LIST = "script_global_inject_list";

    public static ScriptInjectConfig scriptInjectConfig;

    static {
        b.a(9075216199705105232L);
    }

    public static void pullJsInjectConfig() {
        HornCallback hornCallback = new HornCallback() {
            @Override
            public void onChanged(boolean changed, String s) {
                if (changed && !TextUtils.isEmpty(s)) {
                    try {
                        // A parse failure is swallowed and leaves the previous config in place.
                        scriptInjectConfig = JsonUtils.getExcludeGson().fromJson(s, ScriptInjectConfig.class);
                    } catch (Exception e) {
                    }
                }
            }
        };
        // The same callback goes to both the cache read and the registration, so either source can
        // update the field.
        Horn.accessCache(CONFIG_SCRIPT_GLOBAL_INJECT_LIST, hornCallback);
        Horn.register(CONFIG_SCRIPT_GLOBAL_INJECT_LIST, hornCallback);
    }

    public static void injectJs(IScriptInject iScriptInject) {
        if (scriptInjectConfig == null) {
            return;
        }
        if (!scriptInjectConfig.enable) {
            return;
        }
        if (scriptInjectConfig.scriptList == null || scriptInjectConfig.scriptList.size() == 0) {
            return;
        }
        //去重
        Set<String> local = new HashSet<>(scriptInjectConfig.scriptList);
        // HashSet iteration order need not match list order, so scripts may load in a different
        // order from the config.
        for (String url : local) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            String scriptTemplate = "javascript:(function(){\n" +
                    "var script = document.createElement('script');\n" +
                    "script.src = '%s';\n" +
                    "document.head.appendChild(script);\n" +
                    "})();";

            // escape the url so it stays inside the single-quoted JS string
            String escapedUrl = url.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // Backslashes are escaped before quotes, so a URL containing a'b becomes a\'b and the
            // added backslash is not doubled again.
            String script = String.format(scriptTemplate, escapedUrl);
            iScriptInject.loadJs(script);
        }
    }

}
