/*
 * Callback that receives the changed cache state as a JSONObject.
 */
package com.meituan.msc.mmpviews.list.msclist;

import org.json.JSONObject;

public interface CacheStateListener {
    void onCacheStateChanged(JSONObject state);
}
