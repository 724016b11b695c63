package com.dianping.parrot.kit.utils;

import android.text.TextUtils;

import unnamed.PicassoJsBridge;

/**
 * Helpers for the Picasso view names of chat messages (jsVcName), written like
 * "name?type=0&amp;fullwidth=1": the name without its parameters is the key of the script.
 */
public class PicassoJsHelper {

    /** The jsVcName without its parameters; "" for an empty name. */
    public static String getUrl(String jsVcName) {
        if (TextUtils.isEmpty(jsVcName)) {
            return "";
        }
        int query = jsVcName.indexOf('?');
        return query < 0 ? jsVcName : jsVcName.substring(0, query);
    }

    /** The value of parameter key in jsVcName; "" when it has none. */
    public static String getParameter(String jsVcName, String key) {
        if (TextUtils.isEmpty(jsVcName) || TextUtils.isEmpty(key)) {
            return "";
        }
        int query = jsVcName.indexOf('?');
        if (query < 0) {
            return "";
        }
        for (String pair : jsVcName.substring(query + 1).split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : pair.substring(eq + 1);
            }
        }
        return "";
    }

    /**
     * The script of the Picasso view jsVcName when it is loaded; else "" and its loading starts,
     * so a later call finds it.
     */
    public static String getJsFile(String jsVcName) {
        if (TextUtils.isEmpty(jsVcName)) {
            return "";
        }
        String js = PicassoJsBridge.getInstance().getJsValue(getUrl(jsVcName), getUrl(jsVcName));
        return js == null ? "" : js;
    }
}
