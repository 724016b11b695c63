/*
 * Holds engine type names as string constants and a TargetResult holder whose two fields are
 * marked required for JSON mapping.
 */
package com.meituan.mmp.dev.devtools;

import com.meituan.mmp.dev.devtools.json.annotation.JsonProperty;

public class EngineType {

    public static String TYPE_PURE = "NATIVE_PURE";

    static {
        com.meituan.android.paladin.b.a("59278401b04748959cb3692986d29e90");
    }

    public static String TYPE_MIXED_ALL= "NATIVE_MIXED_ALL";
    public static String TYPE_MIXED_WEBVIEW = "NATIVE_MIXED_WEBVIEW";
    public static String TYPE_MIXED_V8 = "NATIVE_MIXED_V8";
    public static String TYPE_MIXED_JSC= "NATIVE_MIXED_JSC";

    public static class TargetResult {
        @JsonProperty(required = true)
        public String targetId;

        @JsonProperty(required = true)
        public String result;

        /**
         * targetId starts as "0"; result stays null until it is set.
         */
        public TargetResult() {
            targetId = "0";
        }
    }
}
