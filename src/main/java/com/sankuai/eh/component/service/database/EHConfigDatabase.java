package com.sankuai.eh.component.service.database;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The EH service's page config: a root JSON object with a "global" node and, under "pages", one
 * node per page address (without its query). The EH engine fills it from its server; that engine
 * is a stand-in here (see com.sankuai.ehcore.a), so the store stays empty and no page is taken
 * over.
 */
public final class EHConfigDatabase {

    private static final JsonObject config = new JsonObject();
    /** The page node each container (activity) was opened with; held weakly. */
    private static final Map<Context, JsonElement> bound = new WeakHashMap<>();

    private EHConfigDatabase() {
    }

    /** The root config. */
    public static JsonElement getConfig() {
        return config;
    }

    /** The node of the page at url (its query and fragment ignored), or null. */
    public static JsonElement getConfigByUrl(String url) {
        if (url == null) {
            return null;
        }
        JsonElement pages = config.get("pages");
        if (pages == null || !pages.isJsonObject()) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String key = uri.isHierarchical() ? uri.buildUpon().clearQuery().fragment(null).build().toString() : url;
        return pages.getAsJsonObject().get(key);
    }

    /** The page data's node under key, else the same node of the root config's "global" node, or null. */
    public static JsonElement getSetting(String key, JsonElement pageData) {
        if (key == null) {
            return null;
        }
        if (pageData != null && pageData.isJsonObject() && pageData.getAsJsonObject().has(key)) {
            return pageData.getAsJsonObject().get(key);
        }
        JsonElement global = config.get("global");
        return global != null && global.isJsonObject() ? global.getAsJsonObject().get(key) : null;
    }

    /** Keeps the page node a container was opened with, for its components to read. */
    public static synchronized void bind(Context context, JsonElement pageConfig) {
        if (context != null) {
            bound.put(context, pageConfig);
        }
    }

    /** The page node bound to the container, or null. */
    public static synchronized JsonElement getConfig(Context context) {
        return context == null ? null : bound.get(context);
    }

    /** Forgets the page node bound to the container. */
    public static synchronized void clearConfig(Context context) {
        if (context != null) {
            bound.remove(context);
        }
    }
}
