/*
 * Callback run after the router config is loaded lazily from the Horn cache, or after a successful
 * Horn push is parsed.
 */
package com.meituan.android.ptcommonim.router.horn;

import android.support.annotation.Keep;

@Keep
public interface OnHornConfigUpdateListener {
    void onConfigUpdate();
}
