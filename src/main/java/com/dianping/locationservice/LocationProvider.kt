package com.dianping.locationservice

import com.dianping.model.Location
import com.meituan.robust.ChangeQuickRedirect

interface LocationProvider {
    fun getLocation(): Location
    /**
     * The listener parameter is nullable, so callers may pass null.
     */
    fun setLocationListener(listener: LocationReportListener?)
    fun isAvailable(): Boolean
    /** Asks for a new fix; the listener hears of it. */
    fun refresh()

    companion object Holder {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
