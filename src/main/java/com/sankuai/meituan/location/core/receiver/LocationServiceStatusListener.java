package com.sankuai.meituan.location.core.receiver;

/**
 * Told when the device's location service is switched on or off.
 */
public interface LocationServiceStatusListener {

    void onLocationServiceStatusChanged(boolean isEnabled);
}
