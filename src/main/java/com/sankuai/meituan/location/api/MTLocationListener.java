package com.sankuai.meituan.location.api;

/** Hears the fixes (or failure statuses) of a request made through MTLocationManager. */
public interface MTLocationListener {

    void onMTLocationChanged(MTLocation location);
}
