package com.meituan.msc.modules.page;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app service's page events module: the native side tells the mini-program's scripts about
 * things that happened to its pages. The engine registers it; {@code getModule} may find none.
 */
public interface PageListener {
    /** The module views a rendering cache showed, with the cache's status (0 is success). */
    void onRenderingCacheMVData(JSONArray mvData, int status);

    /** The page scale changed (screen adaptation); switchType says how it was switched. */
    void onScreenAdaptationChange(JSONObject scaleInfo, int switchType);
}
