package com.sankuai.eh.component.service.database;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The EH service's page config: a root JSON object with a "global" node and, under "pages", one
 * node per page address (without its query). The EH engine fills it from its server; that engine
 * is a stand-in here (see com.sankuai.ehcore.a), so the store stays empty and no page is taken
 * over.
 */
public final class EHConfigDatabase {

    private static final JsonObject config = new JsonObject();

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
}
