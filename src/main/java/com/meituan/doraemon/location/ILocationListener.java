package com.meituan.doraemon.location;

import android.location.Location;

/**
 * Receives each location MCLocationManager gets (null when locating failed).
 */
public interface ILocationListener {

    void onChange(Location location);
}
